/*
 * On a true status, shows the long-leg warning toast, waits 1.5 seconds, then clears the long-leg
 * tip status; false values are only logged.
 */
package tv.athena.live.beauty.ui.business.effect.body

import app.beauty.util.BeautyLog
import effect.tips.model.EffectTipType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import tv.athena.live.beauty.component.beauty.api.impl.R
import tv.athena.live.beauty.ui.bridge.toastService

/**
 * Collector — mLongLegBodyBadTipsStatus：长腿提示，展示完后清除状态。
 */
internal class LongLegTipsCollector(private val manage: BodyEffectManage) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        BeautyLog.i("BodyEffectManage", "[init] mLongLegBodyBadTipsStatus:$value")
        if (!value) {
            return
        }
        val tip = manage.injectContext.getString(R.string.bui_beauty_long_leg_body_bad_tip)
        toastService.showToast(tip)
        // Suspending here holds this collector, so the next value is handled only after the tip
        // status is cleared.
        delay(1500L)
        manage.mTipsManager?.clearTipStatus(EffectTipType.LogLegBadType)
    }
}
