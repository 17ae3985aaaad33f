/*
 * Holds one host and protocol pair read by Gson; both fields start empty and may be null.
 */
package app.stream.player.cronet

import com.google.gson.annotations.SerializedName

class HostProto {
    @SerializedName("host")
    var host: String? = ""

    @SerializedName("proto")
    var proto: String? = ""

    override fun toString(): String {
        return "HostProto(host='$host', proto=$proto)"
    }
}
