/*
 * Splits each emitted list of effect groups for the 811 face shape into simple and detail parts.
 * The first group with bid "shape811" sends its emoticonsList to simpleFaceEffectsFlow and to the
 * owner's body effect lookup and download. All other groups get their bids assigned and are
 * emitted to groupListFlow. A missing part is cleared with null only when fetchStateMap["flat"] is
 * ServerSource.
 */
package tv.athena.live.beauty.core.data.impl

import app.beauty.effect.EffectSource
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector
import m.a.n.i.g.effect.formatEffectGroups
import m.a.n.i.g.effect.formatServerEffects
import tv.athena.live.beauty.core.tempdata.EffectGroup

private const val TAG = "YyOvoConfigImpl"

/**
 * 811 脸型
 *
 *
 * @property owner YyOvoConfigImpl
 */
private class FaceEffect811Collector(
    private val owner: YyOvoConfigImpl
) : FlowCollector<List<EffectGroup>?> {
    /**
     * 处理811脸型数据
     *
     * @param value List<EffectGroup>
     */
    override suspend fun emit(value: List<EffectGroup>?) {
        collectShape811Effects(value)
    }

    private suspend fun collectShape811Effects(value: List<EffectGroup>?) {
        BeautyLog.logInfo(TAG, "handle811FaceEffectData: start collect")
        // 需要分拣组装基础美型和细节美型数据
        // 基础美颜
        // shape811
        // 用于身体美型，用作身体美型的情况
        val value1 = value?.find { it.bid == "shape811" }
        if (value1 != null) {
            val value2 = value1.emoticonsList
            owner.simpleFaceEffectsFlow.tryEmit(value2)
            val bodyEffect = owner.findBodyEffectAndDownload(value2)
            BeautyLog.logInfo(
                TAG,
                "handle811FaceEffectData: simple face, filter->[bid == 'shape811'], bodyEffect=${bodyEffect?.toSimpleString()}, value=${value2.formatServerEffects()}"
            )
        } else {
            // For any state other than ServerSource, nothing is emitted and the previous simple
            // list stays visible.
            val isSourceServer = owner.fetchStateMap["flat"] == EffectSource.ServerSource
            BeautyLog.logWarn(TAG, "handle811FaceEffectData: simple face, data empty, isSourceServer=$isSourceServer")
            if (isSourceServer) {
                owner.simpleFaceEffectsFlow.tryEmit(null) // 配置为空则执行清除界面操作
            }
        }
        if (value != null) {
            // 细节美型
            val list = value.filter { it.bid != "shape811" }
            BeautyLog.logInfo(
                TAG,
                "handle811FaceEffectData: detail face, filter->[bid != 'shape811'], value=${list.formatEffectGroups()}"
            )
            // Bids are assigned before the list is published, so collectors see the groups after
            // assignment.
            owner.assignGroupBids(list)
            owner.groupListFlow.tryEmit(list)
        } else {
            val isSourceServer = owner.fetchStateMap["flat"] == EffectSource.ServerSource
            BeautyLog.logWarn(TAG, "handle811FaceEffectData: detail face data empty, isSourceServer=$isSourceServer")
            if (isSourceServer) {
                owner.groupListFlow.tryEmit(null) // 配置为空则执行清除界面操作
            }
        }
    }
}
