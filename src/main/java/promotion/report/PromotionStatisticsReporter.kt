/*
 * Measures how long promotion dialogs and entries stay visible and reports each display period as
 * one statistics event. A start call records the effect, its type and the current time in one of
 * two maps keyed by effect id. The matching report call later removes that record and sends its
 * start time with the current time as end time. Dialogs and entries are tracked separately, each
 * guarded by locking its own map, so a start and a report for the same key cannot interleave.
 * reportDialogPromotionClose stands apart and uses no recorded state.
 */
package promotion.report

import app.beauty.room.LiveBeautyContext
import app.beauty.util.BeautyLog
import beauty.report.urlEncodeOrNone
import tv.athena.live.beauty.core.api.IStatisticsReportProvider
import tv.athena.live.beauty.core.tempdata.ServerEffect
import java.util.concurrent.ConcurrentHashMap

//显示榜——显示榜的进入 与 显示榜的操作(n2212)
internal class PromotionStatisticsReporter(
    private val beautyComponentContext: LiveBeautyContext
) {

    companion object {
        private const val TAG: String = "PromotionStatisticsReport"
    }

    private val statisticsReportProvider: IStatisticsReportProvider =
        beautyComponentContext.liveBeautyConfig.statisticsReportProvider

    // 显示榜弹窗开始展示的记录，key 为 promotion_{effectId}
    private val dialogReportEntities = ConcurrentHashMap<String, PromotionReportEntity>()

    // 显示榜入口开始展示的记录，key 为 promotion_{effectId}
    private val entryReportEntities = ConcurrentHashMap<String, PromotionReportEntity>()

    /**
     * Calling this again for the same effect before a report overwrites the earlier record, so
     * only the latest start time is reported.
     */
    fun startDialogShow(serverEffect: ServerEffect, type: String) {
        synchronized(dialogReportEntities) {
            // The key format must match the one reportPromotionDialog builds; for effect id 42
            // both produce promotion_42.
            val key = "promotion_${serverEffect.id}"
            val startTime = System.currentTimeMillis()
            val promotionReportEntity =
                PromotionReportEntity(serverEffect, startTime, type)

            dialogReportEntities[key] = promotionReportEntity
            BeautyLog.logInfo(
                TAG,
                "promotionDialogStartShow: [$key, $startTime $promotionReportEntity $type]"
            )
        }
    }

    /**
     * Works like startDialogShow but fills entryReportEntities, which only reportPromotionEntry
     * drains.
     */
    fun startEntryShow(serverEffect: ServerEffect, type: String) {
        synchronized(entryReportEntities) {
            val key = "promotion_${serverEffect.id}"
            val startTime = System.currentTimeMillis()
            val promotionReportEntity =
                PromotionReportEntity(serverEffect, startTime, type)

            entryReportEntities[key] = promotionReportEntity
            BeautyLog.logInfo(
                TAG,
                "promotionEntryStartShow: [$key, $startTime $promotionReportEntity]"
            )
        }
    }

    /******************************显示榜 start *****************************/
    fun reportPromotionDialog(serverEffect: ServerEffect) {
        // Locking the same map as startDialogShow makes the read and the remove one step, so a
        // concurrent start for this key lands either wholly before or wholly after it.
        synchronized(dialogReportEntities) {
            val key = "promotion_${serverEffect.id}"

            val reportEntity = dialogReportEntities[key]
            // Removing the record means a second report for the same effect finds nothing and
            // sends no event until a new start is recorded.
            dialogReportEntities.remove(key)
            BeautyLog.logInfo(TAG, "reportPromotionDialog: $key, reportEntity=$reportEntity")

            // With no matching start, nothing is sent; only the log line above shows the attempt.
            reportEntity?.let {
                val s = it.serverEffect
                val type = it.type
                // End time is taken at report time. Example: a start recorded at 1000 and a report
                // at 4500 give bgn_time "1000" and end_time "4500", both millisecond strings.
                val curTime = System.currentTimeMillis()
                val startTime = it.startTime
                BeautyLog.logInfo(
                    "[statistics-report]",
                    "reportPromotionDialog type:$type,  curTime=${curTime} s startTime=$startTime s effect=$s"
                )
                //60134704	n2212	显示榜的操作
                statisticsReportProvider.reportEvent(
                    eventCode = "60134704",
                    flag = "n2212",
                    data = mapOf(
                        "spec_eft_mde_type" to type,
                        "bgn_time" to startTime.toString(),
                        "end_time" to curTime.toString(),
                        "spec_eft_id" to s.id.toString(),
                        "adj_item_name" to urlEncodeOrNone(s.name)
                    )
                )
            }
        }
    }

    /******************************显示榜 end *****************************/


    /******************************显示榜的入口 start *****************************/
    fun reportPromotionEntry(serverEffectId: Int) {
        synchronized(entryReportEntities) {
            // Takes a bare id instead of a ServerEffect, so this key must match the one
            // startEntryShow builds from serverEffect.id, or no record is found and nothing is
            // sent.
            val key = "promotion_${serverEffectId}"
            val reportEntity = entryReportEntities[key]
            entryReportEntities.remove(key)
            BeautyLog.logInfo(TAG, "reportPromotionEntry: $key, reportEntity=$reportEntity")
            reportEntity?.let {
                val s = it.serverEffect
                val type = it.type
                val curTime = System.currentTimeMillis()
                val startTime = it.startTime

                BeautyLog.logInfo(
                    "[statistics-report]",
                    "reportPromotionEntry type:$type,  curTime=${curTime} s startTime=$startTime s effect=$s"
                )
                //60134705	n2212	显示榜的入口
                statisticsReportProvider.reportEvent(
                    eventCode = "60134705",
                    flag = "n2212",
                    data = mapOf(
                        "spec_eft_mde_type" to type,
                        "bgn_time" to startTime.toString(),
                        "end_time" to curTime.toString(),
                        "spec_eft_id" to s.id.toString(),
                        "adj_item_name" to urlEncodeOrNone(s.name)
                    )
                )
            }

        }
    }

    /**
     * Needs no prior start: sends event 60134706 at once with a fixed butn_type value and no
     * effect or timing data.
     */
    fun reportDialogPromotionClose() {
        BeautyLog.logInfo("[statistics-report]", "reportDialogPromotionClose")
        //60134706	n2212	显示榜的操作
        statisticsReportProvider.reportEvent(
            eventCode = "60134706",
            flag = "n2212",
            data = mapOf(
                "butn_type" to "2",
            )
        )
    }
    /******************************显示榜的入口 end *****************************/
}
