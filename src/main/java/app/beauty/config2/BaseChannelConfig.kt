/*
 * Supplies shared defaults and debug text for channel configurations. Subclasses provide the
 * layout and behavior values. Unless a subclass overrides them, this base keeps camera zoom off
 * and fixes the production and test hosts.
 */
package app.beauty.config2

import tv.athena.live.beauty.core.api.channel.IChannelConfig

abstract class BaseChannelConfig : IChannelConfig {

    override val enableCameraZoomFunc: Boolean
        get() = false

    override val productHost: String
        get() = "https://web.vendor.example"

    override val testHost: String
        get() = "https://web-test.vendor.example"

    /**
     * Reads each property through its override at call time, so the text shows the subclass
     * values. The zoom flag, the hosts, bzPreviewTouchEventConsume and
     * intelligentGuideNeedAwaitBiz are left out.
     */
    override fun toString(): String {
        return "IChannelConfig(defaultExpendFaceList=$defaultExpendFaceList," +
                " ignoreBodySlimTip=$ignoreBodySlimTip," +
                " disableIntelligentShape=$disableIntelligentShape," +
                " hiddenShapeSectionName=$hiddenShapeSectionName," +
                " beautyItemTitleShowMode=$beautyItemTitleShowMode," +
                " hiddenStyleUpTitle=$hiddenStyleUpTitle," +
                " styleUpListGravity=$styleUpListGravity," +
                " hiddenFilterTitle=$hiddenFilterTitle," +
                " filterListGravity=$filterListGravity," +
                " hiddenAllBubbleTip=$hiddenAllBubbleTip," +
                " beautyEffectPanelDefaultIndex=$beautyEffectPanelDefaultIndex," +
                " beautyEffectPanelTabsSort='$beautyEffectPanelTabsSort')"
    }
}
