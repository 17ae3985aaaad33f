/*
 * Holds one player texture frame: the input and output texture ids, GL targets, formats and sizes,
 * plus an optional SEI payload and a presentation timestamp. Equality and hashing are overridden
 * so that the SEI byte array is compared by content, not by reference as default array equality
 * would be.
 */
package tv.athena.live.videoeffect.api.bean

import android.opengl.GLES20
import androidx.annotation.Keep

@Keep
data class OfpPlayerTextureFrame(
    var mInputTextureId: Int = -1,
    var mInputTarget: Int = GLES20.GL_TEXTURE_2D,
    var mInputFormat: Int = GLES20.GL_RGBA,
    var mInputWidth: Int = 0,
    var mInputHeight: Int = 0,
    var mOutputTextureId: Int = -1,
    var mOutputTarget: Int = GLES20.GL_TEXTURE_2D,
    var mOutputFormat: Int = GLES20.GL_RGBA,
    var mOutputWidth: Int = 0,
    var mOutputHeight: Int = 0,
    var seiType: Int = -1,
    var sei: ByteArray? = null,
    var mPTS: Long = 0
) {
    // sei 按内容比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OfpPlayerTextureFrame

        if (mInputTextureId != other.mInputTextureId) return false
        if (mInputTarget != other.mInputTarget) return false
        if (mInputFormat != other.mInputFormat) return false
        if (mInputWidth != other.mInputWidth) return false
        if (mInputHeight != other.mInputHeight) return false
        if (mOutputTextureId != other.mOutputTextureId) return false
        if (mOutputTarget != other.mOutputTarget) return false
        if (mOutputFormat != other.mOutputFormat) return false
        if (mOutputWidth != other.mOutputWidth) return false
        if (mOutputHeight != other.mOutputHeight) return false
        if (seiType != other.seiType) return false
        // Copying sei into a local lets the nullable var be smart-cast. Two null payloads count as
        // equal, but one null and one non-null do not.
        val sei = this.sei
        if (sei != null) {
            val otherSei = other.sei ?: return false
            if (!sei.contentEquals(otherSei)) return false
        } else if (other.sei != null) return false
        return mPTS == other.mPTS
    }

    override fun hashCode(): Int {
        var result = mInputTextureId
        result = 31 * result + mInputTarget
        result = 31 * result + mInputFormat
        result = 31 * result + mInputWidth
        result = 31 * result + mInputHeight
        result = 31 * result + mOutputTextureId
        result = 31 * result + mOutputTarget
        result = 31 * result + mOutputFormat
        result = 31 * result + mOutputWidth
        result = 31 * result + mOutputHeight
        result = 31 * result + seiType
        // A null sei adds 0. contentHashCode keeps the hash in line with the content-based equals,
        // so two frames whose separate arrays hold the same bytes hash alike.
        result = 31 * result + (sei?.contentHashCode() ?: 0)
        result = 31 * result + mPTS.hashCode()
        return result
    }
}
