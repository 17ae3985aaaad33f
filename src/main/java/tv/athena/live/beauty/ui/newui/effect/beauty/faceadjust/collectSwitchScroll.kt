/*
 * Suspends while collecting, handing every value to a SwitchScrollCollector bound to the fragment.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import kotlinx.coroutines.flow.Flow

internal suspend fun Flow<Boolean>.collectSwitchScroll(fragment: FaceAdjustEffectFragment) {
    collect(SwitchScrollCollector(fragment))
}
