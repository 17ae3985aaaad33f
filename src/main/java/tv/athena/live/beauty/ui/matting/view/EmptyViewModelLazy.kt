/*
 * A Lazy that yields null and reports itself uninitialized, used when the fragment lacks the
 * dependencies for its list ViewModel.
 */
package tv.athena.live.beauty.ui.matting.view

import tv.athena.live.beauty.ui.matting.viewmodel.MattingEffectListViewModel

internal class EmptyViewModelLazy : Lazy<MattingEffectListViewModel?> {
    override val value: MattingEffectListViewModel?
        get() = null

    override fun isInitialized(): Boolean = false

}
