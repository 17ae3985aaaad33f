/*
 * Reacts to the selected matting effect. A 3D effect hides the green-background entrance, while
 * other effects and no selection show it.
 */
package tv.athena.live.beauty.ui.matting.view

import android.widget.LinearLayout
import kotlinx.coroutines.flow.FlowCollector
import com.yy.mshowpro.R as MattingResources
import app.matting.effect.MattingEffect
import app.ui.setGone
import tv.athena.live.beauty.ui.matting.model.MattingResType

class SelectedEffectCollector(private val fragment: MattingEffectViewPageDialogFragment) :
    FlowCollector<MattingEffect?> {
    override suspend fun emit(effect: MattingEffect?) {
        if (effect != null) {
            // The live-room green background check runs only for a real effect.
            fragment.checkLiveRoomHasGreenBgOf(effect)
            if (effect.resType == MattingResType.THREED_EFFECT) {
                fragment.refreshGreenEntranceOf(false)
            } else {
                fragment.refreshGreenEntranceOf(true)
            }
        }else{
            // With no selection, the collect layout is hidden.
            fragment.requireView().findViewById<LinearLayout>(
                MattingResources.id.ent_matting_collect_layout
            ).setGone()

            fragment.refreshGreenEntranceOf(true)
        }
    }
}
