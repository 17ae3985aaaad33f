/*
 * Logs each beauty panel visibility value and passes it unchanged to updatePanelShowing, repeated
 * values included.
 */
package tv.athena.live.beauty.ui.business.effect.body

import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector — 美颜面板显隐状态：
 *   isLiveBeautyPanelShowing
 */
internal class PanelShowingCollector(private val manage: BodyEffectManage) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        BeautyLog.i("BodyEffectManage", "[init] isLiveBeautyPanelShowing:$value")
        manage.updatePanelShowing(value)
    }
}
