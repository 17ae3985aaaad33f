/*
 * Applies each background effect emission to the view model's current background render state: a
 * null emission clears the shown effect, and any other value is rendered.
 */
package tv.athena.live.beauty.component.matting

import app.beauty.util.BeautyLog
import app.matting.effect.MattingEffect
import kotlinx.coroutines.flow.FlowCollector

internal class CollectMattingBgEffectRenderCollector(
    private val viewModel: MattingComponentViewModel
) : FlowCollector<MattingEffect?>{
    override suspend fun emit(value: MattingEffect?) {
        BeautyLog.logInfo("MattingComponentViewModel","collect bg effect:$value")
        if (value == null) {
            // When no render state is set, the clear is skipped, but the log line below still
            // runs.
            viewModel.bgEffectRenderState.value?.clearEffect()
            BeautyLog.logInfo("MattingComponentViewModel","collect bg effect:$value and destroyEffect")
            return
        }
        // The effect is not stored here, so a render state set later does not receive it.
        viewModel.bgEffectRenderState.value?.renderEffect(value)
        BeautyLog.logInfo("MattingComponentViewModel","collect bg effect:$value and renderEffect")
    }
}
