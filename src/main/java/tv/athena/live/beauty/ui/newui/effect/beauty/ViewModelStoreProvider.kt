/*
 * Resolves a ViewModelStore lazily by calling the owner producer on each invocation and reading
 * its store.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
