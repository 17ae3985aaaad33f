/*
 * Supplies the hot-mode colour set: the tip colour and the selected-text colour are one shared
 * value, and the transparent and shadow colours are both white.
 */
package app.resource

import android.content.Context
import android.graphics.Color
import app.beauty.config.DefaultResourceAdapter

/**
 * Because of the explicit import, this class extends app.beauty.config.DefaultResourceAdapter and
 * not the DefaultResourceAdapter in this package, so overrides made there do not reach it.
 */
class HotPinkResourceAdapter(context: Context) : DefaultResourceAdapter(context) {
    private val normalColor = Color.parseColor("#FF3355")
    private val selectedColor1 = Color.parseColor("#FF3355")
    private val selectedColor2 = Color.parseColor("#FF3355")
    private val transparentColor = Color.WHITE
    private val shadowColor = Color.WHITE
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
        return selectedColor1
    }
}
