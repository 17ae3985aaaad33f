/*
 * Kinds of promotion dialog, each with a numeric id and a display name.
 */
package tv.athena.live.beauty.component.common.promotion

enum class PromotionDialogType(val typeId: Int, val typeName: String) {
    EFFECT(1, "特效上新"),
    MATTING(2, "抠图上新");
}
