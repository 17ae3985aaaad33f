/*
 * Collects the live-stage flow into a LiveStageCollector for this service, suspending until the
 * flow ends.
 */
package tv.athena.live.beauty

import app.beauty.live.LiveState
import kotlinx.coroutines.flow.Flow

internal suspend fun LiveBeautyService.collectLiveStageFlow(liveStageFlow: Flow<LiveState?>) {
    liveStageFlow.collect(LiveStageCollector(this))
}
