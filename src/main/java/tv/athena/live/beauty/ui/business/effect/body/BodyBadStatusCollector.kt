/*
 * Logs each emitted flag and, only when it is true, asks the manage object's tips manager to clear
 * every tip status; false values are just logged.
 */
package tv.athena.live.beauty.ui.business.effect.body

import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector — mCannotShowBodyBadStatus：为 true 时清除全部提示状态。
 */
internal class BodyBadStatusCollector(private val manage: BodyEffectManage) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        BeautyLog.i("BodyEffectManage", "[init] mCannotShowBodyBadStatus:$value")
        if (value) {
            manage.mTipsManager?.clearAllTipStatus()
        }
    }
}
