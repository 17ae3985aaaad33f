/*
 * Zero-argument callback that passes true, then false, to updateFilterState; does nothing while
 * pageViewModel is null.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

internal class FirstFilterStateCallback(
    private val fragment: BeautyEffectViewPageFragment
) : () -> Unit {
    override fun invoke() {
        fragment.pageViewModel?.updateFilterState(true, false)
    }
}
