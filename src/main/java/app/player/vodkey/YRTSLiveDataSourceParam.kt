/*
 * Holds two nullable strings, a lateinit url and two flags that default to false. toString reads
 * url, so it throws UninitializedPropertyAccessException until url is assigned.
 */
package app.player.vodkey

public class YRTSLiveDataSourceParam {
    public var sid: String? = null
    public var ssid: String? = null
    public lateinit var url: String
    public var userIpv6First: Boolean = false
    public var enableRts: Boolean = false

    public override fun toString(): String =
        "YRTSLiveDataSourceParam(" +
            "sid = ${this.sid}, " +
            "ssid=$ssid, " +
            "enableRts=$enableRts, " +
            "userIpv6First=$userIpv6First, " +
            "url='$url')"
}
