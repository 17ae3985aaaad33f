/*
 * Decides whether to show one-time bubble tips over the beauty panel's bottom bar, and shows them.
 * Each show method first runs a chain of early returns: a channel-wide hide flag, flags on this
 * instance, the screen orientation and shared-preference keys. Only then does it build a
 * BubblePopup, point its arrow at a view, and record the tip as shown in both preferences and a
 * field. The green matting tip writes a second key when it is dismissed. In portrait, the body and
 * emoji tips wait for that key, so they can appear only after the green matting tip has been
 * closed.
 */
package tv.athena.live.beauty.ui.newui.effect.bottom

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.delay
import app.beauty.room.LiveBeautyContext
import app.beauty.room.resourceManager
import sdk.live.beauty.impl.ui.res.R
import effect.bottom.EffectBottomItem
import bubble.popup.BubblePopup2 as BubblePopup
import app.ui.dpToPx
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import app.beauty.util.SpUtils
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.ui.bridge.appRuntime
import tv.athena.live.beauty.ui.newui.effect.widget.ArrowDirection

class BottomBeautyTipUtil(private val host: LiveBeautyContext?) {
    private val dismissGreenMattingKey = "hasDismissGreenMattingTip"
    /**
     * This is read once, at construction, so later changes to the configured mode are not seen by
     * this instance.
     */
    private val isModeNone = host?.liveBeautyConfig?.beautyMode == BeautyMode.None
    /**
     * These in-memory flags stop a second show while this instance lives. The preference keys keep
     * the same guard across instances and restarts.
     */
    var emojiMergeTipShown = false
    var greenMattingTipShown = false
    var bodyTipShown = false

    fun isAllBubbleTipHidden(): Boolean {
        // This is true only when the channel config value is exactly 1. A missing host, service,
        // manager or config gives false.
        return host?.commonService?.resourceManager?.channelConfig?.hiddenAllBubbleTip == 1
    }

    fun showGreenMattingTip(context: Context, target: View) {
        if (isAllBubbleTipHidden()) {
            return
        }
        if (isModeNone) {
            return
        }
        if (appRuntime.isLandscape()) {
            BeautyLog.logInfo("BottomBeautyTipUtil", "showGreenMattingTip isLandScape ignore")
            return
        }
        if (greenMattingTipShown) {
            return
        }
        // This key records that the tip was shown. dismissGreenMattingKey instead records that the
        // user closed it.
        val isShown = SpUtils.getDefaultPreferences().getBoolean("show_green_matting_tip", false)
        if (isShown) {
            return
        }
        // The dismiss listener writes the key that the body and emoji tips check in portrait.
        val bubbleTip = BubblePopup(context, dismissListener = {
            SpUtils.getDefaultPreferences().edit().putBoolean(dismissGreenMattingKey, true).apply()
        })
        bubbleTip.setBubbleText(BeautyInjects.safeContextWrapper.getStringSafely(R.string.bui_green_matting_tip))
        if (appRuntime.isLandscape()) {
            bubbleTip.showByArrowDirection(target, 4.dpToPx(), ArrowDirection.RIGHT)
        } else {
            bubbleTip.showByArrowDirection(target, 4.dpToPx(), ArrowDirection.BOTTOM)
        }
        // commit writes synchronously, so a read made right after this returns true.
        SpUtils.getDefaultPreferences().edit().putBoolean("show_green_matting_tip", true).commit()
        greenMattingTipShown = true
    }

    suspend fun showBodyEffectTip(
        context: Context,
        items: List<EffectBottomItem>,
        layoutManager: RecyclerView.LayoutManager?
    ) {
        if (isAllBubbleTipHidden()) {
            return
        }
        if (bodyTipShown) {
            return
        }
        if (!appRuntime.isLandscape()) {
            // In portrait, only after the green matting tip has been dismissed
            val hashShown =
                SpUtils.getDefaultPreferences().getBoolean(dismissGreenMattingKey, false)
            if (!hashShown) {
                return
            }
        }
        val isShown =
            SpUtils.getDefaultPreferences().getBoolean("show_body_effect_tip", false)
        if (isShown) {
            return
        }
        // This suspends for 200 ms before the row lookup, so the method must be called from a
        // coroutine.
        delay(200)
        // The tip targets the first item whose sbField is "beauty". If no item matches, no tip is
        // shown and no flag is set.
        val index = items.indexOfFirst { it.sbField == "beauty" }
        if (index == -1) {
            return
        }
        // findViewByPosition returns null for a row that is not laid out; then no tip and no flag,
        // so a later call can try again.
        val itemView = layoutManager?.findViewByPosition(index)
        val view = itemView?.findViewById<View>(R.id.ent_effect_setting_icon) ?: return
        val bubbleTip = BubblePopup(context = context)
        bubbleTip.setBubbleText(BeautyInjects.safeContextWrapper.getStringSafely(R.string.bui_beauty_show_bubble_body_effect_tip))
        if (appRuntime.isLandscape()) {
            bubbleTip.showByArrowDirection(view, 4.dpToPx(), ArrowDirection.RIGHT)
        } else {
            bubbleTip.showByArrowDirection(view, 4.dpToPx(), ArrowDirection.BOTTOM)
        }
        // apply writes asynchronously, unlike the commit used by the other two tips.
        SpUtils.getDefaultPreferences().edit().putBoolean("show_body_effect_tip", true).apply()
        bodyTipShown = true
    }

    fun showEmojiMergeTip(context: Context, target: View) {
        if (isAllBubbleTipHidden()) {
            return
        }
        if (isModeNone) {
            return
        }
        if (emojiMergeTipShown) {
            return
        }
        // This is the same portrait gate as in showBodyEffectTip. In landscape, this tip can
        // appear even if the green matting tip was never dismissed.
        if (!appRuntime.isLandscape()) {
            val hashShown =
                SpUtils.getDefaultPreferences().getBoolean(dismissGreenMattingKey, false)
            if (!hashShown) {
                return
            }
        }
        val isShown =
            SpUtils.getDefaultPreferences().getBoolean("show_emoji_merge_tip1", false)
        if (isShown) {
            return
        }
        val bubbleTip = BubblePopup(context = context)
        bubbleTip.setBubbleText(BeautyInjects.safeContextWrapper.getStringSafely(R.string.bui_beauty_show_bubble_emoji_merge_tip))
        if (appRuntime.isLandscape()) {
            // The arrow points down in both orientations. Only the offset differs: 0 in landscape
            // and 30 in portrait.
            bubbleTip.showByArrowDirection(target, 0, ArrowDirection.BOTTOM)
        } else {
            bubbleTip.showByArrowDirection(target, 30, ArrowDirection.BOTTOM)
        }
        SpUtils.getDefaultPreferences().edit().putBoolean("show_emoji_merge_tip1", true).commit()
        emojiMergeTipShown = true
    }

}
