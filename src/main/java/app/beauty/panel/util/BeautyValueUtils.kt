package app.beauty.panel.util

import kotlin.math.roundToInt

fun <T> List<T>.getOrNull(index: Int): T? {

    if (index < 0) {
        return null
    }

    var result: T? = null

    // Any exception thrown by the list's get yields null instead.
    try {

        if (this.size > index) {
            result = this[index]
        }
    } catch (exception: Exception) {
        // ignore
    }

    return result
}

inline fun <T1: Any, T2: Any, R: Any> letBoth(p1: T1?, p2: T2?, block: (T1, T2) -> R): R? {
    return if (p1 != null && p2 != null) block(p1, p2) else null
}

fun String.isFoldOrEyebagKey(): Boolean {

    return this == "NasolabialFolds"
            || this == "WeakenEyebags"
}

fun String.isFaceBeautyKey(): Boolean {

    return when (this) {

        "BrightenTeeth",
        "NasolabialFolds",
        "WeakenEyebags",
        "BrightenEyes" -> {
            true
        }

        else -> {
            false
        }
    }
}

fun Int.uiValueToBeautyApiValue(): Float {
    // Clamped first, so 150 gives 1.0 and -30 gives -0.3.
    return this.coerceAtLeast(-100).coerceAtMost(100).toFloat() / 100
}

fun Float.beautyApiValueToUiValue(): Int {
    // toInt truncates toward zero, so 0.555f gives 55.
    return this.coerceAtLeast(-1f).coerceAtMost(1f).times(100).toInt()
}

// A non-positive scale factor is treated as 1.
fun Float.scaleToInt(scaleFactor: Double): Int {
    val value = this * (if (scaleFactor > 0) scaleFactor else 1.0)
    // roundToInt throws on NaN, hence 0 in that case.
    return if (value.isNaN()) { 0 } else { value.roundToInt() }
}

fun Int.uiValueToRenderSdkApiValue(scaleFactor: Double): Float {

    // A non-positive scale counts as 1, and 50 with 2.0 gives 25.0.
    return this / (if (scaleFactor > 0) scaleFactor else 1.0).toFloat()
}

/**
 * The names the panels use for the conversions above: percent is the UI value, -100..100, and
 * the unit float the beauty API value, -1..1.
 */
fun floatToPercent(value: Float): Int = value.beautyApiValueToUiValue()

fun Float.toPercent(): Int = beautyApiValueToUiValue()

fun intToUnitFloat(progress: Int): Float = progress.uiValueToBeautyApiValue()

@JvmName("intToUnitFloatOf")
fun Int.intToUnitFloat(): Float = uiValueToBeautyApiValue()

fun Int.fromPercent(): Float = uiValueToBeautyApiValue()

fun Int.ratioToFloat(scaleFactor: Double): Float = uiValueToRenderSdkApiValue(scaleFactor)

/**
 * The element at index, or null when the index is outside the list.
 */
fun <T> safeGet(list: List<T>, index: Int): T? = list.getOrNull(index)

@JvmName("safeGetOf")
fun <T> List<T>.safeGet(index: Int): T? = getOrNull(index)

/**
 * The value, or the default when the value is null or empty.
 */
fun defaultIfEmpty(value: String?, default: String): String = if (value.isNullOrEmpty()) default else value
