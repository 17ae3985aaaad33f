/*
 * Mutable room-join parameters, each defaulting to zero or null, that callers fill in before use.
 */
package app.config2

import app.stream.model.ExternalPlayerReuseEntry as PlayerReuseEntry

/**
 * 加入房间的参数
 */
internal class YLKJoinParams {
    var uid: Long = 0 // 用户id
    var topStr: String? = null
    var subStr: String? = null
    /**
     * Nullable Boolean, so null stays distinct from false.
     */
    var forceCanUseAV1: Boolean? = null

    var playerReuseEntry: PlayerReuseEntry? = null // 点播复用控制
    var streamPreloadEntry: StreamPreloadEntry? = null // 预拉流

    // 上行房间的sourceJson
    var viewerSourceJson: String? = null
    // 下行房间的sourceJson
    var anchorSourceJson: ByteArray? = null
    override fun toString(): String {
        // Prints only the anchorSourceJson size, or null when the array is unset, never its bytes.
        return "YLKJoinParams(uid=$uid, topStr=$topStr, subStr=$subStr, forceCanUseAV1=${forceCanUseAV1}playerReuseEntry=$playerReuseEntry, streamPreloadEntry=$streamPreloadEntry, viewerSourceJson=$viewerSourceJson, anchorSourceJson size=${anchorSourceJson?.size})"
    }
}
