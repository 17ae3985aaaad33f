/*
 * Holds a video room's uid and sid; both start null.
 */
package tv.athena.live.api

/**
 *     视频房间数据
 */
class LiveRoomDataModel {
    var uid : Long? = null
    var sid : String? = null
}
