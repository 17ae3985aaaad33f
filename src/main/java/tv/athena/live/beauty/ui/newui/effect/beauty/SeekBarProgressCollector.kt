/*
 * Passes each number from a flow through floatToPercent into the seek bar's setShowDotRate with
 * true. It neither sets progress nor touches any cache.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import app.beauty.panel.util.floatToPercent
import kotlinx.coroutines.flow.FlowCollector
import tv.athena.live.beauty.component.common.widget.EffectSeekBar

/**
 * 设置seekbar
 */
class SeekBarProgressCollector(
    private val bar: EffectSeekBar
) : FlowCollector<Number> {

    override suspend fun emit(value: Number) {
        bar.setShowDotRate(true, floatToPercent(value.toFloat()))
    }
}
