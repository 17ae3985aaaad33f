/*
 * Holds the session state for green-screen matting as StateFlows and runs background-colour
 * detection through the video effect service's keying API. The init block mirrors the server's
 * matting setting resources into a flow. It also resolves a local backup background file. The
 * check methods run an auto-keying request, record whether the frame looks green in
 * hasGreenMattingBgFlow, and on the main thread show a confirm dialog that can turn the switch on
 * and open the setting dialog. Background resources are resolved from the favorite effect groups,
 * first from history and then from a resource flagged as default, and the hits are cached.
 */
package tv.athena.live.beauty.component.matting.repository

import android.graphics.Color
import androidx.fragment.app.FragmentManager
import app.beauty.room.LiveBeautyContext
import beauty.sdk.live.core.component.matting.R
import app.beauty.matting.params.GreenMattingUsingParams
import app.matting.green.util.GreenMattingBackupBgUtil
import app.beauty.live.LiveState
import app.matting.effect.GreenMattingHistoryInfo
import app.matting.effect.GreenMattingSwitchInfo
import app.matting.effect.MattingEffect
import app.matting.effect.getSafeFaceDelValue
import app.beauty.panel.params.PanelShowParams
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import tv.athena.live.beauty.component.matting.MattingComponentViewModel
import tv.athena.live.beauty.component.matting.GreenMattingCollectBlock
import tv.athena.live.beauty.component.matting.data.ColorOptType
import tv.athena.live.beauty.component.matting.data.GreenMattingParam
import tv.athena.live.beauty.core.api.bean.GreenMattingConfig
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.bridge.toastService
import tv.athena.live.beauty.ui.matting.model.MattingResType
import tv.athena.live.beauty.ui.matting.view.GreenMattingDialogManager
import tv.athena.live.beauty.utils.ContinuationHolder
import tv.athena.live.beauty.utils.memberFlowAsStateFlow
import tv.athena.live.videoeffect.api.greenmatting.IKeyingResultListener
import app.beauty.room.videoEffectService

/**
 * viewModel is nullable, so every dialog, report and mutex call through it becomes a no-op when it
 * is absent. mScope owns the init collectors and the derived member flows.
 */
class GreenMattingRepository(private val mScope: CoroutineScope, private val componentContext: LiveBeautyContext, private val viewModel: MattingComponentViewModel?) {
    /**
     * These are getters, not stored values, so every access reads the current service from
     * componentContext rather than one captured at construction.
     */
    private val effectManager get() = componentContext.coreEffectDataApi
    private val videoEffectService get() = componentContext.commonService.videoEffectService
    private val resourceAdapter get() = componentContext.commonService.resourceAdapter
    /**
     * A null value means no switch decision has been made yet, so every check reads open == true
     * rather than just testing for non-null.
     */
    private var _switchInfoFlow: MutableStateFlow<GreenMattingSwitchInfo?> = MutableStateFlow(null)
    private var _settingResListFlow: MutableStateFlow<List<ServerEffect>?> = MutableStateFlow(null)
    /**
     * Holds the parameters currently applied. updateCurUsingGreenMattingParam and
     * getGreenMattingParam work on this value in place and do nothing when it is null.
     */
    private val _usingParamsFlow: MutableStateFlow<GreenMattingUsingParams?> = MutableStateFlow(null)
    private var _colorOptTypeFlow: MutableStateFlow<ColorOptType?> = MutableStateFlow(null)
    /**
     * Three-state flag: null means not yet identified in this live session, true or false is the
     * result of the last auto-keying request. resetHasGreenMattingBg puts it back to null.
     */
    private val _hasGreenMattingBgFlow: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    /**
     * Cleared to null whenever the switch is turned off. It is exposed below as a
     * MutableStateFlow, so callers outside this class can also write it.
     */
    private val _bgColorFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    /**
     * Filled only through updateGreenMattingHistoryInfo. checkSetLastGreenMattingOpenSwitch
     * suspends until it holds a non-null value.
     */
    private var historyInfoFlow: MutableStateFlow<GreenMattingHistoryInfo?> = MutableStateFlow(null)

    val switchInfoFlow: StateFlow<GreenMattingSwitchInfo?> get() = _switchInfoFlow
    val settingResListFlow: StateFlow<List<ServerEffect>?> get() = _settingResListFlow
    val usingParamsFlow: StateFlow<GreenMattingUsingParams?> get() = _usingParamsFlow
    val colorOptTypeFlow: StateFlow<ColorOptType?> get() = _colorOptTypeFlow
    val hasGreenMattingBgFlow: StateFlow<Boolean?> get() = _hasGreenMattingBgFlow
    val bgColorFlow: MutableStateFlow<String?> get() = _bgColorFlow
    /**
     * Both flows are derived from _usingParamsFlow by selecting a member and live in mScope, so
     * they follow every emitted using-params object.
     */
    val bgEffectParamsFlow = _usingParamsFlow.memberFlowAsStateFlow(mScope) { bgParams }
    val segmentParamsFlow = _usingParamsFlow.memberFlowAsStateFlow(mScope) { segmentParams }

    /**
     * The getter resolves lazily and caches only a success. A set field is returned as is.
     * Otherwise it looks for the file, copies it from assets if absent, and checks again. If the
     * copy fails the field stays null, so the next read retries the copy.
     */
    var backupBgResPath: String? = null
        get() {
            BeautyLog.logInfo(TAG, "getBackupBgResPath mBackupBgResPath:$field ")
            field?.let {
                return it
            } ?: kotlin.run {
                val checkResPathExist = GreenMattingBackupBgUtil.isBackupBgExists()
                if (checkResPathExist) {
                    BeautyLog.logInfo(TAG, "getBackupBgResPath checkResPathExist true,mBackupBgResPath:$field ")
                    field = GreenMattingBackupBgUtil.getBackupBgPath()
                } else {
                    BeautyLog.logInfo(TAG, "getBackupBgResPath copyAssetResIfNeed,mBackupBgResPath:$field ")
                    GreenMattingBackupBgUtil.copyAssetResIfNeed()
                    if (GreenMattingBackupBgUtil.isBackupBgExists()) {
                        field = GreenMattingBackupBgUtil.getBackupBgPath()
                    } else {
                        // The field is still null here, so this read returns null.
                        BeautyLog.logError(TAG, "getBackupBgResPath copyAsset failed,mBackupBgResPath:$field ")
                    }
                }
            }
            return field
        }

    init {
        BeautyLog.logInfo(TAG, "init@${this.hashCode()}")
        // Collects the favorite groups for as long as mScope lives. Each emission rebuilds the
        // whole setting list, so resources removed upstream also disappear here.
        mScope.launch {
            effectManager?.favoriteGroupsFlow?.collect { allList ->
                val targetList = ArrayList<ServerEffect>()
                allList.forEach {
                    // Only groups with this bid contribute. All their emoticons are appended in
                    // group order, so duplicates across matching groups are kept.
                    if (it.bid == "green_matting_setting") {
                        it.emoticonsList.let { list -> targetList.addAll(list) }
                    }
                }
                BeautyLog.logInfo(TAG, "[mattingEffectDataFlow] core list.size:${allList.size} targetList.size:${targetList.size}")
                updateGreenMattingSettingResList(targetList)
            }
        }
        // Reads the property only to trigger its getter, so the asset copy runs once in the
        // background before anyone needs the path.
        mScope.launch {
            backupBgResPath
        }
    }

    /**
     * 当前会话是否已识别过绿幕
     */
    fun hasGreenMattingIdentified(): Boolean {
        // True once any identification result, green or not, has been recorded, and false again
        // after resetHasGreenMattingBg.
        return hasGreenMattingBgFlow.value != null
    }

    fun updateCurColorOptType(optType: ColorOptType?) {
        BeautyLog.logInfo(TAG, "updateCurColorOptType optType:$optType")
        // tryEmit on a StateFlow never fails. It replaces the value at once, and collectors are
        // not notified if the new value equals the old one.
        _colorOptTypeFlow.tryEmit(optType)
    }

    fun openGreenMattingSettingDialog(manager: FragmentManager) {
        BeautyLog.logInfo(TAG, "openGreenMattingSettingDialog")
        val dialogParams = PanelShowParams(manager)
        // Without a view model there is no take-colour manager, so nothing is shown. The params
        // object is still built first.
        viewModel ?: return
        viewModel.takeColorManager?.setDialogParams(dialogParams, componentContext, viewModel)
        viewModel.takeColorManager?.showSettingDialog()
    }

    /**
     * Returns false without showing a dialog in four cases: the switch is already open, the
     * session was already identified, the effect is not an image or video resource, or the frame
     * is not judged green. Otherwise it returns the identify dialog's answer, which may be null.
     */
    suspend fun checkLiveRoomHasGreenBg(mattingEffect: MattingEffect, manager: FragmentManager): Boolean? {
        val hasIndentify = hasGreenMattingIdentified()
        BeautyLog.logInfo(TAG, "checkLiveRoomHasGreenBg mattingEffect=$mattingEffect hasIndentify=$hasIndentify")
        if (_switchInfoFlow.value?.open == true || hasIndentify) {
            BeautyLog.logInfo(TAG, "checkLiveRoomHasGreenBg already has green matting or hasIndentify, ignore")
            return false
        }
        // Only image and video matting resources can use a green background, so other resource
        // types never start keying.
        val isImageOrVideo = mattingEffect.resType == MattingResType.VIDEO_RES || mattingEffect.resType == MattingResType.IMAGE_RES
        if (!isImageOrVideo) {
            return false
        }
        // This call suspends until the keying API answers. It also records the result in
        // hasGreenMattingBgFlow, so a second call in the same session stops at the check above.
        if (!startGreenBgIdentify()) {
            return false
        }
        // Dialogs must be shown on the main thread. The async block is awaited at once, so this
        // works as a plain suspending call that also reports the dialog type 1 to the switch
        // helper.
        val ensureReuslt = withContext(Dispatchers.Main) {
            val ensureDialogResultJob = async {
                viewModel?.mattingSwitchHelper?.reportDialogShow(1)
                GreenMattingDialogManager.showIdentifyDialog(manager, resourceAdapter)
            }
            val dialog = ensureDialogResultJob.await()
            // Only an explicit true turns the switch on and chains straight into the setting
            // dialog. false or null leaves the state untouched.
            if (dialog == true) {
                updateGreenMattingSwitchInfo(true)
                openGreenMattingSettingDialog(manager)
            }
            dialog
        }
        return ensureReuslt
    }

    /**
     * Always emits a new switch object, even when the open flag is unchanged.
     */
    fun updateGreenMattingSwitchInfo(hasGreenMatting: Boolean) {
        BeautyLog.logInfo(TAG, "updateGreenMattingSwitchInfo hasGreenMatting:$hasGreenMatting updateGreenMattingSwitchInfo:${_switchInfoFlow.value}")
        val switchInfo = GreenMattingSwitchInfo(hasGreenMatting)
        _switchInfoFlow.tryEmit(switchInfo)
        // Turning matting off drops the chosen background colour, so the next enable starts
        // without a stale colour.
        if (!hasGreenMatting) {
            _bgColorFlow.tryEmit(null)
        }
    }

    /**
     * Runs at most once until the colour option type is cleared. The type is set to AI_GET_COLOR
     * before keying starts, so a concurrent second call already sees a non-null type and returns.
     */
    suspend fun tryStartAutoGetBgColorIfNeed() {
        if (colorOptTypeFlow.value != null) {
            BeautyLog.logInfo(TAG, "tryStartAutoGetBgColorIfNeed  ignore curColorOptType:${colorOptTypeFlow.value}")
            return
        }
        BeautyLog.logInfo(TAG, "tryStartAutoGetBgColorIfNeed startAutoGetBgColor")
        updateCurColorOptType(ColorOptType.AI_GET_COLOR)
        startAutoGetBgColor()
    }

    /**
     * Emits a copy, so later changes to the caller's list cannot alter the value held by
     * settingResListFlow.
     */
    private suspend fun updateGreenMattingSettingResList(list: List<ServerEffect>) {
        BeautyLog.logDebug(TAG, "[updateGreenMattingSettingResList] effects:$list")
        val copyList = ArrayList<ServerEffect>()
        copyList.addAll(list)
        this._settingResListFlow.emit(copyList)
    }

    /**
     * The whole params object is replaced. Use updateCurUsingGreenMattingParam to change a single
     * entry.
     */
    suspend fun updateCurUsingGreenMattingParams(usingParams: GreenMattingUsingParams?) {
        BeautyLog.logInfo(TAG, "[updateCurUsingGreenMattingParamsFlow] usingParams:$usingParams")
        _usingParamsFlow.emit(usingParams)
    }

    /**
     * @return triple,minValue,max,default
     */
    fun findParamNameConfigValue(paramName: String, topicType: String): Triple<String, String, String>? {
        // Looks up the first resource whose topicName and topic type both match. It returns its
        // min, max and safe default as strings, for example (0, 100, 50) becomes ("0", "100",
        // "50"). It returns null if no list has arrived yet or nothing matches.
        val list = settingResListFlow.value
        var result: Triple<String, String, String>? = null
        if (list != null) {
            for (effect in list) {
                if (effect.topicName == paramName && effect.getTopicType() == topicType) {
                    result = Triple(effect.minValue.toString(), effect.maxValue.toString(), effect.getSafeFaceDelValue().toString())
                    BeautyLog.logInfo(TAG, "[findParamNameConfigValue] paramName=$paramName topicType=$topicType result=$result")
                    return result
                }
            }
        } else {
            BeautyLog.logError(TAG, "[findParamNameConfigValue] error list null paramName=$paramName")
        }
        BeautyLog.logInfo(TAG, "[findParamNameConfigValue] paramName=$paramName topicType=$topicType result=$result")
        return result
    }

    private var defaultBgCache: Pair<EffectGroup, ServerEffect>? = null
    private var lastBgCache: Pair<EffectGroup, ServerEffect>? = null

    /**
     * Looks for the background whose id equals the history's lastGreenMattingBgResId across all
     * favorite groups. Every group is scanned, so with duplicate ids the last hit wins. A found
     * pair is cached, and later calls return the cache without reading the history again.
     */
    private fun findLastGreenMattingBgRes(): Pair<EffectGroup, ServerEffect>? {
        lastBgCache?.let {
            BeautyLog.logInfo(TAG, "[findLastGreenMattingBgRes] use cache:$it")
            return it
        }
        var targetGreenMattingBgRes: ServerEffect? = null
        var targetEffectGroup: EffectGroup? = null
        val greenMattingBgResId: Int? = historyInfoFlow.value?.lastGreenMattingBgResId
        // With no history or no recorded id, the search is skipped and null is returned without
        // caching, so a later call can still succeed.
        if (greenMattingBgResId != null) {
            val bgId = greenMattingBgResId.toInt()
            val groupList = effectManager?.favoriteGroupsFlow?.value
            groupList?.forEachIndexed { _, effectGroup ->
                effectGroup.emoticonsList?.forEach { effect ->
                    if (effect.id == bgId) {
                        targetGreenMattingBgRes = effect
                        targetEffectGroup = effectGroup
                    }
                }
            }
        }
        BeautyLog.logInfo(TAG, "[findLastGreenMattingBgRes] targetGreenMattingBgRes:$targetGreenMattingBgRes effectGroup:$targetEffectGroup")
        if (targetGreenMattingBgRes == null || targetEffectGroup == null) {
            return null
        }
        return Pair(targetEffectGroup!!, targetGreenMattingBgRes!!).apply {
            lastBgCache = this
        }
    }

    /**
     * Works only when a params object is already set. The change is applied inside the existing
     * object, and no new value is emitted on _usingParamsFlow.
     */
    suspend fun updateCurUsingGreenMattingParam(paramName: String, effectParam: GreenMattingParam) {
        BeautyLog.logInfo(TAG, "[updateCurUsingGreenMattingParam] paramName:$paramName effectParam:$effectParam")
        val paramsFlow = _usingParamsFlow.value
        if (paramsFlow == null) {
            BeautyLog.logError(TAG, "[updateCurUsingGreenMattingParam] paramName:$paramName error paramsFlow null")
            return
        }
        paramsFlow.updateUseParam(paramName, effectParam)
    }

    fun onLiveStageChanged(liveStage: LiveState) {
        BeautyLog.logInfo(TAG, "onLiveStageChanged liveStage=$liveStage")
        // At live end the identification result is dropped so the next live session identifies
        // again. The switch helper is synced for both ended and on-air states, and other states
        // are ignored.
        if (liveStage is LiveState.LiveEndedState) {
            resetHasGreenMattingBg()
            syncSwitchToViewModel()
        } else if (liveStage is LiveState.LiveOnAirState) {
            syncSwitchToViewModel()
        }

    }

    /**
     * @return boolean,true 代表使用的是默认的绿幕背景，false 代表使用的是 历史图片
     */
    fun applyDefaultGreenMattingBgRes(): Triple<EffectGroup?, ServerEffect?, Boolean> {
        // Prefers the background from history, returned with false. It then uses the cached
        // default, returned with true. Otherwise it scans every group for a resource whose default
        // flag equals 1, and the last one found wins and is cached. If nothing is flagged, it
        // returns (null, null, false).
        val targetLastGreenMattingBgRes = findLastGreenMattingBgRes()
        if (targetLastGreenMattingBgRes != null) {
            BeautyLog.logInfo(TAG, "[applyDefaultGreenMattingBgRes] use lastGreenMattingBgRes:$targetLastGreenMattingBgRes")
            return Triple(targetLastGreenMattingBgRes.first, targetLastGreenMattingBgRes.second, false)
        }
        defaultBgCache?.let {
            BeautyLog.logInfo(TAG, "[applyDefaultGreenMattingBgRes] use cache")
            return Triple(it.first, it.second, true)
        }
        BeautyLog.logInfo(TAG, "[applyDefaultGreenMattingBgRes] start search")
        var targetGreenMattingBgRes: ServerEffect? = null
        var targetEffectGroup: EffectGroup? = null
        var isDefaultGm = false
        val groupList = effectManager?.favoriteGroupsFlow?.value
        groupList?.forEachIndexed { _, effectGroup ->
            effectGroup.emoticonsList?.forEach { effect ->
                if (effect.getDefaultGreenMattingBg() == 1) {
                    defaultBgCache = Pair(effectGroup, effect)
                    isDefaultGm = true
                    targetGreenMattingBgRes = effect
                    targetEffectGroup = effectGroup
                }
            }
        }
        BeautyLog.logInfo(TAG, "[applyDefaultGreenMattingBgRes] defaultGreenMattingBgRes:$targetGreenMattingBgRes effectGroup:$targetEffectGroup isDefault=$isDefaultGm")
        return Triple(targetEffectGroup, targetGreenMattingBgRes, isDefaultGm)
    }

    /**
     * 按历史记录恢复绿幕开关，未识别到绿幕背景时弹出提示
     */
    suspend fun checkSetLastGreenMattingOpenSwitch(manager: FragmentManager): Boolean {
        // Returns false on every path, so the return value carries no information. The effect is
        // that the switch is turned on when history says it was last on. Matting that is mutex
        // with another effect, an already open switch, or an already identified session all skip
        // the restore.
        val hasIndentify = hasGreenMattingIdentified()
        val isCurAlreadyOpen = _switchInfoFlow.value?.open == true
        BeautyLog.logInfo(TAG, "checkSetLastGreenMattingOpenSwitch histotyInfo:${historyInfoFlow.value} hasIndentify=$hasIndentify isCurAlreadyOpen=$isCurAlreadyOpen")
        if (isMattingMutexWithEffect()) {
            BeautyLog.logInfo(TAG, "checkSetLastGreenMattingOpenSwitch mattingMutexWithEffect ignore")
            return false
        }
        if (isCurAlreadyOpen || hasIndentify) {
            return false
        }
        // Suspends until history has been provided at least once. Without
        // updateGreenMattingHistoryInfo this call never returns.
        historyInfoFlow.firstOrNull { it != null }
        if (historyInfoFlow.value?.lastGreenMattingSwitch != true) {
            return false
        }
        // The switch is turned on before identification, so it stays on even if the frame is not
        // green. In that case the user only gets a reminder toast.
        updateGreenMattingSwitchInfo(true)

        val curLiveHasGreemBg = startGreenBgIdentify()
        BeautyLog.logInfo(TAG, "checkSetLastGreenMattingOpenSwitch histotyInfo:${historyInfoFlow} curLiveHasGreemBg=$curLiveHasGreemBg")
        if (!curLiveHasGreemBg) {
            toastService.showToast(BeautyInjects.safeContextWrapper.getString(R.string.bui_green_matting_not_forget_green_matting_setting), 17, 0, 0, 0)
        }
        return false
    }

    /**
     * Returns 0 when it skips, either because the switch is open, the session was already
     * identified, or the frame is judged green. Otherwise it shows the no-green dialog with report
     * type 0 and returns 2 if the user accepts, which also turns the switch on and opens settings,
     * or 1 otherwise.
     */
    suspend fun checkLiveRoomNotHasGreenBg(manager: FragmentManager): Int {
        val hasIndentify = hasGreenMattingIdentified()
        BeautyLog.logInfo(TAG, "checkLiveRoomNotHasGreenBg hasIndentify:$hasIndentify")
        if (_switchInfoFlow.value?.open == true || hasIndentify) {
            BeautyLog.logInfo(TAG, "checkLiveRoomNotHasGreenBg already has green matting or hasIndentify,ignore")
            return 0
        }
        if (startGreenBgIdentify()) {
            return 0
        }
        return withContext(Dispatchers.Main) {
            val ensureDialogResultJob = async {
                viewModel?.mattingSwitchHelper?.reportDialogShow(0)
                GreenMattingDialogManager.showNoGreenDialog(manager, resourceAdapter)
            }
            if (ensureDialogResultJob.await() == true) {
                updateGreenMattingSwitchInfo(true)
                openGreenMattingSettingDialog(manager)
                2
            } else {
                1
            }
        }
    }

    /**
     * @return color with string type e.g.: #FF0000, together with posParams
     */
    suspend fun startManualGetBgColor(posParams: IntArray): Pair<String, IntArray?>? {
        // Asks the keying API to sample the colour at posParams and suspends until the listener
        // resumes. Without a keying API it resumes with null immediately.
        return suspendCancellableCoroutine { continuation ->
            BeautyLog.logInfo(TAG, "startManualGetBgColor posParams:${posParams.contentToString()}")
            val continuationHolder = ContinuationHolder(continuation)
            videoEffectService.greenMattingKeyingApi?.run {
                BeautyLog.logInfo(TAG, "startManualGetBgColor")
                startManualKeyingRequest(posParams, ManualColorKeyingListener(continuationHolder))
            } ?: run {
                continuationHolder.continuation?.resume(null)
                BeautyLog.logError(TAG, "startManualGetBgColor  error mattingKeyingApi null")
            }
        }
    }

    /**
     * @return 是否识别为绿幕背景
     */
    private suspend fun startGreenBgIdentify(): Boolean {
        // Resolves to false immediately when there is no keying API. In that case
        // hasGreenMattingBgFlow is not written, and the session still counts as unidentified.
        return suspendCancellableCoroutine { continuation ->
            val continuationHolder = ContinuationHolder(continuation)
            videoEffectService.greenMattingKeyingApi?.run {
                BeautyLog.logInfo(TAG, "startGreenBgIdentify")
                startAutoKeyingRequest(object : IKeyingResultListener {
                    override fun onStartRequest() {
                        BeautyLog.logInfo(TAG, "startGreenBgIdentify onStartRequest:${hashCode()}")
                    }

                    override fun onResult(r: Int, g: Int, b: Int, a: Int, score: Float, posParams: IntArray?) {
                        // The minimum score comes from the server chroma config and falls back to
                        // 0.35. The frame counts as green only if the score exceeds it and green
                        // is strictly the largest channel. For example, score 0.5 with rgb (20,
                        // 200, 30) gives true, while score 0.3 or rgb (200, 200, 30) gives false.
                        val greenMattingConfig: GreenMattingConfig? = effectManager.getGreenMattingChromaConfig().value
                        val chromaScoreMin = greenMattingConfig?.chromaScoreMin ?: 0.35f
                        val isGreenMattingBg = score > chromaScoreMin && g > maxOf(r, b)
                        BeautyLog.logInfo(TAG, "startGreenBgIdentify onResult:$r,$g,$b,$a,$score isGreenMattingBg:$isGreenMattingBg posParams:${posParams?.contentToString()} greenMattingConfig=$greenMattingConfig")
                        // The result is stored before the coroutine resumes, so by the time the
                        // caller continues, hasGreenMattingIdentified already returns true.
                        _hasGreenMattingBgFlow.tryEmit(isGreenMattingBg)
                        continuationHolder.continuation?.resume(isGreenMattingBg)
                    }

                    override fun toString(): String {
                        return "BgIdentify:${hashCode()}"
                    }
                })
            } ?: run {
                continuationHolder.continuation?.resume(false)
                BeautyLog.logError(TAG, "startGreenBgIdentify  error mattingKeyingApi null")
            }
        }
    }

    /**
     * @return color with string type e.g.: #FF0000
     */
    suspend fun startAutoGetBgColor(): String? {
        // Samples the background colour automatically and returns it as a hex string. It resolves
        // to null when no keying API exists.
        return suspendCancellableCoroutine { continuation ->
            BeautyLog.logInfo(TAG, "startAutoGetBgColor")
            val continuationHolder = ContinuationHolder(continuation)
            videoEffectService.greenMattingKeyingApi?.run {
                BeautyLog.logInfo(TAG, "startAutoGetBgColor")
                startAutoKeyingRequest(AutoColorKeyingListener(continuationHolder))
            } ?: run {
                continuationHolder.continuation?.resume(null)
                BeautyLog.logError(TAG, "startAutoGetBgColor  error mattingKeyingApi null")
            }

        }
    }

    /**
     * 抠图和效果互斥
     */
    fun isMattingMutexWithEffect(compat: Boolean = true): Boolean {

        // Asks the matting effect repository whether matting conflicts with the cover effect or
        // the three-dimensional effect. If the view model or repository is missing, both answers
        // are null and the result is false.
        val mutexWithCoverEffect = viewModel?.mattingEffectRepositoryFlow?.value?.checkIfMutexWithCoverEffectMutex(null, compat)

        val mutexWithThreeDimenEffect = viewModel?.mattingEffectRepositoryFlow?.value?.checkIfMutexWithThreeDimenEffect(null, compat)

        val ret = mutexWithCoverEffect == true || mutexWithThreeDimenEffect == true

        if (ret) {
            BeautyLog.logInfo(TAG, "mattingMutexWithEffect ignore,mutexWithCoverEffect:$mutexWithCoverEffect mutexWithThreeDimenEffect:$mutexWithThreeDimenEffect")
        }

        return ret
    }

    fun updateGreenMattingHistoryInfo(info: GreenMattingHistoryInfo) {
        BeautyLog.logInfo(TAG, "updateGreenMattingHistoryInfo new:$info old:${historyInfoFlow.value}}")
        // Replaces the history outright. A non-null value also releases any
        // checkSetLastGreenMattingOpenSwitch call waiting for history.
        historyInfoFlow.tryEmit(info)
    }

    fun getGreenMattingParam(paramName: String, topicType: String): GreenMattingParam? {
        val paramsFlow = _usingParamsFlow.value
        // Returns null when no params object is set or no entry matches both the name and the
        // topic type.
        return paramsFlow?.findCurUsingParamName(paramName, topicType)
    }

    fun resetHasGreenMattingBg() {
        BeautyLog.logInfo(TAG, "resetCurLiveHasGreenMattingBg")
        _hasGreenMattingBgFlow.tryEmit(null)
    }

    /**
     * 将绿幕开关状态同步给 mattingSwitchHelper
     */
    fun syncSwitchToViewModel() {
        // A null switch state is reported as off.
        val value = _switchInfoFlow.value
        val hasEnableGreen = value?.open == true
        viewModel?.mattingSwitchHelper?.reportSwitchChange(hasEnableGreen)
    }

    /**
     * Resumes its continuation with the sampled colour and the position the keying API reports.
     * Any exception while formatting is caught and resumes with null, so the caller is not left
     * suspended.
     */
    private class ManualColorKeyingListener(private val continuationHolder: ContinuationHolder<Pair<String, IntArray?>?>) :
            IKeyingResultListener {
        override fun onStartRequest() {
            BeautyLog.logInfo(TAG, "startManualGetBgColor onStartRequest:${hashCode()}")
        }

        override fun onResult(r: Int, g: Int, b: Int, a: Int, score: Float, posParams: IntArray?) {
            try {
                // Color.argb packs the channels as AARRGGBB. Dropping the first two hex digits
                // removes the alpha, so a=255, r=0, g=255, b=0 gives ff00ff00 and then "#00ff00".
                val hexColor = "#" + Integer.toHexString(Color.argb(a, r, g, b)).substring(2)
                continuationHolder.continuation?.resume(Pair(hexColor, posParams))
                BeautyLog.logInfo(TAG, "startManualGetBgColor onResult:$r,$g,$b,$a,$score hexColor:${hexColor} posParams:${posParams?.contentToString()}")
            } catch (e: Exception) {
                continuationHolder.continuation?.resume(null)
                BeautyLog.logError(TAG, "startManualGetBgColor onResult:$r,$g,$b,$a,$score exception:${e.localizedMessage} posParams:${posParams?.contentToString()}")
            }
        }

        override fun toString(): String {
            return "startManualGetBgColor:${hashCode()}"
        }
    }

    /**
     * Same colour conversion as the manual listener but with no exception handling. Only the hex
     * string is passed back, and score and position are logged only.
     */
    private class AutoColorKeyingListener(private val continuationHolder: ContinuationHolder<String?>) :
            IKeyingResultListener {
        override fun onStartRequest() {
            BeautyLog.logInfo(TAG, "startAutoGetBgColor onStartRequest:${hashCode()}")
        }

        override fun onResult(r: Int, g: Int, b: Int, a: Int, score: Float, posParams: IntArray?) {
            val hexColor = "#" + Integer.toHexString(Color.argb(a, r, g, b)).substring(2)
            continuationHolder.continuation?.resume(hexColor)
            BeautyLog.logInfo(TAG, "startAutoGetBgColor onResult:$r,$g,$b,$a,$score hexColor:${hexColor} posParams:${posParams?.contentToString()}")
        }

        override fun toString(): String {
            return "startAutoGetBgColor:${hashCode()}"
        }
    }

    /** The view model's collection of the green-matting switch. */
    suspend fun collectState(viewModel: MattingComponentViewModel) = GreenMattingCollectBlock(this, viewModel)(mScope)

    companion object {
        private const val TAG = "GreenMattingRepository"
    }
}
