/*
 * Wraps a fixed fragment as a function that returns that same fragment on every call.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit.drag

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
