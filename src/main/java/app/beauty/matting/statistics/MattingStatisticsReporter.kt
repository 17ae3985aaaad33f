/*
 * Sends green-matting analytics events through the configured statistics report provider and
 * tracks two kinds of timing between calls. reportEffectApply records a start time for each effect
 * id and name. The matching reportEffectCancel takes and removes that start time to report a start
 * and end time, and a cancel with no recorded start is dropped. reportOpenStateChange adds up, for
 * each resource id, the seconds the green-matting switch stayed open, and the cancel takes that
 * entry to report the total. Most events also attach the live status and the switch state read
 * from the repository flow at call time.
 */
package app.beauty.matting.statistics

import app.beauty.room.LiveBeautyContext
import effect.util.hasLiveRepository
import app.beauty.util.BeautyLog
import app.matting.effect.MattingEffect
import beauty.report.urlEncodeOrNone
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.StateFlow
import tv.athena.live.beauty.component.matting.repository.GreenMattingRepository
import tv.athena.live.beauty.core.api.IStatisticsReportProvider

/**
 * 埋点
 */
class MattingStatisticsReporter(
    private val beautyComponentContext: LiveBeautyContext,
    private val greenMattingRepoFlow: StateFlow<GreenMattingRepository?>
) {
    /**
     * Read once at construction from the context's config; every event goes to this provider.
     */
    private val reportProvider: IStatisticsReportProvider =
        beautyComponentContext.liveBeautyConfig.statisticsReportProvider

    /**
     * Start times in epoch milliseconds, keyed "id_name"; markEffectStart writes them and
     * takeEffectUseTime removes them.
     */
    private val effectStartTimes = ConcurrentHashMap<String, Long>()

    /**
     * Green-matting use for each resource. Compound updates lock on the map itself so that a read
     * and the write after it stay together.
     */
    private val statisticInfoByResId = ConcurrentHashMap<String, GreenMattingStatisticInfo>()

    /**
     * Returns 1 only when the flow holds a repository whose switch info is open; a null
     * repository, null switch info or closed switch gives 0.
     */
    private fun getGreenMattingOpenState(): Int {
        val greenMattingRepo = greenMattingRepoFlow.value
        val switchInfo = greenMattingRepo?.switchInfoFlow?.value
        val result = if (switchInfo?.open == true) 1 else 0
        BeautyLog.logInfo(TAG, "getGreenMattingOpenState result=$result switchInfo=${switchInfo} greenMattingRepo=${greenMattingRepo}")
        return result
    }

    private fun getLiveStatus() = beautyComponentContext.hasLiveRepository()

    /**
     * 绿幕按钮点击总次数
     */
    fun reportEntranceClick() {
        BeautyLog.logDebug(TAG, "mattingComponentEntranceClick")
        val openState = getGreenMattingOpenState()
        reportProvider.reportEvent(
            "60134124", "n2212", mapOf(
                "live_ste" to getLiveStatus(),
                "swth_ste" to openState.toString(),
            )
        )
    }

    fun reportEffectApply(effectId: Int, effectName: String) {
        // This lookup is only logged; the map is left unchanged.
        val greenMattingStatisticInfo = statisticInfoByResId[effectId.toString()]
        BeautyLog.logInfo(
            TAG,
            "mattingBgResEffectApply: $effectId, $effectName, isLive=${getLiveStatus()} " +
                " greenMattingStatisticInfo=${greenMattingStatisticInfo}"
        )
        val openState = getGreenMattingOpenState()
        reportProvider.reportEvent(
            "60134127", "n2212", mapOf(
                "mtr_id" to effectId.toString(), "mtr_name" to effectName.urlEncodeOrNone(),
                "live_ste" to getLiveStatus(),
                "swth_ste" to openState.toString(),
            )
        )

        // Runs after the event so that a later cancel for the same id and name measures from now;
        // a repeated apply overwrites the earlier start.
        markEffectStart(effectId, effectName)
    }

    fun reportFollowEffectClick(effect: MattingEffect, isFollow: Boolean) {
        BeautyLog.logDebug(TAG, "followMattingEffectClick: $effect, $isFollow")
        val butnType = if (isFollow) "1" else "2"
        val openState = getGreenMattingOpenState()
        reportProvider.reportEvent(
            "60134129", "n2212", mapOf(
                "butn_type" to butnType,
                "live_ste" to getLiveStatus(),
                "mtr_id" to effect.id.toString(),
                "mtr_name" to effect.name.urlEncodeOrNone(),
                "swth_ste" to openState.toString(),
            )
        )
    }

    fun markEffectStart(effectId: Int, effectName: String) {
        synchronized(effectStartTimes) {
            // The key joins id and name, so id 7 with name "Beach" gives "7_Beach";
            // takeEffectUseTime must build it the same way.
            val key = "${effectId}_${effectName}"
            val startTime = System.currentTimeMillis()
            effectStartTimes[key] = startTime
            BeautyLog.logInfo(TAG, "mattingBgResEffectStartUse: [$key, $startTime]")
        }
    }

    fun reportDialogShow(hasGreenMatting: Int) {
        BeautyLog.logInfo(TAG, "greenMattingDialogShow hasGreenMatting=$hasGreenMatting")
        reportProvider.reportEvent(
            "60135029", "n2212", mapOf(
                "pup_src" to hasGreenMatting.toString(),
                "live_ste" to getLiveStatus(),
            )
        )
    }

    /**
     * Takes and clears the start recorded by markEffectStart, so only the first cancel after an
     * apply is reported. Example: a start of 10000 ms and a current time of 25000 ms log a use
     * time of 15.0 s. If a statistic entry exists, its total is extended by the still-open span: a
     * total of 30 with curStartTime 20000 gives 30 + 5 = 35 as func_eft_dr.
     */
    fun reportEffectCancel(effectId: Int, effectName: String, startTime: String, useLiveState: Boolean) {
        val curTime = System.currentTimeMillis()
        val startTimeL = takeEffectUseTime(effectId, effectName)
        val useTime = (curTime - startTimeL) / 1000.0
        val openState = getGreenMattingOpenState()
        // Zero means no start was recorded, because the effect was never applied or the start was
        // already taken; nothing is reported then.
        if (startTimeL > 0) {
            var totalGreenMattingTime = 0L
            // This also removes the entry, so its total is reported once and later open-state
            // changes start again from zero.
            val greenMattingStatisticInfo = takeStatisticInfo(effectId)
            if (greenMattingStatisticInfo != null) {
                totalGreenMattingTime = greenMattingStatisticInfo.totalUseTime
                if (greenMattingStatisticInfo.curStartTime > 0) {
                    // Long division drops the remainder, so 2999 ms counts as 2 s.
                    totalGreenMattingTime += (curTime - greenMattingStatisticInfo.curStartTime) / 1000
                }
            }
            BeautyLog.logInfo(
                TAG,
                "mattingBgResEffectCancel: $effectId, $effectName, useTime=$useTime s, startTime=$startTimeL " +
                    "greenMattingStatisticInfo=$greenMattingStatisticInfo totalGreenMattingTime=$totalGreenMattingTime"
            )
            reportProvider.reportEvent(
                "60134128", "n2212",
                mapOf(
                    "mtr_id" to effectId.toString(),
                    "mtr_name" to effectName.urlEncodeOrNone(),
                    "bgn_time" to startTimeL.toString(),
                    "end_time" to System.currentTimeMillis().toString(),
                    "live_ste" to if (useLiveState) "1" else getLiveStatus(),
                    "swth_ste" to openState.toString(),
                    "func_eft_dr" to totalGreenMattingTime.toString(),
                )
            )

            // When this chain yields null, for example with no promotion state service, a debug
            // line is logged instead.
            beautyComponentContext.commonService.getPromotionStateService()?.reportPromotionEffectCancel(effectId.toString())
                ?: BeautyLog.logDebug(TAG, "getPromotionStateService error")
        } else {
            BeautyLog.logDebug(TAG, "mattingBgResEffectCancel: $effectName startTime loss, ignore!")
        }
    }

    fun reportResFileUploaded(resId: String, resType: String) {
        BeautyLog.logDebug(TAG, "mattingBgResFileUploadSuccess: $resId, $resType")
        val openState = getGreenMattingOpenState()
        reportProvider.reportEvent(
            "60134126", "n2212",
            mapOf(
                "mtr_id" to resId, "mtr_type" to resType,
                "swth_ste" to openState.toString(),
            )
        )
    }

    /**
     * Reads and then removes under the same lock that markEffectStart uses, so a concurrent apply
     * cannot slip in between the lookup and the removal; a missing key returns 0.
     */
    private fun takeEffectUseTime(effectId: Int, effectName: String) = synchronized(effectStartTimes) {
        val key = "${effectId}_${effectName}"
        val value = effectStartTimes[key]
        BeautyLog.logDebug(TAG, "getAndClearMattingBgResEffectUseTime: $key, value=$value")
        effectStartTimes.remove(key)
        value ?: run {
            BeautyLog.logDebug(TAG, "[getAndClearMattingBgResEffectUseTime] ovoName:$effectName, ovoId:$effectId loss start time!")
            0L
        }
    }

    fun reportSwitchChange(hasGreenMatting: Boolean) {
        // Unlike most events, the switch state here comes from the argument, not from the
        // repository.
        val hasGreenMattingStr = if (hasGreenMatting) "1" else "0"
        BeautyLog.logInfo(TAG, "greenMattingSwitchChange hasGreenMatting=$hasGreenMatting")
        val currentTimeMillis = System.currentTimeMillis()
        reportProvider.reportEvent(
            "60135033", "n2212",
            mapOf(
                "swth_ste" to hasGreenMattingStr,
                "click_time" to currentTimeMillis.toString()
            )
        )
    }

    /**
     * Keys by the decimal id, so an entry is found only when the resource id given to
     * reportOpenStateChange equals that string; returns the removed value or null.
     */
    private fun takeStatisticInfo(effectId: Int) = synchronized(statisticInfoByResId) {
        val key = "${effectId}"
        val value = statisticInfoByResId[key]
        BeautyLog.logInfo(TAG, "getAndClearMattingBgResEffectUseTime: $effectId, value=$value")
        statisticInfoByResId.remove(key)
    }

    /**
     * Updates the entry for curResId, and a null curResId does nothing. An openGreenMatting of
     * false or null counts as closed. Each change folds the whole seconds elapsed since
     * curStartTime into totalUseTime.
     */
    fun reportOpenStateChange(preResId: String?, curResId: String?, openGreenMatting: Boolean?) {
        BeautyLog.logInfo(
            TAG,
            "statisticGreenMattingOpenState preResId=$preResId curResId=$curResId openGreenMatting=$openGreenMatting"
        )
        synchronized(statisticInfoByResId) {
            curResId?.let { resId ->
                val curStatisticInfo = statisticInfoByResId[resId]
                if (curStatisticInfo != null) {
                    if (openGreenMatting == true) {
                        // Already open and opened again: adds the elapsed seconds and restarts the
                        // clock now, so no span is counted twice. Example: a total of 10, a start
                        // of 1000 ms and a current time of 6500 ms give a total of 15 and a new
                        // start of 6500.
                        if (curStatisticInfo.curOpenGreenMatting) {//当前道具的已经是开启绿幕状态
                            val now = System.currentTimeMillis()
                            val time = (now - curStatisticInfo.curStartTime) / 1000
                            val totalTime = curStatisticInfo.totalUseTime + time
                            val updateInfo = GreenMattingStatisticInfo(
                                totalTime, resId, now, true
                            )
                            statisticInfoByResId[resId] = updateInfo
                            BeautyLog.logInfo(
                                TAG,
                                "statisticGreenMattingOpenState1 preResId=$preResId curResId=$curResId " +
                                    "openGreenMatting=$openGreenMatting updateInfo=$updateInfo"
                            )
                        } else {//当前道具的是关闭绿幕状态
                            // Reopened after a close: the total is kept and a new span starts now.
                            val curTime = System.currentTimeMillis()
                            val newInfo = GreenMattingStatisticInfo(
                                curStatisticInfo.totalUseTime, resId, curTime, true
                            )
                            statisticInfoByResId[resId] = newInfo
                            BeautyLog.logInfo(
                                TAG,
                                "statisticGreenMattingOpenState2 preResId=$preResId curResId=$curResId " +
                                    "openGreenMatting=$openGreenMatting newInfo=$newInfo"
                            )
                        }
                    } else {
                        // Closing an open span adds its seconds and then stores a start of 0 and a
                        // closed state, which reportEffectCancel reads as no span to add.
                        if (curStatisticInfo.curOpenGreenMatting) {//当前道具的是开启绿幕状态
                            val time = (System.currentTimeMillis() - curStatisticInfo.curStartTime) / 1000
                            val sum = curStatisticInfo.totalUseTime + time
                            val updateInfo = GreenMattingStatisticInfo(
                                sum, resId, 0, false
                            )
                            statisticInfoByResId[resId] = updateInfo
                            BeautyLog.logInfo(
                                TAG,
                                "statisticGreenMattingOpenState3 preResId=$preResId curResId=$curResId " +
                                    "openGreenMatting=$openGreenMatting updateInfo=$updateInfo"
                            )
                        } else {
                            // Closing an entry that is already closed changes nothing.
                            BeautyLog.logInfo(
                                TAG,
                                "statisticGreenMattingOpenState4 ignore preResId=$preResId curResId=$curResId " +
                                    "openGreenMatting=$openGreenMatting info=$curStatisticInfo"
                            )
                        }
                    }
                } else {
                    // A resource with no entry gets one only when opened, starting at zero
                    // seconds; a close with no entry is ignored.
                    if (openGreenMatting == true) {//打开
                        val newInfo = GreenMattingStatisticInfo(
                            0, resId, System.currentTimeMillis(), true
                        )
                        statisticInfoByResId[resId] = newInfo
                        BeautyLog.logInfo(
                            TAG,
                            "statisticGreenMattingOpenState5 preResId=$preResId curResId=$curResId " +
                                "openGreenMatting=$openGreenMatting newInfo=$newInfo"
                        )
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "MattingStatisticsReport"
    }
}
