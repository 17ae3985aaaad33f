/*
 * Shows each emitted filter value on a landscape seek bar as a percent and saves it in the
 * fragment's progress cache under the effect id.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import kotlinx.coroutines.flow.FlowCollector
import app.beauty.sticker.property.Effect
import app.beauty.panel.util.floatToPercent
import app.ui.FilterStyleParam
import tv.athena.live.beauty.component.common.widget.EffectSeekBar

internal class LandscapeFilterProgressCollector(
    private val landscapeProgress: EffectSeekBar,
    private val beautyEffectViewPageFragment: BeautyEffectViewPageFragment,
    private val bindData: Effect.CompositeEffect.FilterUpEffect
) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        landscapeProgress.setProgress(floatToPercent(value))
        // The emitted value fills the second FilterStyleParam slot, and the first is read from
        // filterIntensityFlow when the value arrives. Nothing is saved when there is no cache.
        beautyEffectViewPageFragment.getProgressCache()?.saveFilterValue(
            bindData.effectId.toString(), FilterStyleParam(bindData.filterIntensityFlow.value, value)
        )
    }
}
