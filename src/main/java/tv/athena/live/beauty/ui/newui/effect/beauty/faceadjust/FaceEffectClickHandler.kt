/*
 * Applies the clicked face effect through the fragment's view model, then sets the item's list
 * state at position pos: the state before the click on failure, downloaded otherwise.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import app.beauty.result.Result2
import app.beauty.face.effect.list.EffectListItem
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.ui.business.effect.data.DownLoadType

/**
 * Handles click on a face effect item.
 */
internal suspend fun handleFaceEffectClick(
    fragment: FaceAdjustEffectFragment,
    item: EffectListItem.FaceEffectItem,
    oldState: DownLoadType,
    pos: Int
) {
    // A missing view model yields null, which is not a Failure, so the item is still marked
    // downloaded.
    val download = FaceAdjustEffectFragment.getViewModelOf(fragment)?.clickFaceEffect(item.effect)
    if (download is Result2.Failure) {
        // Applying failed; restore the previous item state.
        FaceAdjustEffectFragment.updateItemState(fragment, item, oldState, pos)
        // Falls back to a fixed message when the failure carries none.
        BeautyLog.logInfo(tag = "FaceAdjustEffectFragment", info = download.errorMessage ?: "应用特效出错~")
    } else {
        BeautyLog.logInfo(tag = "FaceAdjustEffectFragment", info = "应用特效成功~")
        FaceAdjustEffectFragment.updateItemState(fragment, item, DownLoadType.IsDownLoaded, pos)
    }
}
