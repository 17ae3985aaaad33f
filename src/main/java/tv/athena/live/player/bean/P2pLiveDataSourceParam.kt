/*
 * Bundles the settings for opening a live data source by URL; only url is required, both flags
 * default to false and the listener, PCDN and Cronet parameters to null.
 */
package tv.athena.live.player.bean

import androidx.annotation.Keep
import app.settings2.BeginHolder
import app.player.vodkey.CronetParam
import app.player.vodkey.PCdnDataSourceParam

@Keep
data class P2pLiveDataSourceParam(
    val url: String,
    val sharedUrl: String?,
    val sid: String?,
    val ssid: String?,
    val uid: String?,
    val enableRts: Boolean = false,
    val pcdnParam: PCdnDataSourceParam? = null,
    val userIpv6First: Boolean = false,
    val listener: BeginHolder? = null,
    val cronetParam: CronetParam? = null
)
