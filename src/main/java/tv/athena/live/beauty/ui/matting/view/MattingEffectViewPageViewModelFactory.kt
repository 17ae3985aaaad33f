/*
 * Builds the view page view model from the fragment's matting effect and component view model, and
 * ignores the requested class.
 */
package tv.athena.live.beauty.ui.matting.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.athena.live.beauty.ui.matting.viewmodel.MattingEffectViewPageViewModel

internal class MattingEffectViewPageViewModelFactory(val fragment: MattingEffectViewPageDialogFragment) : ViewModelProvider.Factory {
    /**
     * Both values must be non-null when the provider first asks for the model, or the !! calls
     * throw NullPointerException. The unchecked cast assumes T is this view model type.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return MattingEffectViewPageViewModel(MattingEffectViewPageDialogFragment.getMattingEffect(fragment)!!, MattingEffectViewPageDialogFragment.getComponentViewModel(
            fragment)!!) as T
    }
}
