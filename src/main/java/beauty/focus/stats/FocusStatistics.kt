/*
 * Builds focus and camera-zoom analytics events and sends them through the statistics provider of
 * the beauty context. Every event starts from a fresh common parameter map that records whether a
 * current live repository exists. The adjust-type events add the type number to that map, while
 * the zoom events put the map's text form into a scene field. The provider is looked up again on
 * each report, and the shorter-named methods only delegate to the three focus reports.
 */
package beauty.focus.stats

import app.beauty.room.LiveBeautyContext
import app.beauty.util.BeautyLog
import effect.util.getCurrentLiveRepository

/**
 * Desc:     对焦相关埋点
 */
open class FocusStatistics(private val beautyContext: LiveBeautyContext) {

    /**
     * Yields "1" when getCurrentLiveRepository() returns null and "2" otherwise; each call builds
     * a new HashMap, so the apply blocks below add keys without affecting other reports.
     */
    private fun commonParams() = hashMapOf("live_ste" to if (beautyContext.getCurrentLiveRepository() == null) "1" else "2")

    private fun provider() = beautyContext.commonService.statisticsReportProvider2

    fun reportSingleClickExposure() {
        BeautyLog.logDebug("[statistics-report]", "[singleClickExposure]")
        // All three focus events share this event id and differ only by detail id: 0001, 0002 or
        // 0003.
        val eventId = "bty50009"
        val eventDetailId = "0001"
        provider().reportEvent(eventId, eventDetailId, commonParams())
    }

    fun reportManualAdjType(adjType: FocusAdjType) {
        BeautyLog.logDebug("[statistics-report]", "[manualExposure] adjType:${adjType.describe()}")
        val eventId = "bty50009"
        val eventDetailId = "0002"
        val params = commonParams().apply {
            // For example, FocusAdjType.Lock adds adj_light_type=1 next to live_ste.
            put("adj_light_type", adjType.type)
        }
        provider().reportEvent(eventId, eventDetailId, params)
    }

    fun reportSingleClickAdjType(adjType: FocusAdjType) {
        BeautyLog.logDebug("[statistics-report]", "[singleClickExposure] adjType:${adjType.describe()}")
        val eventId = "bty50009"
        val eventDetailId = "0003"
        val params = commonParams().apply {
            put("adj_light_type", adjType.type)
        }
        provider().reportEvent(eventId, eventDetailId, params)
    }

    // The names the focus screen reports under.
    fun reportSingleClick() = reportSingleClickExposure()
    fun reportSeekBarAdjust(adjType: FocusAdjType) = reportManualAdjType(adjType)
    fun reportFocusClick(adjType: FocusAdjType) = reportSingleClickAdjType(adjType)

    /**
     * 点击变焦档位
     */
    fun reportCameraZoomGearClick(zoomFactor: Float) {
        BeautyLog.logDebug("CameraFillingLightStatistics", "reportCameraZoomGearClick: zoomFactor=$zoomFactor")

        // pageParams.toString() sends the whole map's text, for example {live_ste=2}, not only the
        // value.
        val pageParams = commonParams()
        // The zoom factor is formatted to one decimal, so 2.0f is sent as "2.0"; the decimal
        // separator follows the default locale.
        provider().reportEvent(
            "60132415",
            "n2212",
            mutableMapOf(
                "trgr_scene_type" to pageParams.toString(),// 触发场景类型
                "zoom_mult" to String.format("%.1f", zoomFactor) // 变焦数值
            )
        )
    }

    /**
     * 停止双指缩放手势
     */
    fun reportCameraZoomScaleGestureStop(isZoomBig: Boolean, zoomFactor: Float) {
        BeautyLog.logDebug("CameraFillingLightStatistics", "reportCameraZoomScaleGestureStop: isZoomBig=$isZoomBig, zoomFactor=$zoomFactor")

        val pageParams = commonParams()
        // The trgr_gest value is "1" when isZoomBig is true and "2" otherwise.
        provider().reportEvent(
            "60132413",
            "n2212",
            mutableMapOf(
                "trgr_scene_type" to pageParams.toString(),// 触发场景类型
                "trgr_gest" to if (isZoomBig) "1" else "2",
                "zoom_mult" to String.format("%.1f", zoomFactor), // 停止双指缩放手势后的变焦数值
            )
        )
    }
}
