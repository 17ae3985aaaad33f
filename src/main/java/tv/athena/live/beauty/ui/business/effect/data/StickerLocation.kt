/*
 * Holds where a beauty sticker sits on screen and is kept from minification by @Keep. Only the
 * constructor properties take part in equality, hashing, copy and component functions. The body
 * properties are runtime-only, and toString is overridden so logs show both groups.
 */
package tv.athena.live.beauty.ui.business.effect.data

import androidx.annotation.Keep

@Keep
data class StickerLocation(
    // sticker location x
    var locationX: Float = 0f,

    // sticker location y
    var locationY: Float = 0f,

    var leftX: Int? = null,

    var topY: Int? = null,

    // sticker center x
    var centerX: Int? = null,

    // sticker center y
    var centerY: Int? = null,

    // sticker view width occupy
    var viewWidthOccupy: Float? = null,

    // sticker view height occupy
    var viewHeightOccupy: Float? = null,

    var x: Float? = null,

    var y: Float? = null
) {
    /**
     * These four body properties are marked JVM transient, so serializers that honor that modifier
     * skip them. Being outside the primary constructor, they are also ignored by equals, hashCode
     * and copy.
     */
    @Transient
    var lastLeftX: Int? = null

    @Transient
    var lastTopY: Int? = null

    @Transient
    var locationOnScreenLeft: Int? = null

    @Transient
    var locationOnScreenTop: Int? = null
    /**
     * The generated data-class toString would print only the constructor properties, so this
     * version appends the transient fields as well.
     */
    override fun toString(): String {
        return "StickerLocation(locationX=$locationX, locationY=$locationY, leftX=$leftX, topY=$topY, " +
            "centerX=$centerX, centerY=$centerY, viewWidthOccupy=$viewWidthOccupy, " +
            "viewHeightOccupy=$viewHeightOccupy, x=$x, y=$y, lastLeftX=$lastLeftX, lastTopY=$lastTopY, " +
            "locationOnScreenLeft=$locationOnScreenLeft, locationOnScreenTop=$locationOnScreenTop)"
    }
}
