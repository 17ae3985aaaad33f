/*
 * Carries one promotion entry: group bid, optional effect id, entry type and server effect; the
 * type and effect can be reassigned, while groupBid and effectId are fixed.
 */
package beauty.promotion

import tv.athena.live.beauty.component.common.promotion.PromotionEntryType
import tv.athena.live.beauty.core.tempdata.ServerEffect

/**
 * 推广美妆效果信息
 */
class PromotionInfo(
    /**
     * groupBid
     */
    val groupBid: String?,
    /**
     * 美妆效果id
     */
    val effectId: Int?,
    /**
     * 美妆效果类型
     */
    var type: PromotionEntryType,
    /**
     * 美妆效果信息
     */
    var serverEffect: ServerEffect?
) {

    override fun toString(): String {
        return "PromotionInfo(groupBid=$groupBid, effectId=$effectId, type='$type', serverEffect=$serverEffect)"
    }
}
