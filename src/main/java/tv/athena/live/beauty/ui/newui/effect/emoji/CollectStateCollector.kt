/*
 * Shows the current collected emoji in the dialog. A non-null emoji shows the collect layout and a
 * tip for its id, and a null emoji hides the layout and sends a null id. The flag passed to
 * showEmojiTipOf is true only when the emoji has a non-empty file path.
 */
package tv.athena.live.beauty.ui.newui.effect.emoji

import android.widget.LinearLayout
import kotlinx.coroutines.flow.FlowCollector
import com.yy.mshowpro.R as CoreRes
import app.ui.setGone
import app.ui.setVisible
import app.beauty.sticker.property.EmojiEffect

class CollectStateCollector(
    private val fragment: EmojiEffectViewPageDialogFragment
) : FlowCollector<EmojiEffect?> {
    override suspend fun emit(emoji: EmojiEffect?) {
        if (null != emoji) {
            if (emoji.filePath.isNotEmpty()) {
                EmojiEffectViewPageDialogFragment.showEmojiTipOf(
                    fragment,
                    emoji.id,
                    emoji.filePath,
                    true
                )
            } else {
                // An emoji with no file path still passes its id, but with an empty path and the
                // flag false.
                EmojiEffectViewPageDialogFragment.showEmojiTipOf(
                    fragment,
                    emoji.id,
                    "",
                    false
                )
            }
            fragment.findCachedView<LinearLayout>(CoreRes.id.ent_emoji_collect_layout).setVisible()
        } else {
            fragment.findCachedView<LinearLayout>(CoreRes.id.ent_emoji_collect_layout).setGone()
            // The cleared state sends a null id, an empty path and false.
            EmojiEffectViewPageDialogFragment.showEmojiTipOf(fragment, null, "", false)
        }
    }
}
