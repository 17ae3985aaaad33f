/*
 * Gson reads and writes this history sticker record under the "effectId" key. Equality and hashing
 * use only effectId, so sets and maps treat two records with the same id as duplicates.
 */
package app.effect.history

import com.google.gson.annotations.SerializedName
import tv.athena.live.beauty.ui.cache.sticker.IHistorySticker

class HistoryMultiTextSticker : IHistorySticker {
    @SerializedName("effectId")
    override var effectId: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HistoryMultiTextSticker) return false
        return effectId == other.effectId
    }

    override fun hashCode(): Int = effectId.hashCode()

    override fun toString(): String = "HistoryMultiTextSticker(effectId=$effectId)"
}
