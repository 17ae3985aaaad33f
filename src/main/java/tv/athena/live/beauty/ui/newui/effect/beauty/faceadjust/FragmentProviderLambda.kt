package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import androidx.fragment.app.Fragment

/**
 * Supplies the given fragment as the view model owner.
 */
internal class FragmentProviderLambda(val fragment: Fragment) : () -> Fragment {
    /**
     * Always returns the fragment given at construction.
     */
    override fun invoke() = fragment
}
