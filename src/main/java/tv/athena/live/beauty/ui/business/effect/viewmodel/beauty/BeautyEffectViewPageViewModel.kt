/*
 * A view model for a beauty effect panel. It exposes the component view model's edit, skin, face,
 * filter and body repositories, and it keeps a flag that is true when the server effect list has
 * items. In init, the beauty mode decides which server effect flow feeds that flag; in Classic
 * mode the collection restarts each time newBeautyState emits. endEditItemOnChange compares an
 * item's live currentPercent with curPercent, the value saved at the last commit, to choose which
 * statistics to report, and handleBodyEdit shows or hides body tips around a 0.8 threshold.
 * updateEffectListConfig runs the effect fetches in parallel and sets the updating flag that
 * ensureFetchFinish waits on.
 */
package tv.athena.live.beauty.ui.business.effect.viewmodel.beauty

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.beauty.room.LiveBeautyContext
import effect.util.getCurrentLiveRepository
import beautykit.live.sdk.base.component.resources.R
import app.beauty.effect.BeautyEffectRepo
import m.a.n.i.g.effect.DataReadyState
import app.beauty.sticker.property.EditEffectItem
import app.beauty.sticker.property.Effect
import effect.tips.model.EffectTipType
import effect.tips.model.EffectTipsRepository
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import app.beauty.util.SpUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import tv.athena.live.beauty.component.beauty.BeautyComponentViewModel
import tv.athena.live.beauty.component.beauty.edit.EditEffectItemRepository
import tv.athena.live.beauty.component.beauty.statistics.BeautyStatisticsReport
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.ui.business.effect.body.BodyEffectManage
import tv.athena.live.beauty.ui.business.effect.kind.BeautyEffectRepository
import tv.athena.live.beauty.ui.business.effect.kind.FaceEffectRepository
import tv.athena.live.beauty.ui.business.effect.kind.FilterEffectRepository
import tv.athena.live.beauty.utils.memberFlowAsStateFlow

class BeautyEffectViewPageViewModel(
    beautyComponentContext: LiveBeautyContext,
    val componentViewModel: BeautyComponentViewModel
) : ViewModel() {
    var curIndex: Int? = null

    val componentContext = beautyComponentContext

    /**
     * Each read goes back to componentViewModel, so callers always get its current edit repository
     * flow, never a copy held here.
     */
    val editEffectItemRepository: StateFlow<EditEffectItemRepository?>
        get() = componentViewModel.editRepositoryFlow

    val effectHandler: BeautyEffectRepo
        get() = componentContext.coreEffectDataApi

    internal val effectConfigStatus: StateFlow<DataReadyState>
        get() = componentContext.commonService.effectConfigStatusFlow

    /**
     * Follows the editEffectParam member of whichever edit repository the component holds, in
     * viewModelScope; endEditItemOnChange and changeCurEditFaceBeautyParamProgress read its value.
     */
    val curEditEffectItem: StateFlow<EditEffectItem?> = editEffectItemRepository.memberFlowAsStateFlow(viewModelScope) {
        this.editEffectParam
    }

    /**
     * Starts false, so the UI treats the face list as empty until a collected emission says it has
     * items.
     */
    private val faceEffectListState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val faceEffectListStateFlow: StateFlow<Boolean>
        get() {
            return faceEffectListState
        }

    init {
        // The collection below suspends for the life of viewModelScope, so it runs in its own
        // coroutine and init is not blocked.
        viewModelScope.launch {
            val mode = componentContext.liveBeautyConfig.beautyMode
            BeautyLog.logInfo("BeautyEffectViewPageViewModel", "beautyMode:${mode}")
            // Outside Classic mode the flag follows serverEffectFlow alone; the newBeautyState
            // switch applies only in Classic mode.
            if (mode != BeautyMode.Classic) {
                effectHandler.serverEffectFlow.collect {
                    val isEmpty = it.isNullOrEmpty()
                    BeautyLog.logInfo("BeautyEffectViewPageViewModel", "simpleFaceEffectListFlow, isNullOrEmpty:${isEmpty}")
                    // tryEmit on a MutableStateFlow always succeeds; both a null list and an empty
                    // list give false.
                    faceEffectListState.tryEmit(!isEmpty)
                }
            } else {
                var switchNewBeautyStateJob: Job? = null
                componentViewModel.newBeautyState.collect {
                    BeautyLog.logInfo("BeautyEffectViewPageViewModel", "switchNewBeautyStateFlow, isNewBeauty:${it}")
                    // Cancelling the previous inner job leaves one effect flow writing the flag.
                    // Example: newBeautyState emits true and then false; the job collecting the
                    // snapshot flow is cancelled before the serverEffectFlow collector starts, so
                    // a late snapshot emission cannot overwrite the newer state.
                    switchNewBeautyStateJob?.cancel()
                    switchNewBeautyStateJob = viewModelScope.launch {
                        // true selects the snapshot flow and false selects the live server flow.
                        val effectsFlow = if (it) effectHandler.serverEffectsSnapshotFlow else effectHandler.serverEffectFlow
                        effectsFlow.collect {
                            val isEmpty = it.isNullOrEmpty()
                            BeautyLog.logInfo("BeautyEffectViewPageViewModel", "isNullOrEmpty:${isEmpty}")
                            faceEffectListState.tryEmit(!isEmpty)
                        }
                    }
                }
            }
        }
    }

    val beautyEffectRepository: BeautyEffectRepository?
        get() {
            // The untyped flow value is cast on each read and never cached; a null value stays
            // null.
            return componentViewModel.skinRepositoryFlow.value as BeautyEffectRepository?
        }

    val bodyEffectManage: BodyEffectManage?
        get() {
            return componentViewModel.bodyManageFlow.value as BodyEffectManage?
        }

    val paramController: EffectTipsRepository
        get() = componentContext.commonService.effectTipsRepository

    val faceEffectRepository: FaceEffectRepository?
        get() {
            return componentViewModel.faceRepositoryFlow.value as FaceEffectRepository?
        }

    val filterEffectRepository: FilterEffectRepository?
        get() {
            return componentViewModel.filterRepositoryFlow.value as FilterEffectRepository?
        }

    // 数据统计上报
    val statisticsReport: BeautyStatisticsReport?
        get() {
            return componentViewModel.statisticsReport
        }

    val curCommonFilterEffect: StateFlow<Effect.CommonEffect?> = componentViewModel.filterRepositoryFlow.memberFlowAsStateFlow(viewModelScope) { commonFilterEffect }

    val curStyleFilterEffect: StateFlow<Effect.CompositeEffect?> = componentViewModel.filterRepositoryFlow.memberFlowAsStateFlow(viewModelScope) { styleFilterEffect }

    /**
     * Falls back to the self-face title when there is no face repository or no current effect.
     * Effects with an invalid id also get the self-face title, and every other effect gets the
     * normal title formatted with its name.
     */
    val resetTitle: String
        get() {
            return faceEffectRepository?.curFaceEffectFlow?.value?.let { currentFaceEffect ->
                BeautyLog.logInfo(
                    "FaceEffectRepository",
                    " name=${currentFaceEffect.name} "
                )
                if (currentFaceEffect.isInvalidId)
                    BeautyInjects.safeContextWrapper.getString(R.string.bui_beauty_panel_reset_title_self_face)
                else
                    BeautyInjects.safeContextWrapper.getString(
                        R.string.bui_beauty_panel_reset_title_normal_face,
                        currentFaceEffect.name
                    )
            } ?: BeautyInjects.safeContextWrapper.getString(R.string.bui_beauty_panel_reset_title_self_face)
        }

    /**
     * curPercent is the value saved at the last commit and currentPercent is the live slider
     * value. Both are compared once to pick the reports, and then the live value is committed at
     * the end. Nothing happens when no item is being edited.
     */
    fun endEditItemOnChange() {
        // 上报当前值
        val editEffectItem = curEditEffectItem.value
        if (editEffectItem != null) {
            BeautyLog.logInfo(
                "BeautyEffectViewPageViewModel", "endEditItemOnChange: title=${editEffectItem.title}, " +
                    "isMixedType=${editEffectItem.isMixedConfig()}, paramName:${editEffectItem.paramName}，" +
                    "effectType=${editEffectItem.effectType}，mLastEffectPercent=${editEffectItem.curPercent}, " +
                    "cur=${editEffectItem.currentPercent}"
            )

            // For basic beauty items the progress is always reported, and then the first matching
            // branch wins. Example: 0.5→0 reports a cancel, 0→0.3 reports an apply, 0.3→0.6
            // reports only the progress, and 0.4→0.4 only logs.
            if (editEffectItem.isBeautyType()) {  // 基础美颜
                val progress =
                    editEffectItem.currentPercent
                statisticsReport?.basicBeautySetProgress(
                    editEffectItem.effectId,
                    editEffectItem.title,
                    progress
                )
                when {
                    progress == editEffectItem.curPercent -> {
                        BeautyLog.logInfo("BeautyEffectViewPageViewModel", "not change return:")
                    }
                    progress == 0f -> {
                        statisticsReport?.basicBeautyCancel(
                            editEffectItem.effectId, editEffectItem.title,
                            editEffectItem.paramName, editEffectItem.currentPercent, false, false, null, false)
                    }
                    editEffectItem.curPercent == 0f -> {
                        BeautyLog.logInfo("BeautyEffectViewPageViewModel", "[endEditItemOnChange] slim start apply")
                        statisticsReport?.basicBeautyApply(
                            editEffectItem.effectId, editEffectItem.title,
                            editEffectItem.paramName, editEffectItem.currentPercent
                        )
                    }
                }
            } else {
                // Body items get their tips checked even when they also take the mixed-config
                // branch below.
                if (editEffectItem.isBodyType()) { // 美体
                    handleBodyEdit(editEffectItem.paramName, editEffectItem.currentPercent)
                }

                // In simple mode one slider stands for several parameters. When it goes to zero or
                // comes up from zero, the aggregate is reported and a basic cancel or apply is
                // also reported for each parameter the current face effect uses.
                if (editEffectItem.isMixedConfig()) {
                    // 简单模式
                    val progress =
                        editEffectItem.currentPercent
                    statisticsReport?.simpleBeautySetProgress(editEffectItem.title, progress)
                    if (progress == 0f && editEffectItem.curPercent != 0f) {
                        statisticsReport?.simpleBeautyCancel(
                            editEffectItem.effectId,
                            editEffectItem.title,
                            editEffectItem.currentPercent,
                            false,
                            null
                        )
                        // Parameters with no entry in ovoParamNameMapping are skipped without
                        // being reported.
                        faceEffectRepository?.curFaceEffectFlow?.value?.useParams?.value?.forEach { p ->
                            val report = statisticsReport
                            if (report != null) {
                                // The lookup key is modeKey followed directly by the parameter
                                // name, with no separator.
                                val serverEffectParam = report.ovoParamNameMapping[report.modeKey + p.value.paramName]
                                if (serverEffectParam != null) {
                                    report.basicBeautyCancel(
                                        serverEffectParam.id, serverEffectParam.name, p.value.paramName, p.value.curValue, false, true, null, true)
                                }
                            }
                        }
                    }
                    // The apply report fires only on a change up from zero, the reverse of the
                    // cancel condition above.
                    if (progress != 0f && editEffectItem.curPercent == 0f) {
                        statisticsReport?.simpleBeautyApply(
                            editEffectItem.effectId,
                            editEffectItem.title,
                            editEffectItem.currentPercent
                        )
                        faceEffectRepository?.curFaceEffectFlow?.value?.useParams?.value?.forEach { p ->
                            val report = statisticsReport
                            if (report != null) {
                                val serverEffectParam = report.ovoParamNameMapping[report.modeKey + p.value.paramName]
                                if (serverEffectParam != null) {
                                    report.basicBeautyApply(
                                        serverEffectParam.id, serverEffectParam.name, p.value.paramName, p.value.curValue, true)
                                }
                            }
                        }
                    }
                } else {
                    // For other item types both reports below need a change to or from zero. A
                    // change between two non-zero values reports only the progress.
                    val progress = editEffectItem.currentPercent
                    statisticsReport?.basicBeautySetProgress(
                        editEffectItem.effectId,
                        editEffectItem.title,
                        progress
                    )
                    if (editEffectItem.curPercent == 0f && progress != 0f) {
                        statisticsReport?.basicBeautyApply(
                            editEffectItem.effectId, editEffectItem.title,
                            editEffectItem.paramName, editEffectItem.currentPercent, true)
                    }
                    if (progress == 0f && editEffectItem.curPercent != 0f) {
                        statisticsReport?.basicBeautyCancel(
                            editEffectItem.effectId, editEffectItem.title, editEffectItem.paramName, editEffectItem.currentPercent, false, true, null, false)
                    }
                }
            }
            // Without this commit the next call would compare against an old baseline and report
            // the same apply or cancel again.
            editEffectItem.curPercent = editEffectItem.currentPercent
        }

    }

    /**
     * At 0.8 or above, slim and long-leg parameters show the too-high tip only if the
     * per-parameter preference is not yet set; otherwise they show their guide tip. Other
     * parameters always get the too-high tip at that level. Below 0.8 the too-high tip is removed
     * if it is showing, and the guide tip is offered.
     */
    fun handleBodyEdit(paramName: String, curPercent: Float) {
        BeautyLog.logInfo("BeautyEffectViewPageViewModel", "[handleBodyEdit] paramName:$paramName, curPercent:$curPercent")
        val isSlimParam = paramName == "SlimBodyIntensity"
        val isLongLegParam = paramName == "LongLegIntensity"
        if (curPercent >= 0.8f) {
            if (isSlimParam || isLongLegParam) {
                //已经展示过提示的不显示
                val hasTooHighTip = SpUtils.defaultPreferences.getBoolean("${SP_KEY_BODY_PARAM_TOO_HIGH_PRE_KEY}_$paramName", false)
                BeautyLog.logInfo("BeautyEffectViewPageViewModel", "[handleBodyEdit] paramName:$paramName, check hasTooHighTip:${hasTooHighTip}")
                if (!hasTooHighTip) {
                    // BodyParamsTooHighType holds paramName as shared mutable state, so it is set
                    // before each add or remove to tell the tips repository which parameter the
                    // tip refers to.
                    EffectTipType.BodyParamsTooHighType.paramName = paramName
                    paramController.addTips(EffectTipType.BodyParamsTooHighType)
                } else {
                    if (isSlimParam) {
                        paramController.addTips(EffectTipType.SlimFirstUseGuideType)
                    } else if (isLongLegParam) {
                        paramController.addTips(EffectTipType.LongLegFirstUseGuideType)
                    }
                }
            } else {
                // Parameters other than slim and long-leg skip the preference check, so each edit
                // at or above 0.8 adds the tip again.
                EffectTipType.BodyParamsTooHighType.paramName = paramName
                paramController.addTips(EffectTipType.BodyParamsTooHighType)
            }
        } else {
            // The remove is guarded, so a drop below the threshold does nothing to a tip that is
            // not showing.
            if (paramController.isTipsShowing(EffectTipType.BodyParamsTooHighType)) {
                EffectTipType.BodyParamsTooHighType.paramName = paramName
                paramController.removeTips(EffectTipType.BodyParamsTooHighType)
            }
            // 美体首次进入且数值没过大首次展示
            if (isSlimParam) {
                // Example: SlimBodyIntensity at 0.5 asks for the slim guide on every call; whether
                // it appears more than once is up to the tips repository.
                paramController.addTips(EffectTipType.SlimFirstUseGuideType)
            } else if (isLongLegParam) {
                paramController.addTips(EffectTipType.LongLegFirstUseGuideType)
            }
        }
    }


    // 框架业务接管特效后：
    // 业务需要确保特效配置项数据已加载完成
    suspend fun ensureFetchFinish() {
        // Suspends the caller in two stages. The first waits until the config status becomes a
        // Result, and the second may wait until the beauty update finishes. Both results are only
        // logged.
        BeautyLog.logInfo("BeautyEffectViewPageViewModel", "ensureFetchFinish start check effectConfigStatus:${effectConfigStatus.value}")
        val effectConfig =
            effectConfigStatus.firstOrNull {
                it is DataReadyState.Result
            }
        BeautyLog.logInfo("BeautyEffectViewPageViewModel", "ensureFetchFinish end check effectConfigStatus:${effectConfig}")

        BeautyLog.logInfo("BeautyEffectViewPageViewModel", "ensureFetchFinish start check beautyEffectUpdating:${componentViewModel.beautyUpdatingFlow.value}")

        val beautyEffectUpdateState =
            if (getCurrentLiveRepository(componentContext) == null) { // 非全链接让等待
                // Resumes once updateEffectListConfig has set the updating flag back to false
                // after all its fetches.
                componentViewModel.beautyUpdatingFlow.firstOrNull {
                    !it
                }
            } else {
                null
            }
        BeautyLog.logInfo("BeautyEffectViewPageViewModel", "ensureFetchFinish end check beautyEffectUpdateState:${beautyEffectUpdateState}")
    }

    /**
     * Does nothing when no item is being edited or the progress has not changed, so repeated
     * slider events with the same value do not reach the repositories.
     */
    suspend fun changeCurEditFaceBeautyParamProgress(progress: Float) {
        curEditEffectItem.value?.apply {
            BeautyLog.logDebug("BeautyEffectViewPageViewModel", "[changeCurEditFaceBeautyParamProgress] edit to progress:$progress, pre:${this.currentPercent}")
            if (progress == currentPercent) return
            // Beauty items go to the skin repository. Body items go to both the face repository
            // and the body manager, and all other types go to the face repository alone.
            when {
                isBeautyType() -> {
                    beautyEffectRepository?.updateParamsValue(paramName, progress)
                }
                isBodyType() -> {
                    faceEffectRepository?.onChangeEditItemProgress(this)
                    bodyEffectManage?.updateParamValue(paramName, progress)
                }
                else -> {
                    faceEffectRepository?.onChangeEditItemProgress(this)
                }
            }
            updateCurPercent(progress)
        }
    }

    suspend fun resetFaceEffects() {
        faceEffectRepository?.resetFaceEffect()
    }

    /**
     * Does nothing when the component holds no filter repository.
     */
    fun setFilterIntensity(progress: Float) {
        (componentViewModel.filterRepositoryFlow.value as FilterEffectRepository?)?.updateCurMakeUpValue(progress)
    }

    /**
     * 设置滤镜
     */
    fun setFilterIntensityWithFlag(progress: Float, isUserSetProgress: Boolean) {
        (componentViewModel.filterRepositoryFlow.value as FilterEffectRepository?)?.updateCurFilterValue(progress, isStyle = isUserSetProgress)
    }

    fun onPanelVisibilityChanged(isVisible: Boolean) {
        componentContext.commonService.setPanelVisible(isVisible)
        // When the panel is hidden, a showing too-high tip is removed. Its paramName comes from
        // the current edit item and is null when nothing is being edited.
        if (!isVisible && paramController.bodyParamsTooHighFlow.value) {
            EffectTipType.BodyParamsTooHighType.paramName = curEditEffectItem.value?.paramName
            paramController.removeTips(EffectTipType.BodyParamsTooHighType)
        }
    }

    fun updateFilterState(isEnable: Boolean, isManualReport: Boolean) {
        filterEffectRepository?.reportFilterEffect(isEnable, isManualReport)
    }

    /** Loads the effect lists in this view model's scope (a face list's collection starts). */
    fun loadEffectData() = updateEffectListConfig(viewModelScope)

    /**
     * Only when getCurrentLiveRepository returns null do the fetches run, in the given scope.
     * Otherwise the updating flag is cleared at once so that ensureFetchFinish does not wait.
     */
    fun updateEffectListConfig(scope: CoroutineScope) {
        if (getCurrentLiveRepository(componentContext) == null) {
            scope.launch {
                BeautyLog.logInfo("BeautyEffectViewPageViewModel", "[updateEffectListConfig] start==")
                // The flag is set before the fetches start, so ensureFetchFinish waits for them
                // rather than seeing a stale false.
                componentViewModel.updateBeautyEffectUpdateStatus(true)

                // Each async starts at once in the given scope, so all the fetches run at the same
                // time and are only joined below.
                val updateEffectDeffer = ArrayList<Deferred<Any?>>()
                effectHandler.run {
                    updateEffectDeffer.add(scope.async {
                        fetchServerEffects()
                    })
                    updateEffectDeffer.add(scope.async {
                        loadEffectGroups()
                    })
                    updateEffectDeffer.add(scope.async {
                        loadAllEffectGroups()
                    })

                    // Any mode other than Normal also applies effects and refreshes the groups,
                    // which makes five jobs instead of three.
                    if (componentContext.liveBeautyConfig.beautyMode != BeautyMode.Normal) {
                        updateEffectDeffer.add(scope.async {
                            applyEffect()
                        })
                        updateEffectDeffer.add(scope.async {
                            refreshEffectGroups()
                        })
                    }
                }
                // The deferreds are awaited in list order. If any job throws, await rethrows the
                // exception here, and the clear-flag and ovo steps below do not run.
                updateEffectDeffer.forEach { it.await() }

                componentViewModel.updateBeautyEffectUpdateStatus(false)
                BeautyLog.logInfo(
                    "BeautyEffectViewPageViewModel",
                    "[updateEffectListConfig] updateEffectDeffer.size:${updateEffectDeffer.size}, " +
                        "end=="
                )

                // Runs only after every fetch has finished and the updating flag has been cleared.
                componentViewModel.updateUserOvoDataManage()
            }
        } else {
            componentViewModel.updateBeautyEffectUpdateStatus(false)
        }
    }

    companion object {
        /**
         * The prefix for the per-parameter preference keys read in handleBodyEdit.
         */
        private const val SP_KEY_BODY_PARAM_TOO_HIGH_PRE_KEY = "sp_key_body_param_too_high_pre_key"
    }

}
