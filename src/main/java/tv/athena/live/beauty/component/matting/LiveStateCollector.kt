/*
 * Handles live-state changes. Each non-null state goes to the green matting handler and is
 * reported together with the current matting background resource. Any state that is not on-air
 * clears the background, segmentation and 3D background effects.
 */
package tv.athena.live.beauty.component.matting

import app.beauty.live.LiveState
import app.beauty.matting.statistics.reportEffectSwitch
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector

internal class LiveStateCollector(private val viewModel: MattingComponentViewModel): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws if the flow emits anything other than a LiveState or null; a null value
        // is only logged.
        val liveStage = value as LiveState?
        val curMbr = viewModel.mattingEffectRepositoryFlow.value?.curMattingBgRes?.value
        BeautyLog.logInfo("MattingComponentViewModel", "[collectLiveState] liveStage:$liveStage, curMbr=$curMbr")
        liveStage?.let {
            val isOnAir = it is LiveState.LiveOnAirState
            viewModel.greenMattingFlow.value?.onLiveStageChanged(liveStage)
            viewModel.mattingSwitchHelper.reportEffectSwitch(curMbr, isOnAir, true)

            // Clearing runs for every state other than LiveOnAirState, so consecutive off-air
            // states repeat it.
            if (!isOnAir) {
                //下播了清理虚拟换背景效果
                viewModel.mattingEffectRepositoryFlow.value?.updateMattingBgResFile(null)
                viewModel.mattingEffectRepositoryFlow.value?.updateCurMattingBgEffect(null, null)
                viewModel.bgEffectRenderState.value?.clearEffect()
                //下播了清理人像分割效果数据
                viewModel.mattingEffectRepositoryFlow.value?.updateCurMattingSegmentEffect(null, null)
                viewModel.segmentEffectRender?.destroyEffect()
                viewModel.threeDimenBgEffectRender?.destroyEffect()
            }
        }
    }
}
