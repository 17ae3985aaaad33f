/*
 * Backs the background-replacement (matting) panel. It keeps a filtered copy of the favorite
 * effect groups and exposes the current matting background and its follow state from the
 * repository held by MattingComponentViewModel. Panel actions are forwarded to that repository, to
 * the green-matting repository and to the core effect data API. Two coroutines started in init
 * rebuild the followed-background list, one when the favorite groups change and one on each reload
 * event; both call addFollowEffect and hand the result to updateFollowBgResList. Panel state such
 * as the last chosen group bid and whether a tab was clicked lives in MattingPanelDialogCache.
 */
package tv.athena.live.beauty.ui.matting.viewmodel

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.live.media.beauty.component.matting.cache.MattingPanelDialogCache
import app.beauty.room.LiveBeautyContext
import m.a.n.i.g.effect.formatEffectGroups
import app.matting.effect.MattingEffect
import app.matting.effect.MineMattingItem
import app.matting.effect.ServerEffectWrapper
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import tv.athena.live.beauty.component.matting.MattingComponentViewModel
import tv.athena.live.beauty.component.matting.repository.GreenMattingRepository
import tv.athena.live.beauty.component.matting.repository.MattingEffectRepository
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.ui.matting.model.MattingResType
import tv.athena.live.beauty.utils.isMattingBgVideoRes
import tv.athena.live.beauty.utils.memberFlowAsStateFlow

/**
 * 换背景的viewModel
 */
class MattingEffectViewPageViewModel(
    private val beautyComponentContext: LiveBeautyContext,
    private val mattingComponentViewModel: MattingComponentViewModel,
) : ViewModel() {

    companion object {
        private const val TAG = "MattingEffectViewPageViewModel"
    }

    /**
     * 当前设置的能力Id
     */
    private var currentEffectId: String? = null

    // 过滤后的效果分组数据 , 来自 effectComponent
    private val effectGroupsFlow = MutableStateFlow<List<EffectGroup>>(ArrayList())

    /**
     * A getter, so the context's coreEffectDataApi is read again on every access rather than
     * captured once.
     */
    private val effectComponent get() = beautyComponentContext.coreEffectDataApi

    /**
     * 缓存弹窗本地数据
     */
    private val effectHelper = MattingPanelDialogCache(mattingComponentViewModel.userInfoHolder)

    /**
     * 是否打开过弹窗
     */
    fun isMattingOpen() = effectHelper.hasTabItemClick

    /**
     * Reads the panel cache, not currentEffectId; setCurrentEffectId writes both, so either holds
     * the same id after that call.
     */
    fun getCurrentEffectId() = effectHelper.lastChooseGroupBid

    fun getMattingEffectGroups(): StateFlow<List<EffectGroup>> = effectGroupsFlow

    fun getGreenMattingRepoFlow(): StateFlow<GreenMattingRepository?> = mattingComponentViewModel.greenMattingFlow

    fun getMattingEffectRepository(): MattingEffectRepository? {
        // Snapshot of the flow's current value; null until the component view model has produced a
        // repository.
        return mattingComponentViewModel.mattingEffectRepositoryFlow.value
    }

    /**
     * 重置当前抠图背景资源
     */
    suspend fun resetCurMattingBgRes() {
        BeautyLog.logInfo(TAG, "[resetCurMattingBgRes] mCurMattingRepo:${getMattingEffectRepository()}")
        // Passing null clears the background file; when no repository exists yet this does nothing
        // beyond the log.
        getMattingEffectRepository()?.updateMattingBgResFile(null)
    }

    val cueMattingHasFollow: StateFlow<Boolean?> =
        mattingComponentViewModel.mattingEffectRepositoryFlow.memberFlowAsStateFlow(viewModelScope) { curMattingHasFollow }

    /**
     * 当前选中的抠图效果
     */
    val curMattingEffect: StateFlow<MattingEffect?> =
        mattingComponentViewModel.mattingEffectRepositoryFlow.memberFlowAsStateFlow(viewModelScope) { curMattingBgRes }

    init {
        // 获取Effect变化的数据flow
        viewModelScope.launch {
            // Runs for every emission of favoriteGroupsFlow for as long as viewModelScope is
            // active.
            effectComponent.favoriteGroupsFlow.collect {
                BeautyLog.logInfo(TAG, "[mattingEffectDataFlow] size:${it.size} list:${it.formatEffectGroups()}")
                val list = ArrayList<EffectGroup>()
                // Example: groups with bids [backgroundeffect, special_effects_pack, X] become
                // [backgroundeffect, X]; a new list is built so each emission is a fresh instance.
                list.addAll(it.filter { group ->
                    // 过滤掉特效包和绿幕设置分组
                    group.bid != "special_effects_pack" && group.bid != "green_matting_setting"
                })
                // tryEmit on a MutableStateFlow does not suspend, so the panel sees the filtered
                // groups before the repository wait below.
                effectGroupsFlow.tryEmit(list)
                // Suspends until the repository flow holds a non-null value; while waiting, later
                // group emissions queue behind this one.
                val mattingEffectRepoFlow = mattingComponentViewModel.mattingEffectRepositoryFlow.firstOrNull { repo -> repo != null }
                val mattingData = ArrayList<ServerEffectWrapper>()
                addFollowEffect(mattingData, list)
                BeautyLog.logInfo(TAG, "mattingEffectDataFlow mattingEffectRepoFlow=${mattingEffectRepoFlow}")
                mattingEffectRepoFlow?.updateFollowBgResList(mattingData)
            }
        }
        viewModelScope.launch {
            // 重新加载时重新匹配关注列表
            mattingComponentViewModel.reloadEventSharedFlow.collect {
                // Reads the current unfiltered favorite groups instead of waiting for a new
                // emission, and matches follow ids before waiting for a repository.
                val list = effectComponent.favoriteGroupsFlow.value
                BeautyLog.logInfo(TAG, "[updateCollectListFlow] size:${list.size} list:${list.formatEffectGroups()}")
                val mattingEffectGroupFlow = ArrayList<ServerEffectWrapper>()
                addFollowEffect(mattingEffectGroupFlow, list)
                val mattingEffectRepoFlow = mattingComponentViewModel.mattingEffectRepositoryFlow.firstOrNull { repo -> repo != null }
                BeautyLog.logInfo(TAG, "updateCollectListFlow mattingEffectRepoFlow=${mattingEffectRepoFlow}")
                mattingEffectRepoFlow?.updateFollowBgResList(mattingEffectGroupFlow)
            }
        }
    }

    /**
     * 设置能力Id
     */
    fun setCurrentEffectId(id: String?) {
        this.currentEffectId = id
        // Persisted in the panel cache so getCurrentEffectId returns it later.
        effectHelper.lastChooseGroupBid = id
    }

    /**
     * 加载背景Cue
     */
    suspend fun loadMattingEffectList() {
        BeautyLog.logInfo(TAG, "loadMattingEffectList")
        // Matting data is fetched and updated first, then syncOvoData runs, each suspending in
        // turn.
        effectComponent.getAndUpdateMattingEffectData()
        effectComponent.syncOvoData()
    }

    /**
     * 设置是否可用
     */
    fun updateEffectSwitch(isAdded: Boolean) {
        // Passes isAdded straight through with the context's component manager.
        beautyComponentContext.commonService.attachComponentManager(beautyComponentContext.componentManager, isAdded)
    }

    /**
     * @param isEdit true: 进入编辑态 false: 退出编辑态
     */
    fun updateIsEditEffect(isEdit: Boolean) {
        BeautyLog.logInfo(TAG, "[updateIsEditEffect] isEdit=$isEdit")
        beautyComponentContext.commonService?.setEnabled(isEdit)
    }

    fun setMattingOpen(isOpen: Boolean) {
        effectHelper.hasTabItemClick = isOpen
    }

    /**
     * 按关注的id顺序填充关注列表
     */
    private suspend fun addFollowEffect(
        flowEffects: MutableList<ServerEffectWrapper>,
        effectGroups: List<EffectGroup>?
    ) {
        // 获取flow中id集合
        val flowIds = getMattingEffectRepository()?.getFollowBgResIds() ?: run {
            // With no repository or no follow ids, flowEffects is left untouched and nothing is
            // removed from the repository.
            BeautyLog.logWarn(TAG, "addFollowEffect: ignore, user flow ids is null")
            return
        }
        // effects中需要显示的数据:服务端的数据列表
        val effects = mutableListOf<ServerEffectWrapper>()
        // Server pass: an effect matches when its numeric id, as a string, equals one of the
        // follow ids.
        effectGroups?.forEach { group ->
            group.emoticonsList.forEach { effect ->
                // 用户关注的id对应的数据 取第一个作为过滤后的数据
                val id = flowIds.find { id ->
                    id == effect.id.toString()
                }
                if (id != null) {
                    // Group bid backgroundeffect gives THREED_EFFECT whatever the effect; other
                    // groups give VIDEO_RES or IMAGE_RES by isMattingBgVideoRes.
                    val resType = when (group.bid) {
                        "backgroundeffect" -> MattingResType.THREED_EFFECT // 3d资源
                        else -> if (effect.isMattingBgVideoRes()) MattingResType.VIDEO_RES else MattingResType.IMAGE_RES
                    }
                    BeautyLog.logInfo(
                        TAG,
                        "addFollowEffect resType=$resType effect=${effect.toSimpleString()}"
                    )
                    // An effect id present in two groups is added once, keeping the resType of the
                    // first group reached.
                    if (effects.none { it.serverEffect.id == effect.id }) {
                        effects.add(ServerEffectWrapper(effect, resType))
                    }
                }
            }
        }

        // 关注的id从本地我的数据中匹配
        val localMineEffects = getMattingEffectRepository()?.mineDataRepo?.mineItemsFlow?.firstOrNull()
        val notExistLocalId = mutableSetOf<String>()
        // Local pass: ids that are not integers or are negative are skipped. Each remaining id
        // found among the local mine items adds another entry; any not found goes into
        // notExistLocalId, even if the server pass matched it.
        flowIds.forEach { flowId ->
            val intFlowId = flowId.toIntOrNull() ?: return@forEach // 非数字的本地数据忽略
            if (intFlowId >= 0) {
                val localEffect = localMineEffects?.find {
                    intFlowId == it.serverEffect.id
                }
                if (localEffect != null) {
                    effects.add(ServerEffectWrapper(localEffect.serverEffect, localEffect.resType))
                } else {
                    notExistLocalId.add(flowId)
                }
            }
        }

        BeautyLog.logInfo(TAG, "addFollowEffect: all ids=$flowIds, localMineIds=${localMineEffects?.toIdList()}, notExistLocalIds=$notExistLocalId")
        // 移除mineFlow中不存在mine的本地数据id
        getMattingEffectRepository()?.removeInvalidMineFlowIds(notExistLocalId)

        // Builds the output in follow-id order. Example: follow ids ["30","12"] with effects [12,
        // 30] give flowEffects [30, 12]. Ids with no entry are skipped, and removing each taken
        // entry lets a repeated id pick up the next match.
        flowIds.forEach { id ->
            val entity = effects.find { e -> id == e.serverEffect.id.toString() }
            entity?.apply {
                flowEffects.add(this)
                effects.remove(this)
            }
        }
        BeautyLog.logInfo(TAG, "addFollowEffect: finish, flowIds=$flowEffects")
    }

    /**
     * Used only to log the local mine ids.
     */
    private fun ArrayList<MineMattingItem>.toIdList(): List<Int> {
        val list = mutableListOf<Int>()
        for (item in this) {
            list.add(item.serverEffect.id)
        }
        return list
    }

    suspend fun changeFollowEffect() {
        // Logs an error and returns when there is no repository.
        getMattingEffectRepository()?.changeFollowEffect() ?: kotlin.run {
            BeautyLog.logError(TAG, "changeFollowEffect: ignore, repo is null")
            return
        }
    }

    /**
     * 检查直播间是否有绿幕背景
     */
    suspend fun checkLiveRoomHasGreenBg(effect: MattingEffect, manager: FragmentManager): Boolean? {
        // A null here, whether from a missing green repository or from the check itself, logs the
        // error and returns null.
        return getGreenMattingRepoFlow().value?.checkLiveRoomHasGreenBg(effect, manager) ?: kotlin.run {
            BeautyLog.logError(TAG, "checkLiveRoomHasGreenBg: ignore, repo is null")
            return null
        }
    }

    // The names the view page dialog reads and calls the above under.
    @get:JvmName("mattingEffectGroupsOf") val mattingEffectGroups: StateFlow<List<EffectGroup>> get() = getMattingEffectGroups()
    /**
     * Alias getters return the same flow instances as the members above; the dialog reads these
     * names.
     */
    val curMattingEffectFlow: StateFlow<MattingEffect?> get() = curMattingEffect
    val cueMattingHasFollowFlow: StateFlow<Boolean?> get() = cueMattingHasFollow
    suspend fun resetMattingEffect() = resetCurMattingBgRes()
    /**
     * collectCurMattingEffect only delegates to changeFollowEffect.
     */
    suspend fun collectCurMattingEffect() = changeFollowEffect()

    /**
     * 检查并设置上次的绿幕开关
     */
    suspend fun checkSetLastGreenMattingOpenSwitch(manager: FragmentManager): Boolean? {
        // Unlike checkLiveRoomHasGreenBg, a null from the check itself is returned without
        // logging; only a missing repository is logged.
        getGreenMattingRepoFlow().value?.let {
            return it.checkSetLastGreenMattingOpenSwitch(manager)
        }
        BeautyLog.logError(TAG, "checkSetLastGreenMattingOpenSwitch: ignore, repo is null")
        return null
    }
}
