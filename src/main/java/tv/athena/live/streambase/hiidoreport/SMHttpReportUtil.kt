package tv.athena.live.streambase.hiidoreport

import app.config2.BaseChannel
import app.log4.LogFacade
import app.wellato.CdnReportable
import tv.athena.live.streambase.Env

class SMHttpReportUtil : BaseChannel(),CdnReportable {
    var appId: String =
        Env.getInstance().wellatoConfig?.ent?.toString() ?: "0"
    /**
     * Built from appId once, at construction. Any change to appId must rebuild it too. For
     * example, appId "123" gives "123/android/HttpChannelStreamsQuery". With no wellato config or
     * ent, appId is "0".
     */
    var channelStreamsUrl = "$appId/android/HttpChannelStreamsQuery"

    override fun origTag()="SMHttpReportUtil"
    enum class HttpRequestType() {
        HttpChannelStreamQuery()
    }

    /**
     * Updates appId and channelStreamsUrl together so the path always matches the current app id.
     */
    fun onAppIdUpdate(newAppId: Int) {
        LogFacade.info(tag(), "onAppIdUpdate: $newAppId <- $appId")
        appId = newAppId.toString()
        channelStreamsUrl = "$newAppId/android/HttpChannelStreamsQuery"
    }

    companion object
}
