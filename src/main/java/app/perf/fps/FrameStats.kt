/*
 * Holds the statistics helpers that the analyzers share.
 */
package app.perf.fps

import kotlin.math.sqrt

fun coefficientOfVariation(frameRates: List<Int>): Double {
    val mean = frameRates.average()
    val stdDev = standardDeviation(frameRates)
    // Divides the population standard deviation by the mean, as a percentage: [10, 20] has mean 15
    // and deviation 5, giving 33.33.
    return stdDev / mean * 100 // 变异系数（百分比）
}

fun standardDeviation(frameRates: List<Int>): Double {
    val mean = frameRates.average()
    val variance = frameRates.fold(0.0) { acc, frameRate -> acc + (frameRate - mean) * (frameRate - mean) } / frameRates.size
    return sqrt(variance)
}

fun average(array: IntArray): Double {
    if (array.isEmpty()) return 0.0
    return array.average()
}
