/*
 * Takes each list of effect groups the flow emits and picks the group whose bid is "filter811". It
 * hands that group to YyOvoConfigImpl in three steps: red-point handling, pushing its emoticons to
 * serverEffectFlow, then caching it under "common_filter_type".
 */
package tv.athena.live.beauty.core.data.impl

import kotlinx.coroutines.flow.FlowCollector
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.core.api.bean.RedPoint
import tv.athena.live.beauty.core.tempdata.EffectGroup

internal class CommonFilterCollector<T>(
    private val impl: YyOvoConfigImpl
) : FlowCollector<List<EffectGroup>?> {
    override suspend fun emit(value: List<EffectGroup>?) {
        emitCommonFilterGroup(value)
    }

    private suspend fun emitCommonFilterGroup(value: List<EffectGroup>?) {
        // If the list is null or has no "filter811" group, the call returns without logging,
        // emitting or caching anything. Only the first match is used.
        val group = value?.find { it.bid == "filter811" } ?: return
        BeautyLog.logInfo(
            "YyOvoConfigImpl",
            "getCommonFilterEffectList: filter->[bid == 'filter811'], value=" + group.toSimpleString()
        )
        val groupList = listOf(group)
        with(impl) {
            handleRedPoint("common_filter_type", groupList, RedPoint.STYLE_COMMON_FILTER)
            serverEffectFlow.tryEmit(group.emoticonsList)
            this.cacheEffectListToFile("common_filter_type", groupList)
        }
    }
}
