/*
 * Holds one buffer of microphone-captured audio with its size, sample rate and channel count;
 * equality and hashing compare the byte array by content rather than by reference.
 */
package tv.athena.live.streamanagerchor.bean

import androidx.annotation.Keep

@Keep
data class AudioMicCaptureDataInfo(
    var data: ByteArray? = null,
    var dataSize: Int? = -1,
    var sampleRate: Int? = -1,
    var channel: Int? = -1
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioMicCaptureDataInfo) return false

        // A null array matches only another null array; otherwise the bytes are compared element
        // by element.
        if (data != null) {
            if (other.data == null) return false
            if (!data.contentEquals(other.data)) return false
        } else if (other.data != null) return false
        if (dataSize != other.dataSize) return false
        if (sampleRate != other.sampleRate) return false
        if (channel != other.channel) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, so a null dataSize collides with a dataSize of 0; equals still
        // tells them apart.
        var result = data?.contentHashCode() ?: 0
        result = 31 * result + (dataSize ?: 0)
        result = 31 * result + (sampleRate ?: 0)
        result = 31 * result + (channel ?: 0)
        return result
    }

    override fun toString(): String {
        return "AudioMicCaptureDataInfo(data=${data?.contentToString()}, dataSize=$dataSize, sampleRate=$sampleRate, channel=$channel)"
    }
}
