/*
 * Logs each isOnPk value and forwards it unchanged to the fragment's setNeedFocus, so that setting
 * follows this flow.
 */
package tv.athena.live.beauty.ui.focus

import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector

internal class PkStateCollector(private val fragment: EntShowLiveCameraFocusFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val isOnPk = value
        BeautyLog.logInfo("EntShowLiveCameraFocusFragment", "[collect]: isOnPk=$isOnPk")
        fragment.setNeedFocus(isOnPk)
    }
}
