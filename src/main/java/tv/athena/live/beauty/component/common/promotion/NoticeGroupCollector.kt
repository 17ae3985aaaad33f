/*
 * Reacts to each new NoticeGroup by cancelling the running entry and dialog jobs. Then, when the
 * group has notice resources, it starts dialog handling followed by entry handling.
 */
package tv.athena.live.beauty.component.common.promotion

import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector
import tv.athena.live.beauty.core.tempdata.NoticeGroup

internal class NoticeGroupCollector(
    private val manage: PromotionManage
) : FlowCollector<NoticeGroup?> {
    override suspend fun emit(value: NoticeGroup?) {
        BeautyLog.logInfo("PromotionManage", "[parsePromotionData] noticeResourceFlow:$value")
        // 接收到动态配置后，取消任何运行中的 协程
        manage.entryJob?.cancel()
        manage.popDialogJob?.cancel()

        val noticeGroup: NoticeGroup? = value
        // A null group or an empty list still leaves both jobs cancelled.
        if (noticeGroup?.noticeResources.isNullOrEmpty()) {
            BeautyLog.logWarn("PromotionManage", "[parsePromotionData] no noticeResources, ignore!")
            return
        }
        manage.handleDialogTypePromotion(noticeGroup!!)
        manage.handleEntryTypePromotion(noticeGroup)
    }
}
