/*
 * Keeps the current app id and a switch-info path built from it, and rebuilds both whenever an app
 * id update arrives.
 */
package app.wellato

import app.config2.BaseChannel
import app.log4.LogFacade
import java.util.concurrent.ConcurrentHashMap
import tv.athena.live.streambase.Env

class PCdnReport : BaseChannel(), IAppChannelIdListener {

    companion object

    private var appId: String = Env.instance.wellatoConfig?.ent?.toString() ?: "0"
    /**
     * Built once at construction, so an app id of 1234 gives "1234/android/live/PCdnSwitchInfo",
     * and a missing ent gives "0/android/live/PCdnSwitchInfo".
     */
    private var switchInfoPath: String = "$appId/android/live/PCdnSwitchInfo"

    private val pCdnBizInfos = ConcurrentHashMap<String, Any>()

    /**
     * Logs the new id next to the old one before overwriting it. The path is rebuilt here because
     * it would otherwise keep the old app id.
     */
    override fun onAppIdUpdate(appId: Int) {
        LogFacade.info(tag(), "onAppIdUpdate: $appId <- ${this.appId}")
        this.appId = appId.toString()
        this.switchInfoPath = "$appId/android/live/PCdnSwitchInfo"
    }

    override fun origTag(): String {
        return "smpcdn==SMPCdnReportUtil"
    }
}
