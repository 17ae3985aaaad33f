/*
 * Suspends while collecting change kinds, passing each one to a ShowBodySlimFlowCollector for the
 * fragment.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import effect.tips.model.BeautyChangeType
import kotlinx.coroutines.flow.Flow

internal suspend fun Flow<BeautyChangeType?>.collectShowBodySlimState(fragment: FaceAdjustEffectFragment) {
    collect(ShowBodySlimFlowCollector(fragment))
}
