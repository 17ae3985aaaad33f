/*
 * Gives a channel configuration with most flags at 0 and the expanded face list at 1. It orders
 * the panel tabs as beauty, styleup, filter, turns camera zoom on and has its own production host.
 */
package app.beauty.config2

open class DefaultChannelConfig : BaseChannelConfig() {
    override val defaultExpendFaceList: Int = 1
    /**
     * Most flags here are var, so callers can change them after construction;
     * defaultExpendFaceList, the title mode and the tab order stay fixed.
     */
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
    override val beautyEffectPanelTabsSort: String = "beauty,styleup,filter"
    override val enableCameraZoomFunc: Boolean = true
    override val bzPreviewTouchEventConsume: Boolean
        get() = true
    override val intelligentGuideNeedAwaitBiz: Int
        get() = 1
    /**
     * Only the product host differs from the base; the test host returns the same string the base
     * class does.
     */
    override val productHost: String
        get() = "https://web.partner.example"
    override val testHost: String
        get() = "https://web-test.vendor.example"
}
