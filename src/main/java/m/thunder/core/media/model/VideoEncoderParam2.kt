/*
 * Mutable encoder settings for a pushed video stream. Every field defaults to 0, so an instance
 * built with no arguments holds all zeros.
 */
package m.thunder.core.media.model

data class VideoEncoderParam2(

    /**
     * 视频推流宽度
     */
    var width: Int = 0,

    /**
     * 视频推流高度
     */
    var height: Int = 0,

    /**
     * 视频推流帧率
     */
    var frameRate: Int = 0,

    /**
     * 视频推流码率
     */
    var bitrate: Int = 0,

    /**
     * 视频推流最小码率
     */
    var minBitrate: Int = 0,

    /**
     * 自适应策略
     */
    var degradationStrategy: Int = 0,

    var cameraOutputStrategy: Int = 0
)
