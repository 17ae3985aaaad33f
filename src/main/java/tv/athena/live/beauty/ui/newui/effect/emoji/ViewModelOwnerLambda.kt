/*
 * A function object that always returns the fragment it was built with.
 */
package tv.athena.live.beauty.ui.newui.effect.emoji

import androidx.fragment.app.Fragment

class ViewModelOwnerLambda(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }

}
