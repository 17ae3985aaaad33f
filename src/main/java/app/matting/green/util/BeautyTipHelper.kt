/*
 * Shows one-time hint bubbles anchored to a view. Each bubble is guarded by a boolean in the
 * default preferences, so it appears at most once per install, and the flag is written right after
 * the bubble is shown. The emoji tip also keeps an in-memory flag, so a repeat call in the same
 * process returns before any preference read. Bubble text comes from the matting string resources
 * through the injected safe context wrapper.
 */
package app.matting.green.util

import android.content.Context
import android.view.View
import com.yy.mshowpro.R as MattingResources
import app.beauty.util.BeautyInjects
import app.beauty.util.SpUtils
import app.ui.dpToPx
import bubble.popup.BubblePopup2
import tv.athena.live.beauty.ui.newui.effect.widget.ArrowDirection

object BeautyTipHelper {

    private var emojiTipShown = false

    /**
     * skip lets a caller suppress the tip for one call without marking it as shown.
     */
    fun showEmojiMergeTip(context: Context, target: View, skip: Boolean) {
        if (skip) return
        if (emojiTipShown) return
        if (SpUtils.getDefaultPreferences().getBoolean("show_emoji_merge_tip2", false)) {
            return
        }
        val bubblePopup = BubblePopup2(context).apply {
            setBubbleText(BeautyInjects.safeContextWrapper.getString(MattingResources.string.bui_special_matting_delete_tip))
        }
        bubblePopup.showByArrowDirection2(target, 0, ArrowDirection.TOP, 2000)
        // commit is used rather than apply, so the flag is on disk before the method returns.
        SpUtils.getDefaultPreferences().edit().putBoolean("show_emoji_merge_tip2", true).commit()
        emojiTipShown = true
    }

    /** 显示取色器 气泡 */
    fun showTakeColorPop(target: View) {
        if (SpUtils.getDefaultPreferences().getBoolean("sp_key_show_green_matting_take_color_pop", false)) {
            return
        }
        // This key differs from the emoji tip's, so each bubble is tracked on its own; the bubble
        // is built with the target view's own context.
        BubblePopup2(context = target.context).apply {
            setBubbleText(BeautyInjects.safeContextWrapper.getString(MattingResources.string.bui_green_matting_take_color_pop_text))
        }.showByArrowDirection2(
            target,
            -35.dpToPx(),
            ArrowDirection.RIGHT
        )
        SpUtils.getDefaultPreferences().edit().putBoolean("sp_key_show_green_matting_take_color_pop", true).apply()
    }

}
