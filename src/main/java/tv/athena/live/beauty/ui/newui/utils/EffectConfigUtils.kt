package tv.athena.live.beauty.ui.newui.utils

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.yy.mshowpro.R as CommonRes
import app.beauty.room.LiveBeautyContext
import m.a.n.i.g.effect.DataReadyState
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import effect.dialog.ConfirmDialogConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tv.athena.live.beauty.ui.bridge.getDialogService
import app.beauty.room.effectConfigCheck
import app.beauty.room.getResourceAdapter
import tv.athena.live.beauty.core.api.getResourceAdapter

object EffectConfigUtils {
    private const val TAG = "EffectConfigUtils"

    /**
     * 监听配置状态
     */
    fun setStatusListener(scope: CoroutineScope, fragment: Fragment, componentContext: LiveBeautyContext?) {
        BeautyLog.logInfo(TAG, "[setStatusListener]")
        scope.launch {
            val commonService = componentContext?.commonService ?: return@launch
            // Collects until the scope is cancelled. No service or no eventFlow means nothing is
            // watched.
            commonService.eventFlow?.collect {
                val isOffline = commonService.isPrepared()
                BeautyLog.logInfo(TAG, "[setStatusListener] configStatus:$it, isBeautyDataOfflineMode:$isOffline")
                // In offline mode the unready dialog is never shown.
                if (isOffline) return@collect
                // Only a Result state that is not enabled goes on to prompt the user.
                if (it !is DataReadyState.Result || it.isEnabled) return@collect
                val dialogService = getDialogService()
                val dialogConfig = ConfirmDialogConfig(BeautyInjects.safeContextWrapper.getString(CommonRes.string.bui_beauty_data_unready_dialog_title))
                dialogConfig.positiveText = BeautyInjects.safeContextWrapper.getString(CommonRes.string.bui_beauty_data_unready_dialog_active_text)
                dialogConfig.positiveColor = commonService.getResourceAdapter().getThemeColor()
                dialogConfig.negativeText = BeautyInjects.safeContextWrapper.getString(CommonRes.string.bui_common_confirm_dialog_negative_text)
                dialogConfig.negativeColor = ContextCompat.getColor(fragment.requireContext(), CommonRes.color.bui_color_common_dialog_btn_cancel)
                // The dialog result comes back after it closes, so the dismiss is reported before
                // the click. True means the user picked retry.
                val result = dialogService.showDialog(fragment, dialogConfig)
                commonService.effectUpdater.onDialogDismiss()
                BeautyLog.logInfo(TAG, "[setStatusListener] dialog result:$result")
                if (result) {
                    // Retry runs the config check again with the component manager.
                    commonService.effectConfigCheck.recheck(componentContext.componentManager)
                    commonService.effectUpdater.onDialogClick("重试")
                } else {
                    commonService.effectUpdater.onDialogClick("取消")
                }
            }
        }
    }
}
