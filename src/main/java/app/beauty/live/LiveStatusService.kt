/*
 * Turns the live SDK's start/stop callbacks and the viewer's video-count changes into StateFlows
 * that the beauty module observes. The constructor registers this object as start-live listener
 * and as video-count listener, then seeds the count from the current value. singletonOnDestroy and
 * reload unregister both listeners. singletonOnStart registers them again only when isListening is
 * false, and replays onStartLive if the SDK already reports living. onStartLive publishes a fresh
 * LiveRepository both in the live state and on the lifecycle source's liveRepositoryFlow.
 * onStopLive and reload clear it, and the other setters write their own flows directly.
 */
package app.beauty.live

import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import tv.athena.live.api.IStartLiveStateProvider
import tv.athena.live.api.IYYLiveComponentApi
import tv.athena.live.api.IYYViewerComponentApi
import tv.athena.live.api.liveinfo.listener.AbsVideoCountChangeListener
import tv.athena.live.beauty.core.api.bean.EffectType

/**
 * Property form of getLiveInfoApi, so the null-safe chains below can read
 * viewerComponentApi?.liveInfoApi.
 */
private val IYYViewerComponentApi.liveInfoApi
    get() = getLiveInfoApi()

/**
 * 直播服务：负责和直播SDK（IYYLiveComponentApi）交互获取直播状态
 */

class LiveStatusService(
    private val liveComponentApi: IYYLiveComponentApi?,
    private val viewerComponentApi: IYYViewerComponentApi?,
    private val beautySDKLifecycleService: LiveStateSource,
) :
    BeautyLiveState,
    IStartLiveStateProvider.StartLiveStateListener {
    // Null until the first start or stop callback; reload puts it back to null unless a live
    // session was on air.
    private val liveStateMutableFlow: MutableStateFlow<LiveState?> =
        MutableStateFlow(null)
    private val pkStateFlow: MutableStateFlow<PkState?> = MutableStateFlow(null)
    // Written only by setLiveFlag and exposed as pkFlow.
    private val gestureForbidFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val landscapeFlow: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    // True while the room reports at least one video stream; derived from the count in
    // videoCountListener.
    private val hasVideoFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val dataReadyFlow: MutableStateFlow<EffectHoldOn?> = MutableStateFlow(null)
    private val videoCountFlow: MutableStateFlow<Int> = MutableStateFlow(0)
    private val pkStateReadOnlyFlow: StateFlow<PkState?> = pkStateFlow
    private val landscapeReadOnlyFlow: StateFlow<Boolean?> = landscapeFlow

    /**
     * Backed by the PK state that setSytaToState and debugPk write.
     */
    override val perfFlow: StateFlow<PkState?>
        get() = pkStateReadOnlyFlow

    // Carries the flag from setLiveFlag, not the PK state.
    override val pkFlow: StateFlow<Boolean>
        get() = gestureForbidFlow

    // Carries the value from setScreenLandScape; null until that is first called.
    override val sytaToFlow: StateFlow<Boolean?>
        get() = landscapeReadOnlyFlow
    // Told setActive(true) on start and setActive(false) on stop; reload does not notify it.
    var callback: LiveToggle? = null

    // Carries the has-video flag derived from the video count, not the screen orientation.
    override val screenLandscapeFlow: StateFlow<Boolean>
        get() = hasVideoFlow
    override val effectHoldOnFlow: StateFlow<EffectHoldOn?>
        get() = dataReadyFlow
    override val frameRateFlow: StateFlow<Int>
        get() = videoCountFlow
    override val liveStateFlow: StateFlow<LiveState?>
        get() = liveStateMutableFlow

    override fun debugLive(live: Boolean) {
        if (live) onStartLive()
        else onStopLive()
    }

    override fun debugPk(pk: Boolean) {
        // Same effect as setSytaToState: JoyPk when true, null when false; tryEmit on a
        // MutableStateFlow always succeeds.
        if (pk) pkStateFlow.tryEmit(PkState.JoyPk)
        else pkStateFlow.tryEmit(null)
    }

    override fun onStartLive() {
        BeautyLog.logInfo("LiveStatusServiceImpl", "onStartLive")
        if (callback != null) {
            callback?.setActive(true)
        }
        // A new repository for each start, so collectors of liveRepositoryFlow get a distinct
        // instance per session.
        val liveRepository = LiveRepository()
        // The live state is set before the repository is handed to the lifecycle source.
        liveStateMutableFlow.value = LiveState.LiveOnAirState(liveRepository)
        beautySDKLifecycleService.liveRepositoryFlow.tryEmit(liveRepository)
    }

    override fun onStopLive() {
        BeautyLog.logInfo("LiveStatusServiceImpl", "onStopLive")
        if (callback != null) {
            callback?.setActive(false)
        }
        liveStateMutableFlow.value = LiveState.LiveEndedState
        beautySDKLifecycleService.liveRepositoryFlow.tryEmit(null)
    }

    override fun setEffectHoldOn(effectType: EffectType, holdOn: Boolean, reason: String?) {
        BeautyLog.logInfo(
            "LiveStatusServiceImpl",
            "setEffectHoldOn: type=$effectType, holdOn=$holdOn, reason=$reason"
        )
        // Only the latest hold-on is kept, so a call for another effect type replaces the previous
        // one; reason is only logged.
        dataReadyFlow.tryEmit(EffectHoldOn(effectType, holdOn))
    }

    override fun setSytaToState(sytaTo: Boolean) {
        BeautyLog.logInfo("LiveStatusServiceImpl", "setSytaToState: $sytaTo")
        pkStateFlow.value =
            if (sytaTo) PkState.JoyPk else null
    }

    override fun setScreenLandScape(landscape: Boolean) {
        BeautyLog.logInfo("LiveStatusServiceImpl", "setScreenLandScape: $landscape")
        landscapeFlow.tryEmit(landscape)
    }

    private val videoCountListener =
        object : AbsVideoCountChangeListener() {
            /**
             * 直播间视频路数变化
             */
            override fun onVideoCountChange(count: Int) {
                BeautyLog.logInfo("LiveStatusServiceImpl", "onVideoCountChange: $count")
                videoCountFlow.tryEmit(count)
                // Example: count 2 emits 2 and true; count 0 or a negative count emits false.
                if (count >= 1) {
                    hasVideoFlow.tryEmit(true)
                } else {
                    hasVideoFlow.tryEmit(false)
                }
            }
        }

    // Stops singletonOnStart from registering twice; true after init and singletonOnStart, false
    // after singletonOnDestroy or reload.
    private var isListening: Boolean = false

    init {
        liveComponentApi?.startLiveStateProvider?.addStartLiveStateListener(this)
        viewerComponentApi?.liveInfoApi?.addVideoCountChangeListener(
            videoCountListener
        )
        // Seeds both flows right away, since the listener fires only on later changes; without a
        // viewer API this counts as 0 and no video.
        videoCountListener.onVideoCountChange(
            viewerComponentApi?.liveInfoApi?.videoCount ?: 0
        )
        isListening = true
    }

    override fun singletonOnDestroy() {
        BeautyLog.logInfo("LiveStatusServiceImpl", "[singletonOnDestroy]")
        // Unregisters only; the live state and the repository keep their last values.
        liveComponentApi?.startLiveStateProvider?.removeStartLiveStateListener(this)
        viewerComponentApi?.liveInfoApi?.removeVideoCountChangeListener(
            videoCountListener
        )
        isListening = false
    }

    override fun singletonOnStart() {
        BeautyLog.logInfo("LiveStatusServiceImpl", "[singletonOnStart] isAddLiveListener:$isListening")
        // Right after construction the listeners are already registered, so the first call returns
        // here.
        if (isListening) return
        liveComponentApi?.startLiveStateProvider?.addStartLiveStateListener(this)
        viewerComponentApi?.liveInfoApi?.addVideoCountChangeListener(videoCountListener)
        videoCountListener.onVideoCountChange(
            viewerComponentApi?.liveInfoApi?.videoCount ?: 0
        )
        // Catches a broadcast that began while unregistered; onStartLive then creates a new
        // repository.
        val isStartLiving = liveComponentApi?.startLiveStateProvider?.isStartLiving ?: false
        BeautyLog.logInfo("LiveStatusServiceImpl", "[singletonOnStart] isStartLiving:$isStartLiving")
        if (isStartLiving) {
            onStartLive()
        }

        isListening = true
    }

    override fun setLiveFlag(forbid: Boolean) {
        BeautyLog.logInfo("LiveStatusServiceImpl", "setGestureForbid: $forbid")
        gestureForbidFlow.tryEmit(forbid)
    }

    override suspend fun reload() {
        val oldValue = liveStateMutableFlow.value
        // The when inside the log text performs the reset: on air becomes LiveEndedState, and null
        // or ended becomes null. The logged value is tryEmit's result.
        BeautyLog.logInfo("LiveStatusServiceImpl", "destroy: notifyLiveState=${
            when (oldValue) {
                is LiveState.LiveOnAirState -> {
                    liveStateMutableFlow.tryEmit(LiveState.LiveEndedState)
                }
                else -> {
                    liveStateMutableFlow.tryEmit(null)
                }
            }
        }")
        // Clears the repository the same way onStopLive does, but without calling callback.
        beautySDKLifecycleService.liveRepositoryFlow.tryEmit(null)
        liveComponentApi?.startLiveStateProvider?.removeStartLiveStateListener(this)
        viewerComponentApi?.liveInfoApi?.removeVideoCountChangeListener(
            videoCountListener
        )
        isListening = false
    }
}
