/*
 * Initialises Venus through beautyKit; the end log appears only if initVenus returns without
 * throwing.
 */
package tv.athena.live.beauty

import app.beauty.util.BeautyLog

internal suspend fun LiveBeautyService.venusJob() {
    BeautyLog.logInfo(logTag, "[initLiveBeautyData] initVenus start")
    beautyKit.initVenus()
    BeautyLog.logInfo(logTag, "[initLiveBeautyData] initVenus end")
}
