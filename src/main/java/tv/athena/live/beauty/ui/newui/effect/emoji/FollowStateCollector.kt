/*
 * Shows the follow state on the follow button. True picks the followed icon and the
 * already-followed label, and false picks the unfollowed icon and the follow label. Null emissions
 * are skipped, so the button keeps what it showed last.
 */
package tv.athena.live.beauty.ui.newui.effect.emoji

import android.widget.ImageView
import android.widget.TextView
import kotlinx.coroutines.flow.FlowCollector
import com.yy.mshowpro.R as CoreRes

/**
 * 根据关注状态设置关注按钮的图标和文字。
 */
class FollowStateCollector(
    private val fragment: EmojiEffectViewPageDialogFragment
) : FlowCollector<Boolean?> {
    override suspend fun emit(followState: Boolean?) {
        followState?.let { following ->
            fragment.findCachedView<ImageView>(CoreRes.id.ent_emoji_effect_follow_iv)
                .setImageResource(
                    if (following) {
                        CoreRes.drawable.bui_emoji_effect_follow_ic
                    } else {
                        CoreRes.drawable.bui_emoji_effect_un_follow_ic
                    }
                )
            // The icon and the label come from the same following flag, so they always agree after
            // an emission.
            fragment.findCachedView<TextView>(CoreRes.id.ent_emoji_effect_follow_tv).text =
                if (following) {
                    fragment.getString(CoreRes.string.bui_special_effect_already_follow)
                } else {
                    fragment.getString(CoreRes.string.bui_special_effect_follow)
                }
        }
    }
}
