/*
 * Holds one captured video frame as its size, YUV bytes and a format code. Equality and hashing
 * look only at the size and the byte contents.
 */
package app.player.listener.encode

/**
 * 采集视频帧数据
 */
data class OriginCaptureVideoFrame(
    // 长
    var width: Int,
    // 高
    var height: Int,
    // 数据
    var yuvData: ByteArray,
    // 帧格式
    var imageFormat: Int
) {
    // 比较数组内容，不比较帧格式
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OriginCaptureVideoFrame

        if (width != other.width) return false
        if (height != other.height) return false
        // contentEquals compares the bytes one by one, so two frames with identical pixels in
        // separate arrays are equal.
        if (!yuvData.contentEquals(other.yuvData)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width
        result = 31 * result + height
        // Leaves out imageFormat, as equals does, so equal frames always get equal hashes.
        result = 31 * result + yuvData.contentHashCode()
        return result
    }
}
