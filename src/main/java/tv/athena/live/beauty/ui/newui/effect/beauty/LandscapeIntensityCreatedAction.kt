/*
 * Converts an Int progress with intToUnitFloat and sets it as the filter intensity, waiting until
 * the fragment's view lifecycle is at least created.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import app.beauty.panel.util.intToUnitFloat
import app.ui.viewLifecycleScope

class LandscapeIntensityCreatedAction(
    private val fragment: BeautyEffectViewPageFragment
) : (Int) -> Unit {

    override fun invoke(progress: Int) {
        fragment.viewLifecycleScope.launchWhenCreated {
            fragment.pageViewModel?.setFilterIntensity(intToUnitFloat(progress))
        }
    }
}
