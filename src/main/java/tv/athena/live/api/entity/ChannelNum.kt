/*
 * Channel identified by string ids; ssid falls back to sid, mediaType to 3, businessId to 0.
 */
package tv.athena.live.api.entity

/**
 * @property sid          : 频道号
 * @property ssid        : 子频道号
 */
data class ChannelNum(
        val sid: String,
        val ssid: String = sid,
        val mediaType :Int = 3,
        val businessId: Int = 0

) {
    /**
     * Always passes businessId 0.
     */
    constructor(sid: String, ssid: String = sid, mediaType: Int = 3) : this(sid, ssid, mediaType, 0)

    constructor(sid: String, ssid: String = sid) : this(sid, ssid, 3, 0)
}
