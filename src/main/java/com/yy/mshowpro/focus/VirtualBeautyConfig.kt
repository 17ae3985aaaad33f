/*
 * Supplies everything a beauty service is created from: the room, context, adapter and picker
 * passed in, fixed host switches, a few values read at construction, and providers built on
 * demand. BeautyComponentVirtualManager makes one per bind and hands it to the beauty service
 * factory. The components list sets which component APIs the service offers, including the focus
 * API the manager then looks up to enable focus.
 */
package com.yy.mshowpro.focus

import android.content.Context
import app.annotation.DependencyHolder
import app.env.EnvManager
import base.common.ui.res.R
import app.live.provider.FileDownloadProvider
import app.live.provider.HttpRequestProvider
import app.live.provider.ImageLoadProvider
import app.live.provider.StatisticsReportProvider
import app.beauty.config.AbsLiveBeautyConfig
import app.beauty.provider.KLogDelegate
import app.beauty.provider.NoopWebLoadProvider
import thunder.adapter.ThunderAdapter
import m.a.n.f0.preview.EffectProducer
import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.beauty.component.beauty.api.IBeautyComponentApi
import tv.athena.live.beauty.component.effect.api.IEffectComponentApi
import tv.athena.live.beauty.component.matting.api.IMattingComponentApi
import tv.athena.live.beauty.component.preview.api.IFocusComponentApi
import tv.athena.live.beauty.core.api.IImageUploadProvider
import tv.athena.live.beauty.core.api.ILogDelegate
import tv.athena.live.beauty.core.api.IPhotoGalleryPickerProvider
import tv.athena.live.beauty.core.api.IStatisticsReportProvider
import tv.athena.live.beauty.core.api.bean.BeautyEnv
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.extension.DefaultImageUploadProvider

internal class VirtualBeautyConfig(
    context: Context,
    liveRoom: IAthLiveRoom,
    thunderEngineAdapter: ThunderAdapter?,
    photoGalleryPickerProvider: IPhotoGalleryPickerProvider?
) : AbsLiveBeautyConfig() {
    /**
     * 宿主上下文
     */
    override val context = context

    /**
     * 应用名称
     */
    override val hostName = "mshow"

    /**
     * 是否是debug包
     */
    override val isDebuggable = false

    /**
     * 是否是开发者模式(function菜单)
     */
    override val isDevelopingPackage = false

    /**
     * 美颜模式
     */
    override val beautyMode = BeautyMode.YY

    /**
     * 当前登录用户id
     */
    override val uid = DependencyHolder.configProvider.uid

    /**
     * 硬件id
     */
    override val hdid = ""

    /**
     * 灵动效果素材名称
     */
    override val venusAssetsPath = "vn2"

    /**
     * v2效果储存路径
     */
    override val venuesDirPath = context.filesDir.absolutePath + "/orangefilter/vn2"

    /**
     * app版本号
     */
    override val clientVersion = DependencyHolder.appInfo.version

    /**
     * 美颜环境; the web host setting, where given, is its effect and publess server.
     */
    override val env = System.getProperty(EnvManager.WEB_HOST_SETTING)?.let { "https://$it" }.let { BeautyEnv.Online(it, it) }

    /**
     * 直播间Room
     */
    override val liveRoom = liveRoom

    /**
     * 日志打印
     */
    override val logDelegate: ILogDelegate by lazy {
        // Created on first read of logDelegate; Kotlin's default lazy is synchronized, so every
        // later read gets this same instance.
        KLogDelegate()
    }

    /**
     * 下载功能
     */
    override val fileDownloadProvider: FileDownloadProvider by lazy {
        // The downloader exists only once the beauty service first asks for it.
        FileDownloadProvider()
    }

    /**
     * 网络请求
     */
    override val httpRequestProvider: HttpRequestProvider by lazy {
        // Built on first use for network requests and reused afterwards.
        HttpRequestProvider()
    }

    /**
     * 网页加载
     */
    override val webLoadProvider: NoopWebLoadProvider by lazy {
        // Web loading is served by a no-op provider, still created lazily.
        NoopWebLoadProvider()
    }

    /**
     * 图片加载
     */
    override val imageLoadProvider: ImageLoadProvider by lazy {
        // The image loading provider is made once, on first access.
        ImageLoadProvider()
    }

    /**
     * 美颜相冊
     */
    override val photoGalleryPickerProvider = photoGalleryPickerProvider

    /**
     * 统计上报
     */
    override val statisticsReportProvider: IStatisticsReportProvider by lazy {
        // Exposed through the IStatisticsReportProvider interface, though the instance is the
        // app's own provider.
        StatisticsReportProvider()
    }

    /**
     * 图片上传
     */
    override val imageUploadProvider: IImageUploadProvider by lazy {
        // Uploads use the beauty extension's default provider, created on first read.
        DefaultImageUploadProvider()
    }

    /**
     * 视频处理（渲染）
     */
    override val thunderEngineAdapter: EffectProducer? = thunderEngineAdapter

    /**
     * 资源适配器
     */
    override val resourceAdapter = ResourceAdapter(context)

    /**
     * 美颜下发资源链接是否请求svc
     */
    override val ovoConfigUseSvc = false

    /**
     * beauty组件
     */
    override val components: ArrayList<Class<out IComponentApi>> = arrayListOf(
        IBeautyComponentApi::class.java,
        IFocusComponentApi::class.java,
        IEffectComponentApi::class.java,
        IMattingComponentApi::class.java,
    )

    /**
     * 是否开启效果渲染
     */
    override val renderEffectEnable = true

    /**
     * 美颜是否应用上次效果
     * 该属性为true时，用户上次更改的效果将生效
     */
    override val restoreLastEffectEnable = true

    /**
     * 是否隐藏调试视图
     */
    override val hideDebugView = true

    /**
     * 横屏dialog进入退出动画
     */
    override val landscapeDialogAnimationStyle = -1

    /**
     * vn2abValue
     */
    override val vn2ABValue = -1

    /**
     * 是否使用uid恢复本地配置
     */
    override val useLocalUserConfig = true


    /**
     * 竖屏dialog进入退出动画
     */
    override val bottomDialogAnimationStyle = R.style.AppBottomDialogAnimation
}
