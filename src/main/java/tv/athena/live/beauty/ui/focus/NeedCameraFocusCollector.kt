/*
 * Logs each need-focus value and passes it unchanged to the fragment's
 * updateFocusLayoutVisibility, so the layout follows the latest emission.
 */
package tv.athena.live.beauty.ui.focus

import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector

internal class NeedCameraFocusCollector(private val fragment: EntShowLiveCameraFocusFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val needCameraFocus = value
        BeautyLog.logInfo("EntShowLiveCameraFocusFragment", "isNeedCameraFocus collect: $needCameraFocus")
        fragment.updateFocusLayoutVisibility(needCameraFocus)
    }
}
