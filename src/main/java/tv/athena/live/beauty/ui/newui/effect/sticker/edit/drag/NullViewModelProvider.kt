/*
 * A Lazy that reports itself initialized and always yields a null ViewModel.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit.drag

import androidx.lifecycle.ViewModel

internal class NullViewModelProvider : Lazy<ViewModel?> {
    override val value: ViewModel?
        get() = null

    override fun isInitialized(): Boolean = true
}
