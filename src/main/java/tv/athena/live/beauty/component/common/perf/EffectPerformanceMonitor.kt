/*
 * Waits until preview becomes visible and a usable perf config arrives, then registers itself as
 * the video effect service's performance event handler and pushes a PerformanceConfig to that
 * service on each perfFlow emission. The config captured at setup is reused for every push. The
 * handler is cleared when the setup job is cancelled. Dump callbacks arrive in onDumpInfo, which
 * launches a coroutine in the same scope to flatten PerfData into string maps, report one map
 * through BeautyUtils.reportPerf and pass a list of rows to the lazily created reporter.
 */
package tv.athena.live.beauty.component.common.perf

import app.beauty.util.BeautyLog
import app.beauty.util.BeautyUtils
import app.effect2.PerfData
import app.effect2.PerformanceConfig
import app.log3.AthLiveLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import tv.athena.live.beauty.component.common.CommonService
import tv.athena.live.beauty.core.api.bean.PerfConfig
import tv.athena.live.videoeffect.api.IPerformanceEventHandler
import tv.athena.live.videoeffect.api.IVideoEffectService
import java.util.concurrent.CancellationException

/**
 * scope owns the setup job and every job launched by onDumpInfo, so cancelling it stops both.
 */
class EffectPerformanceMonitor(
    private val hostName: String,
    private val scope: CoroutineScope,
    private val commonService: CommonService,
    private val videoEffectService: IVideoEffectService
) : IPerformanceEventHandler {

    companion object {
        private const val TAG = "EffectPerformanceMonitor"
    }

    private var perfConfig: PerfConfig? = null

    /**
     * Built on the first onDumpInfo report, so the reporter's URL resolution runs then rather than
     * at construction.
     */
    private val reporter: WellatoBeautyPerfDataReporter by lazy {
        WellatoBeautyPerfDataReporter(commonService)
    }

    /**
     * A zero in any of these three fields rejects the whole config, for example dumpInterval 0
     * with valid frame rates; frameGapWarn and the other thresholds are not checked.
     */
    private fun isConfigInvalid(config: PerfConfig): Boolean {
        return config.expectedFrameRate == 0
                || config.expectedFrameRateSytaTo == 0
                || config.dumpInterval == 0
    }

    init {
        // Default thresholds; the instance is not used
        PerformanceConfig(17, 6000L, 10, 100, 0.2f)

        // wait for preview, then for a valid perf config
        scope.launch {
            BeautyLog.logInfo(TAG, "init: wait preview")
            // first suspends until the flow yields true and returns at once if it already holds
            // true.
            commonService.effectConfigProvider.previewVisibleStateFlow.first { it }

            BeautyLog.logInfo(TAG, "init: wait perf config")
            // Null emissions are skipped; c is null only if the flow completes without a non-null
            // value.
            val c = commonService.effectDataApi.perfConfigFlow().firstOrNull { it != null }

            // Returning here leaves no handler registered and no config pushed.
            if (c == null || isConfigInvalid(c)) {
                BeautyLog.logWarn(TAG, "init: ignore, invalid config")
                return@launch
            }

            BeautyLog.logInfo(TAG, "init: $c")
            this@EffectPerformanceMonitor.perfConfig = c

            // The handler is registered before collecting, so it is in place before the first
            // config push.
            videoEffectService.setPerformanceEventHandler(this@EffectPerformanceMonitor)

            // Every emission resends the whole config. A non-null state selects
            // expectedFrameRateSytaTo and null selects expectedFrameRate.
            commonService.getEffectManager().perfFlow
                .collect { pkState ->
                    // Upload the config to video effect framework
                    val videoEffectConfig = PerformanceConfig(
                        if (pkState != null) {
                            // For example, with expectedFrameRate 30 and expectedFrameRateSytaTo
                            // 15, a non-null pkState pushes 15.
                            c.expectedFrameRateSytaTo
                        } else {
                            c.expectedFrameRate
                        },
                        c.dumpInterval.toLong(),
                        c.frameGapWarn,
                        c.cvTriggerValue,
                        c.frameRateDropPercentageWarn
                    )
                    videoEffectService.setPerformanceConfig(videoEffectConfig)
                }

        }.invokeOnCompletion { err ->
            if (err is CancellationException) {
                AthLiveLogger.info(TAG, "release")
                videoEffectService.setPerformanceEventHandler(null)
            }

        }
    }


    override fun onDumpInfo(isWarn: Boolean, data: PerfData?) {
        AthLiveLogger.info(TAG, "onDumpInfo: isWarn=$isWarn, data=$data")

        scope.launch {
            // Null fields become empty strings, so the five base keys are always present even when
            // data is null.
            val id = data?.createEffectId ?: ""
            val allEffectId = data?.effectIds ?: ""
            val time = data?.createTimeMs?.toString() ?: ""
            val cost = data?.createCost?.toString() ?: ""

            val map = mutableMapOf<String, String>(
                "id" to id,
                "allid" to allEffectId,
                "time" to time,
                "cost" to cost,
                "pvtime" to "${commonService.effectConfigProvider.getElapsedTime()}",
            )
            // apmInfo entries overwrite base keys with the same name, and ofpApmInfo runs after,
            // so its stringified values win over both.
            data?.apmInfo?.let { info ->
                for (entry in info.entries) {
                    map[entry.key] = entry.value
                }
            }

            data?.ofpApmInfo?.let { info ->
                for (entry in info.entries) {
                    map[entry.key] = entry.value.toString()
                }
            }

            // Report perf data
            BeautyUtils.reportPerf(hostName, isWarn, HashMap(map))


            // Upload to Wellato
            val listData = mutableListOf<Map<String, String>>()
            // One row per ofpWellatoInfo entry, with wellatoInfo merged last so its values win on
            // duplicate keys. A null list still reaches report as an empty list.
            data?.ofpWellatoInfo?.forEach { info ->
                val requestData = HashMap<String, String>().also {
                    it.putAll(info)
                    it.putAll(data.wellatoInfo ?: emptyMap())
                }
                listData.add(requestData)
            }
            // This runs even when the list is empty.
            reporter.report(listData)
        }
    }


}
