/*
 * Turns the pager adapter into an Int-to-String function that returns the tab name for a given
 * position.
 */
package tv.athena.live.beauty.ui.matting.view

import app.matting.list.MattingEffectViewPageAdapter

internal class TabNameFunction(private val adapter: MattingEffectViewPageAdapter):Function1<Int,String>{
    override fun invoke(pos: Int) = adapter.tabNameOf(pos)
}
