/*
 * Wraps an adapter as an index-to-tab-name function that delegates to tabNameOf.
 */
package tv.athena.live.beauty.ui.newui.effect.emoji

import effect.tabs.EffectPagerAdapter

class TabNameFunctionReference(private val adapter: EffectPagerAdapter) : (Int) -> String {
    override fun invoke(p1: Int): String {
        return adapter.tabNameOf(p1)
    }

}
