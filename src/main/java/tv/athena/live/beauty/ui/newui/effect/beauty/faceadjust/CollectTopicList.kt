/*
 * Collects topic name strings with a TopicCollector that looks each name up in list.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import app.beauty.face.effect.list.EffectListItem
import kotlinx.coroutines.flow.Flow

internal suspend fun Flow<String>.collectTopicList(
    list: List<EffectListItem>,
    fragment: FaceAdjustEffectFragment,
) {
    collect(TopicCollector(list, fragment))
}
