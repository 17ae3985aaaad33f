/*
 * Teardown callback that logs, destroys the preview touch layout, then destroys each collected
 * preview element in list order.
 */
package tv.athena.live.beauty

import app.beauty.util.BeautyLog
import focus.preview.PreviewElement
import preview.touch.PreviewTouchLayout

internal class PreviewDestroyAction(
    private val previewTouchLayout: PreviewTouchLayout,
    private val elementInflaters: ArrayList<PreviewElement>
) : () -> Unit {
    override fun invoke() {
        BeautyLog.logInfo("LiveBeautyService", "[notifyPreviewContainerPrepare] do destroy event")
        previewTouchLayout.destroy()
        // The list is held by reference, so elements added after construction are destroyed too.
        elementInflaters.forEach {
            it.destroy()
        }
    }
}
