/*
 * Gives a channel configuration with every numeric flag at 0, a tab order naming only beauty, and
 * preview touch consumption off. The hosts and the disabled camera zoom come from the base class.
 */
package app.beauty.config2

open class MinimalChannelConfig : BaseChannelConfig() {
    /**
     * Unlike the default configuration, this flag is var and starts at 0.
     */
    override var defaultExpendFaceList: Int = 0
    override var ignoreBodySlimTip: Int = 0
    override var disableIntelligentShape: Int = 0
    override var hiddenShapeSectionName: Int = 0
    override val beautyItemTitleShowMode: BeautyItemTitleShowMode = BeautyItemTitleShowMode(0)
    override var hiddenStyleUpTitle: Int = 0
    override var styleUpListGravity: Int = 0
    override var hiddenFilterTitle: Int = 0
    override var filterListGravity: Int = 0
    override var hiddenAllBubbleTip: Int = 0
    override var beautyEffectPanelDefaultIndex: Int = 0
    override val beautyEffectPanelTabsSort: String = "beauty"
    override val bzPreviewTouchEventConsume: Boolean
        get() = false
    override val intelligentGuideNeedAwaitBiz: Int
        get() = 0
}
