/*
 * Parameters for opening a live data source. The constructor values are fixed, while enableRts and
 * userIpv6First are mutable flags set after construction; both default to false.
 */
package tv.athena.live.player.bean

import androidx.annotation.Keep
import app.settings2.BeginHolder

@Keep
class InternalLiveDataSourceParam(
        val url: String,
        val sid: String?,
        val ssid: String?,
        val isSupportQuic: Boolean,
        val fastAccess: Boolean,
        val listener: BeginHolder? = null
) {
    var enableRts: Boolean = false
    var userIpv6First: Boolean = false

    /**
     * Includes the two mutable flags, so a logged instance shows their values at the time it is
     * printed.
     */
    override fun toString(): String {
        return "InternalLiveDataSourceParam(url='$url', sid=$sid, ssid=$ssid, isSupportQuic=$isSupportQuic, enableRts=$enableRts, fastAccess=$fastAccess, listener=$listener, userIpv6First=$userIpv6First)"
    }
}
