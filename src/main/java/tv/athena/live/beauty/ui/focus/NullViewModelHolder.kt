/*
 * A Lazy that is always initialized and whose value is null.
 */
package tv.athena.live.beauty.ui.focus

import androidx.lifecycle.ViewModel

class NullViewModelHolder : Lazy<ViewModel?> {
    override val value: ViewModel? = null // 始终返回null
    override fun isInitialized(): Boolean = true
}
