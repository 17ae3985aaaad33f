/*
 * Sends user-action statistics for the beauty and makeup panels through the statistics report
 * provider taken from the live beauty config. Each public method writes a log line and then fires
 * one reportEvent with a fixed event code, a fixed flag and a small parameter map, and most
 * free-text values pass through urlEncodeOrNone first. The class keeps no state between calls: the
 * provider is captured once at construction, while the live-state value is recomputed from the
 * live status service on each read. reportStart and reportResult only forward to the reveal-data
 * methods.
 */
package common.report

import app.beauty.live.BeautyLiveState
import app.beauty.util.BeautyLog
import beauty.report.urlEncodeOrNone
import effect.util.hasLiveRepository
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.core.api.IStatisticsReportProvider

//通用数据上报
class CommonStatisticsReport(
    liveBeautyConfig: ILiveBeautyConfig,
    private val liveStatusService: BeautyLiveState
) {

    companion object {
        private const val TAG: String = "CommonStatisticsReport"
    }

    /**
     * A getter rather than a stored value, so each report reads the live status at the moment it
     * is sent instead of the status at construction time.
     */
    private val liveState: String
        get() {
            return hasLiveRepository(liveStatusService)
        }

    /**
     * Read once when the object is built, so every report from this instance goes to the provider
     * the config held at that moment.
     */
    private val statisticsReportProvider: IStatisticsReportProvider =
        liveBeautyConfig.statisticsReportProvider

    // 揭晓数据点击[揭晓]触发的数据上报
    fun reportRevealData(pupName: String) {
        BeautyLog.logDebug("[statistics-report]", "[reportRevealData]")
        statisticsReportProvider.reportEvent(
            "bty51002", "0029",
            mapOf("pup_name" to urlEncodeOrNone(pupName))
        )
    }

    // 揭晓数据点击弹窗内"取消"或"应用"按钮出触发的数据上报
    fun reportRevealDataOperator(pupName: String, operate: String) {
        BeautyLog.logDebug("[statistics-report]", "[reportRevealDataOperator] $operate")
        statisticsReportProvider.reportEvent(
            "bty51002", "0030",
            mapOf("item_name" to urlEncodeOrNone(operate), "pup_name" to urlEncodeOrNone(pupName))
        )

    }


    //第一次进入美颜美妆的操作
    fun reportFirstBeautyModuleClick(title: String) {
        BeautyLog.logInfo(TAG, "firstBeautyModuleClick: $title")
        statisticsReportProvider.reportEvent(
            eventCode = "bty51001",
            flag = "0001",
            data = mapOf(
                "bty_fir_mde_type" to urlEncodeOrNone(title),
                "live_ste" to liveState
            )
        )
    }


    /**
     * Sends event bty51002 with flag 0031 and an empty parameter map, so the event carries only
     * its code and flag.
     */
    fun reportOvoDataReloadDialog() {
        BeautyLog.logDebug("[statistics-report]", "[CommonStatisticsReport][reportOvoDataReloadDialog]")
        statisticsReportProvider.reportEvent(
            "bty51002", "0031",
            mapOf()
        )
    }

    /**
     * The operate value goes into the map as given, without passing through urlEncodeOrNone.
     */
    fun reportOvoDataReloadOperate(operate: String) {
        BeautyLog.logDebug("[statistics-report]", "[CommonStatisticsReport][reportOvoDataReloadOperate] $operate")
        statisticsReportProvider.reportEvent(
            "bty51002", "0032",
            mapOf("item_name" to operate)
        )
    }

    // The names the data check reports its dialogs under.

    fun reportStart(pupName: String) = reportRevealData(pupName)

    /**
     * Same arguments as reportRevealDataOperator, so a result reported here arrives as event
     * bty51002 with flag 0030.
     */
    fun reportResult(pupName: String, operate: String) = reportRevealDataOperator(pupName, operate)
}
