/*
 * Collects the receiver flow into a SeekBarStartCollector, suspending until the flow ends.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import kotlinx.coroutines.flow.Flow
import tv.athena.live.beauty.component.common.widget.EffectSeekBar

/**
 * 设置seekbar
 */
suspend fun Flow<Number>.collectSeekBarStart(bar: EffectSeekBar) {
    collect(SeekBarStartCollector(bar))
}
