package tv.athena.live.beauty.ui.matting.view

import androidx.lifecycle.ViewModel

/**
 * 缺少创建依赖时使用, 始终返回 null 的 ViewModel
 */
class NullViewModelLazy<VM : ViewModel> : Lazy<VM?> {
    override val value: VM?
        get() = null

    /**
     * Never initialized, and value is always null.
     */
    override fun isInitialized() = false
}
