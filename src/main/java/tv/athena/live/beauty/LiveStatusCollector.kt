/*
 * Clears the sticker once the live status reaches LiveEnded, by passing null to setSticker on the
 * service's common service. Every other status is ignored without logging.
 */
package tv.athena.live.beauty

import app.beauty.live.LiveState
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector

class LiveStatusCollector(private val service : LiveBeautyService) : FlowCollector<LiveState> {
    override suspend fun emit(value: LiveState) {
        if (value == LiveState.LiveEnded) {
            BeautyLog.logInfo(
                "LiveBeautyService",
                "collectLiveStatus liveStatus == LiveEnded set StickerPosition == null"
            )
            LiveBeautyService.commonServiceOf(service).setSticker(null)
        }
    }
}
