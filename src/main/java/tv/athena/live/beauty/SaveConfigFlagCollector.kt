/*
 * Logs each component-update flag and calls triggerSaveUserConfig on the service only when the
 * flag is true. A false flag is logged and nothing more.
 */
package tv.athena.live.beauty

import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector

class SaveConfigFlagCollector(private val service : LiveBeautyService) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        BeautyLog.logInfo(
            "LiveBeautyService",
            "[collectSaveUserConfig] callAllComponentUpdate:$value"
        )

        if (value) {
            LiveBeautyService.triggerSaveUserConfig(service)
        }
    }
}
