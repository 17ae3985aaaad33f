/*
 * Sorts each emitted list of effect groups into simple face shape data and detail face shape data
 * on the owner. The first group with bid "shape811300" supplies its emoticonsList to
 * simpleFaceServerEffectsFlow and to the owner's body effect lookup and download. Every group
 * except "shape811300" and "intellect_flat" gets its bids assigned and then goes to
 * detailFaceGroupsFlow. When either part is missing, null is emitted only if
 * fetchStateMap["811300_flat_type"] is ServerSource.
 */
package tv.athena.live.beauty.core.data.impl

import app.beauty.effect.EffectSource
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector
import m.a.n.i.g.effect.formatEffectGroups
import tv.athena.live.beauty.core.tempdata.EffectGroup

private const val TAG = "YyOvoConfigImpl"

/**
 * 811300 脸型
 *
 *
 * @property owner YyOvoConfigImpl
 */
private class FaceEffect811300Collector(
    private val owner: YyOvoConfigImpl
) : FlowCollector<List<EffectGroup>?> {
    override suspend fun emit(value: List<EffectGroup>?) {
        collectShape811300Effects(value)
    }

    /**
     * 处理811300脸型数据
     *
     * @param value List<EffectGroup>
     */
    private suspend fun collectShape811300Effects(value: List<EffectGroup>?) {
        BeautyLog.logInfo(TAG, "handle811300FaceEffectData: start collect")
        // 需要分拣组装基础美型和细节美型数据
        // 基础美颜
        // shape811300
        // 用于身体美型，用作身体美型的情况
        val value1 = value?.find { it.bid == "shape811300" }
        if (value1 != null) {
            val value2 = value1.emoticonsList
            owner.simpleFaceServerEffectsFlow.tryEmit(value2)
            val bodyEffect = owner.findBodyEffectAndDownload(value2)
            BeautyLog.logInfo(
                TAG,
                "handle811300FaceEffectData: simple face, filter->[bid == 'shape811300'], bodyEffect=${bodyEffect?.toSimpleString()}, value=${value1.toSimpleString()}"
            )
        } else {
            // Null reaches the flow only for ServerSource; for any other state, or no entry,
            // nothing is emitted and collectors keep the previous list.
            val isSourceServer = owner.fetchStateMap["811300_flat_type"] == EffectSource.ServerSource
            BeautyLog.logWarn(TAG, "handle811300FaceEffectData: simple face data empty, isSourceServer=$isSourceServer")
            if (isSourceServer) {
                owner.simpleFaceServerEffectsFlow.tryEmit(null) // 配置为空则执行清除界面操作
            }
        }
        if (value != null) {
            // 细节美型
            val value2 = value.filter { it.bid != "shape811300" && it.bid != "intellect_flat" }
            BeautyLog.logInfo(
                TAG,
                "handle811300FaceEffectData: detail face, filter->[bid != 'shape811300' && bid != 'intellect_flat'], value=${value2.formatEffectGroups()}"
            )
            // Assignment runs before the emit, so its effect on the groups is in place when
            // collectors receive them.
            owner.assignGroupBids(value2)
            owner.detailFaceGroupsFlow.tryEmit(value2)
        } else {
            val isSourceServer = owner.fetchStateMap["811300_flat_type"] == EffectSource.ServerSource
            BeautyLog.logWarn(TAG, "handle811300FaceEffectData: detail face data empty, isSourceServer=$isSourceServer")
            if (isSourceServer) {
                owner.detailFaceGroupsFlow.tryEmit(null) // 配置为空则执行清除界面操作
            }
        }
    }
}
