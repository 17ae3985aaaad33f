/*
 * Handles a topic name emission: a non-empty name is matched against list by topic name and, if
 * found, the view model selects that effect and then clears its beauty topic.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import app.beauty.face.effect.list.EffectListItem
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector

internal class TopicCollector(
    private val list: List<EffectListItem>,
    private val fragment: FaceAdjustEffectFragment,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val lastServerChooseParam = value as String
        if (lastServerChooseParam.isNotEmpty()) {
            BeautyLog.logInfo(
                "FaceAdjustEffectFragment",
                "[setFaceTopicList][collectWhenStarted] lastServerChooseParam=$lastServerChooseParam"
            )
            // Only the first item whose topic name equals the value is used, and with no match the
            // emission is dropped; a null view model skips both following calls.
            val item = list.firstOrNull {
                it.effect.topicName == lastServerChooseParam
            } ?: return
            FaceAdjustEffectFragment.getFaceAdjustViewModel(fragment)?.chooseTopicItem(item.effect)
            FaceAdjustEffectFragment.getFaceAdjustViewModel(fragment)?.clearBeautyTopic()
        }
    }
}
