/*
 * Decides whether green-screen color picking may start. It checks three things in order: the
 * current matting effect type, a mutual-exclusion flag, and then the live room's green background
 * check.
 */
package tv.athena.live.beauty.ui.matting.view

import lib.beauty.core.sdk.res.base.R
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.ui.bridge.getToastService
import tv.athena.live.beauty.ui.matting.model.MattingResType

internal suspend fun MattingEffectViewPageDialogFragment.checkNotHasGreenBgOf() {
    // A 3D matting effect cannot be combined with green-background matting, so the user sees a
    // toast and nothing else happens.
    if (MattingEffectViewPageDialogFragment.getViewModelOf(this)?.curMattingEffectFlow?.value?.resType == MattingResType.THREED_EFFECT) {
        getToastService().showToast(BeautyInjects.getSafeContextWrapper()
            .getString(R.string.bui_green_matting_3d_bg_effect_mutex_with_matting_effext))
        return
    }

    // If the green matting state reports a conflict with an effect, the function returns here
    // without showing a toast.
    if (MattingEffectViewPageDialogFragment.getComponentViewModel(this)?.greenMattingFlow?.value?.isMattingMutexWithEffect() == true) return

    // The result is null when there is no component view model or green matting state, and a null
    // result matches neither branch below.
    val optResultCode =
        MattingEffectViewPageDialogFragment.getComponentViewModel(this)?.greenMattingFlow?.value?.checkLiveRoomNotHasGreenBg(
            MattingEffectViewPageDialogFragment.getParams(this).fragmentManager)
    BeautyLog.logInfo(
        "MattingEffectViewPageDialogFragment",
        "checkLiveRoomNotHasGreenBg optResultCode:" + optResultCode)

    // Code 0 opens the color-pick settings and closes this dialog, code 2 only closes it, and any
    // other code leaves it open.
    if (optResultCode != null && optResultCode == 0) {
        MattingEffectViewPageDialogFragment.getComponentViewModel(this)?.takeColorManager?.showSettingDialog()
        dismiss()

    } else if (optResultCode != null && optResultCode == 2) {
        dismiss()
    }
}
