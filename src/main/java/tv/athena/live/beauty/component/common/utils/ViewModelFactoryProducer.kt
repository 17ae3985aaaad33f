/*
 * A function that wraps the same creation lambda in a new ViewModelFactory on every invocation.
 */
package tv.athena.live.beauty.component.common.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val createViewModel: () -> ViewModel) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = ViewModelFactory(createViewModel)

}
