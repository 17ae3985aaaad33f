/*
 * The language is the default Locale's string, computed once on first access, so later locale
 * changes are not picked up.
 */
package com.yy.mshowpro.app.base.info.device

import android.annotation.SuppressLint
import app.config.model.LanguageInfo
import java.util.Locale

@SuppressLint("ConstantLocale")
object Device : LanguageInfo {
    override val language: String by lazy {
        Locale.getDefault().toString()
    }
}
