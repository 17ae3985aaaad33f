/*
 * Calls release on the effect loader from getEffectLoader, with start and end log lines around the
 * call.
 */
package tv.athena.live.beauty

import app.beauty.util.BeautyLog

internal suspend fun LiveBeautyService.updateOvoJob() {
    BeautyLog.logInfo(logTag, "[offlineReload] updateOvoJob start")
    val effectRepo = getEffectLoader()
    effectRepo.release()
    BeautyLog.logInfo(logTag, "[offlineReload] updateOvoJob end")
}
