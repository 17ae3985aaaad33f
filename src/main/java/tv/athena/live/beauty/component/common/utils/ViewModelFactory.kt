/*
 * Factory that ignores the requested class and casts whatever the supplied lambda builds to the
 * caller's type.
 */
package tv.athena.live.beauty.component.common.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(private val createViewModel: () -> ViewModel) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return createViewModel() as T
    }
}
