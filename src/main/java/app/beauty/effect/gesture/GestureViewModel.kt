/*
 * Bridges a gesture panel to the beauty component: each call walks the optional component view
 * model to its beauty context, core effect data or current gesture repository, and returns null or
 * does nothing when any link in that chain is null.
 */
package app.beauty.effect.gesture

import androidx.lifecycle.ViewModel
import app.beauty.effect.BeautyEffectRepo
import app.beauty.sticker.property.GestureEffect
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import tv.athena.live.beauty.component.gesture.GestureComponentViewModel
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.ui.business.effect.kind.GestureEffectRepository

class GestureViewModel(private val gestureComponentViewModel: GestureComponentViewModel? = null) :
    ViewModel() {
    companion object {
    }

    /**
     * Re-read from the repository held at that moment on each access, so a caller that keeps the
     * flow will not follow a later repository swap.
     */
    val effectState: MutableStateFlow<GestureEffect?>?
        get() {
            return getGestureRepository()?.addedGestureFlow
        }

    private fun getRepository(): BeautyEffectRepo? {
        return gestureComponentViewModel?.getComponent()?.getBeautyContext()?.coreEffectDataApi
    }

    fun getEffectGroups(): StateFlow<List<EffectGroup>>? {
        return getRepository()?.downloadedGroupsFlow
    }

    private fun getGestureRepository(): GestureEffectRepository? {
        return gestureComponentViewModel?.gestureRepoState?.value
    }

    fun updateEffectVisibility(isShow: Boolean) {
        gestureComponentViewModel?.getComponent()?.getBeautyContext()?.let { beautyContext ->
            beautyContext.commonService.attachComponentManager(
                beautyContext.componentManager,
                isShow
            )
        }
    }

    suspend fun refreshEffects() {
        getGestureRepository()?.clearAllGestureEffect()
    }

    /**
     * Enables the common service before recording the panel's open state; each step is skipped on
     * its own when its target is null.
     */
    fun setDialogShow(isShow: Boolean) {
        gestureComponentViewModel?.getComponent()?.getBeautyContext()?.commonService?.setEnabled(isShow)
        getGestureRepository()?.updateGesturePanelOpenState(isShow)
    }

    suspend fun fetchEffectGroups(): List<EffectGroup>? {
        return getRepository()?.loadCachedGroups()
    }
}
