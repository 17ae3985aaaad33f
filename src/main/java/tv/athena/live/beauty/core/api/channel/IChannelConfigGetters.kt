/*
 * Extension functions that each read one channel config property as it stands, with the type
 * inferred and no default, conversion or caching added, so null or changed values reach the caller
 * unchanged.
 */
package tv.athena.live.beauty.core.api.channel

/*
 * The call forms of the channel config's properties, for the callers that read them as getX().
 */

fun IChannelConfig.getTestHost() = testHost
fun IChannelConfig.getProductHost() = productHost
/**
 * The index comes back as stored; nothing here checks it against the number of tabs.
 */
fun IChannelConfig.getBeautyEffectPanelDefaultIndex() = beautyEffectPanelDefaultIndex
fun IChannelConfig.getBeautyEffectPanelTabsSort() = beautyEffectPanelTabsSort
fun IChannelConfig.getBeautyItemTitleShowMode() = beautyItemTitleShowMode
fun IChannelConfig.getEnableCameraZoomFunc() = enableCameraZoomFunc
fun IChannelConfig.getDefaultExpendFaceList() = defaultExpendFaceList
fun IChannelConfig.getStyleUpListGravity() = styleUpListGravity
fun IChannelConfig.getFilterListGravity() = filterListGravity
fun IChannelConfig.getBzPreviewTouchEventConsume() = bzPreviewTouchEventConsume
fun IChannelConfig.getHiddenFilterTitle() = hiddenFilterTitle
fun IChannelConfig.getHiddenStyleUpTitle() = hiddenStyleUpTitle
fun IChannelConfig.getHiddenShapeSectionName() = hiddenShapeSectionName
fun IChannelConfig.getIgnoreBodySlimTip() = ignoreBodySlimTip
fun IChannelConfig.getIntelligentGuideNeedAwaitBiz() = intelligentGuideNeedAwaitBiz
fun IChannelConfig.getDisableIntelligentShape() = disableIntelligentShape
fun IChannelConfig.getHiddenAllBubbleTip() = hiddenAllBubbleTip
