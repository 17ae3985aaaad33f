/*
 * Takes each server effect group list, picks the group whose bid is "beautyfilter" and hands it to
 * the owning BaizhanOvoConfigImpl. The owner then handles its red point, emits its emoticons on
 * serverEffectFlow and caches it to file, all under the key "common_filter_type".
 */
package tv.athena.live.beauty.core.data.impl

import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector
import tv.athena.live.beauty.core.api.bean.RedPoint
import tv.athena.live.beauty.core.tempdata.EffectGroup

/** 常用滤镜列表 [BaizhanOvoConfigImpl.getCommonFilterEffectList]. */
internal class CommonFilterEffectCollector(
    private val owner: BaizhanOvoConfigImpl,
) : FlowCollector<List<EffectGroup>?> {
    override suspend fun emit(value: List<EffectGroup>?) {
        emitCommonFilterEffects(value)
    }

    private suspend fun emitCommonFilterEffects(value: List<EffectGroup>?) {
        // A null list, or one without that group, ends here, so nothing is marked, emitted or
        // cached.
        value ?: return
        // find keeps only the first matching group.
        val commonFilterEffect = value.find { it.bid == "beautyfilter" } ?: return
        BeautyLog.logInfo(
            "BaizhanOvoConfigImpl",
             "getCommonFilterEffectList: filter->[bid == 'beautyfilter'], value=${commonFilterEffect.toSimpleString()}"
        )
        val newList = listOf(commonFilterEffect)
        owner.handleRedPoint("common_filter_type", newList, RedPoint.STYLE_COMMON_FILTER)
        // 发送常用滤镜的emoticons列表，并缓存该分组
        owner.serverEffectFlow.tryEmit(commonFilterEffect.emoticonsList)
        owner.cacheEffectListToFile("common_filter_type", listOf(commonFilterEffect))
    }
}
