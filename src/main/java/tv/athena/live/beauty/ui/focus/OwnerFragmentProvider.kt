/*
 * Returns the fragment given at construction on every invocation.
 */
package tv.athena.live.beauty.ui.focus

import androidx.fragment.app.Fragment

internal class OwnerFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
