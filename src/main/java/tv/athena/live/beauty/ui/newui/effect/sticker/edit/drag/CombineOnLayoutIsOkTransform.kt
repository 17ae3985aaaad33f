/*
 * Returns the first argument when the flag is true, otherwise null.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit.drag

internal class CombineOnLayoutIsOkTransform {
    fun invoke(add: Any?, remove: Boolean) : Any? {
        return if (remove) add else null
    }
}
