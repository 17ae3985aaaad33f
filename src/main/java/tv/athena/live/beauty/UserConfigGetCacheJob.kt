/*
 * Calls fetchDataSource on the panel state reached through the common service's panelStateApi; if
 * that call throws, the end log is not written.
 */
package tv.athena.live.beauty

import app.beauty.util.BeautyLog
import app.beauty.room.panelStateApi

internal suspend fun LiveBeautyService.userConfigGetCacheJob() {
    BeautyLog.logInfo(logTag, "[initLiveBeautyData] userConfigGetCacheJob start")
    val panelState = commonService.panelStateApi
    panelState.fetchDataSource()
    BeautyLog.logInfo(logTag, "[initLiveBeautyData] userConfigGetCacheJob end")
}
