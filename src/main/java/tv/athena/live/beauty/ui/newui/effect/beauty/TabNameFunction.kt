/*
 * Wraps the adapter as an (Int) -> String function that gives the item name for a tab position.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

internal class TabNameFunction(val receiver: BeautyEffectViewPageAdapter) : Function1<Int, String> {
    override fun invoke(position: Int): String {
        return receiver.getItemName(position)
    }
}
