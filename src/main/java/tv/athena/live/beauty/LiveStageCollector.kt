/*
 * Handles each live-stage emission by logging it and, for any non-null stage, calling
 * triggerSaveUserConfig on the service.
 */
package tv.athena.live.beauty

import app.beauty.live.LiveState
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector

class LiveStageCollector(private val service : LiveBeautyService) : FlowCollector<LiveState?> {
    override suspend fun emit(value: LiveState?) {
        BeautyLog.logInfo(
            "LiveBeautyService",
            "[collectSaveUserConfig] liveStage:$value"
        )
        // A null stage is logged and nothing more.
        if (value != null) {
            LiveBeautyService.triggerSaveUserConfig(service)
        }
    }
}
