package app.thunder.core.media.model

/**
 * One video's cell in a multi-video layout.
 */
class VideoViewCoordinate(
    var x: Int = 0,
    var y: Int = 0,
    var width: Int = 0,
    var height: Int = 0,
    var index: Int = 0
)
