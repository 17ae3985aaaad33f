package tv.athena.live.beauty.core.api.channel

import app.beauty.config2.BeautyItemTitleShowMode

/**
 * 美妆渠道相关配置定义。
 */
interface IChannelConfig {
    val testHost: String

    val productHost: String

    val beautyEffectPanelDefaultIndex: Int

    /**
     * The tab order arrives as one String, not a list.
     */
    val beautyEffectPanelTabsSort: String

    val beautyItemTitleShowMode: BeautyItemTitleShowMode

    val enableCameraZoomFunc: Boolean

    val defaultExpendFaceList: Int

    val styleUpListGravity: Int

    val filterListGravity: Int

    /**
     * The options below are Int switches rather than Booleans: 1 means on and 0 means off.
     */
    val bzPreviewTouchEventConsume: Boolean

    /**
     * 是否隐藏 FILTER 的标题, 1： 隐藏，0：不隐藏
     */
    val hiddenFilterTitle: Int

    /**
     * 是否隐藏 StyleUp 的标题, 1： 隐藏，0：不隐藏
     */
    val hiddenStyleUpTitle: Int

    /**
     * 是否隐藏美妆 SHAPE 底下的分类名称 1： 隐藏，0：不隐藏
     */
    val hiddenShapeSectionName: Int

    /**
     * 是否需要忽略 SHAPE 相关的小气泡 1： 忽略，0：不忽略
     */
    val ignoreBodySlimTip: Int

    /**
     * 智能提示的返回按钮是否需要等待中台回调 1：需要，0：不需要
     */
    val intelligentGuideNeedAwaitBiz: Int

    /**
    * 在通用选中场景下，不触发智能提示
    */
    val disableIntelligentShape: Int

    /**
     * 隐藏BeautyTips(可隐藏属性标签、推荐标签，智能提示)，
     * 不修改业务主动设置的tips
     * 1：隐藏，0：不隐藏
     */
    val hiddenAllBubbleTip: Int
}
