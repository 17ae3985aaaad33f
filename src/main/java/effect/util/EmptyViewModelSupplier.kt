/*
 * Supplies a lazy ViewModel that is always null and always reports itself initialized.
 */
package effect.util

import androidx.lifecycle.ViewModel

class EmptyViewModelSupplier : Lazy<ViewModel?> {
    override val value: ViewModel?
        get() {
            return null
        }

    override fun isInitialized(): Boolean {
        return true
    }
}
