/*
 * Wraps one optional sticker count that Gson reads from the allStickerSize key, and compares
 * instances by that value alone.
 */
package app.beauty.model

import com.google.gson.annotations.SerializedName

class StickerConfig(
        @SerializedName("allStickerSize")
        val allStickerSize: Int?
) {
    override fun toString(): String {
        return "StickerConfig(allStickerSize=$allStickerSize)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StickerConfig) return false

        if (allStickerSize != other.allStickerSize) return false

        return true
    }

    override fun hashCode(): Int {
        // An Int hashes to its own value, so null and 0 both give 0, though equals tells them
        // apart.
        return allStickerSize?.hashCode() ?: 0
    }
}
