/*
 * Builds a StickerDragViewModel from the fragment's beauty host and component view model whatever
 * class is requested, casting it unchecked to T. Creation throws if either value is null.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit.drag

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.athena.live.beauty.ui.business.effect.viewmodel.sticker.edit.drag.StickerDragViewModel

class StickerDragViewModelFactory(
    private val fragment: StickerDragFakerFragment
) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return StickerDragViewModel(
            fragment.getBeautyHost()!!,
            fragment.getComponentViewModel()!!) as T
    }
}
