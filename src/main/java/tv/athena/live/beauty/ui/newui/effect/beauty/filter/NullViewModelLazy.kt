/*
 * A Lazy that always reports itself initialized and always yields null.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.filter

import androidx.lifecycle.ViewModel

class NullViewModelLazy : Lazy<ViewModel?> {
    override val value: ViewModel?
        get() = null

    override fun isInitialized(): Boolean {
        return true
    }
}
