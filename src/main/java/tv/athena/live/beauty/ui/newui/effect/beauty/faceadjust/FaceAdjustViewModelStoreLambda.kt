/*
 * Resolves a ViewModelStore lazily, asking the producer for its owner on every call.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the ViewModelStore of the produced owner.
 */
internal class FaceAdjustViewModelStoreLambda(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    /**
     * Re-running the producer means a changed owner yields its current store.
     */
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
