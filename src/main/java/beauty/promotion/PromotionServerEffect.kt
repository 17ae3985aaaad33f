/*
 * Describes a beauty effect to promote through its dialog type, bid and server effect, and gives
 * it value equality over those three fields. Equality of the effect depends on ServerEffect's own
 * equals.
 */
package beauty.promotion

import tv.athena.live.beauty.component.common.promotion.PromotionDialogType
import tv.athena.live.beauty.core.tempdata.ServerEffect

/**
 * 需要推广的美妆信息
 */
class PromotionServerEffect(
    /**
     * 类型
     */
    var type: PromotionDialogType,
    /**
     * bid
     */
    var bid: String?,
    /**
     * 美妆效果信息
     */
    var serverEffect: ServerEffect?
) {
    override fun toString(): String {
        return "PromotionServerEffect(type='$type', bid=$bid,serverEffect=$serverEffect)"
    }

    // 比对 类型、bid 和 美妆效果信息
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromotionServerEffect) return false

        if (type != other.type) return false
        if (bid != other.bid) return false
        if (serverEffect != other.serverEffect) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the three fields with the factor 31 and counts a null bid or effect as 0, so
        // objects that are equal under equals get the same hash.
        var result = type.hashCode()
        result = 31 * result + (bid?.hashCode() ?: 0)
        result = 31 * result + (serverEffect?.hashCode() ?: 0)
        return result
    }
}
