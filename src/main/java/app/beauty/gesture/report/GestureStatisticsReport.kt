/*
 * Sends gesture-effect statistics events, all under event id "bty51004" with a sub-code per
 * action: "0001" click, "0002" apply, "0003" cancel, "0004" cancel-all. Apply records a start time
 * with markEffectStart, and cancel takes that time back with takeEffectUseTime to work out how
 * long the effect was used, so an apply for an entityId/resName pair is expected before its
 * cancel. Apply and cancel also notify the statistics callback from the common service when one is
 * configured. reportEffects sends a whole list through either apply or cancel.
 */
package app.beauty.gesture.report

import app.beauty.room.LiveBeautyContext
import app.report.base.BaseStatisticsReport
import beauty.report.urlEncodeOrNone
import app.beauty.sticker.property.GestureEffect
import app.beauty.util.BeautyLog

class GestureStatisticsReport(beautyComponentContext: LiveBeautyContext) :
    BaseStatisticsReport(beautyComponentContext) {
    companion object {
        private const val TAG = "GestureStatisticsReport"
    }

    fun reportEffectApply(entityId: Int, resName: String) {
        BeautyLog.logDebug(TAG, "gestureEffectApply: $entityId, $resName")
        reportProvider.reportEvent(
            "bty51004", "0002", mapOf(
                "adj_item_id" to entityId.toString(),
                "adj_item_name" to urlEncodeOrNone(resName),
                "live_ste" to moduleName
            )
        )
        markEffectStart(entityId, resName)
        // Apply and cancel notify this callback with the same arguments (4, entityId, resName),
        // as an apply and as a cancel; nothing is sent when no callback is configured.
        context.commonService.statisticsConfig().effectApplyStatisticsCallback()?.onEffectApplyStatistics(
            4, entityId, resName
        )
    }

    fun reportEffectClick(entityId: Int, resName: String) {
        BeautyLog.logDebug(TAG, "gestureEffectClick: $entityId, $resName")
        reportProvider.reportEvent(
            "bty51004", "0001", mapOf(
                "adj_item_id" to entityId.toString(),
                "adj_item_name" to urlEncodeOrNone(resName),
                "live_ste" to moduleName
            )
        )
    }

    fun reportEffectCancel(entityId: Int, resName: String, isReset: Boolean = false) {
        val endTime = System.currentTimeMillis()
        val beginTime = takeEffectUseTime(entityId, resName)
        // Use time in seconds, used only in the log: begin 1000 ms and end 3500 ms give 2.5.
        val useTime = (endTime - beginTime) / 1000.0
        // A cancel caused by a reset reports "1" as live_ste instead of the module name.
        val liveSte = if (isReset) "1" else moduleName

        BeautyLog.logDebug(TAG, "gestureEffectCancel: $entityId, $resName, useTime=$useTime s")
        reportProvider.reportEvent(
            "bty51004", "0003", mapOf(
                "adj_item_id" to entityId.toString(),
                "adj_item_name" to urlEncodeOrNone(resName),
                "bgn_time" to beginTime.toString(),
                "end_time" to System.currentTimeMillis().toString(),
                "live_ste" to liveSte
            )
        )
        
        context.commonService.statisticsConfig().effectApplyStatisticsCallback()?.onEffectCancel(
            4, entityId, resName
        )
    }

    fun reportAllEffectCancel() {
        BeautyLog.logDebug(TAG, "[gestureAllEffectCancel]")
        reportProvider.reportEvent(
            "bty51004",
            "0004",
            mapOf("live_ste" to moduleName)
        )
    }

    /**
     * A null list reports nothing; each effect's timestamp is refreshed before its report in both
     * branches.
     */
    fun reportEffects(effects: List<GestureEffect>?, isApply: Boolean, isReset: Boolean) {
        effects?.forEach {
            if (isApply) {
                it.refreshTimestamp()
                reportEffectApply(it.effectId, it.name)
            } else {
                it.refreshTimestamp()
                reportEffectCancel(it.effectId, it.name, isReset)
            }
        }
    }
}
