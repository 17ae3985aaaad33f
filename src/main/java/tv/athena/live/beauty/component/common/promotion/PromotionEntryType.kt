/*
 * Kinds of promotion entry with a numeric type and display name.
 */
package tv.athena.live.beauty.component.common.promotion

enum class PromotionEntryType(val type: Int, val typeName: String) {
    EFFECT(1, "特效")
}
