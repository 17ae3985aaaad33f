/*
 * Shows each emitted intensity on a landscape seek bar as a percent and saves it in the fragment's
 * progress cache under the effect id string.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import kotlinx.coroutines.flow.FlowCollector
import app.beauty.sticker.property.Effect
import app.beauty.panel.util.floatToPercent
import app.ui.FilterStyleParam
import tv.athena.live.beauty.component.common.widget.EffectSeekBar

internal class LandscapeProgressCollector(
    private val landscapeProgress: EffectSeekBar, private val beautyEffectViewPageFragment:
    BeautyEffectViewPageFragment, private val bindData: Effect.CompositeEffect.FilterUpEffect
) :
    FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        landscapeProgress.setProgress(floatToPercent(value))
        // Here the emitted value fills the first FilterStyleParam slot and the current filterFlow
        // value fills the second, the reverse of LandscapeFilterProgressCollector.
        beautyEffectViewPageFragment.getProgressCache()?.saveFilterValue(
            bindData.effectId.toString(), FilterStyleParam(value, bindData.filterFlow.value)
        )
    }
}
