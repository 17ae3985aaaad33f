/*
 * Logs each emitted Boolean, then copies it onto the selected state of the fragment's switch
 * button.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import android.widget.TextView
import app.beauty.util.logInfo
import app.beauty.panel.core.resource.impl.R
import kotlinx.coroutines.flow.FlowCollector

// 美颜页面切换状态流
class SwitchStateCollector(
    private val fragment: BeautyEffectViewPageFragment
) : FlowCollector<Boolean> {

    /**
     * Nothing changes when the fragment has no view or the button is missing.
     */
    override suspend fun emit(value: Boolean) {
        logInfo("BeautyEffectViewPageFragment", "[switchNewBeautyStateFlow] collect:$value")
        // 同步美颜开关的选中状态
        (fragment.view?.findViewById<android.view.View>(R.id.ent_beauty_switch_btn) as TextView?)?.isSelected = value
    }
}
