/*
 * Function that builds a new ViewModelFactory bound to the given fragment on every invocation.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProvider(
    private val fragment: BeautyEffectViewPageFragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return ViewModelFactory(fragment)
    }
}
