/*
 * Describes one playing video stream: owner uid, mic position, encoding figures, size, timing,
 * error code, live info and current URL. Most numeric fields start at -1 or 0. An instance is
 * either built empty or built through a constructor that fills the layout and encoding fields,
 * with the rest assigned afterwards.
 */
package tv.athena.live.api.entity

import androidx.annotation.Keep

import java.util.HashMap

import tv.athena.live.streamaudience.model.LiveInfo

@Keep
class VideoPlayInfo {

    var uid = -1L
    var playerId: String? = null
    var micPos = -1
    var codeRate = -1
    var frameRate = -1
    var appId = -1

    var isMixLayout = false

    /**
     * 当前播放的源头 videoIndex 索引
     */
    var videoIndex = -1

    /**
     * 播放开始的时间
     */
    var playStartMillis = 0L

    /**
     * 加载耗时
     */
    var loadDuration = 0L
    var playDuration: Long = 0

    var width = 0

    var height = 0

    var clientType = -1
    var encode = -1

    /**
     * 流名
     */
    var streamName = ""

    /**
     * 播放错误码
     */
    var errorCode: Int? = null

    /**
     * 扩展信息
     */
    var bizInfoMap: HashMap<String, String> = hashMapOf()

    /**
     * 直播信息
     */
    var liveInfo: LiveInfo? = null

    /**
     * 当前播放的直链
     */
    var curPlayingUrl: String? = null

    /**
     * Leaves every field at its declared default.
     */
    constructor()

    /**
     * Sets eleven fields. playerId, streamName, the timings, encode, errorCode, liveInfo and
     * curPlayingUrl keep their defaults until they are assigned separately.
     */
    constructor(
        appId: Int,
        uid: Long,
        isMixLayout: Boolean,
        micPos: Int,
        videoIndex: Int,
        width: Int,
        height: Int,
        codeRate: Int,
        frameRate: Int,
        bizInfoMap: HashMap<String, String>,
        clientType: Int
    ) {
        this.appId = appId
        this.uid = uid
        this.isMixLayout = isMixLayout
        this.micPos = micPos
        this.videoIndex = videoIndex
        this.width = width
        this.height = height
        this.codeRate = codeRate
        this.frameRate = frameRate
        // Keeps the caller's map itself rather than a copy, so a later change through either
        // reference is seen by both.
        this.bizInfoMap = bizInfoMap
        this.clientType = clientType
    }

    /**
     * Lists every field. Only streamName is wrapped in quotes.
     */
    override fun toString(): String {
        return "VideoPlayInfo(uid=$uid, playerId=$playerId, micPos=$micPos, codeRate=$codeRate, frameRate=$frameRate, appId=$appId, isMixLayout=$isMixLayout, videoIndex=$videoIndex, playStartMillis=$playStartMillis, loadDuration=$loadDuration, playDuration=$playDuration, width=$width, height=$height, clientType=$clientType, encode=$encode, streamName='$streamName', errorCode=$errorCode, bizInfoMap=$bizInfoMap, liveInfo=$liveInfo, curPlayingUrl=$curPlayingUrl)"
    }
}
