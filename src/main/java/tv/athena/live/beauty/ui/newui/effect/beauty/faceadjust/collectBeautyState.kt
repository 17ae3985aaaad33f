/*
 * Suspends while collecting, handing every value to a SwitchBeautyStateCollector bound to the
 * fragment.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import kotlinx.coroutines.flow.Flow

internal suspend fun Flow<Boolean>.collectBeautyState(fragment: FaceAdjustEffectFragment) {
    collect(SwitchBeautyStateCollector(fragment))
}
