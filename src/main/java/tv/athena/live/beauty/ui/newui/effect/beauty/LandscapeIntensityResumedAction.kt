/*
 * Converts an Int progress with intToUnitFloat and passes it to setFilterIntensityWithFlag with
 * the flag true.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import app.beauty.panel.util.intToUnitFloat
import app.ui.viewLifecycleScope

class LandscapeIntensityResumedAction(
    private val fragment: BeautyEffectViewPageFragment
) : (Int) -> Unit {

    override fun invoke(progress: Int) {
        // The update waits until the view lifecycle is resumed, not just created.
        fragment.viewLifecycleScope.launchWhenResumed {
            fragment.pageViewModel
                ?.setFilterIntensityWithFlag(
                    intToUnitFloat(progress),
                    true
                )
        }
    }
}
