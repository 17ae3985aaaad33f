/*
 * Gathers display options such as hidden titles, list gravities and a default panel index.
 * Nullable fields leave a choice unset, while the plain booleans default to false and the title
 * mode defaults to WidthAtMost. equals and hashCode cover all eleven properties, so two instances
 * built from the same values match.
 */
package app.beauty.model

import tv.athena.live.beauty.core.api.bean.ShapeTitleShowMode

class ShapeBeautyInfo(
    // 默认展开脸的list
    val defaultExpendFaceList: Boolean? = null,
    // 屏蔽 身体 特效入口 文案
    val ignoreBodySlimTip: Boolean? = null,
    // 屏蔽智能美型
    val disableIntelligentShape: Boolean = false,
    // 屏蔽美型的分类按钮
    val hiddenShapeSectionName: Boolean = false,
    // 美型分类按钮显示的样式
    val shapeTitleShowMode: ShapeTitleShowMode = ShapeTitleShowMode.WidthAtMost,
    // 隐藏妆容的标题
    val hiddenStyleUpTitle: Boolean = false,
    // 妆容列表的位置
    val styleUpListGravity: Int? = null,
    // 隐藏滤镜的标题
    val hiddenFilterTitle: Boolean = false,
    // 滤镜列表的位置
    val filterListGravity: Int? = null,
    // 隐藏 特效面板 所有气泡提示
    val hiddenAllBubbleTip: Boolean = false,
    // 美颜特效面板默认展示的index
    val beautyEffectPanelDefaultIndex: Int? = null,
) {
    /**
     * The label reads SBInfo rather than the class name. The hidden-title and bubble flags print
     * before the two gravities, which is not the declaration order.
     */
    override fun toString(): String {
        return "SBInfo(defaultExpendFaceList=$defaultExpendFaceList, ignoreBodySlimTip=$ignoreBodySlimTip, disableIntelligentShape=$disableIntelligentShape, hiddenShapeSectionName=$hiddenShapeSectionName, shapeTitleShowMode=$shapeTitleShowMode, hiddenStyleUpTitle=$hiddenStyleUpTitle, hiddenFilterTitle=$hiddenFilterTitle, hiddenAllBubbleTip=$hiddenAllBubbleTip, styleUpListGravity=$styleUpListGravity, filterListGravity=$filterListGravity, beautyEffectPanelDefaultIndex=$beautyEffectPanelDefaultIndex)"
    }

    /**
     * A null field equals only another null, so an unset gravity differs from gravity 0 and an
     * unset flag differs from false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShapeBeautyInfo) return false

        if (defaultExpendFaceList != other.defaultExpendFaceList) return false
        if (ignoreBodySlimTip != other.ignoreBodySlimTip) return false
        if (disableIntelligentShape != other.disableIntelligentShape) return false
        if (hiddenShapeSectionName != other.hiddenShapeSectionName) return false
        if (shapeTitleShowMode != other.shapeTitleShowMode) return false
        if (hiddenStyleUpTitle != other.hiddenStyleUpTitle) return false
        if (styleUpListGravity != other.styleUpListGravity) return false
        if (hiddenFilterTitle != other.hiddenFilterTitle) return false
        if (filterListGravity != other.filterListGravity) return false
        if (hiddenAllBubbleTip != other.hiddenAllBubbleTip) return false
        if (beautyEffectPanelDefaultIndex != other.beautyEffectPanelDefaultIndex) return false

        return true
    }

    override fun hashCode(): Int {
        // non-null booleans hash as 1 / 0
        var result = defaultExpendFaceList?.hashCode() ?: 0
        // Nullable booleans use the boxed hashCode, which gives 1231 for true and 1237 for false,
        // while null gives 0. This differs from the 1 or 0 used for the plain booleans.
        result = 31 * result + (ignoreBodySlimTip?.hashCode() ?: 0)
        result = 31 * result + (if (disableIntelligentShape) 1 else 0)
        result = 31 * result + (if (hiddenShapeSectionName) 1 else 0)
        // An enum's hashCode is identity-based, so the whole result holds only within one process
        // run.
        result = 31 * result + shapeTitleShowMode.hashCode()
        result = 31 * result + (if (hiddenStyleUpTitle) 1 else 0)
        // A null gravity and a gravity of 0 both add 0 here, yet equals keeps them apart.
        result = 31 * result + (styleUpListGravity?.hashCode() ?: 0)
        result = 31 * result + (if (hiddenFilterTitle) 1 else 0)
        result = 31 * result + (filterListGravity?.hashCode() ?: 0)
        result = 31 * result + (if (hiddenAllBubbleTip) 1 else 0)
        result = 31 * result + (beautyEffectPanelDefaultIndex?.hashCode() ?: 0)
        return result
    }
}
