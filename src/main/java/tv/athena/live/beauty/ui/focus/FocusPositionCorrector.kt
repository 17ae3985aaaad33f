/*
 * Maps a stored focus point onto the current preview when the last and current snapshots' preview
 * rects differ in width or height, and writes the result into the shared ret reference. The caller
 * builds this with the old point and an ObjectRef, invokes it with both snapshots, then reads ret.
 * ret keeps whatever it held if the current preview has no positive width and height, or if the
 * size is unchanged.
 */
package tv.athena.live.beauty.ui.focus

import kotlin.jvm.internal.Ref

/**
 * 在预览尺寸变化时修正对焦点位置。
 * 当 last.previewRect 和 cur.previewRect 尺寸不一致时，把旧的像素坐标等比映射到新的预览尺寸，
 * 并保证对焦框不超出预览范围。
 */
internal class FocusPositionCorrector(
    private val lastPosX: Float,
    private val lastPosY: Float,
    private val ret: Ref.ObjectRef<Pair<Float, Float>?>,
) : (CameraFocusResumeHelper.CameraFocusSnapshot, CameraFocusResumeHelper.CameraFocusSnapshot) -> Unit {
    override fun invoke(
        last: CameraFocusResumeHelper.CameraFocusSnapshot,
        cur: CameraFocusResumeHelper.CameraFocusSnapshot,
    ) {
        val lastPreviewRect = last.previewRect
        val currentFocusRect = cur.focusRect
        val previewWidth = cur.previewRect.width()
        val previewHeight = cur.previewRect.height()
        if (previewWidth > 0 && previewHeight > 0) {
            if (lastPreviewRect.width() != previewWidth || lastPreviewRect.height() != previewHeight) {
                // Scales proportionally. For example, lastPosX 540 in a 1080-wide old preview
                // becomes 360 in a 720-wide one.
                val focusViewX: Float = (lastPosX / lastPreviewRect.width()) * previewWidth
                val focusViewY: Float = (lastPosY / lastPreviewRect.height()) * previewHeight

                // Pulls the point back so half the focus box still fits. With width 720 and box
                // width 200, x 650 becomes 620. Only the right and bottom edges are checked here.
                val newX = if (focusViewX + currentFocusRect.width() / 2 > previewWidth) {
                    (previewWidth - currentFocusRect.width() / 2).toFloat()
                } else {
                    focusViewX
                }
                val newY = if (focusViewY + currentFocusRect.height() / 2 > previewHeight) {
                    (previewHeight - currentFocusRect.height() / 2).toFloat()
                } else {
                    focusViewY
                }
                val newInfo = "[x=$newX, y=$newY, size=${cur.focusRect.width()}, preview=${cur.previewRect}]"
                val oldInfo = "[x=$lastPosX, y=$lastPosY, size=${last.focusRect.width()}, preview=${last.previewRect}]"
                ret.element = Pair(newX, newY)
            }
        }
    }
}
