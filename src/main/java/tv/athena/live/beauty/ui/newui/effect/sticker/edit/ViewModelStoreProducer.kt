/*
 * Adapts a supplied ViewModelStoreOwner into a function that returns its ViewModelStore, calling
 * the producer again on every invoke.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
