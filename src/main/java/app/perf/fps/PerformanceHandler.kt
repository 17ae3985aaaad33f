/*
 * Collects frame ticks and OrangeFilter statistic strings on a dedicated analysis thread and, on
 * request, builds a performance dump for the registered event handler. postFrame feeds both
 * analyzers, statisticCallBackFunc buffers the statistic strings, and postDumpFrameInfo schedules
 * dumpFrameInfo, which merges analyzer results and parsed statistics into PerfData delivered on
 * the main thread. These calls return at once while no event handler is set, and posts are skipped
 * until startAnalysis has created the thread's Handler. A startAnalysis made before
 * setEventHandler is deferred and replayed once a handler arrives.
 */
package app.perf.fps

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import app.effect.io.EffectLog
import app.effect2.PerfData
import app.effect2.PerformanceConfig
import app.orientation.texture.EffectManager
import app.render.frame.FrameRenderer
import com.cydaria.OrangeFilter
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.abs
import tv.athena.live.videoeffect.api.IPerformanceEventHandler

class PerformanceHandler : OrangeFilter.OFPStatisticListener {

    private var eventHandler: IPerformanceEventHandler? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private var analyzeHandler: Handler? = null
    private var analyzeThread: HandlerThread? = null
    /**
     * Holds the latest 20 statistic strings, each stamped with its arrival time in ms.
     */
    private val statisticBuffer = BoundedQueue<Pair<Long, String>>(20)

    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("MM-dd_HH:mm:ss.SSS")

    private val deviceModel = Build.MODEL

    /**
     * Remembers a startAnalysis that arrived without an event handler, so setEventHandler can
     * start it later.
     */
    private var ignoreStart = false

    private val analyzers = arrayListOf<FrameRenderer>(
        FpsAnalyzer(),
        FrameGapAnalyzer()
    )

    fun setPerformanceConfig(config: PerformanceConfig) {
        EffectLog.info(tag = TAG, msg = "setPerformanceConfig: $config")
        PerfSettings.apply {
            dumpIntervalMs = config.dumpInterval
            expectedFrameRate = config.expectedFrameRate
            frameGapWarn = config.frameGapWarn
            cvTriggerValue = config.cvTriggerValue
            dropPercentWarn = config.frameRateDropPercentageWarn
        }

    }

    fun postFrame() {
        if (!hasEventCallback()) return
        // The timestamp is taken on the calling thread, so queueing delay on the analysis thread
        // does not shift frame times.
        val ts = System.currentTimeMillis()
        analyzeHandler?.post {
            // After the expected rate changes, the analyzers are reset before this frame, so old
            // history is not judged against the new thresholds.
            if (PerfSettings.isExpectedChanged) {
                EffectLog.info(tag = TAG, msg = "onFrame: expectedFrameRateHasChange, reset buffer")
                PerfSettings.isExpectedChanged = false
                analyzers.forEach { it.reset() }
            }
            analyzers.forEach { it.doFrame(ts) }
        }
    }

    fun startAnalysis() {
        if (!hasEventCallback()) {
            EffectLog.info(tag = TAG, msg = "start: ignore by eventCallback null")
            ignoreStart = true
            return
        }
        // Stops a running thread first, so only one analysis thread feeds the analyzers.
        if (analyzeThread != null && analyzeThread!!.isAlive) {
            stopAnalysis()
        }
        EffectLog.info(tag = TAG, msg = "start")
        ignoreStart = false
        analyzeThread = HandlerThread("effect-analyze").also {
            it.start()
            analyzeHandler = Handler(it.looper)
        }
    }

    fun stopAnalysis() {
        EffectLog.info(tag = TAG, msg = "stop")
        ignoreStart = false
        analyzeThread?.let {
            try {
                it.interrupt()
                it.quit()
            } catch (e: Exception) {
                // ignore
            }
            // Buffered statistics and analyzer state are cleared only when a thread existed.
            statisticBuffer.clear()
            analyzers.forEach { i -> i.reset() }
        }
    }

    override fun statisticCallBackFunc(timestamp: Long, s: String?) {
        if (!hasEventCallback()) return
        if (s != null) {
            // Each entry is stamped with its arrival wall-clock time, the same clock postFrame
            // uses for frame times.
            val ts = System.currentTimeMillis()
            analyzeHandler?.post {
                statisticBuffer.add(Pair(ts, s))
            }
        }
    }

    fun postDumpFrameInfo(
        id: String,
        dumpTime: Long,
        createCost: Long
    ) {
        if (!hasEventCallback()) return
        // With 6000 ms the dump runs 3000 ms after this call, by which time frames later than
        // dumpTime have been recorded for the ±3000 ms analyzer windows.
        val delay = PerfSettings.dumpIntervalMs / 2 // dump after delay
        EffectLog.info(tag = TAG, msg = "-----dumpFrameInfo: $id, createCost=$createCost, delay=${delay}")
        analyzeHandler?.postDelayed({ dumpFrameInfo(id, dumpTime, createCost) }, delay)
    }

    fun setEventHandler(eventHandler: IPerformanceEventHandler?) {
        EffectLog.info(tag = TAG, msg = "setPerformanceEventHandler: $eventHandler, hasIgnoreStart=$ignoreStart")
        this.eventHandler = eventHandler
        if (eventHandler != null && ignoreStart) {
            startAnalysis()
        }
    }

    private fun hasEventCallback() = eventHandler != null

    private fun dumpFrameInfo(
        effectName: String,
        dumpTime: Long,
        startTime: Long
    ) {
        val dumpIntervalMs = PerfSettings.dumpIntervalMs
        val ovoList = EffectManager.getEffectOvoIds()
        // This map is passed to every analyzer, each of which adds its own keys, and is then sent
        // whole as wellatoInfo.
        val commonExt = HashMap<String, String>()
        commonExt["b1"] = effectName
        commonExt["b2"] = ovoList.joinToString("_")
        commonExt["b3"] = dumpTime.toString()
        commonExt["b15"] = startTime.toString()
        commonExt["b14"] = dumpIntervalMs.toString()
        var isWarn = false
        val rsMap = LinkedHashMap<String, String>()
        for (analyzer in analyzers) {
            val result = analyzer.processFrame(effectName, dumpTime, commonExt)
            // A warning from any single analyzer marks the whole dump; the LinkedHashMap keeps
            // results in analyzer order, fps then gap.
            if (result.first) isWarn = true
            rsMap[analyzer.getFrameId()] = result.second
        }

        // Only statistic entries received from dumpTime up to 1000 ms after it are parsed.
        val (b16, b17) = parseFrameFields(collectFrames(dumpTime, 1000, true))
        EffectLog.info(tag = TAG, msg = "-----dump finish, isWarn=$isWarn, $rsMap")
        val data = PerfData(
            effectName, startTime,
            ovoList.toString(), dateFormat.format(Date(dumpTime)), dumpTime,
            apmInfo = rsMap,
            wellatoInfo = commonExt,
            ofpApmInfo = b16,
            ofpWellatoInfo = b17
        )
        // The handler is read when the posted task runs, so clearing it in the meantime drops the
        // callback.
        mainHandler.post {
            eventHandler?.onDumpInfo(isWarn, data)
        }
    }

    private fun parseFrameFields(frames: List<Pair<Long, String>>): Pair<Map<String, ArrayList<String>>, List<Map<String, String>>> {
        val b16 = HashMap<String, ArrayList<String>>()
        val b17 = ArrayList<Map<String, String>>()
        frames.forEach {
            val m = HashMap<String, String>()
            // Each string is split into key=value pairs, and pieces without exactly one '=' are
            // skipped; e.g. "p1=3&p2=5&x" gives the map {p1=3, p2=5} and appends 3 and 5 to the p1
            // and p2 lists.
            it.second.split("&").forEach { field ->
                val kv = field.split("=")
                if (kv.size == 2) {
                    m[kv[0]] = kv[1]
                    if (kv[0] == "p1" || kv[0] == "p2") {
                        b16.getOrPut(kv[0]) { arrayListOf() }.add(kv[1])
                    }
                }
            }
            b17.add(m)
        }
        return Pair(b16, b17)
    }

    // isCost: keep entries in [dumpTime, dumpTime + offset]; otherwise keep entries within offset / 2 around dumpTime
    private fun collectFrames(dumpTime: Long, offset: Long, isCost: Boolean) =
        statisticBuffer
            .snapshot()
            .filter {
                if (isCost) {
                    // E.g. with dumpTime 1000 and offset 1000, entries at 1000 and 2000 are kept,
                    // and 999 and 2001 are not.
                    !(it.first < dumpTime || (it.first - dumpTime) > offset)
                } else {
                    abs(dumpTime - it.first) <= offset / 2
                }
            }

    companion object {
        private const val TAG = "PerformanceHandler"
    }
}
