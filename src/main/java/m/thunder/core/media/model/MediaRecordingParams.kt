package m.thunder.core.media.model

/**
 * Where and in which format the local stream is recorded.
 */
class MediaRecordingParams(
    var format: Int = 0,
    var path: String? = null
)
