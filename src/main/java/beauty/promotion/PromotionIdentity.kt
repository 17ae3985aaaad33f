/*
 * Holds a promotion id and tag; toString shows only the id.
 */
package beauty.promotion

/**
 * 推广美妆标识
 */
class PromotionIdentity(
    var id: String,
    var tag: String?
) {
    override fun toString(): String {
        return "(id='$id')"
    }
}
