/*
 * Lets a bottom panel item show or hide effect components and report the dialog state through the
 * given beauty context's common service.
 */
package app.beauty.effect.panel

import androidx.lifecycle.ViewModel
import app.beauty.room.LiveBeautyContext
import app.beauty.util.BeautyLog

class EffectBottomItemViewModel(val context: LiveBeautyContext) : ViewModel() {

    companion object
    fun updateEffectVisibility(isVisible: Boolean) {
        context.commonService.attachComponentManager(context.componentManager, isVisible)
    }

    fun updateDialogShow(show: Boolean) {
        BeautyLog.logInfo(
            "EffectBottomItemViewModel",
            "[updateDialogShow] show:${show}"
        )
        // Emits without suspending; the returned Boolean is not checked.
        context.commonService.loadingFlow.tryEmit(show)
    }

}
