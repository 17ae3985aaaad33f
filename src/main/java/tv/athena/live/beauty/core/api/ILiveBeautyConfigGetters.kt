/*
 * Extension functions over the beauty config, each returning one property with its type inferred
 * from that property. Each call reads the property again, with no default, conversion or caching
 * added, so a null or changed value comes through as it is. The same applies to the provider
 * objects: these functions hand back whatever object the config holds and never build one.
 */
package tv.athena.live.beauty.core.api

/*
 * The call forms of the config's properties, for the callers that read them as getX().
 */

fun ILiveBeautyConfig.getOvoConfigUseSvc() = ovoConfigUseSvc
/**
 * Kotlin always prefers a member over an extension of the same name and signature, so if the
 * interface declares a matching function, that member runs instead of these.
 */
fun ILiveBeautyConfig.getUseLocalUserConfig() = useLocalUserConfig
fun ILiveBeautyConfig.getUid() = uid
fun ILiveBeautyConfig.getVenuesDirPath() = venuesDirPath
fun ILiveBeautyConfig.getTemplateId() = templateId
fun ILiveBeautyConfig.getHdid() = hdid
fun ILiveBeautyConfig.getLanguage() = language
fun ILiveBeautyConfig.getClientVersion() = clientVersion
fun ILiveBeautyConfig.getHostName() = hostName
fun ILiveBeautyConfig.getServiceType() = serviceType
fun ILiveBeautyConfig.getContext() = context
fun ILiveBeautyConfig.getBeautyMode() = beautyMode
fun ILiveBeautyConfig.getEnv() = env
fun ILiveBeautyConfig.getHttpRequestProvider() = httpRequestProvider
fun ILiveBeautyConfig.getImageLoadProvider() = imageLoadProvider
fun ILiveBeautyConfig.getImageUploadProvider() = imageUploadProvider
fun ILiveBeautyConfig.getFileDownloadProvider() = fileDownloadProvider
fun ILiveBeautyConfig.getWebLoadProvider() = webLoadProvider
fun ILiveBeautyConfig.getStatisticsReportProvider() = statisticsReportProvider
/**
 * This one takes the common service as receiver, not the config; Kotlin picks between the two
 * getStatisticsReportProvider functions by the receiver's static type, so both can be imported
 * together.
 */
fun app.beauty.room.LiveBeautyCommonService.getStatisticsReportProvider() = statisticsReportProvider
fun ILiveBeautyConfig.getVn2ABValue() = vn2ABValue
fun ILiveBeautyConfig.getRenderEffectEnable() = renderEffectEnable
fun ILiveBeautyConfig.getRestoreLastEffectEnable() = restoreLastEffectEnable
fun ILiveBeautyConfig.getVenusAssetsPath() = venusAssetsPath
fun ILiveBeautyConfig.getLiveRoom() = liveRoom
fun ILiveBeautyConfig.getResourceAdapter() = resourceAdapter
fun ILiveBeautyConfig.getNeedModules() = needModules
fun ILiveBeautyConfig.getEffectCacheRootDirPath() = effectCacheRootDirPath
fun ILiveBeautyConfig.getSentinelEffectCacheDirPath() = sentinelEffectCacheDirPath
fun ILiveBeautyConfig.getBottomDialogAnimationStyle() = bottomDialogAnimationStyle
fun ILiveBeautyConfig.getDisableAllToast() = disableAllToast
fun ILiveBeautyConfig.getHideDebugView() = hideDebugView
fun ILiveBeautyConfig.getAuthWebToken() = authWebToken
fun ILiveBeautyConfig.getLogDelegate() = logDelegate
fun ILiveBeautyConfig.getComponents() = components
fun ILiveBeautyConfig.getChannelConfig() = channelConfig
fun ILiveBeautyConfig.getPhotoGalleryPickerProvider() = photoGalleryPickerProvider
fun ILiveBeautyConfig.getThunderEngineAdapter() = thunderEngineAdapter
fun ILiveBeautyConfig.getLandscapeDialogAnimationStyle() = landscapeDialogAnimationStyle
