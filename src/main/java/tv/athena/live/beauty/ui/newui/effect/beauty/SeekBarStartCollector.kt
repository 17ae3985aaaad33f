/*
 * Same as SeekBarProgressCollector: each flow value goes through floatToPercent into
 * setShowDotRate with true, with no progress change or caching.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import app.beauty.panel.util.floatToPercent
import kotlinx.coroutines.flow.FlowCollector
import tv.athena.live.beauty.component.common.widget.EffectSeekBar

/**
 * 设置seekbar
 */
class SeekBarStartCollector(
    private val bar: EffectSeekBar
) : FlowCollector<Number> {

    override suspend fun emit(value: Number) {
        bar.setShowDotRate(true, floatToPercent(value.toFloat()))
    }
}
