/*
 * Gson target for the Cronet settings: each field is read from the JSON key named in its
 * SerializedName annotation. Keys missing from the JSON leave the initial values shown here, such
 * as numberStreams = 3.
 */
package app.stream.player.cronet

import com.google.gson.annotations.SerializedName

class CronetConfig {
    // cronet 总开关
    @SerializedName("cronet_enable")
    var cronetEnable = 0

    // cronet 是否开启定向预链接
    @SerializedName("cronet_preconnect_enable")
    var cronetPreconnectEnable = 0

    // 要预链接的url
    @SerializedName("cronet_preconnect_hosts_url")
    var cronetPreconnectHostsUrl: List<String>? = null

    // 要预链接的个数
    @SerializedName("number_streams")
    var numberStreams = 3

    /**
     * Each entry pairs a host with a protocol string; this stays null when the key is absent.
     */
    @SerializedName("host_proto")
    var hostProto: List<HostProto>? = null

    override fun toString(): String {
        return "CronetConfig(cronetEnable=$cronetEnable, cronetPreconnectEnable=$cronetPreconnectEnable, cronetPreconnectHostsUrl=$cronetPreconnectHostsUrl, numberStreams=$numberStreams, hostProto=$hostProto)"
    }
}
