/*
 * Default UpdateVideoSeatCallback whose seat lookup returns seat 0 for every uid.
 */
package tv.athena.live.api.player.callback

open class AbsUpdateVideoSeatCallback : UpdateVideoSeatCallback {
    //识别当前用户对应的seat号
    override fun getSeatByUid(uid: Long): Int = 0
}
