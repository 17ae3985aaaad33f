/*
 * Suspends while it collects the intensity flow until the flow completes or the caller's coroutine
 * is cancelled. Each value goes to a LandscapeFilterProgressCollector bound to the given seek bar,
 * fragment and filter effect.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import kotlinx.coroutines.flow.Flow
import app.beauty.sticker.property.Effect
import tv.athena.live.beauty.component.common.widget.EffectSeekBar

internal suspend fun collectLandscapeFilterProgress(
    intensityFlow: Flow<Float>,
    landscapeProgress: EffectSeekBar,
    beautyEffectViewPageFragment: BeautyEffectViewPageFragment,
    bindData: Effect.CompositeEffect.FilterUpEffect
) {
    intensityFlow
        .collect(
            LandscapeFilterProgressCollector(
                landscapeProgress,
                beautyEffectViewPageFragment,
                bindData
            )
        )
}
