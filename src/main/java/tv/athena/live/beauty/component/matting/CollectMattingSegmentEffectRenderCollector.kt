/*
 * Applies each segment effect emission to the view model's segment renderer: a null emission
 * destroys the current effect, and any other value is rendered.
 */
package tv.athena.live.beauty.component.matting

import app.beauty.util.BeautyLog
import app.matting.effect.MattingEffect
import kotlinx.coroutines.flow.FlowCollector

internal class CollectMattingSegmentEffectRenderCollector(
    private val viewModel: MattingComponentViewModel
) : FlowCollector<MattingEffect?> {
    override suspend fun emit(value: MattingEffect?) {
        BeautyLog.logInfo("MattingComponentViewModel","collect segment effect:$value")
        if (value == null) {
            // The renderer is fetched again on every emission, so one set later is used; while it
            // is null, the call is skipped.
            viewModel.getSegmentEffectRender()?.destroyEffect()
            BeautyLog.logInfo("MattingComponentViewModel","collect segment effect:$value and destroyEffect")
            return
        }
        viewModel.getSegmentEffectRender()?.renderEffect(value)
        BeautyLog.logInfo("MattingComponentViewModel","collect segment effect:$value and renderEffect")
    }
}
