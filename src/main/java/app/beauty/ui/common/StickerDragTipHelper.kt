/*
 * Shows a sticker drag hint bubble next to a target view at most once, recording that fact in the
 * default shared preferences. showStickerDragTip returns early in a fixed order of checks. First,
 * channel config hides bubble tips. Second, the beauty mode was Default at construction. Third,
 * this helper already showed the tip. Fourth, the stored preference says it was shown.
 */
package app.beauty.ui.common

import android.content.Context
import android.view.View
import app.beauty.bubble.R
import app.beauty.room.LiveBeautyCommonService
import app.beauty.util.SpUtils
import bubble.popup.BubblePopup
import tv.athena.live.beauty.core.api.bean.BeautyMode
import app.beauty.room.beautyConfig
import app.beauty.room.resourceManager

class StickerDragTipHelper(private val channelContext: LiveBeautyCommonService?) {
    companion object {
        private const val KEY_SHOW_STICKER_DRAG_TIP = "show_sticker_drag_tip"
    }

    /**
     * Evaluated once when the helper is built, so a beauty mode change afterwards is not seen by
     * this instance.
     */
    private val isDefaultBeautyMode = channelContext?.beautyConfig?.beautyMode == BeautyMode.Default

    private var tipShown = false

    fun isBubbleTipHidden(): Boolean {
        // Only the value 1 hides tips; a null service, manager or config gives false, so the tip
        // may still show.
        return channelContext?.resourceManager?.channelConfig?.hiddenAllBubbleTip == 1
    }

    /**
     * Shows the sticker drag tip bubble once, unless bubble tips are hidden or the default beauty mode is used.
     */
    fun showDragTip(context: Context, target: View) = showStickerDragTip(context, target)

    fun showStickerDragTip(context: Context, target: View) {
        if (isBubbleTipHidden()) {
            return
        }

        //默认美颜模式不弹出
        if (isDefaultBeautyMode) {
            return
        }

        // The in-memory flag skips the preference read on repeated calls to the same helper.
        if (tipShown) {
            return
        }

        val haveShown = SpUtils.defaultPreferences.getBoolean(KEY_SHOW_STICKER_DRAG_TIP, false)
        if (haveShown) {
            return
        }

        val bubbleTipPopup = BubblePopup(context)
        bubbleTipPopup.setBubbleText(context.getString(R.string.bui_beauty_show_bubble_sticker_finger_tip))
        bubbleTipPopup.showAt(target, -30, true, 5000)

        // commit() writes synchronously on the calling thread, so the flag is stored before the
        // method returns.
        SpUtils.defaultPreferences.edit()
            .putBoolean(KEY_SHOW_STICKER_DRAG_TIP, true)
            .commit()

        tipShown = true
    }
}
