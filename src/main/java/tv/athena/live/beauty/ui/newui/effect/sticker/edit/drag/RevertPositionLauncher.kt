/*
 * Collects requested sticker positions and finds each child of the fragment's drag root whose tag
 * is a StickerItem with a matching effect id. It moves such a view back to its stored last left
 * and top, or asks the drag view model to apply the effect when none is stored. It then clears the
 * request by emitting null.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit.drag

import sticker.position.StickerPosition
import app.beauty.sticker.property.StickerItem
import app.ui.viewLifecycleScope
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

private const val TAG = "StickerDragFakerFragment"

/**
 * 启动流程收集贴纸还原位置
 */
class RevertPositionLauncher(
    private val flow: Flow<StickerPosition?>,
    private val fragment: StickerDragFakerFragment
) {
    /**
     * Suspends until the flow completes, so the calling coroutine stays busy collecting.
     */
    suspend operator fun invoke() {
        flow.collect {
            fragment.dragRoot?.let { root ->
                for (i in 0 until root.childCount) {
                    val view = root.getChildAt(i)
                    val item = view.tag as? StickerItem
                    // A null emission matches no child, because the effect id text never equals
                    // null; every matching child is handled, not only the first.
                    if (item != null && item.effectId.toString() == it?.name) {
                        BeautyLog.logInfo(TAG, "revertStickerLastPosition find target child left = ${view.left}, top = ${view.top}, right = ${view.right}, bottom = ${view.bottom}")
                        val layoutLeft = item.location.lastLeftX
                        val layoutTop = item.location.lastTopY

                        if (layoutLeft != null && layoutTop != null) {
                            BeautyLog.logInfo(TAG, "revertStickerLastPosition find target child lastLeft = $layoutLeft, top = $layoutTop, ")
                            // Keeps the current size: lastLeft 40 and lastTop 100 on a 200 by 80
                            // view give bounds 40, 100, 240, 180.
                            view.layout(layoutLeft, layoutTop, layoutLeft + view.width, layoutTop + view.height)
                            root.requestLayout()
                            fragment.handleDragPosChangeBridge(root, view, view.left, view.top)
                            BeautyLog.logInfo(TAG, "revertStickerLastPosition find target child new Layout left = ${view.left}, top = ${view.top}, " +
                                " right = ${view.right}, bottom = ${view.bottom}")
                            // Saving the position waits until the view lifecycle is resumed.
                            fragment.viewLifecycleScope.launchWhenResumed {
                                fragment.updateStickerPositionBridge(view, false)
                                val dragViewModel = fragment.getStickerDragViewModelBridge()
                                dragViewModel?.updateRevertPosition(item)
                            }
                        } else {
                            BeautyLog.logInfo(TAG, "revertStickerLastPosition should delete")
                            val dragViewModel = fragment.getStickerDragViewModelBridge()
                            dragViewModel?.applyStickerEffect(item)
                        }
                    }
                }
            }
            // Runs after every emission, null ones included, and throws if the host is null.
            fragment.getBeautyHost()!!.commonService.revertStickerPositionFlow().tryEmit(null)
        }
    }
}
