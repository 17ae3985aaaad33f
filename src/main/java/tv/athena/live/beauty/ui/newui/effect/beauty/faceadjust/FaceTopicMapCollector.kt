/*
 * Marks topic rows in the fragment's adapter as used from each emitted string-keyed map; only null
 * calls the not-used update, so an empty map still takes the used path.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import kotlinx.coroutines.flow.FlowCollector

internal class FaceTopicMapCollector(
    private val fragment: FaceAdjustEffectFragment
) : FlowCollector<Map<String, AdaptTopicEffectItem>?> {

    override suspend fun emit(value: Map<String, AdaptTopicEffectItem>?) {
        if (value != null) {
            fragment.adapter.changeTopicItemUsed(value)
        } else {
            fragment.adapter.changeTopicItemNotUsed()
        }
    }
}
