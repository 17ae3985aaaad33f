/*
 * Collects each emitted list of new-style effect groups into the reporter's shared
 * ovoParamNameMapping under "New_" plus each item's topicName, so these entries never share keys
 * with the "Default_" ones, and logs every item.
 */
package tv.athena.live.beauty.component.beauty.statistics

import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector
import tv.athena.live.beauty.component.beauty.statistics.BeautyStatisticsReport.Companion.TAG
import tv.athena.live.beauty.core.tempdata.EffectGroup

internal class NewDetailFaceEffectCollector(val reporter: BeautyStatisticsReport) : FlowCollector<List<EffectGroup>?> {
    override suspend fun emit(value: List<EffectGroup>?) {
        reporter.run { collectNewDetailFaceEffects(value) }
    }

    // Collect key data.
    suspend fun collectNewDetailFaceEffects(newBeautyDetailFaceEffectGroupList: List<EffectGroup>?) {
        BeautyLog.logInfo(TAG, "========newBeautyDetailFaceEffectGroupListFlow==========")

        // A null list adds nothing, and an item without a topicName is logged but not mapped. For
        // duplicate topic names, the later item replaces the earlier one.
        newBeautyDetailFaceEffectGroupList?.forEach { sub ->
            sub.emoticonsList.forEach { item ->
                item.topicName?.let { topicName ->
                    reporter.ovoParamNameMapping["New_${topicName}"] = item
                }
                BeautyLog.logDebug(TAG, "OvoParamNameMapping: ${item.topicName}-${item.name}, ${item.id}")
            }
        }
        BeautyLog.logInfo(TAG, "========newBeautyDetailFaceEffectGroupListFlow==========")
    }
}
