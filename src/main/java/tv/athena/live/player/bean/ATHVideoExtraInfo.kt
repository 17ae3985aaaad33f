/*
 * Carries one SEI payload from a video stream: a payload type code, an optional uid and the raw
 * bytes. Equality and hashing are overridden so the byte array is compared by content rather than
 * by reference.
 */
package tv.athena.live.player.bean

import androidx.annotation.Keep

/**
 * video sei
 */
@Keep
data class ATHVideoExtraInfo(val payload: Int, val uid: String?, val extraInfo: ByteArray?) {

    /**
     * Named payload type codes for the payload field.
     */
    companion object {
        const val SEI_YY_APP_DATA = 1
        const val SEI_APP_DATA = 2
        const val SEI_ENCODE_DATA = 5
        const val SEI_PARAM_DATA_PAYLOAD = 6
        const val SEI_APP_SDK_DATA = 7
        const val SEI_BAIDU_SEI_DATA = 8
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ATHVideoExtraInfo

        if (payload != other.payload) return false
        if (uid != other.uid) return false
        // Null-safe contentEquals treats two null arrays as equal, and a null array and a non-null
        // array as different.
        if (!extraInfo.contentEquals(other.extraInfo)) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines fields with the usual multiplier of 31; a null uid or null bytes add 0, which
        // matches how equals treats nulls.
        var result = payload
        result = 31 * result + (uid?.hashCode() ?: 0)
        result = 31 * result + (extraInfo?.contentHashCode() ?: 0)
        return result
    }
}
