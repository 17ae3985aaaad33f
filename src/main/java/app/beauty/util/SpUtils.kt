package app.beauty.util

import android.content.Context
import android.content.SharedPreferences
import tv.athena.live.beauty.core.api.bean.BeautyMode

object SpUtils {

/**
 * The injected context and beauty mode decide which preference file is used.
 */
fun getDefaultPreferences(): SharedPreferences {
    return getPreferences(
        BeautyInjects.getSafeContextWrapper().getContext(),
        BeautyInjects.getBeautyMode()
    )
}

/** The injected context's preferences, as [getDefaultPreferences]. */
fun getPreferences(): SharedPreferences = getDefaultPreferences()

/**
 * A null context yields EmptySharedPreferences instead of throwing. BeautyMode.YY selects
 * "entShowLive". Any other mode, including null, selects "CommonPref".
 */
fun getPreferences(context: Context?, beautyMode: BeautyMode?): SharedPreferences {
    return if (context == null) {
        BeautyLog.logInfo("SPUtils", "sharedPreferences context==null")
        EmptySharedPreferences()
    } else {
        if (beautyMode == BeautyMode.YY) {
            context.getSharedPreferences("entShowLive", Context.MODE_PRIVATE)
        } else
            context.getSharedPreferences("CommonPref", Context.MODE_PRIVATE)
    }
}

// Falls back to false (not the default value) when reading fails
fun SharedPreferences.getBooleanSafe(key: String, defValue: Boolean) = try {
    getBoolean(key, defValue)
} catch (e: Exception) {
    BeautyLog.logWarn("sharedPreferences", "getBooleanSafe: error: $e")
    false
}

/**
 * The names callers use for the default preferences and the safe read.
 */
val defaultPreferences: SharedPreferences
    @JvmName("defaultPreferences") get() = getDefaultPreferences()

fun preferences(): SharedPreferences = getDefaultPreferences()

fun getSharedPreferences(): SharedPreferences = getDefaultPreferences()

@JvmName("getBooleanSafeOf")
fun getBooleanSafe(sp: SharedPreferences, key: String, defValue: Boolean) = sp.getBooleanSafe(key, defValue)
}
