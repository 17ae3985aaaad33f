/*
 * Reports sticker and card actions as events under one page id, each with its own event id and a
 * string map of fields. Names pass through urlEncodeOrNone and ids are sent as decimal strings.
 * reportEffectApply calls markEffectStart with the effect's id and name, and reportEffectCancel
 * calls takeEffectUseTime with the same pair to get the begin time it sends. Apply and cancel also
 * notify the optional effect statistics callback, passing 6 as the first argument.
 */
package app.beauty.statistics

import beauty.report.urlEncodeOrNone
import app.beauty.room.LiveBeautyContext
import app.report.base.BaseStatisticsReport
import app.beauty.util.BeautyLog

/**
 * The constructor hands the LiveBeautyContext to BaseStatisticsReport; reportProvider and context
 * used below come from there.
 */
class StickerStatistics(beautyComponentContext: LiveBeautyContext) : BaseStatisticsReport(beautyComponentContext) {

    companion object {
        /**
         * Every event in this class goes under this page id; the event ids below tell the actions
         * apart.
         */
        private const val STICKER_PAGE_ID = "bty51005"

        // 事件ID
        private const val EVENT_ID_STICKER_MODULE_CLICK = "0001"    // 贴纸模块（入口）点击
        private const val EVENT_ID_STICKER_EFFECT_CLICK = "0002"    // 点击贴纸
        private const val EVENT_ID_STICKER_EFFECT_APPLY = "0003"    // 应用贴纸
        /**
         * Cancel carries the use period, sent as the begin and end times below.
         */
        private const val EVENT_ID_STICKER_EFFECT_CANCEL = "0004"   // 贴纸使用时长
        private const val EVENT_ID_STICKER_FORBIDDEN_TOAST = "0005" // 贴纸禁用提示

        // 字段
        private const val KEY_BTY_SEC_MDE_TYPE = "bty_sec_mde_type"  // 二级模块类型
        private const val KEY_ADJ_ITEM_ID = "adj_item_id"            // 素材id
        private const val KEY_ADJ_ITEM_NAME = "adj_item_name"        // 素材名称
        /**
         * The begin time is whatever takeEffectUseTime returns; the end time is
         * System.currentTimeMillis at cancel.
         */
        private const val KEY_BEGIN_TIME = "bgn_time"                // 开始时间
        private const val KEY_END_TIME = "end_time"                  // 结束时间
    }

    /**
     * 点击二级模块
     * bty51005 0001
     */
    fun reportModuleClick(module: String) {
        BeautyLog.logDebug("StickerStatisticsReport", "reportStickerModuleClick: $module")
        // Sends a single field, the encoded module name.
        reportProvider.reportEvent(
            STICKER_PAGE_ID,
            EVENT_ID_STICKER_MODULE_CLICK,
            mapOf(
                KEY_BTY_SEC_MDE_TYPE to module.urlEncodeOrNone()
            )
        )
    }

    /**
     * 点击贴纸/卡片
     * bty51005 0002
     */
    fun reportEffectClick(effectId: Int, effectName: String) {
        BeautyLog.logDebug("StickerStatisticsReport", "stickerEffectClick: $effectId, $effectName")
        // The id goes as its decimal string, so 42 is sent as "42", and the name goes through
        // urlEncodeOrNone.
        reportProvider.reportEvent(
            STICKER_PAGE_ID,
            EVENT_ID_STICKER_EFFECT_CLICK,
            mapOf(
                KEY_ADJ_ITEM_ID to effectId.toString(),
                KEY_ADJ_ITEM_NAME to effectName.urlEncodeOrNone()
            )
        )
    }

    /**
     * 应用贴纸/卡片
     * bty51005 0003
     */
    fun reportEffectApply(effectId: Int, effectName: String) {
        BeautyLog.logDebug("StickerStatisticsReport", "stickerEffectApply: $effectId, $effectName")
        reportProvider.reportEvent(
            STICKER_PAGE_ID,
            EVENT_ID_STICKER_EFFECT_APPLY,
            mapOf(
                KEY_ADJ_ITEM_ID to effectId.toString(),
                KEY_ADJ_ITEM_NAME to effectName.urlEncodeOrNone()
            )
        )
        // Runs after the apply event is sent. The id and name given here are the pair that
        // reportEffectCancel later passes to takeEffectUseTime. The callback below is optional:
        // when none is set, only the event is reported.
        markEffectStart(effectId, effectName)

        // 效果应用统计回调
        context.commonService.callbackHolder.effectApplyStatisticsCallback
            ?.onEffectApplyStatistics(6, effectId, effectName)
    }

    /**
     * 取消贴纸/卡片
     * bty51005 0004
     */
    fun reportEffectCancel(effectId: Int, effectName: String) {
        // The end time is read before the start time is taken, so both bound the same period.
        val endTime = System.currentTimeMillis()
        val startTime = takeEffectUseTime(effectId, effectName)

        // The log divides the difference by 1000.0: start 1000 and end 4500 give useTime=3.5 s,
        // which treats both values as milliseconds.
        BeautyLog.logDebug(
            "[statistics-report]", "stickerEffectCancel: $effectId, $effectName, " +
                "useTime=${(endTime - startTime) / 1000.0} s"
        )
        // Sends both times unchanged as decimal strings, then notifies the optional callback's
        // onEffectCancel.
        reportProvider.reportEvent(
            STICKER_PAGE_ID,
            EVENT_ID_STICKER_EFFECT_CANCEL,
            mapOf(
                KEY_ADJ_ITEM_ID to effectId.toString(),
                KEY_ADJ_ITEM_NAME to effectName.urlEncodeOrNone(),
                KEY_BEGIN_TIME to startTime.toString(),
                KEY_END_TIME to endTime.toString()
            )
        )
        // 效果应用统计回调
        context.commonService.callbackHolder.effectApplyStatisticsCallback
            ?.onEffectCancel(6, effectId, effectName)
    }

    /**
     * 贴纸禁用提示的上报
     * bty51005 0005
     */
    fun reportForbiddenToast() {
        BeautyLog.logDebug("[statistics-report]", "[reportStickerForbiddenToast]")
        // Sends an empty field map, so only the page and event ids identify the forbidden-sticker
        // toast.
        reportProvider.reportEvent(
            STICKER_PAGE_ID,
            EVENT_ID_STICKER_FORBIDDEN_TOAST,
            emptyMap()
        )
    }

}
