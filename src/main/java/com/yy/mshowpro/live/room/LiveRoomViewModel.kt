/*
 * Drives a single live-broadcast room. initViewModel stores the join info and builds the room,
 * chat, beauty, thunder-status, config and pgm repositories into companion-level statics, so other
 * code can reach them without a reference to this view model. startLiveBroadcast prepares the
 * camera, waits for a logged-in state, then joins the channel with the account token. On success
 * it starts the duration timer, reports statistics, joins chat and starts the channel-status
 * repository. Cleanup runs at most once, whether triggered by a Loading or Failed publish state,
 * the off-screen timer or onCleared. onCleared also leaves the service channel and nulls most
 * statics, so the !!-based getters only work between initViewModel and onCleared.
 */
package com.yy.mshowpro.live.room

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.annotation.DependencyHolder
import app.config.model.LoggedIn
import app.config.model.LoginState
import app.pgm.room.CameraController
import app.live.definition.DefinitionChoice
import app.live.definition.FailedChoice
import app.live.definition.IdleChoice
import app.live.definition.LoadingChoice
import com.pelmezo.livesdk.ThunderEventHandler
import com.pelmezo.livesdk.video.ThunderPreviewView
import com.yy.mshowpro.R
import com.yy.mshowpro.app.auth.Account
import com.yy.mshowpro.framework.util.ensureRunOnUiThread
import com.yy.mshowpro.live.data.ConnectLiveRoomRepositoryType
import com.yy.mshowpro.live.data.JoinLiveInfo
import com.yy.mshowpro.live.room.beauty.BeautyRepository
import com.yy.mshowpro.live.room.chat.ChatMessageRepository
import com.yy.mshowpro.live.room.pgm.PgmDelegateRepository
import com.yy.mshowpro.live.room.repository.CanvasType
import com.yy.mshowpro.live.room.repository.LiveRoomConfigRepository
import com.yy.mshowpro.live.room.repository.LiveRoomDelegateRepository
import com.yy.mshowpro.live.room.repository.thunder.ThunderBolt
import com.yy.mshowpro.live.room.repository.thunder.repository.LiveRoomThunderStatusRepository
import com.yy.mshowpro.live.room.status.ChannelStatus
import com.yy.mshowpro.live.room.status.ChannelStatusRepository
import com.yy.mshowpro.live.room.type.NetworkType
import com.yy.mshowpro.live.room.type.NetworkTypeOther
import com.yy.mshowpro.live.room.type.NetworkTypeWifi
import com.yy.mshowpro.live.service.ServiceChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import tv.athena.klog.api.KLog
import tv.athena.util.NetworkUtils
import lib.android.tool.toast.ClipboardHelper

class LiveRoomViewModel : ViewModel() {

    /**
     * Only read by the preview log lines; nothing in this class assigns it.
     */
    private var isCameraOn = false

    /**
     * Kept so onCleared can detach the login observer if the user never reached LoggedIn, because
     * observeForever is not lifecycle-bound.
     */
    private var loginObserver: Observer<LoginState>? = null

    /**
     * Set to true when the off-screen timer fires and back to false by resetOffscreenTimeout; the
     * UI observes it through getOffscreenTimeoutLive.
     */
    private val offscreenTimeout = MutableLiveData<Boolean>()

    private var offscreenTimerJob: Job? = null

    /**
     * Zoom offset passed to the camera, derived in setZoom as the requested factor minus one.
     */
    private var extraZoom = 0f

    /**
     * Publishes itself to the companion as soon as the view model is constructed, before
     * initViewModel runs, so a newer instance overwrites the shared reference.
     */
    private val channelStatusRepository = ChannelStatusRepository().apply {
        sharedChannelStatusRepository = this
    }

    /**
     * Lazy, so the body runs only on the first cleanup call, however many triggers fire. Removing
     * the publish observer first stops a Loading or Failed state from re-entering here. The beauty
     * report reads the beauty repository with !!, so cleanup must not run before initViewModel has
     * set that repository.
     */
    private val cleanupOnce = lazy {
        getPublishStateLive().removeObserver(publishStateObserver)

        ServiceChannel.instance.clearBroadcastListeners()

        KLog.i("LiveRoom", "cleanup")
        runBeautyEffectReport()
        delegateRepository?.cleanup()
        chatMessageRepository?.clearChat()
        cancelOffscreenTimer()
    }

    fun cleanup() {
        cleanupOnce.value
    }

    /**
     * Bound to viewModelScope, so its requests are cancelled when the view model is cleared.
     */
    private val pgmRepository = PgmDelegateRepository(viewModelScope)

    /**
     * The lambda lets the statistics ask whether the channel is ready; the instance is also shared
     * through the companion at construction.
     */
    val statistics = LiveRoomStatistics {
        isChannelReady()
    }.apply {
        sharedStatistics = this
    }

    private val publishStateFlow = MutableStateFlow(false)

    /** True while the beauty SDK's matting panel is open; the room hides its controls meanwhile. */
    val mattingPanelVisible = MutableStateFlow(false)

    private var showMultiCanvasToast = false

    /**
     * Lazy so the end-of-live beauty report is sent at most once; the 0..1 style values are scaled
     * to integers, e.g. beautyEffect 0.35 becomes 35.
     */
    private val beautyEffectStatusReporter = lazy {
        statistics.reportBeautyEffectStatusWhenLiveFinished(
            (getBeautyRepository().beautyEffect * 100).toInt(),
            (getBeautyRepository().whiteness * 100).toInt()
        )
    }

    private val liveDuration = MutableLiveData<Long>()

    /**
     * Runs until viewModelScope is cancelled and publishes whole elapsed seconds; e.g. 61.7 s
     * since start gives 61 because the nanosecond delta is divided as a Long.
     */
    private fun startLiveTimer() {
        KLog.i("LiveRoom", "startLiveTimer")
        val startTime = System.nanoTime()
        viewModelScope.launch {
            // First emission comes after one second, so observers see 1 rather than 0.
            delay(1_000L)

            while (true) {
                var delta = System.nanoTime() - startTime
                delta /= 1_000_000_000L // s
                liveDuration.value = delta
                delay(1_000L)
            }
        }
    }

    // Emits true only when the multi-canvas state has just turned on
    val multiCanvasLive: LiveData<Boolean> = pgmRepository.mixerData.map {
        // Multi-canvas only counts on a local canvas, with more than one mix target, at least one
        // of which has this account's uid as source. For example, targets from uid 7 and uid 9
        // with our uid 9 gives true.
        val isMultiCanvas = if (getCanvasTypeLive().value == CanvasType.LOCAL_CANVAS) {
            it.video?.target?.let { targets ->
                targets.size > 1 && targets.any { target ->
                    target.source == getUid5()
                }
            } ?: false
        } else {
            false
        }

        // showMultiCanvasToast remembers the last computed state. A repeat of the same state
        // yields false, and a change to false also yields false, so observers only see true on the
        // off-to-on edge.
        if (showMultiCanvasToast != isMultiCanvas) {
            showMultiCanvasToast = isMultiCanvas
            KLog.i("LiveRoom", "need show multi-canvas toast changed to true")
            isMultiCanvas
        } else {
            false
        }
    }

    fun startPgmMixer() {
        pgmRepository.startRequest()
    }

    /**
     * The channel counts as ready only while the publish state is IdleChoice.
     */
    private fun isChannelReady() = getPublishStateLive().value == IdleChoice

    fun getLiveDurationLive(): LiveData<Long> = liveDuration

    fun getCanvasTypeLive(): LiveData<CanvasType> =
        getRoomRepositoryNonNull().getRoomState().getCanvasTypeLive()

    /**
     * Maps to true for every status except CONNECTING, e.g. CONNECTING gives false. It reads
     * myChannelStatus through a getter, which works because channelStatusRepository is initialised
     * above.
     */
    val connectingLive: LiveData<Boolean> = myChannelStatus.map {
        it != ChannelStatus.CONNECTING
    }

    /**
     * Attached in startLiveBroadcastAfterLogin; a publish state falling back to Loading or Failed
     * tears the room down via cleanup.
     */
    private val publishStateObserver = Observer<DefinitionChoice> {
        KLog.i("LiveRoom", "publish state changed: $it")

        if (it == LoadingChoice || it == FailedChoice) {
            cleanup()
        }
    }

    /**
     * Lazy body, so camera preparation and login observation happen only once; startLiveBroadcast
     * and runStartLiveBroadcastOnce share this same lazy.
     */
    private val startLiveBroadcastOnce = lazy {
        // 收到登录成功后再进行推流
        getCameraController().prepare()

        val loginStateLive = getPublishState()
        val loginObserver = object : Observer<LoginState> {
            override fun onChanged(it: LoginState) {
                when (it) {
                    is LoggedIn -> {
                        KLog.i("LiveRoom", "logined, can start live broadcast")
                        // The observer detaches itself on the first LoggedIn, so a later re-login
                        // does not start a second broadcast.
                        loginStateLive.removeObserver(this)
                        startLiveBroadcastAfterLogin(it.token)
                    }
                    else -> {}
                }
            }
        }

        this.loginObserver = loginObserver
        KLog.i("LiveRoom", "observe for account login status")
        // observeForever must be called on the main thread, and this lazy may be first touched
        // from another thread.
        ensureRunOnUiThread {
            loginStateLive.observeForever(loginObserver)
        }
    }

    fun startLiveBroadcast() {
        startLiveBroadcastOnce.value
    }

    fun isMicEnabledLive(): LiveData<Boolean> {
        return getRoomRepositoryNonNull().getRoomState().getMicEnabledLive()
    }

    private fun resetPgm() {
        pgmRepository.resetPgm()
    }

    /**
     * Switches the room repository to the INTENT connect type inside viewModelScope.
     */
    fun switchModeAction() {
        viewModelScope.launch {
            getRoomRepositoryNonNull().switchMode(viewModelScope, ConnectLiveRoomRepositoryType.INTENT)
        }
    }

    fun getVolumeLive(): MutableLiveData<Int> {
        return getRoomRepositoryNonNull().getRoomState().getVolumeLive()
    }

    /**
     * Clears the timeout flag so a UI that already reacted to a timeout sees false again.
     */
    fun resetOffscreenTimeout() {
        KLog.i("LiveRoom", "resetOffscreenTimeOut ")
        offscreenTimeout.value = false
    }

    /**
     * Throws if no join info is stored, i.e. before initViewModel or after onCleared.
     */
    private fun getJoinLiveInfo() = getJoinLiveInfoNonNull()

    fun getCameraController(): CameraController {
        return getRoomRepositoryNonNull().currentRepository
    }

    fun getPublishStateFlow(): MutableStateFlow<Boolean> = publishStateFlow

    /**
     * The order matters here. The service channel is exited while the join info is still stored,
     * because setSharedJoinLiveInfo(null) afterwards would make getJoinLiveInfoNonNull throw.
     * Nulling delegateRepository also makes a late login callback return early in
     * startLiveBroadcastAfterLogin.
     */
    override fun onCleared() {
        super.onCleared()
        KLog.i("LiveRoom", "LiveRoomViewModel onCleared()")
        cleanup()
        loginObserver?.let { getPublishState().removeObserver(it) }
        ServiceChannel.instance.exitChannel(getJoinLiveInfoNonNull().hummerRoomId)
        setSharedJoinLiveInfo(null)

        chatMessageRepository = null

        beautyRepository = null

        sharedStatistics = null

        delegateRepository = null

        thunderStatusRepository = null

        sharedPgmRepository = null

        // Identity check so a newer view model that already registered itself is not cleared by an
        // older one.
        if (sharedInstance === this) sharedInstance = null
    }


    private fun getNetworkType(): NetworkType {
        // Only NETWORK_TYPE_WIFI is reported as Wi-Fi; every other value is reported as other.
        return if (NetworkUtils.getNetworkType(getAppContext()) == NetworkUtils.NETWORK_TYPE_WIFI) {
            NetworkTypeWifi
        } else {
            NetworkTypeOther
        }
    }


    /**
     * Returns the logged-in account uid; multiCanvasLive compares mix sources against it.
     */
    fun getUid5(): Long {
        return Account.getUid()
    }

    val myChannelStatus: LiveData<ChannelStatus>
        get() = channelStatusRepository.getStatusLiveData()


    fun getPgmRepository(): PgmDelegateRepository {
        return pgmRepository
    }


    private fun runBeautyEffectReport() {
        beautyEffectStatusReporter.value
    }

    fun getConnectType(): LiveData<ConnectLiveRoomRepositoryType> {
        return getRoomRepositoryNonNull().connectTypeLiveData
    }

    fun getCameraStateLive(): LiveData<Boolean> {
        return getRoomRepositoryNonNull().getRoomState().getCameraStateLive()
    }


    fun getRoomClient(): CameraController {
        return getCameraController()
    }

    fun getLocalVideoStatsLive(): MutableLiveData<ThunderEventHandler.LocalVideoStats> {
        return ThunderBolt.instance.getLocalVideoStats()
    }

    fun getAppContext(): Application {
        return DependencyHolder.getApplication()
    }


    fun getOffscreenTimeoutLive(): LiveData<Boolean> {
        return offscreenTimeout
    }


    /**
     * Only cancels the pending job; it does not reset offscreenTimeout.
     */
    fun cancelOffscreenTimer() {
        KLog.i("LiveRoom", "cancel off screen timer")
        offscreenTimerJob?.cancel()
        offscreenTimerJob = null
    }

    /**
     * Cancelling any previous job first means only one countdown runs at a time, and a restart
     * begins from zero. The timeout flag is set only after roughly 61 seconds: 1 s, then the
     * toast, then 60 s.
     */
    fun startOffscreenTimer() {
        offscreenTimerJob?.cancel()
        offscreenTimerJob = viewModelScope.launch {
            delay(1000)
            KLog.i(
                "LiveRoom",
                "start off screen timer, quit in 1 minute, ${this@LiveRoomViewModel}"
            )
            ClipboardHelper.show(R.string.live_room_offscreen_timer_start)
            delay(60 * 1000)
            KLog.i("LiveRoom", "off screen timer timeout: ${this@LiveRoomViewModel}")
            // cleanup cancels this same job via cancelOffscreenTimer, but cancellation is only
            // observed at a suspension point. The two assignments below still run, so
            // offscreenTimeout still becomes true.
            cleanup()
            offscreenTimerJob = null
            offscreenTimeout.value = true
        }
    }

    fun attachLocalView(localView: ThunderPreviewView) {
        getCameraController().setPreviewView(localView)
    }

    fun startPreview() {
        KLog.i("LiveRoom", "trying to start preview, isCameraOn: $isCameraOn")
        getRoomRepositoryNonNull().currentRepository.startPreview()
    }

    fun stopPreview() {
        KLog.i("LiveRoom", "trying to stop preview, isCameraOn: $isCameraOn")
        getCameraController().stopPreview()
    }

    /**
     * Portrait maps to capture orientation 0 and landscape to 1.
     */
    fun toggleOrientation(isPortraitMode: Boolean) {
        KLog.i("LiveRoom", "toggleVideoCaptureOrientation: portrait=$isPortraitMode")
        if (isPortraitMode) {
            getCameraController()
                .setVideoCaptureOrientation(0)
        } else {
            getCameraController()
                .setVideoCaptureOrientation(1)
        }
    }

    fun toggleMic() {
        // An unknown mic state counts as on, so the first toggle turns the mic off. The enable
        // call then runs on Dispatchers.Default rather than the main thread.
        val toBeOn = !(isMicEnabledLive().value ?: true)
        viewModelScope.launch(Dispatchers.Default) {
            KLog.i("LiveRoom", "mic to be on: $toBeOn")
            getCameraController().enableMic(toBeOn)
        }
    }

    fun setZoom(zoom: Float) {
        // Converts a scale factor to an offset, e.g. 1.5 becomes 0.5 and 1.0 becomes 0.
        extraZoom = zoom - 1
        val zoomResult = getCameraController().setCameraZoomFactor(extraZoom)
        KLog.i("LiveRoom", "scale  extraZoom is $extraZoom ,zoomResult is $zoomResult")
    }

    /**
     * Must run before any !!-based getter. The delegate repository is created before the chat
     * repository, because ChatMessageRepository is given getPublishStateLive(), which reads
     * delegateRepository.
     */
    fun initViewModel(
        joinLiveInfo: JoinLiveInfo,
    ) {
        KLog.i("LiveRoom", "init ViewModel: $joinLiveInfo")
        setSharedJoinLiveInfo(joinLiveInfo)
        sharedInstance = this
        ServiceChannel.instance.enterChannel(joinLiveInfo.hummerRoomId)
        delegateRepository = LiveRoomDelegateRepository(viewModelScope, joinLiveInfo)
        chatMessageRepository = ChatMessageRepository(viewModelScope, getPublishStateLive())
        beautyRepository = BeautyRepository()
        sharedStatistics = statistics
        thunderStatusRepository = LiveRoomThunderStatusRepository(viewModelScope)
        sharedPgmRepository = pgmRepository
        configRepository = LiveRoomConfigRepository(scope = viewModelScope)
        resetPgm()
    }

    /**
     * The login token is used only for the channel-status repository. Joining the channel and chat
     * uses the token fetched from Account.instance.
     */
    private fun startLiveBroadcastAfterLogin(token: String) {
        KLog.i("LiveRoom", "token = <hidden>")
        // A null delegate repository means onCleared already ran, so nothing is started for a
        // cleared room.
        if (delegateRepository == null) {
            KLog.i("LiveRoom", "LiveRoomViewModel has been cleanup")
            return
        }
        getPublishStateLive().observeForever(publishStateObserver)
        viewModelScope.launch {
            // Without an account token the camera controller is told the token failed and no join
            // is attempted.
            val thunderToken = Account.instance.getToken() ?: kotlin.run {
                KLog.i("LiveRoom", "token is null, onTokenFailed")
                getCameraController().onTokenFailed()
                return@launch
            }
            // A failed join leaves the room as is; no timer, report or chat join happens.
            if (!doStartLiveBroadcast(thunderToken)) {
                // 进入房间失败
            } else {
                KLog.i("LiveRoom", "publish success")
                startLiveTimer()
                getStatisticsInstance().reportPublishSuccess(
                    getJoinLiveInfo().entryType, getNetworkType()
                )
                getCameraController().onPublishSucceeded()
                getChatMessageRepository().joinRoom(getJoinLiveInfo().hummerRoomId, thunderToken) //进入房间

                channelStatusRepository.start(token, getJoinLiveInfo().programId)
            }
        }
    }


    /**
     * Joins the media channel identified by the stored join info's cid; returns whether the join
     * succeeded.
     */
    private suspend fun doStartLiveBroadcast(token: String): Boolean {
        return getCameraController().joinChannel(getJoinLiveInfo().cid, token)
    }

    fun runStartLiveBroadcastOnce() {
        startLiveBroadcastOnce.value
    }

    /**
     * Process-wide state shared by every instance and by other code; the !! getters throw
     * NullPointerException outside the initViewModel to onCleared window.
     */
    companion object {
        private var configRepository: LiveRoomConfigRepository? = null

        private var joinLiveInfo: JoinLiveInfo? = null

        private var chatMessageRepository: ChatMessageRepository? = null

        private var beautyRepository: BeautyRepository? = null

        private var sharedStatistics: LiveRoomStatistics? = null

        private var delegateRepository: LiveRoomDelegateRepository? = null

        private var sharedPgmRepository: PgmDelegateRepository? = null

        /**
         * Not reset in onCleared, so it keeps pointing at the last constructed instance's
         * repository.
         */
        private var sharedChannelStatusRepository: ChannelStatusRepository? = null

        private var thunderStatusRepository: LiveRoomThunderStatusRepository? = null

        fun setSharedJoinLiveInfo(info: JoinLiveInfo?) {
            joinLiveInfo = info
            KLog.i("LiveRoom", "set join live info: $info")
        }

        fun getChannelStatusRepository(): ChannelStatusRepository? {
            return sharedChannelStatusRepository
        }

        fun getChatMessageRepository(): ChatMessageRepository {
            return chatMessageRepository!!
        }

        fun getJoinLiveInfoNonNull(): JoinLiveInfo {
            return getJoinLiveInfoStatic()!!
        }

        fun getConfigRepository(): LiveRoomConfigRepository {
            return configRepository!!
        }

        fun getRoomRepositoryNonNull(): LiveRoomDelegateRepository {
            return delegateRepository!!
        }

        fun getJoinLiveInfoStatic(): JoinLiveInfo? {
            return joinLiveInfo
        }

        fun getSharedPgmRepository() = sharedPgmRepository

        fun getSharedStatistics(): LiveRoomStatistics? {
            return sharedStatistics
        }

        fun getThunderStatusRepository(): LiveRoomThunderStatusRepository {
            return thunderStatusRepository!!
        }

        fun getBeautyRepository(): BeautyRepository {
            return beautyRepository!!
        }

        /** The live room's view model while it is set up (initViewModel until onCleared). */
        private var sharedInstance: LiveRoomViewModel? = null

        /**
         * Throws when no view model is currently registered.
         */
        fun getInstance(): LiveRoomViewModel = sharedInstance!!

        /** The room repository under the names its callers use. */
        val connectType: LiveRoomDelegateRepository
            get() = getRoomRepositoryNonNull()

        fun getRoomRepository(): LiveRoomDelegateRepository = getRoomRepositoryNonNull()

        val statistics: LiveRoomStatistics?
            get() = sharedStatistics

        val statisticsInstance: LiveRoomStatistics?
            @JvmName("sharedStatisticsInstance") get() = sharedStatistics

        fun getStatisticsInstance(): LiveRoomStatistics? = sharedStatistics

        val sharedJoinLiveInfo: JoinLiveInfo
            get() = getJoinLiveInfoNonNull()

        /** The joined live under the names its callers use. */
        fun getRoomInfo(): JoinLiveInfo = getJoinLiveInfoNonNull()

        fun currentJoinLiveInfo(): JoinLiveInfo = getJoinLiveInfoNonNull()

        fun currentProgramInfo(): JoinLiveInfo = getJoinLiveInfoNonNull()

        fun programInfo(): JoinLiveInfo = getJoinLiveInfoNonNull()

        fun configRepository(): LiveRoomConfigRepository = getConfigRepository()

        fun thunderStatusRepository(): LiveRoomThunderStatusRepository = getThunderStatusRepository()

        val pgmRepository: PgmDelegateRepository
            get() = sharedPgmRepository!!

        fun getPgmDelegateRepository(): PgmDelegateRepository? = sharedPgmRepository
    }

    fun getStatisticsInstance(): LiveRoomStatistics {
        return statistics
    }

    /**
     * Despite the name, returns the account login-state LiveData that startLiveBroadcastOnce and
     * onCleared observe.
     */
    private fun getPublishState(): LiveData<LoginState> {
        return Account.observeLoginState()
    }

    /**
     * Reads through the delegate repository, so it throws after onCleared; the publish observer
     * and isChannelReady both depend on it.
     */
    fun getPublishStateLive(): LiveData<DefinitionChoice> {
        return getRoomRepositoryNonNull().getRoomState().getPublishStateLive()
    }
}
