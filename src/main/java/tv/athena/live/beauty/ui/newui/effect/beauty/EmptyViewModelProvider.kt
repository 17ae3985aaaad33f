/*
 * A Lazy whose value is always null and which always reports itself as not initialized.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import androidx.lifecycle.ViewModel

internal class EmptyViewModelProvider : Lazy<ViewModel?> {
    override val value: ViewModel?
        get() = null
    override fun isInitialized(): Boolean {
        return false
    }
}
