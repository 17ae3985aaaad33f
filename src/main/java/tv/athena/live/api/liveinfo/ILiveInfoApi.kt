/*
 * Declares read access to the live info of a room. It covers the LiveInfo list, the video count,
 * the current group, stream and playing URL, and checks for video, audio, a given uid or a lianmai
 * type. Listeners for video count changes are registered and unregistered through it.
 */
package tv.athena.live.api.liveinfo

import androidx.annotation.Keep
import tv.athena.live.api.liveinfo.listener.VideoCountChangeListener
import tv.athena.live.streamaudience.model.GroupInfo
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamInfo

/**
 * 直播房间内的直播信息
 *
 * doc:
 * 1. LiveInfo 相关的类注释
 *
 */
@Keep
interface ILiveInfoApi {

    val liveInfoList: List<LiveInfo>

    val videoCount: Int

    fun getCurGroupInfo(): GroupInfo?

    fun getCurPlayStreamInfo(): StreamInfo?

    fun getCurPlayingUrl(): String?

    /**
     * 是否含有视频直播
     *
     * @return true包含视频直播流
     */
    fun hasVideo(): Boolean

    /**
     * 是否含有某个uid的视频直播
     */
    fun hasVideo(uid: Long): Boolean

    /**
     * 判断是否含有音频直播
     */
    fun hasAudio(): Boolean

    /**
     * 频道内是否含有连麦类型
     */
    fun containsLianMaiType(type: Int): Boolean

    fun addVideoCountChangeListener(listener: VideoCountChangeListener)

    fun removeVideoCountChangeListener(listener: VideoCountChangeListener)

    /**
     * Takes the live info as a nullable String rather than a LiveInfo object.
     */
    fun checkLiveInfoP2pEnable(liveInfo: String?): Boolean
}
