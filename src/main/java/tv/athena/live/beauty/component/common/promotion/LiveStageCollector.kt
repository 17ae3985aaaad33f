/*
 * Collects live-state updates for a PromotionManage, logging every state it receives and calling
 * cancelPopDialog on the manage whenever an on-air state arrives.
 */
package tv.athena.live.beauty.component.common.promotion

import app.beauty.live.LiveState
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector

class LiveStageCollector(private val manage: PromotionManage) : FlowCollector<LiveState> {
    override suspend fun emit(value: LiveState) {
        handleStage(value)
    }

    private suspend fun handleStage(liveState: LiveState) {
        BeautyLog.logInfo(
            "PromotionManage",
            "[handleDialogTypePromotion] promotion dialog check liveStage:$liveState"
        )
        // Any other state is only logged.
        if (liveState is LiveState.LiveOnAirState) {
            manage.cancelPopDialog()
        }
    }
}
