/*
 * Drives the entry-icon promotions of a NoticeGroup once the live state reports being on air. It
 * goes through the entry resources in order and skips any already recorded in shared preferences.
 * For the others it looks up the matching effect among the available groups, records it, shows the
 * entry and waits the tip duration. It then either clears the entry and waits the interval or, at
 * the last resource, calls cancelLoop. Group times are seconds, turned into milliseconds for
 * delay.
 */
package tv.athena.live.beauty.component.common.promotion

import app.beauty.live.LiveState
import app.beauty.util.BeautyLog
import app.beauty.util.SpUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.NoticeGroup
import tv.athena.live.beauty.core.tempdata.ServerEffect
import app.beauty.room.effectRepository

internal class EntryPromotionCollector(
    private val group: NoticeGroup,
    private val scope: CoroutineScope,
    private val manage: PromotionManage
) : FlowCollector<LiveState> {
    override suspend fun emit(value: LiveState) {
        BeautyLog.logInfo("PromotionManage", "[handleEntryTypePromotion] entry check liveStage:$value")
        // Any other state ends this emission; each on-air emission starts the whole sequence
        // again.
        if (value !is LiveState.LiveOnAirState) {
            return
        }

        // For example, a tipBeginTime of 3 waits 3000 ms; ensureActive then stops the run if the
        // scope was cancelled during the wait.
        delay(group.tipBeginTime * 1000L)
        scope.ensureActive()

        val entryTypeResources = group.entryTypeResources
        if (entryTypeResources == null) {
            return
        }

        val listCount = entryTypeResources.size
        entryTypeResources.forEachIndexed { index, notice ->
            BeautyLog.logInfo("PromotionManage", "[handleEntryTypePromotion] prepare show notice:$notice")
            // 检测是否已展示过
            val noticeLocalKey = "[${notice?.resid}_${notice?.confUpdateTime}]"
            // All shown keys live in one concatenated string, read again on each iteration so keys
            // appended earlier in this loop are seen; the test is a plain substring match.
            val showedKeys = SpUtils.defaultPreferences.getString(
                manage.promotionPanelEntryKey,
                null
            )
            val isShowed = showedKeys?.contains(noticeLocalKey) ?: false
            if (!isShowed) {
                var findGroup: EffectGroup? = null
                var findRes: ServerEffect? = null
                val effectList = manage.componentContext.coreEffectDataApi.availableGroupsFlow.value
                // Stops at the first group whose findEffectById returns a match, so findGroup and
                // findRes are set together.
                for (effectGroup in effectList) {
                    findRes = manage.findEffectById(effectGroup, notice?.resid)
                    if (findRes != null) {
                        findGroup = effectGroup
                        BeautyLog.logInfo("PromotionManage", "[handleEntryTypePromotion] findRes:$findRes")
                        break
                    }
                }
                BeautyLog.logInfo(
                    "PromotionManage",
                    "[handleEntryTypePromotion] findTarget group bid:${findGroup?.bid}, name:${findGroup?.name}, notice:$notice"
                )
                if (findGroup != null) {
                    // The key is saved before the entry is shown, so this notice is skipped on
                    // later runs.
                    SpUtils.defaultPreferences.edit()
                        .putString(
                            manage.promotionPanelEntryKey,
                            (showedKeys ?: "") + noticeLocalKey
                        )
                        .apply()

                    manage.updateNoticeResource(
                        notice,
                        findGroup.bid,
                        PromotionEntryType.EFFECT,
                        findRes
                    )
                    // 显示入口icon，并且播放显示小Icon提示框
                    manage.promotionEntryStartShow(findRes)
                    // 等待展示时间
                    delay(group.tipDurationTime * 1000L)
                    scope.ensureActive()

                    // At the last resource the entry stays shown and cancelLoop ends the sequence;
                    // otherwise the entry is reported and cleared before the interval.
                    if (index == listCount - 1) {
                        manage.cancelLoop()
                    } else {
                        // 关闭入口Icon
                        manage.reportPromotionEntry()
                        manage.updateNoticeResource(null, null, null, null)
                        // 等待间隔时间
                        delay(group.tipIntervalTime * 1000L)
                        scope.ensureActive()
                    }
                } else {
                    BeautyLog.logWarn(
                        "PromotionManage",
                        "[handleEntryTypePromotion] cannot find notice:$notice"
                    )
                    // Each branch calls cancelLoop at the last index, so the sequence ends even
                    // when the final notice is skipped or not found.
                    if (index == listCount - 1) {
                        manage.cancelLoop()
                    }
                }
            } else {
                BeautyLog.logWarn(
                    "PromotionManage",
                    "[handleEntryTypePromotion] already show:$notice, ignore!"
                )
                if (index == listCount - 1) {
                    manage.cancelLoop()
                }
            }
        }
    }
}
