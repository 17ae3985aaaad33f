/*
 * A function that calls the owner producer on every invocation and returns that owner's
 * ViewModelStore.
 */
package tv.athena.live.beauty.component.common.utils

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(
        private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
