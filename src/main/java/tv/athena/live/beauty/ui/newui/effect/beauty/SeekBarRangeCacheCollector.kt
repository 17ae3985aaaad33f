/*
 * Collects a numeric flow for a filter effect: each value moves the seek bar and is cached as the
 * first FilterStyleParam field, paired with filterIntensityFlow's current value.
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
class SeekBarRangeCacheCollector(
    private val bar: EffectSeekBar,
    private val fragment: BeautyEffectViewPageFragment,
    private val effect: Effect.CompositeEffect.FilterUpEffect
) : FlowCollector<Number> {

    override suspend fun emit(value: Number) {
        val intensity = value.toFloat()
        bar.setProgress(floatToPercent(intensity))
        // The second field is read at emit time, so it holds whatever filterIntensityFlow contains
        // then. The save is skipped when there is no cache.
        fragment.getProgressCache()?.saveFilterValue(
            effect.effectId.toString(),
            FilterStyleParam(intensity, effect.filterIntensityFlow.value)
        )
    }
}
