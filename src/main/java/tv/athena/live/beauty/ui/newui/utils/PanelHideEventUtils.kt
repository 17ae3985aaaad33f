/*
 * Dismisses a DialogFragment whenever the common service's panel-hide flow emits true, and logs
 * every value it receives. The collection runs in the dialog's viewLifecycleScope, started through
 * launchWhenStarted.
 */
package tv.athena.live.beauty.ui.newui.utils

import androidx.fragment.app.DialogFragment
import app.beauty.room.LiveBeautyCommonService
import app.beauty.util.BeautyLog
import app.ui.viewLifecycleScope
import kotlinx.coroutines.flow.collect

object PanelHideEventUtils {

    /**
     *设置DialogFragment的隐藏事件监听
     */
    fun setHideEventListener(
        commonService: LiveBeautyCommonService?,
        dialogFragment: DialogFragment
    ) {
        // With no service, the method returns without listening, so the dialog is never dismissed
        // by this path.
        val panelHideFlow = commonService?.panelHideFlow ?: return
        dialogFragment.viewLifecycleScope.launchWhenStarted {
            panelHideFlow.collect {
                BeautyLog.logInfo(
                    "PanelHideEventUtils",
                    "[setHideEventListener] dialogFragment:${dialogFragment.toString()}, hide:$it"
                )
                // False values are logged but ignored, so the dialog stays shown.
                if (it) {
                    dialogFragment.dismiss()
                }
            }
        }
    }
}
