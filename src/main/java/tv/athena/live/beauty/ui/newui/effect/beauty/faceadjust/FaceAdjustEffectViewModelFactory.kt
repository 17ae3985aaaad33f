/*
 * Builds a FaceAdjustEffectViewModel from the fragment's beauty context, component view model and
 * page view model, all read at the moment the provider calls create.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import tv.athena.live.beauty.ui.business.effect.viewmodel.beauty.faceadjust.FaceAdjustEffectViewModel

/**
 * Creates the FaceAdjustEffectViewModel for FaceAdjustEffectFragment.
 */
class FaceAdjustEffectViewModelFactory(
    private val fragment: FaceAdjustEffectFragment
) : ViewModelProvider.Factory {

    /**
     * A null context or component view model throws; the page view model is passed as it stands.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        FaceAdjustEffectViewModel(
            fragment.liveBeautyContext!!,
            fragment.componentViewModel!!,
            fragment.mViewPagerViewModel
        ) as T
}
