/*
 * Maps a stream of optional notice resources to entry states, so each upstream value, present or
 * null, yields exactly one entry for the collector, in the same order.
 */
package tv.athena.live.beauty.component.common.promotion

import app.beauty.model.EntryInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.athena.live.beauty.core.tempdata.NoticeResource

/**
 * 将通知资源流映射为入口信息流
 */
class PromotionEntryStateFlow(private val source: Flow<NoticeResource?>) : Flow<EntryInfo> {
    override suspend fun collect(collector: FlowCollector<EntryInfo>) {
        source.collect { noticeResource ->
            val emit = if (noticeResource != null) {
                EntryInfo(isDefault = false, imageUrl = noticeResource.iconUrl)
            } else {
                EntryInfo(isDefault = true, imageUrl = null)
            }
            collector.emit(emit)
        }
    }
}
