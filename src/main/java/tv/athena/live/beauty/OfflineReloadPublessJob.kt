/*
 * Suspending extension on the service that re-verifies effects through its effect loader, between
 * start and end log lines.
 */
package tv.athena.live.beauty

import app.beauty.util.BeautyLog

internal suspend fun LiveBeautyService.offlineReloadPublessJob() {
    BeautyLog.logInfo(logTag, "[offlineReload] offlineReloadPubless start")
    effectLoader.verifyEffects()
    BeautyLog.logInfo(logTag, "[offlineReload] offlineReloadPubless end")
}
