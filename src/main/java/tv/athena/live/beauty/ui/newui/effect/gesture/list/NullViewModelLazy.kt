package tv.athena.live.beauty.ui.newui.effect.gesture.list

import tv.athena.live.beauty.ui.business.effect.viewmodel.gesture.GestureEffectListViewModel

// Stands in for the view model when the fragment lacks its dependencies
internal class NullViewModelLazy : Lazy<GestureEffectListViewModel?> {
    override val value: GestureEffectListViewModel?
        get() = null

    /**
     * It reports itself as initialized, so the constant null counts as an already resolved value.
     */
    override fun isInitialized(): Boolean = true
}
