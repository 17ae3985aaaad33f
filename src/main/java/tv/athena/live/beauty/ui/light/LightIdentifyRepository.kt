/*
 * Derives a light-scene state, an entry-tip state and a show flag from the live-room flow, the
 * camera-running flow and the light identifier's callbacks, and exposes them as read-only
 * StateFlows. Coroutines launched in init react to room changes. A non-null room clears the tip,
 * hides the entry and resets the scene to normal. With no room, the first severely abnormal scene
 * activates the first tip and shows the entry. Identification is switched on and off from the
 * combined camera-and-room flag, while callers feed update-dialog and tip changes through the two
 * change methods.
 */
package tv.athena.live.beauty.ui.light

import app.beauty.room.LiveBeautyContext
import app.beauty.util.BeautyLog
import app.light.LightSceneState
import app.light.LightTipState
import app.light.bubbleDisabled
import app.light.toSceneState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import tv.athena.live.videoeffect.api.IVideoEffectService
import tv.athena.live.videoeffect.api.identifier.light.ILightIdentifierListener

class LightIdentifyRepository(videoEffectApi: IVideoEffectService, mScope: CoroutineScope, private val beautyContext: LiveBeautyContext) {
    private val videoEffectService = videoEffectApi
    private val scope = mScope

    //当前直播间状态
    private val liveRepoState = beautyContext.commonService.liveStateSource.liveRepositoryFlow

    //相机开启与关闭的状态
    private val isCameraOpen = beautyContext.commonService.cameraService.getRunningFlow()

    //相机开启了并且用户还没进入直播间，则为 true
    private val isOpenLightIdentify: StateFlow<Boolean> =
        combine(liveRepoState, isCameraOpen) { liveRepo, z ->
            BeautyLog.logInfo("LightIdentifyRepository", "combine isOpenLightIdentify liveRepo=$liveRepo, cameraIsOpn=$z")
            // True only when the camera runs and no live repository is set. The combine is started
            // Lazily by its first subscriber, the collector at the enable step. Until then the
            // value stays at the initial false, so the init log reports false.
            z && liveRepo == null
        }.stateIn(scope, SharingStarted.Lazily, false)

    private val mutableIdentifyState = MutableStateFlow<LightSceneState>(LightSceneState.NormalScene)
    val identifyState: StateFlow<LightSceneState> = mutableIdentifyState

    //是否正在显示更新弹窗
    private val mutableUpdateDialogShowing = MutableStateFlow(false)

    //入口提示状态
    private val mutableTipsStatus = MutableStateFlow<LightTipState>(LightTipState.NoTipsState)
    val tipsStatus: StateFlow<LightTipState> = mutableTipsStatus

    //是否显示光线识别
    private val mutableShowLightIdentify = MutableStateFlow(false)
    val showLightIdentify: StateFlow<Boolean> = mutableShowLightIdentify

    /**
     * Remembers the previous light type only to log when the reported type changes.
     */
    private var lastLightType: Int? = null
    init {
        scope.launch {
            liveRepoState.collect {
                if (it != null) {
                    mutableTipsStatus.tryEmit(LightTipState.NoTipsState)
                } else {
                    // Suspends this collect until a severely abnormal scene appears. Because
                    // collect handles one value at a time, a room change that arrives meanwhile is
                    // only applied after this wait returns.
                    mutableIdentifyState.first { it is LightSceneState.SeverelyAbnormalScene }
                    BeautyLog.logInfo("LightIdentifyRepository", "tryEmit FirstActive")
                    mutableTipsStatus.tryEmit(LightTipState.FirstActiveState)
                }
            }
        }
        scope.launch {
            liveRepoState.collect {
                BeautyLog.logInfo("LightIdentifyRepository", "currentLiveRepositoryFlow.liveState=$it")
                if (it != null) {
                    mutableShowLightIdentify.tryEmit(false)
                } else {
                    // Same wait as the tip collector, so the entry is shown only after a severely
                    // abnormal scene while no room is set.
                    mutableIdentifyState.first { it is LightSceneState.SeverelyAbnormalScene }
                    mutableShowLightIdentify.tryEmit(true)
                }
            }
        }
        scope.launch {
            // Waits once for the update dialog to be shown, shows the entry, and then the
            // coroutine ends, so later dialog toggles are not handled here.
            mutableUpdateDialogShowing.first { flag -> flag }
            mutableShowLightIdentify.tryEmit(true)
        }
        BeautyLog.logInfo(
            "LightIdentifyRepository",
            "init mLightIdentifier=${videoEffectService.getLightIdentifier()}, needOpenIdentify=${isOpenLightIdentify.value}"
        )
        videoEffectService.getLightIdentifier()?.apply {
            setIdentifyInterval(0.5)
            setLightIdentifyListener(object : ILightIdentifierListener {
                override fun onIdentifyLight(lightType: Int) {
                    // Returns before lastLightType is updated, so reports ignored here are not
                    // treated as the last type.
                    if (bubbleDisabled) return
                    if ((lastLightType == null) || (lastLightType != lightType)) {
                        BeautyLog.logDebug(
                            "LightIdentifyRepository",
                            "onIdentifyLight: $lightType , isShowingUpdateDialog: ${mutableUpdateDialogShowing.value} " +
                                ", entranceTipsStatus: ${mutableTipsStatus.value}, mLastLightType=$lastLightType"
                        )
                    }
                    lastLightType = lightType
                    // Priority order: an active first tip forces the severe scene. A showing
                    // update dialog or an update tip forces the normal scene. Otherwise the raw
                    // type is mapped, for example any type mapping to severe while no tip is set.
                    if (mutableTipsStatus.value is LightTipState.FirstActiveState) {
                        mutableIdentifyState.tryEmit(LightSceneState.SeverelyAbnormalScene)
                    } else if (mutableUpdateDialogShowing.value) {
                        mutableIdentifyState.tryEmit(LightSceneState.NormalScene)
                    } else if (mutableTipsStatus.value is LightTipState.UpdateTipState) {
                        mutableIdentifyState.tryEmit(LightSceneState.NormalScene)
                    } else {
                        mutableIdentifyState.tryEmit(lightType.toSceneState())
                    }
                }
            })
        }

        // Unconfined starts the collector on the calling thread. enableIdentify is therefore
        // called with the current flag before init returns, and again on every change.
        scope.launch(Dispatchers.Unconfined) {
            // This collector subscribes to the single shared combined flow.
            isOpenLightIdentify.collect { isNeedIdentify ->
                BeautyLog.logInfo("LightIdentifyRepository", "[collectLatest] mIsOpenLightIdentify=$isNeedIdentify")
                // 这里需要单独开关是否开启识别
                videoEffectService.getLightIdentifier()?.enableIdentify(isNeedIdentify)
            }
        }

        scope.launch(Dispatchers.Unconfined) {
            mutableShowLightIdentify.collect { isShow ->
                BeautyLog.logInfo("LightIdentifyRepository", "[collectLatest] mIsShowLightIdentify=$isShow")
            }
        }

        // 进入直播间后恢复为正常场景
        scope.launch(Dispatchers.Unconfined) {
            liveRepoState.collect {
                // Reset on room entry. Entering a room also clears the tip (first collector), so
                // later light reports map the raw type again unless an update dialog is showing.
                if (it != null) mutableIdentifyState.tryEmit(LightSceneState.NormalScene)
            }
        }
    }

    fun changeTipsStatus(tipsStatus: LightTipState) {
        BeautyLog.logInfo("LightIdentifyRepository", "changeTipsStatus status = $tipsStatus")
        // A MutableStateFlow accepts every tryEmit. An equal value does not notify collectors
        // again.
        mutableTipsStatus.tryEmit(tipsStatus)
    }

    fun changeUpdateDialogShow(isShow: Boolean) {
        BeautyLog.logInfo("LightIdentifyRepository", "changeUpdateDialogShow isShow = $isShow , isShowLightIdentify = ${mutableShowLightIdentify.value}")
        mutableUpdateDialogShowing.tryEmit(isShow)
        // Closing the dialog shows the entry and switches to the update tip. The listener then
        // reports only the normal scene until the tip changes.
        if (!isShow) {
            if (!mutableShowLightIdentify.value)
                mutableShowLightIdentify.tryEmit(true)
            changeTipsStatus(LightTipState.UpdateTipState)
        }
    }
}
