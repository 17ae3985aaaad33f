/*
 * Binds camera focus to a preview by setting up a live room and a beauty service, and tears them
 * down again. bindCameraFocus runs only while the bound flag is false. It destroys earlier
 * resources, gives the camera API to the proxy helper, initialises the platform SDK and creates a
 * room. It then builds the beauty service from VirtualBeautyConfig, turns focus on and attaches
 * the preview edit layout. The singleton's fields carry the room, service and adapter to
 * notifyStartPreview and destroyResources, and release clears the flag so the next bind runs in
 * full.
 */
package com.yy.mshowpro.focus

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.core.service.ServiceLocator
import m.thunder.core.LivePlatformSdk
import app.beauty.config.AbsLiveBeautyConfig
import app.beauty.virtual.YYLiveComponentProxyHelper as LiveComponentProxyHelper
import thunder.adapter.ThunderAdapter
import tv.athena.klog.api.KLog
import tv.athena.live.api.ComponentConfig
import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.api.IRoomInfoComponentApi
import tv.athena.live.api.IYYLiveComponentApi
import tv.athena.live.api.LivePlatformConfig
import tv.athena.live.beauty.api.ILiveBeautyService
import tv.athena.live.beauty.api.ILiveBeautyServiceFactory
import tv.athena.live.beauty.component.preview.api.IFocusComponentApi
import tv.athena.live.beauty.core.api.IPhotoGalleryPickerProvider
import tv.athena.live.beauty.ui.api.ITouchEventDelegate
import tv.athena.live.streamanagerchor.api.IYLKCameraApi
import tv.athena.live.videoeffect.api.IVideoEffectService

/**
 * 管理摄像头调焦所需的直播间、美颜服务与视频处理适配器
 */

object BeautyComponentVirtualManager {
    private const val TAG = "BeautyVirtual"

    /**
     * Set only at the end of a bind and cleared by destroyResources, so it is null during a bind
     * and after teardown.
     */
    private var liveRoom: IAthLiveRoom? = null
    var liveBeautyService: ILiveBeautyService? = null
    /**
     * Replaced by each bind; neither destroyResources nor release clears it, so notifyStartPreview
     * can still reach it afterwards.
     */
    private var thunderEngineAdapter: ThunderAdapter? = null

    /**
     * Guards against a second bind; only release resets it, destroyResources does not.
     */
    var cameraFocusBound: Boolean = false

    /**
     * The flag drops first, then the room, service and registered services are destroyed, and last
     * the proxy helper loses the camera API.
     */
    fun release() {
        cameraFocusBound = false
        destroyResources()
        LiveComponentProxyHelper.cameraApi = null
    }


    /**
     * 绑定摄像头调焦功能，已绑定时直接返回
     */
    suspend fun bindCameraFocus(
        lifecycle: Lifecycle,
        context: Context,
        preLayout: ViewGroup,
        fragmentManager: FragmentManager,
        cameraApi: IYLKCameraApi,
        onTouchEventDelegate: ITouchEventDelegate?,
        thunderEngineAdapter: ThunderAdapter?,
        photoGalleryPickerProvider: IPhotoGalleryPickerProvider?
    ) {
        if (cameraFocusBound) {
            KLog.i(TAG, "bindCameraFocusFunc hasBindCameraFocus")
            return
        }
        // Raised before any work, so a repeat call returns at the guard even if a later step
        // throws.
        cameraFocusBound = true
        // 销毁beauty相关资源
        destroyResources()
        LiveComponentProxyHelper.cameraApi = cameraApi
        val liveBasicSDK: LivePlatformSdk = LivePlatformSdk.getInstance()
        val platformConfig = LivePlatformConfig().apply {
            setApplicationContext(context.applicationContext)
        }

        //初始化live sdk
        liveBasicSDK.init(platformConfig)

        // The room is built with exactly two components, the YY live API and the room info API.
        val initParam = IAthLiveRoom.AthLiveRoomInitParams().apply {
            componentConfig = (
                ComponentConfig.Builder()
                    .addComponent(IYYLiveComponentApi::class.java)
                    .addComponent(IRoomInfoComponentApi::class.java)
                    .build()
            )
        }
        //创建live room
        val liveRoom = LivePlatformSdk.getInstance().createRoom(initParam)
        // Stored at once, unlike the room and service, which are stored only after setup.
        this.thunderEngineAdapter = thunderEngineAdapter
        //创建美颜sdk
        val liveBeautyServiceFactory =
            ServiceLocator.getService(ILiveBeautyServiceFactory::class.java)
        // When ServiceLocator has no factory the service is null; the focus and layout steps are
        // then skipped and the field ends up null.
        val liveBeautyService =
            liveBeautyServiceFactory?.createLiveBeautyService(
                createBeautyConfig(
                    context,
                    liveRoom,
                    thunderEngineAdapter,
                    photoGalleryPickerProvider
                )
            )

        // 打开想要使用的摄像头调焦功能（请根据实际情况在合适的时间调用）
        val cameraApi = liveBeautyService
            ?.getBeautyComponentApi(IFocusComponentApi::class.java)
        // Focus starts enabled here; notifyStartPreview later switches it with its start flag.
        cameraApi?.enableCameraFocus(true)

        liveBeautyService?.apply {
            setPreviewEditLayout(
                lifecycle,
                preLayout,
                fragmentManager,
                onTouchEventDelegate,
                null,
            )
        }
        KLog.i(
            TAG,
            "bindCameraFocusFunc: check=${liveRoom != null}, ${liveBeautyService != null}, ${cameraApi != null})"
        )

        // Only from here do notifyStartPreview and destroyResources see the new room and service;
        // until then the fields are empty.
        this.liveRoom = liveRoom
        this.liveBeautyService = liveBeautyService
        KLog.i(TAG, "bindCameraFocusFunc finish ")
    }

    /**
     * Focus follows start, but the adapter's startPreview is called whether start is true or
     * false; before any bind both calls are skipped because the fields are null.
     */
    fun notifyStartPreview(start: Boolean) {
        liveBeautyService?.getBeautyComponentApi(IFocusComponentApi::class.java)
            ?.enableCameraFocus(start)
        thunderEngineAdapter?.startPreview()
        KLog.i(TAG, "notifyStartPreview $start")
    }

    /**
     * The fields are cleared here, so they no longer refer to the destroyed instances afterwards.
     */
    fun destroyResources() {
        // The room goes before the service, then the effect and factory services leave
        // ServiceLocator, so a later factory lookup can return null.
        liveRoom?.destroy()
        liveRoom = null
        liveBeautyService?.destroy()
        liveBeautyService = null
        // 销毁service
        ServiceLocator.removeService(IVideoEffectService::class.java)
        ServiceLocator.removeService(ILiveBeautyServiceFactory::class.java)
    }


    /**
     * Builds a new VirtualBeautyConfig per call from the given values; bindCameraFocus calls it
     * once per bind.
     */
    fun createBeautyConfig(
        context: Context,
        liveRoom: IAthLiveRoom,
        thunderEngineAdapter: ThunderAdapter?,
        photoGalleryPickerProvider: IPhotoGalleryPickerProvider?
    ): AbsLiveBeautyConfig {
        return VirtualBeautyConfig(context, liveRoom, thunderEngineAdapter,photoGalleryPickerProvider)
    }




}
