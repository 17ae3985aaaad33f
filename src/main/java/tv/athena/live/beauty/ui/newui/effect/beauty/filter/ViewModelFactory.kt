/*
 * Builds FilterEffectViewModel from the fragment's two constructor arguments. The fragment
 * installs this factory only when both are non-null, so the non-null assertions hold.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.athena.live.beauty.ui.business.effect.viewmodel.beauty.filter.FilterEffectViewModel

class ViewModelFactory(private val fragment: FilterEffectFragment) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FilterEffectViewModel(fragment.beautyParams!!, fragment.componentViewModel!!) as T
    }
}
