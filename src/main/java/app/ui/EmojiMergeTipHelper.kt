/*
 * Shows the emoji merge bubble tip next to a target view, at most once. The checks run in order:
 * suppression, HotMode, an in-memory flag, then a stored preference. After the tip is shown both
 * flags are set, so later calls return early in this process and, while the stored value remains,
 * after a restart too.
 */
package app.ui

import android.content.Context
import android.view.View
import app.beauty.util.BeautyInjects
import app.beauty.util.SpUtils
import bubble.popup.BubblePopup2
import com.yy.mshowpro.R as CoreRes
import effect.util.isLandscape
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.ui.newui.effect.widget.ArrowDirection

/**
 * 表情一键聚拢功能气泡
 */
object EmojiMergeTipHelper {

    // 是否已显示过Tip的标记
    private var tipShown = false

    fun showEmojiMergeTip(
        context: Context,
        target: View,
        beautyMode: BeautyMode,
        isSuppressed: Boolean
    ) {
        if (isSuppressed) return
        if (beautyMode == BeautyMode.HotMode)
            return
        if (tipShown) return
        if (SpUtils.getDefaultPreferences().getBoolean("show_emoji_merge_tip2", false))
            return
        BubblePopup2(context).apply {
            setBubbleText(
                BeautyInjects.getSafeContextWrapper().getString(CoreRes.string.bui_beauty_show_bubble_atmosphere_merge_tip)
            )
            // In landscape the bubble's arrow goes on its top side; in portrait it goes on its
            // bottom side.
            if (context.isLandscape()) {
                showByArrowDirection(target, 0, ArrowDirection.TOP)
            } else {
                showByArrowDirection(target, 0, ArrowDirection.BOTTOM)
            }
        }
        // commit writes the preference synchronously on the calling thread, so the flag is stored
        // before this function returns.
        SpUtils.getDefaultPreferences().edit().putBoolean("show_emoji_merge_tip2", true).commit()
        // 标记已显示
        tipShown = true
    }
}
