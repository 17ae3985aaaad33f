/*
 * Holds one fragment and returns that same instance each time it is invoked.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit

import androidx.fragment.app.Fragment

/**
 * <p>fragment内函数对象
 *
 */
class ThisFragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
