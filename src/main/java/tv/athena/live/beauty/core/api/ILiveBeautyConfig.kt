/*
 * Host-supplied settings for the beauty kit, covering identity and environment values, the Android
 * context, feature switches and animation styles. It also supplies the providers the kit uses for
 * HTTP, images, uploads, downloads, web pages, statistics, logging and gallery picking.
 * LiveBeautyKit keeps this object and hands it to its core data, effect bridge and Venus setup.
 * Nullable members are ones a host may leave unset, and bodyDataProvider is the only member with a
 * default.
 */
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

interface ILiveBeautyConfig {

    /**
     * 获取是否为调试包
     *
     * @return 是否为调试包
     */
    val isDebuggable: Boolean


    /**
     * These Booleans are nullable, so a host may leave them unset instead of choosing true or
     * false.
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

    val context: Context

    val beautyMode: BeautyMode

    /**
     * 获取是否为调试包
     *
     * @return 是否为调试包
     */
    val isDevelopingPackage: Boolean

    val env: BeautyEnv

    /**
     * Required, unlike imageUploadProvider, photoGalleryPickerProvider and logDelegate, which may
     * be null.
     */
    val httpRequestProvider: IHttpRequestProvider

    val imageLoadProvider: IImageLoadProvider

    val imageUploadProvider: IImageUploadProvider?

    val fileDownloadProvider: IFileDownloadProvider

    /** The body effect params the host keeps; none unless the host hands a provider in. */
    val bodyDataProvider: IBodyDataProvider? get() = null

    val webLoadProvider: IWebLoadProvider

    val statisticsReportProvider: IStatisticsReportProvider

    val vn2ABValue: Int

    val renderEffectEnable: Boolean

    val restoreLastEffectEnable: Boolean

    val venusAssetsPath: String

    val liveRoom: IAthLiveRoom

    /**
     * Nullable, so a host may supply no resource adapter.
     */
    val resourceAdapter: ResourceAdapter?

    val needModules: Array<FuncModule>

    val effectCacheRootDirPath: String?

    val sentinelEffectCacheDirPath: String?

    val bottomDialogAnimationStyle: Int

    val disableAllToast: Boolean

    val hideDebugView: Boolean

    val authWebToken: String?

    val logDelegate: ILogDelegate?

    val components: ArrayList<Class<out IComponentApi>>?

    val channelConfig: BaseChannelConfig?

    val photoGalleryPickerProvider: IPhotoGalleryPickerProvider?

    /**
     * 获取音视频SDK渲染引擎适配器
     */
    val thunderEngineAdapter: EffectProducer?

    val landscapeDialogAnimationStyle: Int

}
