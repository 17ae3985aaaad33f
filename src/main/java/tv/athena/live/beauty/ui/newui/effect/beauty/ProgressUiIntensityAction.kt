/*
 * Converts an Int progress with intToUnitFloat and sets it as the filter intensity, waiting until
 * the fragment's view lifecycle is resumed.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import app.beauty.panel.util.intToUnitFloat
import app.ui.viewLifecycleScope

class ProgressUiIntensityAction(
    private val fragment: BeautyEffectViewPageFragment
) : (Int) -> Unit {

    override fun invoke(progress: Int) {
        fragment.viewLifecycleScope.launchWhenResumed {
            fragment.pageViewModel?.setFilterIntensity(intToUnitFloat(progress))
        }
    }
}
