/*
 * Collects the intensity flow until it ends or is cancelled, showing each value as seek bar
 * progress and caching it.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import kotlinx.coroutines.flow.Flow
import app.beauty.sticker.property.Effect
import app.beauty.panel.util.floatToPercent
import app.ui.FilterStyleParam
import tv.athena.live.beauty.component.common.widget.EffectSeekBar

internal suspend fun collectProgressUi(
    intensityFlow: Flow<Float>,
    landscapeProgress: EffectSeekBar,
    beautyEffectViewPageFragment: BeautyEffectViewPageFragment,
    bindData: Effect.CompositeEffect.FilterUpEffect
) {
    intensityFlow.collect { intensity ->
        landscapeProgress.setProgress(floatToPercent(intensity))
        // The cache write matches LandscapeProgressCollector: intensity goes first and the current
        // filterFlow value second, under the effect id string. It is skipped when there is no
        // cache.
        beautyEffectViewPageFragment.getProgressCache()?.saveFilterValue(
            bindData.effectId.toString(), FilterStyleParam(intensity, bindData.filterFlow.value)
        )
    }
}
