/*
 * Sends beauty-panel statistics events through the provider from the context's config, each under
 * event group "bty51003" with a sub-code and a string map that carries the current live state.
 * Applying an effect reports it, stores its start time under its id and name, notifies the
 * statistics callback and starts promotion tracking. Cancelling reads and removes that start time,
 * reports it with an end time, notifies the callback and finishes promotion tracking. An apply
 * should therefore come before the matching cancel for the same id and name.
 */
package m.a.n.i.f.f.effectreport

import app.beauty.room.LiveBeautyContext
import app.beauty.sticker.property.EmojiEffect
import app.beauty.util.BeautyLog
import beauty.report.putIfNotNull
import beauty.report.urlEncodeOrNone
import effect.util.hasLiveRepository
import java.util.concurrent.ConcurrentHashMap

class EffectStatisticsReport(private val beautyComponentContext: LiveBeautyContext) {
    /**
     * Read once at construction, so a provider replaced in the config later is not picked up.
     */
    private val reportProvider = beautyComponentContext.liveBeautyConfig.statisticsReportProvider
    /**
     * Computed anew on each read, so every event carries the live state at the moment of the
     * report call.
     */
    private val liveState: String
        get() = beautyComponentContext.hasLiveRepository()
    /**
     * Maps "id_name" keys to the epoch millisecond at which that effect was applied; the cancel
     * report removes the entry.
     */
    private val effectStartTimes = ConcurrentHashMap<String, Long>()

    private fun recordEffectStart(ovoId: Int, ovoName: String) {
        // Holding the lock keeps writes ordered with the read-and-remove in getAndClearUseTime.
        synchronized(effectStartTimes) {
            // Id and name are joined, e.g. id 12 and name "Smile" give "12_Smile"; a second apply
            // of the same pair overwrites the earlier time.
            val key = "${ovoId}_$ovoName"
            val now = System.currentTimeMillis()
            effectStartTimes[key] = now
            BeautyLog.logInfo(TAG, "beautyEffectStartUse: [$key, $now]")
        }
    }

    /**
     * Returns the stored start timestamp, not a duration, and always removes the entry, so a
     * second call for the same pair finds nothing.
     */
    private fun getAndClearUseTime(ovoId: Int, ovoName: String): Long {
        // Holding the lock across the get and the remove makes them one step against concurrent
        // recordEffectStart calls.
        synchronized(effectStartTimes) {
            val key = "${ovoId}_$ovoName"
            val value = effectStartTimes[key]
            BeautyLog.logInfo(TAG, "getAndClearBeautyEffectUseTime: $key, value=$value")
            effectStartTimes.remove(key)
            // A cancel without a recorded apply yields 0 and logs a warning.
            if (value == null) {
                BeautyLog.logWarn(TAG, "[getAndClearBeautyEffectUseTime] ovoName:$ovoName, ovoId:$ovoId loss start time!")
                return 0
            }
            return value
        }
    }

    /**
     * 美颜模块点击
     */
    fun reportEmojiEffectModuleClick(name: String) {
        BeautyLog.logDebug("[statistics-report]", "emojiEffectModuleClick: $name")

        // Sub-code "0001" marks a module click; this map is fixed and has no optional keys.
        reportProvider.reportEvent("bty51003", "0001", mapOf(
                "bty_sec_mde_type" to urlEncodeOrNone(name),
                "live_ste" to liveState
        ))
    }

    /**
     * 美颜点击
     */
    fun reportEmojiEffectClick(effectId: Int?, effectName: String) {
        BeautyLog.logDebug("[statistics-report]", "emojiEffectClick: $effectId, $effectName")
        // The map is mutable so the id can be added only when present; a null effectId leaves
        // "adj_item_id" out entirely.
        reportProvider.reportEvent("bty51003", "0002", mutableMapOf(
                "adj_item_name" to urlEncodeOrNone(effectName),
                "live_ste" to liveState
        ).apply { putIfNotNull("adj_item_id" to effectId?.toString()) })
    }

    /**
     * Forwards unchanged, so both names send the same "0001" event.
     */
    fun reportEmojiModuleClick(name: String) = reportEmojiEffectModuleClick(name)

    fun reportEmojiClick(effectId: Int?, name: String) = reportEmojiEffectClick(effectId, name)

    /**
     * 美颜应用
     */
    fun reportEmojiEffectApply(effectId: Int, effectName: String, efffectType: String, effectLevel: String, effectState: String) {
        BeautyLog.logDebug("[statistics-report]", "emojiEffectApply: $effectId, $effectName efffectType=$efffectType effectLevel=$effectLevel effectState=$effectState")
        reportProvider.reportEvent("bty51003", "0003", mapOf(
                "adj_item_id" to effectId.toString(),
                "adj_item_name" to urlEncodeOrNone(effectName),
                "live_ste" to liveState,
                "spec_eft_type" to efffectType,
                "spec_eft_ste" to effectState,
                "lvl" to effectLevel
        ))
        // The start time is stored after the event is sent and before the callback; the matching
        // cancel later sends it as "bgn_time".
        recordEffectStart(effectId, effectName)
        beautyComponentContext.commonService.getEffectStatisticsService().getCallback()?.onEffectApplyStart(5, effectId, effectName)
        //促销特效埋点
        reportPromotionStart(effectId)


    }

    /**
     * 美颜取消
     */
    fun reportEmojiEffectCancel(effectId: Int, effectName: String, startTime: String, autoApplyStart: Boolean, isApply: Boolean, efffectType: String, effectLevel: String, effectState: String) {
        val endTime = System.currentTimeMillis()
        // Start time of the matching apply, or 0 if none was recorded.
        val useTime: Long = getAndClearUseTime(effectId, effectName)
        BeautyLog.logDebug("[statistics-report]", "emojiEffectCancel: $effectId, $effectName, useTime=${(endTime - useTime) / 1000.0} s efffectType=${efffectType} effectLevel=$effectLevel effectState=$effectState")

        // An auto-applied start forces live state "1"; otherwise the current live state is used.
        // This local shadows the property for this event only.
        val liveState = if (autoApplyStart) {
            "1"
        } else this.liveState
        // "bgn_time" and "end_time" are both epoch milliseconds. "end_time" is read from the clock
        // again here rather than reusing endTime, so it can differ slightly from the logged value.
        reportProvider.reportEvent("bty51003", "0004", mapOf(
                "adj_item_id" to effectId.toString(),
                "adj_item_name" to urlEncodeOrNone(effectName),
                "bgn_time" to useTime.toString(),
                "end_time" to System.currentTimeMillis().toString(),
                "live_ste" to liveState,
                "spec_eft_type" to efffectType,
                "spec_eft_ste" to effectState,
                "lvl" to effectLevel
        ))
        beautyComponentContext.commonService.getEffectStatisticsService().getCallback()?.onEffectCancel(5, effectId, effectName, isApply)
        //促销特效埋点
        reportPromotionFinish(effectId)

    }


    /**
     * 美颜关注
     */
    fun reportFollowClick(effect: EmojiEffect, isFollowed: Boolean) = reportEmojiEffectFollowClick(effect, isFollowed)

    fun reportEmojiEffectFollowClick(effect: EmojiEffect, isCollowed: Boolean) {
        BeautyLog.logDebug("[statistics-report]", "collowEmojiEffectClick: $effect, $isCollowed")
        // "1" when followed, "2" otherwise.
        val butn_type = if (isCollowed) "1" else "2"
        reportProvider.reportEvent("bty51003", "0010", mapOf(
                "butn_type" to butn_type,
                "live_ste" to liveState,
                "mtr_id" to effect.id.toString(),
                "mtr_name" to urlEncodeOrNone(effect.name)
        ))
    }

    private fun reportPromotionStart(effectId: Int) {
        // The warning below is logged both when the service is null and when it has no cached
        // entry for this id, since either case makes the chain yield null.
        beautyComponentContext.commonService.getPromotionEffectService()?.let {
            it.getCacheEntryPromotionEffect(effectId)?.also { promotionReportEntity ->
                BeautyLog.logInfo(
                    TAG,
                    "handleStartPromotionEffectReport effectId=$effectId promotionReportEntity=$promotionReportEntity"
                )
                it.startEntryPromotionEffect(promotionReportEntity.serverEffect, promotionReportEntity.type)
            }
        } ?: run {
            BeautyLog.logWarn(TAG, "handleStartPromotionEffectReport error")
        }
    }

    private fun reportPromotionFinish(effectId: Int) {
        // Unlike reportPromotionStart, the cancel is sent by id string without looking up a cached
        // entry.
        beautyComponentContext.commonService.getPromotionEffectService().let {
            if (it != null) {
                it.reportPromotionEffectCancel(effectId.toString())
            } else {
                BeautyLog.logWarn(TAG, "handleFinishPromotionEffectReport error")
            }

        }

    }

    companion object {
        private const val TAG = "EffectStatisticsReport"
    }
}
