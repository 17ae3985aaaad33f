/*
 * An always-initialized Lazy whose value is null, used when no view model can be built.
 */
package tv.athena.live.beauty.ui.newui.effect.emoji.list

import androidx.lifecycle.ViewModel

class EmptyViewModelLazy : Lazy<ViewModel?> {
    override val value: ViewModel?
        get() = null

    override fun isInitialized(): Boolean {
        return true
    }

}
