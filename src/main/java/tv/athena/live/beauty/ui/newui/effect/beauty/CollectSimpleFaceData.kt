/*
 * Collects boolean emissions with a SimpleFaceDataCollector that toggles the fragment's reset
 * layout.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import kotlinx.coroutines.flow.Flow

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun Flow<Boolean>.collectSimpleFaceData(fragment: BeautyEffectViewPageFragment) {
    this.collect(SimpleFaceDataCollector(fragment))
}
