/*
 * A Lazy that never holds a view model: value is always null, and it always reports itself as
 * initialized.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit

import androidx.lifecycle.ViewModel

/**
 * <p> 空Lazy，符合Kotlin协议
 *
 */
class EmptyViewModelLazy : Lazy<ViewModel?> {
    override val value: ViewModel?
        get() = null

    override fun isInitialized(): Boolean {
        return true
    }
}
