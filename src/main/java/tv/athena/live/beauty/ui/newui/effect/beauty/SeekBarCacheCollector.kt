/*
 * Collects a numeric flow for a common effect: each value moves the seek bar and is cached under
 * the effect id as the first FilterStyleParam field.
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
class SeekBarCacheCollector(
    private val bar: EffectSeekBar,
    private val fragment: BeautyEffectViewPageFragment,
    private val effect: Effect.CommonEffect
) : FlowCollector<Number> {

    override suspend fun emit(value: Number) {
        val intensity = value.toFloat()
        bar.setProgress(floatToPercent(intensity))
        // This save is skipped when getProgressCache() returns null, but the bar has already been
        // moved.
        fragment.getProgressCache()?.saveFilterValue(effect.effectId.toString(), FilterStyleParam(intensity, null))
    }
}
