/*
 * Collects the topic map flow into a FaceTopicMapCollector; run suspends until the flow ends or is
 * cancelled.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import kotlinx.coroutines.flow.Flow

internal class FaceTopicMapFlowCollect(
    private val flow: Flow<Map<String, AdaptTopicEffectItem>?>,
    private val fragment: FaceAdjustEffectFragment
) {
    suspend fun run() {
        flow.collect(FaceTopicMapCollector(fragment = fragment))
    }
}
