/*
 * Filters each server effect group list to drop the groups whose bid is "shape" or
 * "intellect_flat". It stores the filter text in the shared filterRef, has the owner assign group
 * bids and emits the remaining groups on groupListFlow. For a null list it emits null only when
 * the owner's "flat" fetch state is ServerSource, which tells the upper layer to switch back to
 * local data.
 */
package tv.athena.live.beauty.core.data.impl

import m.a.n.i.g.effect.formatEffectGroups
import app.beauty.effect.EffectSource
import app.beauty.util.BeautyLog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import tv.athena.live.beauty.core.tempdata.EffectGroup

/** 美型分类（flat）. */
internal class FlatShapeEffectCollector(
    private val filterRef: Ref.ObjectRef<String>,
    private val owner: BaizhanOvoConfigImpl,
) : FlowCollector<List<EffectGroup>?> {
    override suspend fun emit(value: List<EffectGroup>?) {
        emitFlatShapeEffects(value)
    }

    private suspend fun emitFlatShapeEffects(value: List<EffectGroup>?) {
        if (value != null) {
            // 美型分类
            val flatShapeFilter = value.filter { effect ->
                val a = effect.bid != "shape"
                val b = effect.bid != "intellect_flat"
                a && b
            }
            filterRef.element = "filter->[bid == 'shape' && bid != 'intellect_flat' && in flat]"
            BeautyLog.logInfo(
                "BaizhanOvoConfigImpl",
                "getDetailFaceEffectList: ${filterRef.element}, value=${flatShapeFilter.formatEffectGroups()}"
            )
            owner.assignGroupBids(flatShapeFilter)
            owner.groupListFlow.tryEmit(flatShapeFilter)
        } else {
            // 服务端返回数据为空，则通知上层切回端上数据
            val isSourceServer = owner.fetchStateMap["flat"] == EffectSource.ServerSource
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
