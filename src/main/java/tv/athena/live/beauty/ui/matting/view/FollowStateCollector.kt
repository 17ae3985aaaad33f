/*
 * Shows whether the current effect is followed. Each non-null flag switches both the follow icon
 * and the follow text between their followed and not-followed resources. A null flag leaves both
 * views unchanged.
 */
package tv.athena.live.beauty.ui.matting.view

import android.widget.ImageView
import android.widget.TextView
import kotlinx.coroutines.flow.FlowCollector
import com.yy.mshowpro.R as MattingResources

class FollowStateCollector(private val fragment: MattingEffectViewPageDialogFragment) :
    FlowCollector<Boolean?> {
    override suspend fun emit(isFollowed: Boolean?) {
        if (isFollowed != null) {
            // Both views are looked up again on every emission through requireView, which throws
            // if the fragment has no view.
            fragment.requireView().findViewById<ImageView>(
                MattingResources.id.ent_matting_effect_follow_iv
            ).setImageResource(
                if (isFollowed) MattingResources.drawable.bui_matting_effect_follow_ic else MattingResources.drawable.bui_matting_effect_un_follow_ic
            )
            fragment.requireView().findViewById<TextView>(
                MattingResources.id.ent_matting_effect_follow_tv
            ).text = if (isFollowed){
                fragment.getString(MattingResources.string.bui_special_matting_already_follow)
            }else{
                fragment.getString(MattingResources.string.bui_special_matting_follow)
            }
        }
    }
}
