/*
 * A page-change callback for the emoji pager that only logs each selected page position under the
 * fragment's tag.
 */
package tv.athena.live.beauty.ui.newui.effect.emoji

import androidx.viewpager2.widget.ViewPager2
import app.beauty.util.BeautyLog

class PageSelectedListener : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        BeautyLog.logInfo("EmojiEffectViewPageDialogFragment", "mOnPageChangeCallback position:$position")
    }
}
