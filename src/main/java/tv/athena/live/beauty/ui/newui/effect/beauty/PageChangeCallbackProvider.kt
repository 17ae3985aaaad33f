/*
 * Function object that builds a new PageChangeCallback for the fragment on each call.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

class PageChangeCallbackProvider(
   private val fragment: BeautyEffectViewPageFragment
) : () -> PageChangeCallback {

    override fun invoke() = PageChangeCallback(fragment)
}
