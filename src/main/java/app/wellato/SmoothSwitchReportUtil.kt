/*
 * Keeps the appId-prefixed uri for CDN smooth switch reports and rebuilds it on updateAppId; with
 * no wellato config the uri starts with "0".
 */
package app.wellato

import app.config2.BaseChannel
import app.log4.LogFacade
import java.util.concurrent.ConcurrentHashMap
import tv.athena.live.streambase.Env

class SmoothSwitchReportUtil : BaseChannel(), CdnReportable {

    companion object

    private val retryTimesMap = ConcurrentHashMap<String, String>()

    /**
     * 服务器打点相关 Uri
     */

    private var appId: String = "" + (Env.instance.wellatoConfig?.ent ?: 0)

    private var smoothSwitchUri: String = "$appId/android/live/cdn_smooth_switch"

    override fun origTag(): String {
        return "smsmt==SMSmoothSwitchReportUtil"
    }

    /**
     * The uri is built from the argument, so 7 gives "7/android/live/cdn_smooth_switch".
     */
    fun updateAppId(appId: Int) {
        LogFacade.info(tag(), "onAppIdUpdate: $appId <- ${this.appId}")
        this.appId = "$appId"

        smoothSwitchUri = "$appId/android/live/cdn_smooth_switch"
    }

}
