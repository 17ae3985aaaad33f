/*
 * Wraps a fixed fragment as a no-argument function that returns it on each call.
 */
package tv.athena.live.beauty.ui.matting.view

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment):Function0<Fragment>{
    override fun invoke() = fragment

}
