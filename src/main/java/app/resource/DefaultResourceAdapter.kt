/*
 * Supplies fixed colours for the beauty panels' default theme by overriding four colour getters of
 * app.beauty.config.DefaultResourceAdapter. Every other value still comes from that parent class.
 */
package app.resource

import android.content.Context
import android.graphics.Color

open class DefaultResourceAdapter(context: Context) : app.beauty.config.DefaultResourceAdapter(context) {
    private val normalColor = Color.parseColor("#FFB200")
    private val selectedColor1 = Color.parseColor("#FFF026")
    private val selectedColor2 = Color.parseColor("#FFE600")
    private val transparentColor = Color.WHITE
    private val shadowColor = Color.BLACK
    override fun getTransparentColor(): Int {
        return transparentColor
    }

    override fun getShadowColor(): Int {
        return shadowColor
    }

    override fun getTipColor(): Int {
        return selectedColor2
    }

    override fun getSelectedTextColor(): Int {
        return normalColor
    }
}
