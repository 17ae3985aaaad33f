/*
 * Wraps one fragment so that a no-argument call runs the cancel check on that fragment.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit

/**
 * <p> 取消时检查用户操作
 *
 */
class CheckCancelDialogAction(private val fragment: StickerInputDialogFragment) :
    Function0<Unit> {
    override fun invoke() {
        StickerInputDialogFragment.checkCancelDialog(fragment)
    }
}
