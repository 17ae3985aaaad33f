/*
 * Like the range collector for a filter effect, but each emitted value is cached as the second
 * FilterStyleParam field, after filterFlow's current value.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import app.beauty.sticker.property.Effect
import app.beauty.panel.util.floatToPercent
import app.ui.FilterStyleParam
import kotlinx.coroutines.flow.FlowCollector
import tv.athena.live.beauty.component.common.widget.EffectSeekBar

/**
 * store cache while modifying seekbar
 */
class SeekBarReverseCacheCollector(
    private val bar: EffectSeekBar,
    private val fragment: BeautyEffectViewPageFragment,
    private val effect: Effect.CompositeEffect.FilterUpEffect
) : FlowCollector<Number> {

    override suspend fun emit(value: Number) {
        val intensity = value.toFloat()
        bar.setProgress(floatToPercent(intensity))
        // The filterFlow read and the save both happen on each emission; a null cache leaves only
        // the bar updated.
        fragment.getProgressCache()?.saveFilterValue(
            effect.effectId.toString(),
            FilterStyleParam(effect.filterFlow.value, intensity)
        )
    }
}
