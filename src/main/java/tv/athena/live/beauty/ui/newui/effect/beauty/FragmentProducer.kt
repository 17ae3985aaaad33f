/*
 * Wraps one Fragment as a function returning that same instance each call.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import androidx.fragment.app.Fragment

internal class FragmentProducer(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
