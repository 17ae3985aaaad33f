/*
 * Holds the user and channel ids used to join a room, plus optional stream data: an AV1 override,
 * anchor stream bytes, preloaded stream info, a reused home-page player entry and a stream JSON
 * string. Each secondary constructor calls the next shorter one, then sets one more property.
 * Equality and hashing use only topSid and subSid, so two params that differ only in loginUid or
 * stream data are treated as the same channel.
 */
package tv.athena.live.api.entity

import androidx.annotation.Keep
import app.stream.model.ExternalPlayerReuseEntry as PlayerReuseEntry
import app.config2.StreamPreloadEntry

/**
 * 进入房间的参数
 * @param loginUid 登陆用户的uid
 * @param topSid 频道id
 * @param subSid
 * @property forceCanUseAV1 是否强制使用AV1
 */
@Keep
class JoinChannelParam (loginUid :Long ,topSid :Long ,subSid :Long){
    val loginUid = loginUid
    val subSid = subSid
    val topSid = topSid
    var forceCanUseAV1:Boolean ?= null
    var anchorStreamSource:ByteArray?=null

    // 预加载的流信息
    var streamJsonPreloadEntry: StreamPreloadEntry?=null

    // 首页预播信息
    var playerReuseEntry: PlayerReuseEntry?=null

    /**
     * Starts as an empty string when the primary constructor is used; the longer constructors can
     * overwrite it, including with null.
     */
    var streamJson:String?=""

    constructor(loginUid :Long ,topSid :Long ,subSid :Long,streamJson:String?)
            : this(loginUid,topSid,subSid){
        this.streamJson=streamJson
    }

    constructor(loginUid :Long ,topSid :Long ,subSid :Long,streamJson:String?,streamJsonPreloadEntry: StreamPreloadEntry?)
            : this(loginUid,topSid,subSid,streamJson){
        this.streamJsonPreloadEntry = streamJsonPreloadEntry
    }

    constructor(loginUid :Long ,topSid :Long ,subSid :Long,streamJson:String?,streamJsonPreloadEntry: StreamPreloadEntry?,playerReuseEntry:PlayerReuseEntry?)
            : this(loginUid,topSid,subSid,streamJson,streamJsonPreloadEntry){
        this.playerReuseEntry=playerReuseEntry
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (JoinChannelParam::class.java != other?.javaClass) return false
        other as JoinChannelParam
        return(topSid == other.topSid) && (subSid == other.subSid)
    }

    /**
     * Built from the same two ids that equals compares, e.g. topSid=1 and subSid=2 give 31*1+2 =
     * 33.
     */
    override fun hashCode(): Int {
        var result = topSid.hashCode()
        result = 31 * result + subSid.hashCode()
        return result
    }

    /**
     * Prints anchorStreamSource only as its size, which is null when no bytes are set.
     */
    override fun toString(): String {
        return StringBuilder()
            .append("JoinChannelParam(")
            .append("uid=").append(loginUid).append(", ")
            .append("topSid=").append(topSid).append(", ")
            .append("subSid=").append(subSid).append(", ")
            .append("forceCanUseAV1=").append(forceCanUseAV1)
            .append("playerReuseEntry=").append(playerReuseEntry).append(", ")
            .append("streamJsonPreloadEntry=").append(streamJsonPreloadEntry).append(",")
            .append("streamJson=").append(streamJson).append(", ")
            .append("anchorStreamSource size=").append(anchorStreamSource?.size).append(')')
            .toString()
    }

}
