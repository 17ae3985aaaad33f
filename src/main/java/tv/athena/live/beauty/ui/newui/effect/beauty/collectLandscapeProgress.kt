/*
 * Suspends until the flow completes or is cancelled, and passes each value to a
 * LandscapeProgressCollector that updates the seek bar and caches the value for bindData.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import kotlinx.coroutines.flow.Flow
import app.beauty.sticker.property.Effect
import tv.athena.live.beauty.component.common.widget.EffectSeekBar

internal suspend fun collectLandscapeProgress(
    intensityFlow: Flow<Float>,
    landscapeProgress: EffectSeekBar,
    beautyEffectViewPageFragment: BeautyEffectViewPageFragment,
    bindData: Effect.CompositeEffect.FilterUpEffect
) {
    intensityFlow
        .collect(LandscapeProgressCollector(landscapeProgress, beautyEffectViewPageFragment, bindData))
}
