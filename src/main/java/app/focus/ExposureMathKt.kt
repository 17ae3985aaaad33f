/*
 * Maps a 0–100 percentage linearly onto [min, max] and back, clamping the input first. With min
 * -2, max 2 and percent 75, the result is -2 + 0.75·4 = 1.0, and 1.0 maps back to 75.
 */
package app.focus

var enabled = false

internal fun convertPercent(value: Int, max: Float, min: Float): Float {
    return percentToValue(value, max, min)
}

internal fun convertValue(percent: Float, max: Float, min: Float): Int {
    return valueToPercent(percent, max, min)
}

private fun percentToValue(percent: Int, max: Float, min: Float): Float {
    val clampedPercent = percent.coerceIn(0, 100)
    val ratio = clampedPercent.toFloat() / 100f
    return min + ratio * (max - min)
}

private fun valueToPercent(value: Float, max: Float, min: Float): Int {
    val clampedValue = value.coerceAtLeast(min).coerceAtMost(max)
    // When max equals min, the ratio is NaN and toInt turns it into 0.
    val ratio = (clampedValue - min) / (max - min)
    return (ratio * 100).toInt()
}
