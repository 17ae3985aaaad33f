/*
 * Suspends while it collects the flow, passing each value to SeekBarModeCollector to set the seek
 * bar's dot rate.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import kotlinx.coroutines.flow.Flow
import tv.athena.live.beauty.component.common.widget.EffectSeekBar

internal suspend fun collectLandscapeSeekBarMode(
    intensityFlow: Flow<Float>,
    landscapeProgress: EffectSeekBar
) {
    intensityFlow.collect(
        SeekBarModeCollector(
            landscapeProgress
        )
    )
}
