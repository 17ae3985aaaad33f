/*
 * Base for statistics reporters. It obtains the report provider from the beauty context's common
 * service and tracks when each effect started. markEffectStart and takeEffectUseTime pair up by
 * effect id and name. Both lock the same map, so the read-and-remove in take runs as one step
 * relative to marks from other threads.
 */
package app.report.base

import app.beauty.room.LiveBeautyContext
import app.beauty.util.BeautyLog
import effect.util.hasLiveRepository
import java.util.concurrent.ConcurrentHashMap
import tv.athena.live.beauty.core.api.IStatisticsReportProvider
import tv.athena.live.beauty.core.api.getStatisticsReportProvider

/**
 * 用于上报相关
 */
open class BaseStatisticsReport(beautyComponentContext: LiveBeautyContext) {
    protected val context = beautyComponentContext
    /** 统计上报接口 */
    protected val reportProvider: IStatisticsReportProvider = beautyComponentContext.getCommonService().getStatisticsReportProvider()

    /**
     * Recomputed from the context on every read rather than stored.
     */
    protected val moduleName: String
        get() = context.hasLiveRepository()

    /**
     * 特效类型对应的美颜开始时间
     * key=ovoId_ovoName, value= 开始使用时间
     */
    private val useTimeMap = ConcurrentHashMap<String, Long>()

    /**
     * 记录特效开启使用的时间
     */
    fun markEffectStart(ovoId: Int, ovoName: String) {
        synchronized(useTimeMap) {
            val key = "${ovoId}_$ovoName"
            val time = System.currentTimeMillis()
            useTimeMap[key] = time
            BeautyLog.logInfo("BaseStatisticsReport", "beautyEffectStartUse: [$key, $time]")
        }
    }

    /**
     * 获取特效开启与关闭的时间差，并清除开启状态
     */
    fun takeEffectUseTime(ovoId: Int, ovoName: String): Long {
        // Returns the epoch-millisecond start time stored by markEffectStart and removes the key.
        // A second call for the same effect therefore finds nothing and returns 0 with a warning.
        synchronized(useTimeMap) {
            val key = "${ovoId}_$ovoName"
            val value = useTimeMap[key]
            BeautyLog.logInfo("BaseStatisticsReport", "getAndClearBeautyEffectUseTime: $key, value=$value")
            useTimeMap.remove(key)
            if (value == null) {
                BeautyLog.logWarn("BaseStatisticsReport", "[getAndClearBeautyEffectUseTime] ovoName:$ovoName, ovoId:$ovoId loss start time!")
                return 0
            }
            return value
        }
    }
}
