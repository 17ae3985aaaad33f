/*
 * Collects a numeric flow for a make-up effect, moving the seek bar to each value and caching the
 * effect's current intensityFlow value under its id.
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
class SeekBarEndCacheCollector(
    private val bar: EffectSeekBar,
    private val fragment: BeautyEffectViewPageFragment,
    private val effect: Effect.CompositeEffect.MakeUpEffect
) : FlowCollector<Number> {

    override suspend fun emit(value: Number) {
        val intensity = value.toFloat()
        bar.setProgress(floatToPercent(intensity))
        // This caches null first and intensityFlow.value second, so the emitted number itself only
        // drives the bar. Nothing is saved when there is no cache.
        fragment.getProgressCache()?.saveFilterValue(
            effect.effectId.toString(),
            FilterStyleParam(null, effect.intensityFlow.value)
        )
    }
}
