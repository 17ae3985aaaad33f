/*
 * Counts frames per wall-clock second and keeps the last 20 per-second counts with their
 * timestamps. doFrame feeds onFrame, which closes a count once at least 1000 ms have passed.
 * processFrame later takes the counts near a dump time, writes min, max, average and the series
 * into the shared field map under b4–b8, and returns a warning flag with a summary string. reset
 * clears the history and makes the next frame restart timing.
 */
package app.perf.fps

import app.effect.io.EffectLog
import app.render.frame.FrameRenderer
import java.util.Locale
import kotlin.math.abs

class FpsAnalyzer : FrameRenderer {
    private val fpsHistory = BoundedQueue<Pair<Long, Int>>(20)
    private var frameCount = 0
    private var lastTimeMs = System.currentTimeMillis()

    override fun doFrame(frameTime: Long) = onFrame(frameTime)

    override fun reset() {
        lastTimeMs = 0L
        frameCount = 0
        fpsHistory.clear()
    }

    fun onFrame(frameTime: Long) {
        frameCount++
        if (lastTimeMs == 0L) {
            lastTimeMs = System.currentTimeMillis()
            return
        }
        // A count closes after 1000 ms or more, so a slow interval counts over a longer span; e.g.
        // 16 frames in 1200 ms records 16.
        if (System.currentTimeMillis() - lastTimeMs >= 1000) {
            val fps = frameCount
            frameCount = 0
            lastTimeMs = System.currentTimeMillis()
            recordFps(frameTime, fps)

        }
    }

    fun recordFps(frameTime: Long, fps: Int) {
        EffectLog.info(tag = TAG, msg = "onFps: $fps")
        fpsHistory.add(Pair(frameTime, fps))
    }

    /**
     * 收集 [dumpTime - offset / 2 , dumpTime + offset / 2] 范围内的fps数据
     *   */
    fun collectRecentFps(dumpTime: Long, offset: Long): IntArray {
        val halfTime = offset / 2
        return fpsHistory
            .snapshot()
            .filter { abs(dumpTime - it.first) <= halfTime }
            .map { it.second }
            .toIntArray()
    }

    override fun getFrameId(): String = "fps"

    override fun processFrame(
        id: String,
        frameTime: Long,
        fieldMap: HashMap<String, String>
    ): Pair<Boolean, String> {
        val dumpIntervalMs = PerfSettings.dumpIntervalMs
        val frameRateDropPercentageWarn = PerfSettings.dropPercentWarn
        // With the default 6000 ms interval, at least 6 per-second counts must exist before
        // analysis runs.
        if (fpsHistory.size() < dumpIntervalMs / 1000) {
            // 采样数量太少，此时不收集数据，一般在初始化阶段
            return Pair(false, "")
        }

        // Keeps counts recorded within half the interval of the dump time, e.g. ±3000 ms for 6000
        // ms.
        val data = collectRecentFps(frameTime, dumpIntervalMs)

        // 计算最小帧率和最大帧率
        val minFps = data.minOrNull() ?: 0
        val maxFps = data.maxOrNull() ?: 0
        val averageFps = average(data)

        // 判断是否触发警报
        val expectedFps = PerfSettings.expectedFrameRate
        fieldMap["b4"] = expectedFps.toString()
        fieldMap["b5"] = maxFps.toString()
        fieldMap["b6"] = minFps.toString()
        fieldMap["b7"] = averageFps.toString()
        fieldMap["b8"] = data.joinToString("_")
        // Warns when any second is below 10 fps, or the average falls short of expected by more
        // than dropPercentWarn; e.g. expected 17 and average 15 give 2/17 ≈ 0.118 > 0.1. An empty
        // window gives min 0 and so warns.
        val isWarning = (minFps < 10) || (averageFps < expectedFps && (expectedFps - averageFps) / expectedFps > frameRateDropPercentageWarn)

        // 构建日志数据
        val logData = mutableMapOf<String, String>().apply {
            put("expected", expectedFps.toString())
            put("max", maxFps.toString())
            put("min", minFps.toString())
            put("average", String.format(Locale.ENGLISH, "%.2f", averageFps))
            put("range", data.contentToString())
        }

        EffectLog.info(tag = TAG, msg = logData.toString())

        return Pair(isWarning, logData.toString())
    }


    override fun toString() = TAG
    companion object {
        private const val TAG = "FrameFpsAnalyzer"
    }
}
