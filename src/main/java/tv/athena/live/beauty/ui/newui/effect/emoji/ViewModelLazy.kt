/*
 * isInitialized stays false even after value is read, because value is never stored.
 */
package tv.athena.live.beauty.ui.newui.effect.emoji

import androidx.lifecycle.ViewModel

/**
 * 始终返回 null 的 ViewModel 延迟值。
 */
class ViewModelLazy<out VM : ViewModel> : Lazy<VM?> {
    override val value: VM?
        get() = null

    override fun isInitialized(): Boolean = false
}
