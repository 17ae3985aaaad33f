/*
 * On a true status, shows the too-many-persons toast, waits 1.5 seconds, clears that tip status,
 * then cancels every pending check job; false values are only logged.
 */
package tv.athena.live.beauty.ui.business.effect.body

import app.beauty.util.BeautyLog
import effect.tips.model.EffectTipType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import tv.athena.live.beauty.component.beauty.api.impl.R
import tv.athena.live.beauty.ui.bridge.toastService

/**
 * Collector — mMulPersonsTipsStatus：超出人数提示，展示完后清除状态，同时取消检测任务。
 */
internal class MulPersonsTipsCollector(private val manage: BodyEffectManage) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        BeautyLog.i("BodyEffectManage", "[init] mMulPersonsTipsStatus:$value")
        if (!value) {
            return
        }
        val tip = manage.injectContext.getString(R.string.bui_beauty_mul_persons_tip)
        toastService.showToast(tip)
        // The clear and the job cancellation happen only after this 1.5 second wait, while this
        // collector stays suspended.
        delay(1500L)
        manage.mTipsManager?.clearTipStatus(EffectTipType.MulPersonsType)
        BeautyLog.i("BodyEffectManage", "[init] first face overflow tips is show, cancel check job list")
        for (job in manage.mCheckJobList) {
            job.cancel()
        }
        // Emptying the list after cancelling drops the cancelled jobs, so a later true value finds
        // no stale jobs to cancel.
        manage.mCheckJobList.clear()
    }
}
