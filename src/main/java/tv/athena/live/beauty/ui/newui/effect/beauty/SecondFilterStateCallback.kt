/*
 * Zero-argument callback that passes false, then true, to updateFilterState; does nothing while
 * pageViewModel is null.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

internal class SecondFilterStateCallback(
    private val fragment: BeautyEffectViewPageFragment
) : () -> Unit {
    override fun invoke() {
        fragment.pageViewModel?.updateFilterState(false, true)
    }
}
