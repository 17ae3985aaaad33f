/*
 * Describes where one user's video sits in a mixed layout: the position and size of its layout
 * box, the source video size before cropping, its stacking level and its opacity. Equality and
 * hashing are overridden by hand, and both use all nine properties.
 */
package tv.athena.live.player.bean

import androidx.annotation.Keep

@Keep
data class ATHMixLayoutVideoInfo(
        /**
         * 用户id
         */
        val uid: String,
        /**
         * layout 左上角x坐标，用于排版
         */
        val layoutX: Int,
        /**
         * layout 左上角y坐标
         */
        val layoutY: Int,
        /**
         * layout 布局宽
         */
        val layoutW: Int,
        /**
         * layout 布局高
         */
        val layoutH: Int,
        /**
         * 原流裁剪前的实际宽
         */
        val videoW: Int,
        /**
         * 原流裁剪前的高
         */
        val videoH: Int,
        /**
         * 层级
         */
        val zOrder: Int,
        /**
         * 透明度 [0-1]
         */
        val alpha: Float
) {

    /**
     * Compares all nine properties one by one; any object that is not this type is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ATHMixLayoutVideoInfo) return false
        return uid == other.uid && layoutX == other.layoutX && layoutY == other.layoutY
                && layoutW == other.layoutW && layoutH == other.layoutH && videoW == other.videoW
                && videoH == other.videoH && zOrder == other.zOrder && alpha == other.alpha
    }

    /**
     * Adds the field hashes without a multiplier, so swapping values between fields gives the same
     * hash, e.g. layoutX=1, layoutY=2 and layoutX=2, layoutY=1 both add 1+2.
     */
    override fun hashCode(): Int {
        return uid.hashCode() + layoutX.hashCode() + layoutY.hashCode() + layoutW.hashCode() +
                layoutH.hashCode() + videoW.hashCode() + videoH.hashCode() +
                zOrder.hashCode() + alpha.hashCode()
    }
}
