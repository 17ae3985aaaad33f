/*
 * Builds EntShowLiveCameraFocusViewModel from three fragment-supplied values, whatever class is
 * requested. Any of them being null throws a NullPointerException.
 */
package tv.athena.live.beauty.ui.focus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class FocusViewModelFactory(private val fragment: EntShowLiveCameraFocusFragment) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return EntShowLiveCameraFocusViewModel(fragment.getFocusViewModelOf()!!, fragment.getComponentHolder()!!, fragment.getScopeOf()!!) as T
    }
}
