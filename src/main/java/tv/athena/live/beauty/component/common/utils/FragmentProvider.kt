/*
 * Wraps one Fragment as a function that returns that same instance on every call.
 */
package tv.athena.live.beauty.component.common.utils

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
