/*
 * Takes each emitted list of effect groups, picks the style-filter group, and hands it to the
 * config implementation. The group goes through red-point handling, then its emoticons go to
 * bodyListFlow, then it is cached to file under a shared makeup bid. A null list, or one without
 * that group, does nothing.
 */
package tv.athena.live.beauty.core.data.impl

import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector
import tv.athena.live.beauty.core.api.bean.RedPoint
import tv.athena.live.beauty.core.tempdata.EffectGroup

/**
 * 收集美妆风格特效列表，处理其中的风格滤镜分组。
 */
class StyleMakeupFlowCollector(private val impl: BaizhanOvoConfigImpl) : FlowCollector<List<EffectGroup>?> {

    override suspend fun emit(value: List<EffectGroup>?) = emitStyleFilterGroup(value)

    suspend fun emitStyleFilterGroup(list: List<EffectGroup>?) {
        list ?: return
        // Only the first group with a matching bid is used; any later duplicates are ignored.
        list.firstOrNull { it.bid == STYLE_FILTER_BID }?.let { group ->
            BeautyLog.logInfo(TAG, "getStyleMakeupEffectList: value=${group.toSimpleString()}")

            impl.handleRedPoint(
                COMMON_STYLE_MAKEUP_BID,
                listOf(group),
                RedPoint.STYLE_MAKEUP_FILTER
            )

            // The result of tryEmit is not checked, so this step never suspends.
            impl.bodyListFlow.tryEmit((group.emoticonsList))
            impl.cacheEffectListToFile(COMMON_STYLE_MAKEUP_BID, listOf(group))
        }
    }

    companion object {
        private const val TAG = "BaizhanOvoConfigImpl"
        private const val STYLE_FILTER_BID = "stylefilter"
        private const val COMMON_STYLE_MAKEUP_BID = "common_style_makeup_type"
    }

}
