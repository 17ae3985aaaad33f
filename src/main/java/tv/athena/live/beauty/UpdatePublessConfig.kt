/*
 * Calls pauseDownload on the effect loader from getEffectLoader, logged before and after under the
 * service's log tag.
 */
package tv.athena.live.beauty

import app.beauty.util.BeautyLog

internal suspend fun LiveBeautyService.updatePublessConfig() {
    BeautyLog.logInfo(logTag, "[initLiveBeautyData] updatePublessConfig start")
    val effectRepo = getEffectLoader()
    effectRepo.pauseDownload()
    BeautyLog.logInfo(logTag, "[initLiveBeautyData] updatePublessConfig end")
}
