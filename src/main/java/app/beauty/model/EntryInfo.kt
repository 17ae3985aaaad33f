/*
 * Pairs a default flag with an optional image URL; instances compare by reference.
 */
package app.beauty.model

class EntryInfo(
    val isDefault: Boolean,
    val imageUrl: String?
) {

    override fun toString(): String {
        return "EntryInfo(isDefault=$isDefault, imageUrl=$imageUrl)"
    }
}
