/*
 * Immutable value object carrying a stream's play URL, channel ids, P2P flag, bitrate, line and
 * stream key for a player; lineNo, anchorUid and listenChannelStream are optional, defaulting to
 * -1, 0 and false.
 */
package tv.athena.live.api.entity

import androidx.annotation.Keep

@Keep
data class LivePlayerStreamParams(
    val cdnPlayUrl:String, //流地址
    val uid :Long, //主播Uid
    val topStr :String, //主频道ID
    val subStr :String,  //副频道Id
    val isP2P :Int, //1是可以走p2p拉流
    val staticRate :Int,//静态码率
    val curLine :Int,//当前线数
    val lineId :Int,//线路ID
    val streamKey :String,//流标识
    val reportJson :String, //拓展信息 备用
    val lineNo :Int = -1,
    val anchorUid :Long = 0L,
    val listenChannelStream:Boolean=false
    ){

    /**
     * Lists listenChannelStream first, ahead of the constructor order.
     */
    override fun toString(): String {
        return "LivePlayerStreamParams(listenChannelStream=$listenChannelStream, cdnPlayUrl='$cdnPlayUrl', uid=$uid, topStr='$topStr', subStr='$subStr', isP2P=$isP2P, staticRate=$staticRate, curLine=$curLine, lineId=$lineId, streamKey='$streamKey', reportJson='$reportJson' + lineNo=$lineNo, anchorUid=$anchorUid)"
    }

}
