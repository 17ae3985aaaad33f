package tv.athena.live.beauty.core.api

import android.content.Context
import app.beauty.config.ResourceAdapter
import app.beauty.config2.BaseChannelConfig
import m.a.n.f0.preview.EffectProducer
import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.beauty.core.api.bean.BeautyEnv
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.core.api.bean.FuncModule

/**
 * Nullable members may be left unset by the host; the non-null providers must always be supplied.
 */
interface ILiveBeautyConfig {

    /**
     * 获取是否为调试包
     *
     * @return 是否为调试包
     */
    val isDebuggable: Boolean


    /**
     * These are vals, so an implementation may compute them on each read.
     */
    val ovoConfigUseSvc: Boolean?
    val useLocalUserConfig: Boolean?
    val uid: Long?
    val venuesDirPath: String
    val templateId: String?
    val hdid: String
    val language: String?
    val clientVersion: String
    val hostName: String
    val serviceType: String?

    fun getContext(): Context

    fun getBeautyMode(): BeautyMode

    /**
     * 获取是否为调试包
     *
     * @return 是否为调试包
     */
    fun isDevelopingPackage(): Boolean

    fun getEnv(): BeautyEnv

    /**
     * Non-null, unlike the image upload provider, which returns null when the host does not offer
     * uploads.
     */
    fun getHttpRequestProvider(): IHttpRequestProvider

    fun getImageLoadProvider(): IImageLoadProvider

    fun getImageUploadProvider(): IImageUploadProvider?

    fun getFileDownloadProvider(): IFileDownloadProvider

    fun getWebLoadProvider(): IWebLoadProvider

    fun getStatisticsReportProvider(): IStatisticsReportProvider

    fun getVn2ABValue(): Int

    fun getRenderEffectEnable(): Boolean

    fun getRestoreLastEffectEnable(): Boolean

    fun getVenusAssetsPath(): String

    fun getLiveRoom(): IAthLiveRoom

    fun getResourceAdapter(): ResourceAdapter?

    fun getNeedModules(): Array<FuncModule>

    fun getEffectCacheRootDirPath(): String?

    fun getSentinelEffectCacheDirPath(): String?

    fun getBottomDialogAnimationStyle(): Int

    fun getDisableAllToast(): Boolean

    fun getHideDebugView(): Boolean

    fun getAuthWebToken(): String?

    fun getLogDelegate(): ILogDelegate?

    fun getComponents(): ArrayList<Class<out IComponentApi>>?

    fun getChannelConfig(): BaseChannelConfig?

    fun getPhotoGalleryPickerProvider(): IPhotoGalleryPickerProvider?

    /**
     * 获取音视频SDK渲染引擎适配器
     */
    fun getThunderEngineAdapter(): EffectProducer?

    fun getLandscapeDialogAnimationStyle(): Int

}
