/*
 * Lenient string-to-number parsers that log and return zero instead of throwing, plus a lookup
 * from an integer code to a ColorOptType.
 */
package app.matting.green.util

import app.beauty.util.BeautyLog
import tv.athena.live.beauty.component.matting.data.ColorOptType

/**
 * Any string that does not parse, e.g. "abc", logs an error and gives 0.0f.
 */
fun String.toSafeFloat(): Float {
    return try {
        this.toFloat()
    } catch (e: Exception) {
        BeautyLog.logError("GreenMattingParamUtils", "[toSafeFloat] string:$this, e:$e")
        0.0f
    }
}

fun String.toSafeInt(): Int {
    try {
        return this.toInt()
    } catch (e: Exception) {
        BeautyLog.logError("GreenMattingParamUtils", "[toSafeInt] error1 try again string:$this, e:$e")
    }
    try {
        return this.toDouble().toInt()
    } catch (e: Exception) {
        BeautyLog.logError("GreenMattingParamUtils", "[toSafeInt] error2 string:$this, e:$e")
    }
    return 0
}

/**
 * Compares the code against each enum entry's type in turn; a code equal to none of the four
 * returns null, so callers must handle null.
 */
fun Int.toColorOptType(): ColorOptType? {
    if (this == ColorOptType.SET_GREEN.type) {
        return ColorOptType.SET_GREEN
    } else if (this == ColorOptType.SET_BLUE.type) {
        return ColorOptType.SET_BLUE
    } else if (this == ColorOptType.AI_GET_COLOR.type) {
        return ColorOptType.AI_GET_COLOR
    } else if (this == ColorOptType.AUTO_GET_COLOR.type) {
        return ColorOptType.AUTO_GET_COLOR
    }
    return null
}

/** The class form callers use for the conversions above. */
object MattingParamUtils {
    fun toColorOptType(type: Int): ColorOptType? = type.toColorOptType()
}
