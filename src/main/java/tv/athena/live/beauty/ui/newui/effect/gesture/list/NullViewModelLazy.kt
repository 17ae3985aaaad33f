package tv.athena.live.beauty.ui.newui.effect.gesture.list

// Stands in for the view model when the fragment lacks its dependencies
class NullViewModelLazy : Lazy<GestureEffectListViewModel?> {
    override val value: GestureEffectListViewModel?
        get() = null

    /**
     * It reports itself as initialized, so the constant null counts as an already resolved value.
     */
    override fun isInitialized(): Boolean = true
}
