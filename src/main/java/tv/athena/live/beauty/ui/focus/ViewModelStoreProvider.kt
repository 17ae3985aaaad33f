/*
 * Asks ownerProducer for the owner on each call and returns that owner's ViewModelStore.
 */
package tv.athena.live.beauty.ui.focus

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
