/*
 * Builds the emoji page view model from the fragment's beauty params and effect view model,
 * whatever class is requested.
 */
package tv.athena.live.beauty.ui.newui.effect.emoji

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.athena.live.beauty.ui.business.effect.viewmodel.emoji.EmojiEffectViewPageViewModel

class EmojiViewModelFactory(private val fragment: EmojiEffectViewPageDialogFragment) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A null from either getter throws NullPointerException, and the unchecked cast hands this
        // model back even for another requested class.
        @Suppress("UNCHECKED_CAST")
        return EmojiEffectViewPageViewModel(
            fragment.getBeautyParams()!!,
            fragment.getEffectViewModel()!!
        ) as T
    }
}
