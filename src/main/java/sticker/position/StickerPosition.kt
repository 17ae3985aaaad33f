/*
 * Placement of a named sticker. It has a fixed position and size, plus a mutable start time, last
 * drag point, last-operated flag and type. Equality and hashing cover every field except
 * isLastOperator.
 */
package sticker.position

import tv.athena.live.beauty.bean.StickerPositionType

/**
 * @className: StickerPosition
 */
class StickerPosition(val name: String, val x: Float, val y: Float, val width: Int, val height: Int) {
    var startTime: Long = 0

    /**
     * kotlin.jvm.Transient marks the backing field as transient. Serializers that honour that
     * modifier skip lastX and lastY, but equals still compares them.
     */
    @Transient
    var lastX: Int? = null

    @Transient
    var lastY: Int? = null

    var isLastOperator: Boolean = false
    var stickerPositionType = StickerPositionType.CommonStickerEffect

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so a subclass instance is never equal to a
        // StickerPosition.
        if (javaClass != other?.javaClass) return false

        other as StickerPosition

        if (name != other.name) return false
        if (x != other.x) return false
        if (y != other.y) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (startTime != other.startTime) return false
        if (lastX != other.lastX) return false
        if (lastY != other.lastY) return false
        if (stickerPositionType != other.stickerPositionType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + x.hashCode()
        result = 31 * result + y.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + startTime.hashCode()
        // A null lastX hashes like 0. Null and 0 therefore give the same hash, while equals still
        // tells them apart.
        result = 31 * result + (lastX ?: 0)
        result = 31 * result + (lastY ?: 0)
        result = 31 * result + stickerPositionType.hashCode()
        return result
    }

    override fun toString(): String {
        return "StickerPosition(name='$name', x=$x, y=$y, width=$width, height=$height, startTime=$startTime, lastX=$lastX, lastY=$lastY, isLastOperator=$isLastOperator, stickerPositionType=$stickerPositionType)"
    }
}
