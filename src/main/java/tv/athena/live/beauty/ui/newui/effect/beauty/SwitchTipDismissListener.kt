/*
 * On popup dismissal, marks the switch bubble tip finished through the fragment's tips manager, if
 * one exists.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import android.widget.PopupWindow

class SwitchTipDismissListener(
    private val ref: BeautyEffectViewPageFragment
) : (PopupWindow) -> Unit {
    override fun invoke(it: PopupWindow) {
        ref.getBubbleTipsManager()?.recordSwitchBubbleTipsFinish()
    }
}
