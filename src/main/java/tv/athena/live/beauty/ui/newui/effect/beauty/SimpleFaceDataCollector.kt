/*
 * Logs each boolean emission, then shows the fragment's reset layout for true and hides it for
 * false.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import android.widget.FrameLayout
import app.beauty.util.BeautyLog
import app.ui.setGone
import app.ui.setVisible
import kotlinx.coroutines.flow.FlowCollector
import tv.athena.live.beauty.component.beauty.api.impl.R

internal class SimpleFaceDataCollector(
    private val fragment: BeautyEffectViewPageFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        BeautyLog.logInfo(
            "BeautyEffectViewPageFragment",
            "[collectSimpleFaceData] hasSimpleFaceDataFlow:$value")
        // Both branches look the layout up again on every emission and do nothing when the
        // fragment has no view or the layout is not found.
        if (value) {
            fragment.view?.findViewById<FrameLayout>(R.id.ent_beauty_effect_reset_layout)?.setVisible()
        } else {
            fragment.view?.findViewById<FrameLayout>(R.id.ent_beauty_effect_reset_layout)?.setGone()
        }
    }
}
