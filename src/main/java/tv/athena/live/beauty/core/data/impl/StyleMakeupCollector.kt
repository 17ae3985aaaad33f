/*
 * Takes each list of effect groups the flow emits and picks the group whose bid is "stylemakeup".
 * It hands that group to YyOvoConfigImpl in three steps: red-point handling, pushing its emoticons
 * to bodyListFlow, then caching it under "common_style_makeup_type".
 */
package tv.athena.live.beauty.core.data.impl

import kotlinx.coroutines.flow.FlowCollector
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.core.api.bean.RedPoint
import tv.athena.live.beauty.core.tempdata.EffectGroup

internal class StyleMakeupCollector<T>(
    private val impl: YyOvoConfigImpl
) : FlowCollector<List<EffectGroup>?> {
    override suspend fun emit(value: List<EffectGroup>?) {
        emitStyleMakeupGroup(value)
    }

    private suspend fun emitStyleMakeupGroup(value: List<EffectGroup>?) {
        // If the list is null or has no "stylemakeup" group, the call returns without logging,
        // emitting or caching anything. Only the first match is used.
        val group = value?.find { it.bid == "stylemakeup" } ?: return
        BeautyLog.logInfo(
            "YyOvoConfigImpl",
            "getStyleMakeupEffectList: filter->[bid == 'stylemakeup'], value=" + group.toSimpleString()
        )
        val groupList = listOf(group)
        with(impl) {
            handleRedPoint("common_style_makeup_type", groupList, RedPoint.STYLE_MAKEUP_FILTER)
            bodyListFlow.tryEmit(group.emoticonsList)
            this.cacheEffectListToFile("common_style_makeup_type", groupList)
        }
    }
}
