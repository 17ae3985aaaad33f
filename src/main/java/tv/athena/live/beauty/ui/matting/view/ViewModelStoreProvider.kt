/*
 * Delays looking up the view model store: each call runs the owner producer again and returns that
 * owner's store.
 */
package tv.athena.live.beauty.ui.matting.view

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(val ownerProducer: () -> ViewModelStoreOwner
):Function0<ViewModelStore> {
    override fun invoke() = ownerProducer().viewModelStore
}
