/*
 * Suspending extension that collects the receiver flow into a new SeekBarEndCacheCollector. It
 * returns only when the flow completes or the coroutine is cancelled.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import app.beauty.sticker.property.Effect
import kotlinx.coroutines.flow.Flow
import tv.athena.live.beauty.component.common.widget.EffectSeekBar

/**
 * store cache while modifying seekbar
 */
suspend fun Flow<Number>.collectSeekBarEndCache(bar: EffectSeekBar, fragment: BeautyEffectViewPageFragment, effect: Effect.CompositeEffect.MakeUpEffect) {
    collect(SeekBarEndCacheCollector(bar, fragment, effect))
}
