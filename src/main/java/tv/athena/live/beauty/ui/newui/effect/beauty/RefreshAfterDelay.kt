/*
 * Sets the new-beauty state to the inverse of lastSelected, then suspends for 100 ms.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import kotlinx.coroutines.delay

internal suspend fun BeautyEffectViewPageFragment.refreshAfterDelay(lastSelected: Boolean) {
    componentViewModel?.switchNewBeautyState(!lastSelected)
    delay(100L)
}
