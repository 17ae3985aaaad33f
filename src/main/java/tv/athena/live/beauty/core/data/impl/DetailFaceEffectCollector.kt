/*
 * Filters each server effect group list down to the detail expression groups, meaning
 * categoryGroupId "2" and a bid other than "simpleshape". It records the filter text in the shared
 * filterRef, has the owner assign group bids and emits the result on groupListFlow. For a null
 * list it checks whether the owner's "expression" fetch state is ServerSource, and only then emits
 * null so the upper layer can fall back to local data.
 */
package tv.athena.live.beauty.core.data.impl

import m.a.n.i.g.effect.formatEffectGroups
import app.beauty.effect.EffectSource
import app.beauty.util.BeautyLog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import tv.athena.live.beauty.core.tempdata.EffectGroup

/** 表情分类. */
internal class DetailFaceEffectCollector(
    private val filterRef: Ref.ObjectRef<String>,
    private val owner: BaizhanOvoConfigImpl,
) : FlowCollector<List<EffectGroup>?> {
    override suspend fun emit(value: List<EffectGroup>?) {
        emitDetailFaceEffects(value)
    }

    private suspend fun emitDetailFaceEffects(value: List<EffectGroup>?) {
        if (value != null) {
            val detailFaceFilter = value.filter { effect ->
                // detail表情分类
                val a = effect.categoryGroupId == "2"
                val b = effect.bid != "simpleshape"
                a && b
            }
            // Written for the caller that shares this ref. The null branch below only reads it, so
            // there it logs whatever value the ref already held.
            filterRef.element =
                  "filter->[categoryGroupId == '2' && bid != 'simpleshape' && in expression]"
            BeautyLog.logInfo(
                "BaizhanOvoConfigImpl",
                "getDetailFaceEffectList: ${filterRef.element}, value=${detailFaceFilter.formatEffectGroups()}"
            )
            owner.assignGroupBids(detailFaceFilter)
            owner.groupListFlow.tryEmit(detailFaceFilter)
        } else {
            // 服务端返回数据为空，则通知上层切回端上数据
            val isSourceServer = owner.fetchStateMap["expression"] == EffectSource.ServerSource
            BeautyLog.logWarn(
                "BaizhanOvoConfigImpl",
                "getDetailFaceEffectList: ${filterRef.element}, data empty, isSourceServer=$isSourceServer"
            )
            if (isSourceServer) {
                owner.groupListFlow.tryEmit(null)
            }
        }
    }
}
