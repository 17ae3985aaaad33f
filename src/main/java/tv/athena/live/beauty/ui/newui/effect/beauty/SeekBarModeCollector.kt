/*
 * Converts each emitted value to a percent and turns on the seek bar's dot rate at that position.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import kotlinx.coroutines.flow.FlowCollector
import app.beauty.panel.util.floatToPercent
import tv.athena.live.beauty.component.common.widget.EffectSeekBar

internal class SeekBarModeCollector(
    private val landscapeProgress: EffectSeekBar
) :
    FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        landscapeProgress.setShowDotRate(true, floatToPercent(value))
    }
}
