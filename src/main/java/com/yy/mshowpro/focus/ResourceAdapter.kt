/*
 * Recolours the default beauty resources: the transparent colour is returned as white, and the tip
 * and selected-text colours both use the fixed hex colour #23DDB3.
 */
package com.yy.mshowpro.focus

import android.content.Context
import android.graphics.Color
import app.beauty.config.DefaultResourceAdapter

internal class ResourceAdapter(context: Context): DefaultResourceAdapter(context) {
    override fun getTransparentColor(): Int {
        return whiteColor
    }

    override fun getTipColor(): Int {
        return accentColor
    }

    override fun getSelectedTextColor(): Int {
        return Color.parseColor("#23DDB3")
    }

    private val accentColor =  Color.parseColor("#23DDB3")

    private val whiteColor = Color.WHITE
}
