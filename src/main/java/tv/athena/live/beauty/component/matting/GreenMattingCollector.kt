/*
 * Reacts to each green matting switch-info value by logging it and passing its open flag to the
 * view model's current matting effect repository. When matting is open, it asks the green matting
 * repository to start automatic background color detection if it needs to.
 */
package tv.athena.live.beauty.component.matting

import app.beauty.util.BeautyLog
import app.matting.effect.GreenMattingSwitchInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import tv.athena.live.beauty.component.matting.repository.GreenMattingRepository

/**
 * 绿幕抠图能力相关的监听器
 */
internal class GreenMattingCollector(
    private val viewModel: MattingComponentViewModel,
    private val scope: CoroutineScope,
    private val repository: GreenMattingRepository?
) : FlowCollector<GreenMattingSwitchInfo?> {

    override suspend fun emit(value: GreenMattingSwitchInfo?) {
        BeautyLog.logInfo(
            "MattingComponentViewModel",
            "collect greenMattingInfo:$value"
        )
        val mattingEffectRepoFlow = viewModel.mattingEffectRepositoryState.value
        // A value that arrives before the effect repository exists is dropped, not queued, and it
        // does not trigger background color detection.
        if(null == mattingEffectRepoFlow){
            BeautyLog.logError(
                "MattingComponentViewModel",
                "collect ignore mMattingEffectRepoFlow null，greenMattingInfo:$value"
            )
            return
        }

        // A null value or a null open flag passes null, not false.
        mattingEffectRepoFlow.applyGreenMattingStateChange(value?.open)
        if (value?.open == true) {
            repository?.tryStartAutoGetBgColorIfNeed()
        }
    }

}
