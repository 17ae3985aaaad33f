/*
 * Handles each server effect group list for the simple face shape category. It records the filter
 * text, runs the owner's intelligent-shape handler on the raw list, then finds the group whose bid
 * is "simpleshape". A found group has its emoticons emitted on serverEffectsFlow2 and searched by
 * the owner for a body effect to download. Otherwise, null is emitted there only when the
 * "expression" fetch state is ServerSource.
 */
package tv.athena.live.beauty.core.data.impl

import app.beauty.effect.EffectSource
import app.beauty.util.BeautyLog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import tv.athena.live.beauty.core.tempdata.EffectGroup

/** 美型分类 [BaizhanOvoConfigImpl.getSimpleFaceEffectList]. */
internal class SimpleFaceEffectCollector(
    private val filterRef: Ref.ObjectRef<String>,
    private val owner: BaizhanOvoConfigImpl,
) : FlowCollector<List<EffectGroup>?> {
    override suspend fun emit(value: List<EffectGroup>?) {
        emitSimpleFaceEffects(value)
    }

    private suspend fun emitSimpleFaceEffects(value: List<EffectGroup>?) {
        // 美型分类
        filterRef.element = "filter->[bid == 'simpleshape' && in expression]"
        // 处理智能美型
        owner.runHandleIntelligentShapeData(value)
        // 智能美型 bid == simpleshape
        val simpleFaceFilter = value?.find { it.bid == "simpleshape" }
        if (simpleFaceFilter != null) {
            val emoticonsList = simpleFaceFilter.emoticonsList
            // 发送服务端下发的emoticons列表
            owner.serverEffectsFlow2.tryEmit(emoticonsList)
            // 检测到身材分类，则返回是身材分类
            val bodyEffect = owner.findBodyEffectAndDownload(emoticonsList)
            BeautyLog.logInfo(
                "BaizhanOvoConfigImpl",
                "getSimpleFaceEffectList: ${filterRef.element}, bodyEffect=${bodyEffect?.toSimpleString()}, " +
                        "value=${simpleFaceFilter.toSimpleString()}"
            )
        } else {
            // 服务端返回数据为空，则通知上层切回端上数据
            val isSourceServer = owner.fetchStateMap["expression"] == EffectSource.ServerSource
            BeautyLog.logWarn(
                "BaizhanOvoConfigImpl",
                "getSimpleFaceEffectList: ${filterRef.element}, data empty, isSourceServer=$isSourceServer"
            )
            if (isSourceServer) {
                owner.serverEffectsFlow2.tryEmit(null)
            }
        }
    }
}
