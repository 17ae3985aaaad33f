/*
 * Shows a promotion dialog for a notice. It first marks the notice's cached effect id as done and
 * writes the list to a file on the IO dispatcher. It then stops for router command 3000 while
 * matting is blacklisted. Otherwise it flags the dialog as shown and opens
 * PromotionDialogFragment, whose callback routes an event carrying the effect id and group bid.
 */
package tv.athena.live.beauty.component.common.promotion

import androidx.fragment.app.FragmentManager
import app.beauty.util.BeautyLog
import beauty.promotion.PromotionDialogState
import beauty.promotion.PromotionIdentity
import beauty.promotion.PromotionServerEffect
import component.base.Event
import component.base.EventParam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import tv.athena.live.beauty.core.tempdata.NoticeResource

suspend fun showDialogPromotion(
    targetNotice: NoticeResource,
    manage: PromotionManage,
    routerCmd: Ref.IntRef,
    promotionServerEffect: PromotionServerEffect,
    fragmentManager: FragmentManager,
) {
    val curEffect = targetNotice.dialogPromotionCacheId
    BeautyLog.logInfo(
        "PromotionManage",
        "[handleDialogTypePromotion] show PromotionDialogFragment, curEffect:$curEffect isMattingInBlackList:${manage.isMattingInBlackList()}"
    )
    // If the done list is still null, no identity is added. The list is updated before the
    // blacklist check, so a skipped dialog still counts as done.
    manage.hasDonePromotionFlow.value?.let { manage.hasDonePromotionFlow.value = it + PromotionIdentity(curEffect, "") }
    withContext(Dispatchers.IO) { manage.cachePromotionListToFile() }
    // Router command 3000 is skipped while matting is blacklisted
    if (manage.isMattingInBlackList() && routerCmd.element == 3000) {
        BeautyLog.logInfo(
            "PromotionManage",
            "[handleDialogTypePromotion] isMattingInBlackList ignore"
        )
        return
    }
    // This flag is set only when the dialog is actually shown, not on the blacklisted early
    // return.
    PromotionDialogState.setAlreadyShowPromotionDialog(true)
    PromotionDialogFragment(
        manage.promotionReporter,
        promotionServerEffect,
        manage.sdkContext,
        targetNotice.popupUrl
    ) {
        val param = JSONObject().apply {
            put("effectId", promotionServerEffect.serverEffect?.id)
            put("groupBid", promotionServerEffect.bid)
        }
        // routerCmd is a mutable IntRef read when the callback runs, so the event id and the param
        // id take its value at that time.
        val event = Event(routerCmd.element, EventParam(routerCmd.element, param).apply {
            this.fragmentManager = fragmentManager
        })
        manage.eventRouter.sendEvent(event)
        // The dialog state is updated only after the event has been sent.
        manage.updateDialogPromotionState(promotionServerEffect)
        BeautyLog.logInfo(
            "PromotionManage",
            "[handleDialogTypePromotion] click promotion, event:$event"
        )
    }.show(fragmentManager, "PromotionDialogFragment")
}
