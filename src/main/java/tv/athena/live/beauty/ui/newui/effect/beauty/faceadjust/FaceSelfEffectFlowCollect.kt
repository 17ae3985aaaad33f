/*
 * Collects the face-self flow into a FaceSelfEffectCollector for the fragment; run suspends until
 * the flow ends or is cancelled.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import app.beauty.sticker.property.FaceEffect
import kotlinx.coroutines.flow.Flow

internal class FaceSelfEffectFlowCollect(
    private val flow: Flow<FaceEffect?>,
    private val fragment: FaceAdjustEffectFragment
) {
    suspend fun run() {
        flow.collect(FaceSelfEffectCollector(fragment = fragment))
    }
}
