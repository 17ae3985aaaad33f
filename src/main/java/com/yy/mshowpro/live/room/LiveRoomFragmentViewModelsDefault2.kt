/*
 * Each call runs the wrapped producer and returns the ViewModelStore of the owner it yields.
 */
package com.yy.mshowpro.live.room

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class LiveRoomFragmentViewModelsDefault2(private val ownerProducer: Function0<*>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // A ClassCastException is thrown if the producer returns anything other than a
        // ViewModelStoreOwner.
        return (ownerProducer.invoke() as ViewModelStoreOwner).viewModelStore
    }
}
