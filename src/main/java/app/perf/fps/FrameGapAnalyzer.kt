/*
 * Records the millisecond gap between consecutive frame timestamps, keeping the latest 300, and at
 * dump time summarises the gaps near the dump. Minimum, maximum and the listed values use only
 * gaps longer than the expected frame interval plus frameGapWarn, while average, standard
 * deviation and coefficient of variation use every gap in the window. Results go into the shared
 * field map under b9–b13, and a warning is raised when the CV percentage exceeds cvTriggerValue.
 */
package app.perf.fps

import app.effect.io.EffectLog
import app.render.frame.FrameRenderer
import java.util.Locale
import kotlin.math.abs

class FrameGapAnalyzer : FrameRenderer {
    private val gapHistory = BoundedQueue<Pair<Long, Int>>(300)
    private var lastFrameTime: Long = 0

    private fun recordGap(frameTime: Long, frameGapMs: Int) {
        gapHistory.add(Pair(frameTime, frameGapMs))
    }

    override fun doFrame(frameTime: Long) {
        // The first frame after construction or reset only sets the reference time, so N frames
        // give N-1 gaps.
        if (lastFrameTime != 0L) {
            val gap = frameTime - lastFrameTime
            recordGap(frameTime, gap.toInt())
        }
        lastFrameTime = frameTime
    }

    override fun reset() {
        lastFrameTime = 0
        gapHistory.clear()
    }


    fun collectRecentGaps(dumpTime: Long, offset: Long): IntArray {
        val halTime = offset / 2
        return gapHistory.snapshot()
            .filter { abs(dumpTime - it.first) <= halTime }
            .map { it.second }
            .toIntArray()
    }

    override fun processFrame(
        id: String,
        frameTime: Long,
        fieldMap: HashMap<String, String>
    ): Pair<Boolean, String> {
        val dumpIntervalMs = PerfSettings.dumpIntervalMs
        val expectedFrameRate = PerfSettings.expectedFrameRate
        val cvTriggerValue = PerfSettings.cvTriggerValue
        // Needs roughly one interval's worth of gaps first; the defaults give 6000/1000 × (17 − 1)
        // = 96.
        if (gapHistory.size() < dumpIntervalMs / 1000 * (expectedFrameRate - 1)) {
            return Pair(false, "")
        }

        val timeGaps = collectRecentGaps(frameTime, dumpIntervalMs)
        val filteredTimeGaps = filterLargeGaps(timeGaps)
        val maxTimeGap = filteredTimeGaps.maxOrNull() ?: 0
        val minTimeGap = filteredTimeGaps.minOrNull() ?: 0
        val avgTimeGap = average(timeGaps)
        val stdDevTimeGap = standardDeviation(timeGaps.toList())
        val cvTimeGap = coefficientOfVariation(timeGaps.toList())

        // With an empty window the mean is NaN, which never compares greater, so no warning is
        // raised.
        val triggerWarning = cvTimeGap > cvTriggerValue

        fieldMap["b9"] = minTimeGap.toString()
        fieldMap["b10"] = maxTimeGap.toString()
        fieldMap["b11"] = formatDouble(avgTimeGap)
        fieldMap["b12"] = filteredTimeGaps.joinToString("_")
        fieldMap["b13"] = formatDouble(cvTimeGap)

        val logData = mutableMapOf<String, String>().apply {
            put("expected", PerfSettings.frameIntervalMs.toString())
            put("max", maxTimeGap.toString())
            put("min", minTimeGap.toString())
            put("average", formatDouble(avgTimeGap))
            put("cv", formatDouble(cvTimeGap))
            put("st", formatDouble(stdDevTimeGap))
            put("warning", filteredTimeGaps.contentToString())
        }

        EffectLog.info(tag = TAG, msg = logData.toString())
        return Pair(triggerWarning, logData.toString())
    }

    private fun formatDouble(value: Double): String {
        return String.format(Locale.ENGLISH, "%.2f", value)
    }

    private fun filterLargeGaps(gaps: IntArray): IntArray {
        // The defaults give frameIntervalMs 58 and frameGapWarn 0, so only gaps of 59 ms or more
        // are kept.
        return gaps.filter { (it - PerfSettings.frameIntervalMs) > PerfSettings.frameGapWarn }
            .toIntArray()
    }

    override fun getFrameId(): String {
        return "gap"
    }


    override fun toString() = TAG
    companion object {
        private const val TAG = "FrameGapAnalyzer"
    }
}
