/*
 * Builds a BeautyEffectViewPageViewModel for any requested class and casts it unchecked to T. Both
 * fragment properties must be non-null when create runs, or !! throws.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import tv.athena.live.beauty.ui.business.effect.viewmodel.beauty.BeautyEffectViewPageViewModel

internal class ViewModelFactory(
    private val fragment: BeautyEffectViewPageFragment
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return BeautyEffectViewPageViewModel(
            fragment.liveComponents!!,
            fragment.componentViewModel!!
        ) as T
    }
}
