/*
 * Gives a channel configuration with every numeric flag set to 1 and styleup first in the tab
 * order. The hosts and the disabled camera zoom come from the base class.
 */
package app.beauty.config2

open class StyleUpChannelConfig : BaseChannelConfig() {
    override val defaultExpendFaceList: Int = 1
    override val ignoreBodySlimTip: Int = 1
    override val disableIntelligentShape: Int = 1
    override val hiddenShapeSectionName: Int = 1
    /**
     * Mode 1 carries JSON extension text with ellipsize END and maxLine 1.
     */
    override val beautyItemTitleShowMode: BeautyItemTitleShowMode = BeautyItemTitleShowMode(1, "{\"ellipsize\" : \"END\", \"maxLine\" : 1}")
    override val hiddenStyleUpTitle: Int = 1
    override val styleUpListGravity: Int = 1
    override val hiddenFilterTitle: Int = 1
    override val filterListGravity: Int = 1
    override val hiddenAllBubbleTip: Int = 1
    /**
     * The only var here, so only the default panel index can change at runtime.
     */
    override var beautyEffectPanelDefaultIndex: Int = 0
    override val beautyEffectPanelTabsSort: String = "styleup,filter,beauty"
    override val bzPreviewTouchEventConsume: Boolean
        get() = true
    override val intelligentGuideNeedAwaitBiz: Int
        get() = 1
}
