package tv.athena.live.videoeffect.api

import app.effect2.PerfData

/**
 * 性能分析
 *
 */
interface IPerformanceEventHandler {

    /**
     * DumpInfo
     */
    fun onDumpInfo(isOk: Boolean, perfData: PerfData?)
}
