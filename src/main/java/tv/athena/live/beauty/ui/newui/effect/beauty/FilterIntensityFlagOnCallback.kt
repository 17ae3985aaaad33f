/*
 * Seek bar callback like the plain intensity one, but it calls setFilterIntensityWithFlag with
 * true, launched with launchWhenResumed; a null pageViewModel skips it.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import app.beauty.panel.util.intToUnitFloat
import app.ui.viewLifecycleScope

internal class FilterIntensityFlagOnCallback(
    private val fragment: BeautyEffectViewPageFragment
) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        fragment.viewLifecycleScope.launchWhenResumed {
            fragment.pageViewModel?.setFilterIntensityWithFlag(progress.intToUnitFloat(), true)
        }
    }
}
