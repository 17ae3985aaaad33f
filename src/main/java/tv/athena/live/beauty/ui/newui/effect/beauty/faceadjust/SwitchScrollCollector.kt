/*
 * Logs each switch value and resets the scroll of the face-effect beauty list. It does nothing
 * more when the fragment has no view or the list is not found.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import kotlinx.coroutines.flow.FlowCollector
import sdk.beauty.live.ui.component.res.R
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.ui.newui.effect.widget.ObservableScrollRecyclerView

internal class SwitchScrollCollector(
    private val fragment: FaceAdjustEffectFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(switch: Boolean) {
        BeautyLog.logInfo("FaceAdjustEffectFragment", "[switchNewBeautySharedFlow] switch:$switch")
        fragment.view?.findViewById<ObservableScrollRecyclerView>(R.id.ent_face_effect_beauty_list)?.resetScroll()
    }
}
