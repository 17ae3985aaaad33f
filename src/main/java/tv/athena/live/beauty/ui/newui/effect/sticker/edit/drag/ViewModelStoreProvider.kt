/*
 * Supplies a ViewModelStore by calling the owner producer on each invocation, so the owner is
 * resolved lazily every time.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit.drag

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
