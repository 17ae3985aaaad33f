/*
 * Builds the fragment's StickerInputEditViewModel from its component view model, whatever class is
 * requested.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.athena.live.beauty.ui.business.effect.viewmodel.sticker.edit.StickerInputEditViewModel

/**
 * <p>创建StickerInputEditViewModel的工厂
 *
 */
internal class StickerInputViewModelFactory(
    private val fragment: StickerInputDialogFragment
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The !! throws NullPointerException when there is no component view model. The unchecked
        // cast assumes T is StickerInputEditViewModel.
        return StickerInputEditViewModel(
            StickerInputDialogFragment.getComponentViewModel(fragment)!!
        ) as T
    }
}
