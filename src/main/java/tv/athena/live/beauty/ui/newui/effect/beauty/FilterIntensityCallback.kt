/*
 * Seek bar callback that converts progress with intToUnitFloat and sets the filter intensity,
 * launched with launchWhenResumed; a null pageViewModel skips the call.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import app.beauty.panel.util.intToUnitFloat
import app.ui.viewLifecycleScope

internal class FilterIntensityCallback(
    private val fragment: BeautyEffectViewPageFragment
) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        fragment.viewLifecycleScope.launchWhenResumed {
            fragment.pageViewModel?.setFilterIntensity(progress.intToUnitFloat())
        }
    }
}
