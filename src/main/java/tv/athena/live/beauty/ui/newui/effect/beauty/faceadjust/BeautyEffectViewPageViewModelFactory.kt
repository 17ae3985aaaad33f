/*
 * Builds a BeautyEffectViewPageViewModel from the fragment's beauty context and component view
 * model, reading both only when the provider asks for an instance.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import tv.athena.live.beauty.ui.business.effect.viewmodel.beauty.BeautyEffectViewPageViewModel

/**
 * Creates the BeautyEffectViewPageViewModel for FaceAdjustEffectFragment.
 */
class BeautyEffectViewPageViewModelFactory(
    private val fragment: FaceAdjustEffectFragment
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Both fragment values must already be set; a null one throws here.
        return BeautyEffectViewPageViewModel(
            fragment.liveBeautyContext!!,
            fragment.componentViewModel!!
        ) as T
    }
}
