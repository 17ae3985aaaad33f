/*
 * Clears the effect loader's cache, then suspends for 80 milliseconds before the end log, so
 * callers resume only after that pause.
 */
package tv.athena.live.beauty

import app.beauty.util.BeautyLog
import kotlinx.coroutines.delay

internal suspend fun LiveBeautyService.updateAllOvoData() {
    BeautyLog.logInfo(logTag, "[initLiveBeautyData] updateAllOvoData start")
    val effectRepo = getEffectLoader()
    effectRepo.clearCache()
    delay(80)
    BeautyLog.logInfo(logTag, "[initLiveBeautyData] updateAllOvoData end")
}
