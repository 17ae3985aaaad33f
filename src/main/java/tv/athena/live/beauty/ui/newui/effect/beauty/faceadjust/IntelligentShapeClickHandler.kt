package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import app.beauty.live.LiveState
import app.beauty.result.Result2
import module.beauty.sdk.impl.res.main.R
import app.beauty.face.effect.list.EffectListItem
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.ui.bridge.toastService
import tv.athena.live.beauty.ui.business.effect.data.DownLoadType

/**
 * Handles intelligent shape effect clicks and UI prechecks.
 */
internal suspend fun handleIntelligentShapeClick(
    fragment: FaceAdjustEffectFragment,
    item: EffectListItem.IntelligentShapeEffectItem,
    oldState: DownLoadType,
    pos: Int
) {
    val download = FaceAdjustEffectFragment.getViewModelOf(fragment)?.clickIntelligentEffect(item.effect)
    // The item state is settled before any gate below. A later early return leaves it as
    // downloaded or restored, with no dialog shown.
    FaceAdjustEffectFragment.updateIntelligentItemState(
        fragment,
        item,
        if (download is Result2.Failure) oldState else DownLoadType.IsDownLoaded,
        pos
    )

    if (download is Result2.Failure) {
        BeautyLog.logInfo(tag = "IntelligentShape", info = download.errorMessage ?: "应用特效出错~")
    }

    // Gate by live state and user permission.
    val entShowLiveState = FaceAdjustEffectFragment.liveStateOf(fragment)?.liveStateFlow?.value
    val entSytaToState = FaceAdjustEffectFragment.liveStateOf(fragment)?.sytaToFlow?.value
    BeautyLog.logInfo("IntelligentShape", "[FaceAdjustEffectFragment] click entShowLiveState=${entShowLiveState} and $entSytaToState")

    // On air, the user only gets a toast, even though the effect may already be applied above.
    if (entShowLiveState is LiveState.LiveOnAirState) {
        // Intelligent shape can't be used while live is on air.
        val content = fragment.getString(R.string.bui_beauty_living_cannot_use_intelligent_warn_text)
        toastService.showToast(content)
        return
    }

    // Ensure manager is available to host the preparation dialog.
    val manager = fragment.activity?.supportFragmentManager
    // The fragment can be detached while the suspend calls above run, so the activity may be gone.
    if (manager == null) {
        BeautyLog.logInfo("IntelligentShape", "activity manager == null")
        return
    }

    // Ask the user to confirm usage; if rejected, stop the flow.
    val isAllowUsingIntelligentShape = FaceAdjustEffectFragment.componentViewModelOf(fragment)?.beautyTip?.showIntelligentShapeAlertTips(
        fragment.requireContext(),
        manager
    ) ?: false

    // A missing component view model or beautyTip counts as a refusal.
    if (!isAllowUsingIntelligentShape) {
        BeautyLog.logInfo("IntelligentShape", "[FaceAdjustEffectFragment] click but user not allow")
        return
    }

    // Notify the component view model before showing the dialog.
    FaceAdjustEffectFragment.componentViewModelOf(fragment)?.dataReadyFlow?.emit(true)

    // Show the prepare dialog, delayed in landscape.
    val isLandscape = FaceAdjustEffectFragment.isLandscapeOf(fragment)
    // Delay is 300 ms in landscape and 0 ms otherwise. The runnable runs later, so the manager is
    // checked again inside it.
    FaceAdjustEffectFragment.handlerOf(fragment).postDelayed({
        // Showing a dialog after the state is saved would throw IllegalStateException, so the
        // dialog is skipped instead.
        if (!manager.isDestroyed && !manager.isStateSaved) {
            val intelligentReadyDialog = IntelligentShapePrepareFragment(
                FaceAdjustEffectFragment.panelHostOf(fragment),
                FaceAdjustEffectFragment.componentViewModelOf(fragment),
                item.effect,
                isRebuildEffectList = false
            )
            intelligentReadyDialog.show(manager, "IntelligentShapePrepareFragment")
        }
    }, if (isLandscape) 300L else 0L)
}
