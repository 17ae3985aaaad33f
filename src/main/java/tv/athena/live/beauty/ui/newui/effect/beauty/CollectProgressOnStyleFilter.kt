/*
 * Collects each composite effect emission with a ProgressFilterCollector bound to the fragment,
 * suspending until the flow ends.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import app.beauty.sticker.property.Effect
import kotlinx.coroutines.flow.Flow

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun Flow<Effect.CompositeEffect>.collectProgressOnStyleFilter(fragment: BeautyEffectViewPageFragment) {
    this.collect(ProgressFilterCollector(fragment))
}
