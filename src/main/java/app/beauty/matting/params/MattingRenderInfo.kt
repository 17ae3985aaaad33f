/*
 * Describes one matting render by its effect id, render index, effect infos and resource type,
 * with equality and hashing over all four fields, so two instances built from the same values
 * match as map keys or in comparisons.
 */
package app.beauty.matting.params

import tv.athena.live.beauty.ui.matting.model.MattingResType
import tv.athena.live.videoeffect.api.EffectInfo

internal class MattingRenderInfo(
    val effectId: Int,
    val renderIndex: Int,
    val effectInfo :List<EffectInfo>,
    val resType: MattingResType
) {
    /**
     * summary prints only the number of effect infos, while toString prints the whole list.
     */
    val summary: String get() = summary()

    fun summary() = "MattingRenderInfo(effectId=$effectId, resType=$resType renderIndex=${renderIndex}, effectInfo=${effectInfo.size})"

    override fun toString(): String {
        return "MattingRenderInfo(effectId=$effectId, resType=$resType renderIndex=${renderIndex}, effectInfo=${effectInfo})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MattingRenderInfo) {
            return false
        }

        if (effectId != other.effectId) {
            return false
        }
        if (renderIndex != other.renderIndex) {
            return false
        }
        // List equality compares element by element in order, using EffectInfo's equals.
        if (effectInfo != other.effectInfo) {
            return false
        }
        return resType == other.resType
    }

    override fun hashCode(): Int {
        // Combines the same four fields that equals checks, using the usual 31 multiplier, so
        // equal instances hash alike.
        var result = effectId.hashCode()
        result = 31 * result + renderIndex.hashCode()
        result = 31 * result + effectInfo.hashCode()
        result = 31 * result + resType.hashCode()
        return result
    }
}
