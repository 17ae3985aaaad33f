/*
 * Collects DataReadyState values: each emitted state is logged, turned into a load result by
 * effectConfigCheck.buildLoadResult, and handed to loadResultCallback.
 */
package tv.athena.live.beauty

import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector
import m.a.n.i.g.effect.DataReadyState

internal class EffectStatusCollector(private val service: LiveBeautyService) :
    FlowCollector<DataReadyState> {
    override suspend fun emit(value: DataReadyState) {
        BeautyLog.logInfo("LiveBeautyService", "[mInitDataStateJob] effectConfigStatus:${service.commonService.effectStatusFlow}")
        // When loadResultCallback is null, the safe call skips building the result as well as the
        // notification.
        service.effectConfigCheck.loadResultCallback?.onLoadResult(service.effectConfigCheck.buildLoadResult(value))
    }

}
