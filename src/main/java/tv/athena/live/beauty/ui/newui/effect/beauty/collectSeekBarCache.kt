/*
 * Suspends while collecting the receiver flow into a new SeekBarCacheCollector, so every emission
 * updates the bar and the fragment's cache for the common effect.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import app.beauty.sticker.property.Effect
import kotlinx.coroutines.flow.Flow
import tv.athena.live.beauty.component.common.widget.EffectSeekBar

/**
 * store cache while modifying seekbar
 */
suspend fun Flow<Number>.collectSeekBarCache(bar: EffectSeekBar, fragment: BeautyEffectViewPageFragment, effect: Effect.CommonEffect) {
    collect(SeekBarCacheCollector(bar, fragment, effect))
}
