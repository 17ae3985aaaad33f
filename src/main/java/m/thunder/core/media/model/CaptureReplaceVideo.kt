package m.thunder.core.media.model

/**
 * A video file that replaces the camera picture, and how it plays.
 */
class CaptureReplaceVideo(
    var path: String? = null,
    var playMode: Int = 0
)
