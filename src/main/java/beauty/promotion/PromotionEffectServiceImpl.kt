/*
 * Keeps the start time and type of promotional beauty effects so that their cancellation can be
 * reported with a duration. Three concurrent maps hold dialog starts, entry starts and a separate
 * entry cache. The start and cache methods store a PromotionReportEntity stamped with the current
 * time, and the start, cancel and cache methods lock each map on itself.
 * reportPromotionEffectCancel removes the dialog and entry records for an id and sends one
 * statistics event for each record it finds. The cache is read back once through
 * getCacheEntryPromotionEffect, and reset empties all three maps.
 */
package beauty.promotion

import app.beauty.util.BeautyLog
import app.beauty.room.LiveBeautyContext
import effect.util.hasLiveRepository
import promotion.report.PromotionReportEntity
import beauty.report.urlEncodeOrNone
import java.util.concurrent.ConcurrentHashMap
import tv.athena.live.beauty.core.api.IStatisticsReportProvider
import tv.athena.live.beauty.core.tempdata.ServerEffect

class PromotionEffectServiceImpl(beautyComponentContext: LiveBeautyContext) : PromotionEffectService {
    companion object {
        private const val TAG = "PromotionEffectServiceImpl"
    }

    private val context = beautyComponentContext

    private val statisticsReportProvider: IStatisticsReportProvider =
        beautyComponentContext.liveBeautyConfig.statisticsReportProvider

    /**
     * Holds dialog effects that have started but have not been cancelled, keyed by
     * promotion_effect_ plus the effect id; each one is reported once on cancel and then removed.
     */
    private val dialogEffects = ConcurrentHashMap<String, PromotionReportEntity>()

    /**
     * Holds entry effects under the same key form as dialogEffects; startEntryPromotionEffect
     * fills it and reportEntryPromotionEffectCancel drains it.
     */
    private val entryEffects = ConcurrentHashMap<String, PromotionReportEntity>()

    /**
     * Holds cached entry effects under a separate promotion_cache_effect_ prefix, so they never
     * collide with started-effect keys; each is handed out at most once.
     */
    private val cacheEffects = ConcurrentHashMap<String, PromotionReportEntity>()

    override fun startEntryPromotionEffect(serverEffect: ServerEffect?, type: String?) {
        // A null effect is dropped before the lock is taken, and any existing entry stays as it
        // was.
        if (serverEffect == null) {
            BeautyLog.logInfo(TAG, "startEntryPromotionEffect ignore serverEffect null")
            return
        }
        synchronized(entryEffects) {
            val targetId = "promotion_effect_${serverEffect.id}"
            val effectStartTime = System.currentTimeMillis()
            // A null type also returns without storing anything, and the lock is released on
            // return.
            if (type == null) {
                BeautyLog.logInfo(TAG, "startEntryPromotionEffect ignore type null")
                return
            }
            val reportEntity = PromotionReportEntity(serverEffect, effectStartTime, type)
            // Starting the same effect id again replaces the earlier entity, so the reported begin
            // time is that of the latest start.
            entryEffects[targetId] = reportEntity
            BeautyLog.logInfo(TAG, "startEntryPromotionEffect: [$targetId, $effectStartTime $reportEntity $type]")
        }
    }

    /**
     * This value is sent as live_ste, and only in the dialog cancel report.
     */
    private fun getLiveStateParams(): String {
        return hasLiveRepository(context)
    }

    override fun startDialogPromotionEffect(serverEffect: ServerEffect?, type: String?) {
        if (serverEffect == null) {
            BeautyLog.logInfo(TAG, "startDialogPromotionEffect ignore serverEffect null")
            return
        }
        synchronized(dialogEffects) {
            val targetId = "promotion_effect_${serverEffect.id}"
            val effectStartTime = System.currentTimeMillis()
            if (type == null) {
                BeautyLog.logInfo(TAG, "startDialogPromotionEffect ignore type null")
                return
            }
            val reportEntity = PromotionReportEntity(serverEffect, effectStartTime, type)
            dialogEffects[targetId] = reportEntity
            BeautyLog.logInfo(TAG, "startDialogPromotionEffect: [$targetId, $effectStartTime $reportEntity $type]")
        }
    }

    override fun reset() {
        BeautyLog.logInfo(TAG, "reset")
        // Pending entries are dropped without being reported, so a later cancel for those ids
        // sends no event.
        dialogEffects.clear()
        entryEffects.clear()
        cacheEffects.clear()
    }

    private fun reportDialogPromotionEffectCancel(effectId: String) {
        synchronized(dialogEffects) {
            val targetId = "promotion_effect_${effectId}"
            val reportEntity = dialogEffects[targetId]
            // The removal returns the stored entity, so a cancel for an id that was never started,
            // was already cancelled or was cleared by reset reports nothing.
            val reportEntity1 = dialogEffects.remove(targetId)
            BeautyLog.logInfo(TAG, "reportDialogPromotionEffectCancel: $targetId, reportEntity=$reportEntity1")
            reportEntity1?.let {
                val effect = it.serverEffect
                val type = it.type
                val curTime = System.currentTimeMillis()
                val startTime = it.startTime
                BeautyLog.logInfo("[statistics-report]", "reportDialogPromotionEffectCancel type:${type},  curTime=${curTime} s startTime=${startTime} s effect=$effect")
                // For example, a start at 1000 ms for effect id 7 and a cancel at 4000 ms give
                // bgn_time 1000, end_time 4000 and spec_eft_id 7.
                statisticsReportProvider.reportEvent(
                    eventCode = "60134706",
                    flag = "n2212",
                    data = mutableMapOf<String, String>().apply {
                        this["butn_type"] = "1"
                        this["spec_eft_mde_type"] = type
                        this["bgn_time"] = startTime.toString()
                        this["end_time"] = curTime.toString()
                        this["spec_eft_id"] = effect.id.toString()
                        this["adj_item_name"] = effect.name.urlEncodeOrNone()
                        this["live_ste"] = getLiveStateParams()
                    }
                )
            }
        }
    }

    /**
     * 取消推广美妆效果，并上报Dialog及入口的取消
     */
    override fun reportPromotionEffectCancel(effectId: String) {
        // The dialog record is handled before the entry record, each under its own lock, so one
        // call may send zero, one or two events.
        reportDialogPromotionEffectCancel(effectId)
        reportEntryPromotionEffectCancel(effectId)
    }

    private fun reportEntryPromotionEffectCancel(effectId: String) {
        synchronized(entryEffects) {
            val targetId = "promotion_effect_${effectId}"
            val reportEntity = entryEffects[targetId]
            val reportEntity1 = entryEffects.remove(targetId)
            BeautyLog.logInfo(TAG, "reportEntryPromotionEffectCancel: $targetId, reportEntity=$reportEntity1")
            reportEntity1?.let {
                val effect = it.serverEffect
                val type = it.type
                val curTime = System.currentTimeMillis()
                val startTime = it.startTime
                BeautyLog.logInfo("[statistics-report]", "reportEntryPromotionEffectCancel type:${type},  curTime=${curTime} s startTime=${startTime} s effect=$effect")
                // Unlike the dialog report, this event carries no butn_type and no live_ste.
                statisticsReportProvider.reportEvent(
                    eventCode = "60134707",
                    flag = "n2212",
                    data = mutableMapOf<String, String>().apply {
                        this["spec_eft_mde_type"] = type
                        this["bgn_time"] = startTime.toString()
                        this["end_time"] = curTime.toString()
                        this["spec_eft_id"] = effect.id.toString()
                        this["adj_item_name"] = effect.name.urlEncodeOrNone()
                    }
                )
            }
        }
    }

    /**
     * 获取并移除缓存的入口推广美妆效果
     */
    override fun getCacheEntryPromotionEffect(serverEffectId: Int): PromotionReportEntity? {
        synchronized(cacheEffects) {
            val targetId = "promotion_cache_effect_$serverEffectId"
            val reportEntity = cacheEffects[targetId]
            BeautyLog.logDebug(TAG, "getCacheEntryPromotionEffect: $targetId, value=$reportEntity")
            // Removing the entry after the read makes the cache one-shot, so a second call for the
            // same id returns null.
            cacheEffects.remove(targetId)
            return if (reportEntity == null) {
                BeautyLog.logDebug(TAG, "[getCacheEntryPromotionEffect] effect:$serverEffectId")
                null
            } else {
                reportEntity
            }
        }
    }

    override fun clearCacheEntryPromotionEffect() {
        BeautyLog.logDebug(TAG, "clearCacheEntryPromotionEffect")
        cacheEffects.clear()
    }

    override fun cacheEntryPromotionEffect(serverEffect: ServerEffect?, type: String?) {
        if (serverEffect == null) {
            BeautyLog.logInfo(TAG, "cacheEntryPromotionEffect ignore serverEffect null")
            return
        }
        synchronized(cacheEffects) {
            val targetId = "promotion_cache_effect_${serverEffect.id}"
            val effectStartTime = System.currentTimeMillis()
            if (type == null) {
                BeautyLog.logInfo(TAG, "cacheEntryPromotionEffect ignore type null")
                return
            }
            val reportEntity = PromotionReportEntity(serverEffect, effectStartTime, type)
            // Caching the same id again overwrites the earlier entry and keeps only the latest
            // time and type.
            cacheEffects[targetId] = reportEntity
            BeautyLog.logInfo(TAG, "cacheEntryPromotionEffect: [$targetId, $effectStartTime $reportEntity $type]")
        }
    }
}
