/*
 * Sends light-fill UI events through the statistics provider of the beauty context's common
 * service, and logs each event at debug level first. Every event uses group "bty50001" with its
 * own event code. The entry events carry the active state as "1" or "0".
 */
package beauty.report

import app.beauty.room.LiveBeautyContext
import effect.util.getCurrentLiveRepository
import app.beauty.util.BeautyLog

class LightStatisticsReporter(private val beautyContext: LiveBeautyContext) {

    /**
     * The getter reads the provider on every access instead of caching it.
     */
    private val provider
        get() = beautyContext.commonService.statisticsReportProvider

    // 点击补光模块入口
    fun reportClickLightEntry(isActive: Boolean) {
        BeautyLog.logDebug("[statistics-report]", "[clickLightEntry] isActive:$isActive")
        provider.reportEvent("bty50001", "0020", mutableMapOf("light_check_entry_ste" to (if (isActive) "1" else "0")))
    }

    // 补光模块展现
    fun reportLightEntryExposure(isActive: Boolean) {
        BeautyLog.logDebug("[statistics-report]", "[lightEntryExposure] isActive:$isActive")
        provider.reportEvent("bty50001", "0021", mutableMapOf("light_check_entry_ste" to (if (isActive) "1" else "0")))
    }

    /**
     * live_ste is "2" when a current live repository exists and "1" otherwise.
     */
    private fun buildLiveSteParams(): Map<String, String> = mapOf(
        "live_ste" to (if (beautyContext.getCurrentLiveRepository() != null) "2" else "1")
    )

    // 补光升级弹窗上报：点击
    fun reportFillingLightDialogClick() {
        BeautyLog.logDebug("[statistics-report]", "[fillingLightDialogClick]")
        provider.reportEvent("bty50001", "0023", buildLiveSteParams())
    }

    // 补光升级弹窗上报：展现
    fun reportFillingLightDialogExposure() {
        BeautyLog.logDebug("[statistics-report]", "[fillingLightDialogExposure]")
        // The popup name is a non-empty literal, so it is always URL-encoded and never turned into
        // "none".
        provider.reportEvent("bty50001", "0022", mutableMapOf("pup_name" to "补光升级弹窗".urlEncodeOrNone()))
    }
}
