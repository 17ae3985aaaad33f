package tv.athena.live.api.player.callback

/**
 * 用户视频位置的识别
 */
@Deprecated("")
interface UpdateVideoSeatCallback {
    //识别当前用户对应的seat号
    fun getSeatByUid(uid: Long): Int
}
