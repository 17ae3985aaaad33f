/*
 * Sends an exposure event when a negative-feedback popup shows, using the report provider
 * inherited from the base report class.
 */
package app.negative.statistics

import app.beauty.room.LiveBeautyContext
import app.beauty.util.BeautyLog
import app.report.base.BaseStatisticsReport
import app.beauty.live.getLiveTimestamp

class NegativeStatisticsReport (beautyComponentContext: LiveBeautyContext): BaseStatisticsReport(beautyComponentContext) {
    /**
     * The data source is fetched once at construction; each report reads the live timestamp from
     * it at call time.
     */
    private val commonConfig = beautyComponentContext.getCommonService().getBeautyDataSource()

    /**
     * 负反馈 弹窗显示曝光上报
     */
    fun reportFeedbackToastShow(label: String) {
        BeautyLog.logDebug("NegativeStatisticsReport", "reportNegativeFeedbackToastShow: $label")

        reportProvider.reportEvent(
            "bty50101",
            label,
            mutableMapOf<String, String>().apply {
                // aid carries the live timestamp as text; the other two fields are fixed values
                // sent with every event.
                this["aid"] = commonConfig.getLiveTimestamp().toString()
                this["live_ste"] = "2"
                this["temp_id"] = "33554534"
            }
        )
    }

}
