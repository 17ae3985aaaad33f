/*
 * Collects each emitted list of effect groups into the reporter's shared ovoParamNameMapping,
 * keying every item by "Default_" plus its topicName, and logs all items between two banner lines.
 */
package tv.athena.live.beauty.component.beauty.statistics

import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector
import tv.athena.live.beauty.component.beauty.statistics.BeautyStatisticsReport.Companion.TAG
import tv.athena.live.beauty.core.tempdata.EffectGroup

internal class DetailFaceEffectCollector(val reporter: BeautyStatisticsReport) : FlowCollector<List<EffectGroup>?> {
    override suspend fun emit(value: List<EffectGroup>?) {
        reporter.run { collectDetailFaceEffects(value) }
    }

    // Collect key data.
    suspend fun collectDetailFaceEffects(detailFaceEffectGroupList: List<EffectGroup>?) {
        BeautyLog.logInfo(TAG, "========detailFaceEffectGroupListFlow==========")
        // A null list records nothing, and items with a null topicName are only logged. A repeated
        // key keeps the last item, so topicName "eye" maps under "Default_eye".
        detailFaceEffectGroupList?.forEach { sub ->
            sub.emoticonsList.forEach { item ->
                item.topicName?.let { topicName ->
                    reporter.ovoParamNameMapping["Default_${topicName}"] = item
                }
                BeautyLog.logDebug(TAG, "OvoParamNameMapping: ${item.topicName}-${item.name}, ${item.id}")
            }
        }
        BeautyLog.logInfo(TAG, "========detailFaceEffectGroupListFlow==========")
    }
}
