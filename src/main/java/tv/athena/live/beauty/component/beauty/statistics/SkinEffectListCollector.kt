/*
 * Collects each emitted flat list of server skin effects into the reporter's shared
 * ovoParamNameMapping under "Default_" plus topicName. That is the same prefix the detail face
 * collector uses, so equal topic names from either source overwrite each other.
 */
package tv.athena.live.beauty.component.beauty.statistics

import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector
import tv.athena.live.beauty.component.beauty.statistics.BeautyStatisticsReport.Companion.TAG
import tv.athena.live.beauty.core.tempdata.ServerEffect

internal class SkinEffectListCollector(val reporter: BeautyStatisticsReport) : FlowCollector<List<ServerEffect>?> {
    override suspend fun emit(value: List<ServerEffect>?) {
        reporter.run { collectSkinEffects(value) }
    }

    // Collect key data.
    suspend fun collectSkinEffects(skinBeautyEffectGroupList: List<ServerEffect>?) {
        BeautyLog.logInfo(TAG, "========skinBeautyEffectGroupListFlow==========")
        // Null input records nothing, and effects lacking a topicName are only logged.
        skinBeautyEffectGroupList?.forEach {
            it.topicName?.let { topicName ->
                reporter.ovoParamNameMapping["Default_${topicName}"] = it
            }
            BeautyLog.logDebug(TAG, "OvoParamNameMapping: ${it.topicName}-${it.name}, ${it.id}")
        }
        BeautyLog.logInfo(TAG, "=======skinBeautyEffectGroupListFlow===========")
    }

}
