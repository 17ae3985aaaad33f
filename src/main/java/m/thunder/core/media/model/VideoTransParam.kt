package m.thunder.core.media.model

/**
 * Video transcoding parameter configuration.
 * {@link #transId} Video transcoding client ID.
 * {@link #width}   Video width.
 * {@link #height}  Video height.
 * {@link #frameRate}  Frame rate.
 * {@link #bitrate}  Video bitrate.
 * {@link #codecType}  Video encoding type.
 */
class VideoTransParam {

    /**
     * 转码id
     */
    var transId: Int = 0

    /**
     * All fields start at zero until the caller sets them.
     */
    var width: Int = 0

    var height: Int = 0

    var frameRate: Int = 0

    var bitrate: Int = 0

    var codecType: Int = 0

    override fun toString(): String {
        // The output labels the object RtcVideoTransParam, so log searches must use that name.
        return "{RtcVideoTransParam transId $transId, width $width, height $height, frameRate $frameRate" +
                ", bitrate $bitrate, codecType $codecType}"
    }

    companion object
}
