/*
 * When invoked, calls updateFilterState(true, false) on the fragment's view model, or does nothing
 * if the view model is null.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

class ProgressUiFilterAction(
    private val fragment: BeautyEffectViewPageFragment
) : () -> Unit {

    override fun invoke() {
        fragment.pageViewModel?.updateFilterState(true, false)
    }
}
