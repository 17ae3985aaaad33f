/*
 * Collects each emitted topic map with a FlowMapCollector bound to the given fragment.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import kotlinx.coroutines.flow.Flow

internal suspend fun Flow<Map<String, Flow<Any>>?>.collectFlowMap(
    fragment: FaceAdjustEffectFragment,
) {

    collect(FlowMapCollector(fragment))
}
