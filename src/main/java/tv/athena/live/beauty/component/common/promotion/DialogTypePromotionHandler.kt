/*
 * Runs one dialog-type promotion as a suspending sequence. It checks the current notice through
 * manage.checkPop and downloads the needed material. It then waits until previewDialogAllowState
 * emits true and, if the screen is landscape, until it turns portrait. Finally it checks again and
 * shows the dialog on the main thread. curDialogPromotion is a shared reference read at both
 * checks, so a notice swapped during the waits is what the second check and the dialog see, and
 * the ensureActive calls let a cancelled job stop before anything is shown.
 */
package tv.athena.live.beauty.component.common.promotion

import app.beauty.cache.CacheDir
import beauty.promotion.PromotionServerEffect
import app.beauty.util.BeautyLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import tv.athena.live.beauty.core.tempdata.NoticeResource
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.utils.downloadEffect

internal suspend fun CoroutineScope.runDialogTypePromotion(
    manage: PromotionManage,
    curDialogPromotion: Ref.ObjectRef<NoticeResource>
) {
    // 下载素材
    val promotionServerEffect: PromotionServerEffect? =
        manage.checkPop(curDialogPromotion.element)
    if (promotionServerEffect == null) {
        BeautyLog.logWarn("PromotionManage", "[handleDialogTypePromotion] promotionServerEffect invalid, ignore!")
        return
    }

    BeautyLog.logInfo("PromotionManage", "[handleDialogTypePromotion] start download:$promotionServerEffect")

    var downloadPath: String? = null
    // Stays 2002 for EFFECT; only MATTING switches it to 3000.
    var effectId = 2002

    when (promotionServerEffect.type) {
        PromotionDialogType.MATTING -> {
            downloadPath =
                manage.downloadVirBgRes(promotionServerEffect.serverEffect)
            effectId = 3000
        }
        PromotionDialogType.EFFECT -> {
            if (promotionServerEffect.serverEffect != null) {
                downloadPath = (promotionServerEffect.serverEffect as ServerEffect).downloadEffect(
                    CacheDir.SpecialEffectCache,
                    manage.fileDownloadProvider2
                )
            }
        }
        else -> {
        }
    }

    BeautyLog.logInfo("PromotionManage", "[handleDialogTypePromotion] downloadPath:$downloadPath")
    // A failed download, an EFFECT with no serverEffect, or any other dialog type all leave this
    // null or empty and end the run here, before any waiting.
    if (downloadPath.isNullOrEmpty()) {
        BeautyLog.logWarn("PromotionManage", "[handleDialogTypePromotion] download error, ignore!")
        return
    }

    ensureActive()
    // 等待可以显示弹窗
    BeautyLog.logInfo(
        "PromotionManage",
        "[handleDialogTypePromotion] start checkpreviewDialogAllowState:" + manage.sdkContext.previewDialogAllowState().value
    )
    // Suspends until the state emits true; the result is only logged, and the code goes on
    // whatever it holds.
    val result = manage.sdkContext.previewDialogAllowState().firstOrNull { it == true }
    BeautyLog.logInfo("PromotionManage", "[handleDialogTypePromotion] recheck previewDialogAllowState:$result")
    ensureActive()

    // 判断屏幕状态
    val isScreenLandScape = manage.sdkContext.screenState().isLandscape().value
    BeautyLog.logInfo("PromotionManage", "[handleDialogTypePromotion] isScreenLandScape:$isScreenLandScape")

    // Only an exact true waits for portrait; false or null go straight to the second check.
    if (isScreenLandScape == true) {
        // 等待竖屏
        BeautyLog.logWarn("PromotionManage", "[handleDialogTypePromotion] start await vertical screen")
        val isScreenLandScape2 = manage.sdkContext.screenState().isLandscape().firstOrNull { it == false }
        BeautyLog.logWarn(
            "PromotionManage",
            "[handleDialogTypePromotion] end await vertical screen, isScreenLandScape:$isScreenLandScape2"
        )
    }
    // 再次校验
    val promotionServerEffect2: PromotionServerEffect? =
        manage.checkPop(curDialogPromotion.element)
    // The waits above can be long, so the notice is checked again, and this later result, not the
    // first one, is what gets passed to the dialog.
    if (promotionServerEffect2 == null) {
        BeautyLog.logWarn("PromotionManage", "[handleDialogTypePromotion] promotionServerEffect2 invalid, ignore!")
        return
    }

    ensureActive()
    val targetNotice = curDialogPromotion.element
    if (targetNotice == null) {
        BeautyLog.logWarn("PromotionManage", "[handleDialogTypePromotion] no targetNotice, ignore!")
        return
    }

    val fragmentManager = manage.previewLayoutHandler.getFragmentManager()
    if (fragmentManager == null) {
        BeautyLog.logWarn("PromotionManage", "[handleDialogTypePromotion] no fragmentManager, ignore!")
        return
    }

    // The dialog is shown through the fragment manager on Dispatchers.Main, with effectId passed
    // wrapped in a fresh IntRef.
    withContext(Dispatchers.Main) {
        showDialogPromotion(
            targetNotice,
            manage,
            Ref.IntRef().apply { element = effectId },
            promotionServerEffect2,
            fragmentManager
        )
    }
}
