/*
 * Shows or hides the given view on each Boolean emitted by the visibility flow. It logs each
 * change and asks the fragment to print effect view info when the view is shown.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit.drag

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import app.beauty.util.BeautyLog
import app.ui.setGone
import app.ui.setVisible

internal class StickerDragVisibleCollector(
    private val view: View,
    private val fragment: StickerDragFakerFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        applyLayoutVisibility(value)
    }

    private fun applyLayoutVisibility(showLayout: Boolean) {
        BeautyLog.logInfo(
            "StickerDragFakerFragment",
            "listenerStickerDragVisible: showLayout: $showLayout"
        )
        if (showLayout) {
            view.setVisible()
            // Info is printed only on the show branch, after the view has been made visible.
            fragment.printEffectViewInfo()
        } else {
            view.setGone()
        }
    }
}
