/*
 * Feeds each server effect group list to the owner's intelligent-shape handler, then looks for the
 * group whose bid is "shape". When found, it records the filter text, emits that group's emoticons
 * on serverEffectsFlow2 and has the owner find and download a body effect among them. When the
 * list is null or lacks that group, it emits null on serverEffectsFlow2 only if the "expression"
 * fetch state is ServerSource.
 */
package tv.athena.live.beauty.core.data.impl

import app.beauty.effect.EffectSource
import app.beauty.util.BeautyLog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import tv.athena.live.beauty.core.tempdata.EffectGroup

/** 美型分类（flat） [BaizhanOvoConfigImpl.getSimpleFaceEffectList]. */
internal class ShapeFaceEffectCollector(
    private val owner: BaizhanOvoConfigImpl,
    private val filterRef: Ref.ObjectRef<String>,
) : FlowCollector<List<EffectGroup>?> {
    override suspend fun emit(value: List<EffectGroup>?) {
        emitShapeFaceEffects(value)
    }

    private suspend fun emitShapeFaceEffects(value: List<EffectGroup>?) {
        // Runs before the lookup and also receives null, so the owner's intelligent-shape handling
        // sees every emission.
        owner.runHandleIntelligentShapeData(value)
        // 美型分类
        val shapeFaceFilter = value?.find { effect ->
            effect.bid == "shape"
        }
        if (shapeFaceFilter != null) {
            filterRef.element =
                "filter->[bid == 'shape' && in flat]"
            val emoticonsList = shapeFaceFilter.emoticonsList
            // 发送服务端下发的emoticons列表
            owner.serverEffectsFlow2.tryEmit(emoticonsList)
            // 检测到身材分类，则返回是身材分类
            val bodyEffect = owner.findBodyEffectAndDownload(emoticonsList)
            BeautyLog.logInfo(
                "BaizhanOvoConfigImpl",
                "getSimpleFaceEffectList: ${filterRef.element}, bodyEffect=$bodyEffect, " +
                        "value=${shapeFaceFilter.toSimpleString()}"
            )
        } else {
            // 服务端返回数据为空，则通知上层切回端上数据
            val isSourceServer = owner.fetchStateMap["expression"] == EffectSource.ServerSource
            BeautyLog.logInfo(
                "BaizhanOvoConfigImpl", "getSimpleFaceEffectList: data empty, isSourceServer=$isSourceServer"
            )
            if (isSourceServer) {
                owner.serverEffectsFlow2.tryEmit(null)
            }
        }
    }
}
