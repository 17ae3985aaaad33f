/*
 * Suspending extension that refetches the panel state data source through the common service,
 * bracketed by start and end log lines.
 */
package tv.athena.live.beauty

import app.beauty.util.BeautyLog

internal suspend fun LiveBeautyService.offlineReloadUserConfigRequestJob() {
    BeautyLog.logInfo(logTag, "[offlineReload] userConfigRequestJob start")
    commonService.getPanelStateApi().fetchDataSource()
    BeautyLog.logInfo(logTag, "[offlineReload] userConfigRequestJob end")
}
