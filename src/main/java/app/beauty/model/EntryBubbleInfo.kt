/*
 * Describes a bubble by its type, message text and optional extra JSON, and compares instances by
 * value across all three fields.
 */
package app.beauty.model

class EntryBubbleInfo(
    var type: String,
    /**
     * 泡泡文案
     */
    var messgae: String,

    var expandJson: String?
) {
    override fun toString(): String {
        return "EntryBubbleInfo(type='$type', messgae='$messgae', expandJson=$expandJson)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EntryBubbleInfo) return false

        if (type != other.type) return false
        if (messgae != other.messgae) return false
        if (expandJson != other.expandJson) return false

        return true
    }

    /**
     * Folds the fields with factor 31, and a null expandJson adds 0: type "a", message "b" and no
     * JSON give (97*31+98)*31 = 96255.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + messgae.hashCode()
        result = 31 * result + (expandJson?.hashCode() ?: 0)
        return result
    }
}
