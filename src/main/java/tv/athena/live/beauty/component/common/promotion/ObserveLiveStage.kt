/*
 * Collects the room's live-state flow, with nulls dropped, into a LiveStageCollector, and suspends
 * until the flow completes or the caller is cancelled.
 */
package tv.athena.live.beauty.component.common.promotion

import app.beauty.room.beautyLiveState
import kotlinx.coroutines.flow.filterNotNull

suspend fun observeLiveStage(
    manage: PromotionManage
) {
    val liveStageFlow = manage.componentContext.commonService.beautyLiveState.liveStateFlow.filterNotNull()
    liveStageFlow.collect(LiveStageCollector(manage))
}
