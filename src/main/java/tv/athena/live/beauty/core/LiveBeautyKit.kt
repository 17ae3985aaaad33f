/*
 * Builds the beauty kit's services from a host-supplied scope, config and APIs. Construction
 * creates CoreDataImpl at once, and that forces the lazy login and common-data services into
 * being, because their values feed its constructor. The video effect bridge stays lazy until
 * effectBridge is first read, through getVideoEffectService, initVenus or destroy.
 */
package tv.athena.live.beauty.core

import app.beauty.effect.BeautyEffectRepo as ICoreData
import app.beauty.live.BeautyLiveState
import app.beauty.live.CommonDataService
import app.beauty.live.CommonDataServiceImpl
import app.beauty.live.LoginService
import app.beauty.util.BeautyLog
import kotlinx.coroutines.CoroutineScope
import tv.athena.live.api.IBeautyConfigApi
import tv.athena.live.api.IMireVanApi
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.core.api.ILiveBeautyEventHandler
import tv.athena.live.beauty.core.data.CoreDataImpl
import tv.athena.live.beauty.core.venus.VenusHandleCore
import tv.athena.live.beauty.core.videoeffect.VideoEffectBridge
import tv.athena.live.videoeffect.api.IVideoEffectService

class LiveBeautyKit(
    liveBeautyScope: CoroutineScope,
    config: ILiveBeautyConfig,
    api: IBeautyConfigApi?,
    roomInfoApi: IMireVanApi?,
    liveStatusService: BeautyLiveState
) {

    companion object {

        private const val TAG = "LiveBeautyKit"

    }

    var eventHandler:ILiveBeautyEventHandler? = null

    val config: ILiveBeautyConfig

    private val loginServiceHolder = lazy { LoginService() }

    private val commonDataServiceHolder = lazy { CommonDataServiceImpl() }

    val commonDataService: CommonDataService by commonDataServiceHolder

    private val coreDataImpl: CoreDataImpl

    val coreData: ICoreData
        get() = coreDataImpl


    /**
     * 视频特效
     */
    private val effectBridgeHolder = lazy {
        VideoEffectBridge(config)
    }
    val effectBridge: VideoEffectBridge by effectBridgeHolder

    val loginService: LoginService by loginServiceHolder


    init {
        this.config = config
        // Reading loginService and commonDataService.channelConfig here creates both lazy holders
        // during construction, so neither is deferred past init.
        coreDataImpl = CoreDataImpl(
            liveBeautyScope,
            config,
            api,
            roomInfoApi,
            loginService,
            liveStatusService,
            commonDataService.channelConfig
        )
        BeautyLog.logInfo(TAG, "init")
    }

    /**
     * The !! throws if the bridge holds no video effect service, so callers get a non-null service
     * or an exception.
     */
    fun getVideoEffectService(): IVideoEffectService {
        val service = effectBridge.videoEffectService
        return service!!
    }

    /**
     * Unlike getVideoEffectService, this passes the bridge's service on without a null check.
     */
    suspend fun initVenus() {
        BeautyLog.logInfo(TAG, "[initVenus]")
        val videoEffectService =  effectBridge.videoEffectService
        VenusHandleCore.initVenues(videoEffectService, config)
    }


    /**
     * A null uid is always forwarded to loginService.updateUid. A non-null uid is forwarded only
     * when it differs from loginService.liveTimestamp; otherwise it is ignored with a warning.
     */
    fun updateUid(uid: Long?) {
        val currentUid = loginService.liveTimestamp
        if(uid == null || currentUid != uid) {
            loginService.updateUid(uid)
            return;
        }
        BeautyLog.logWarn(TAG, "updateUid: ignore the same uid")
    }

    /**
     * Reading effectBridge here creates the bridge if it was never used, so destroy may build it
     * just to tear it down.
     */
    fun destroy() {
        BeautyLog.logInfo(TAG, "destroy")
        effectBridge.destroy()
        coreDataImpl.destroy()
    }


}
