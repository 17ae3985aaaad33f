/*
 * Sticker drag areas for portrait and landscape, each as fractions of a 375×812 dp design screen
 * (812×375 in landscape). For example, the portrait left edge is 22/375 ≈ 0.059 of the width.
 */
package app.beauty.sticker.dragarea

import app.ui.dpToPx

object DragAreaPresets {

// Draggable areas as ratios of the design screen size in dp
internal val portraitArea = DragAreaInfo(
    xPosRatio = dpToPx(22).toFloat() / dpToPx(375),
    yPosRatio = dpToPx(134).toFloat() / dpToPx(812),
    widthRadio = dpToPx(330).toFloat() / dpToPx(375),
    heightRadio = dpToPx(393).toFloat() / dpToPx(812)
)

internal val landscapeArea = DragAreaInfo(
    xPosRatio = dpToPx(305).toFloat() / dpToPx(812),
    yPosRatio = dpToPx(117).toFloat() / dpToPx(375),
    widthRadio = dpToPx(387).toFloat() / dpToPx(812),
    heightRadio = dpToPx(237).toFloat() / dpToPx(375)
)

internal fun portrait(): DragAreaInfo = portraitArea

internal fun landscape(): DragAreaInfo = landscapeArea
}
