/*
 * Marks body rows in the fragment's adapter as used from each emitted string-keyed map; only null
 * calls the not-used update, so an empty map still takes the used path.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import kotlinx.coroutines.flow.FlowCollector

internal class FaceTopicEffectMapCollector(
    private val fragment: FaceAdjustEffectFragment
) : FlowCollector<Map<String, AdaptFaceEffectItem>?> {

    override suspend fun emit(value: Map<String, AdaptFaceEffectItem>?) {
        if (value != null) {
            fragment.adapter.changeBodyItemUsed(value)
        } else {
            fragment.adapter.changeBodyItemNotUsed()
        }
    }
}
