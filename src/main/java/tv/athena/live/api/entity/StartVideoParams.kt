/*
 * Carries the settings for starting a video stream: the required stream id, plus quality gear,
 * line, source and the smooth-start flag. It hand-writes equals, hashCode and toString over
 * exactly these five constructor properties.
 */
package tv.athena.live.api.entity

import androidx.annotation.Keep

import tv.athena.live.api.videoid.AbsVideoId
import tv.athena.live.streamaudience.model.VideoGearInfo

@Keep
data class StartVideoParams(
    /*********必需的参数*****/
    /**
     * 视频流ID
     */
    val videoId: AbsVideoId,
    /*********默认必需的参数*****/
    /**
     * 清晰度 [VideoGearInfo]
     */
    var videoQuality: VideoGearInfo,
    /**
     * 线路
     */
    var videoLine: Int,
    /**
     * 视频来源
     */
    var videoSource: Int,
    /**
     * 极速启播，默认为 false ， true 时开启极速启播模式
     */
    var smoothStart: Boolean = false
) {
    /**
     * Two instances are equal only when they have the same runtime class and all five properties
     * match. videoId and videoQuality are compared through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StartVideoParams

        if (videoId != other.videoId) return false
        if (videoQuality != other.videoQuality) return false
        if (videoLine != other.videoLine) return false
        if (videoSource != other.videoSource) return false

        return smoothStart == other.smoothStart
    }

    /**
     * Four properties are var. Changing one after the object is stored as a HashMap key or HashSet
     * element changes its hash, so the entry can no longer be found.
     */
    override fun hashCode(): Int {
        var result = videoId.hashCode()
        result = 31 * result + videoQuality.hashCode()
        result = 31 * result + videoLine
        result = 31 * result + videoSource
        result = 31 * result + smoothStart.hashCode()
        return result
    }

    override fun toString(): String {
        return "StartVideoParams(videoId=$videoId, smoothStart=$smoothStart, videoQuality=$videoQuality, videoLine=$videoLine, videoSource=$videoSource)"
    }
}
