/*
 * Collects the receiver flow into a SeekBarRangeCacheCollector, so emitted values land in the
 * first cache field beside filterIntensityFlow's value.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import app.beauty.sticker.property.Effect
import kotlinx.coroutines.flow.Flow
import tv.athena.live.beauty.component.common.widget.EffectSeekBar

/**
 * store cache while modifying seekbar
 */
suspend fun Flow<Number>.collectSeekBarRangeCache(bar: EffectSeekBar, fragment: BeautyEffectViewPageFragment, effect: Effect.CompositeEffect.FilterUpEffect) {
    collect(SeekBarRangeCacheCollector(bar, fragment, effect))
}
