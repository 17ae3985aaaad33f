/*
 * Runs the emoji special-effect component: it routes three numbered events to handlers that find a
 * server effect by id, apply it through the current EmojiEffectRepository and may open the emoji
 * panel, and it keeps one repository and renderer per user scope. attachComponent builds the
 * caches and dependencies, starts observers on the component scope and fills the event handler
 * table. initDataComponentHandle then creates the user scope, which owns the repository, the
 * render collection, level-effect mirroring and the usage report. onUserDestroy cancels that scope
 * and drops the repository, so a later createUserScope builds fresh ones. A main-thread
 * CountDownTimer limits how long a locked effect stays applied, and favorite bids round-trip
 * through the user config JSON chosen by beauty mode.
 */
package tv.athena.live.beauty.component.effect

import android.os.CountDownTimer
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import component.base.BaseComponentViewModel
import component.base.Event
import component.base.EventParam
import event.router.RouterInfo as EventRegistration
import com.yy.mshowpro.R
import m.a.n.i.f.f.effectreport.EffectStatisticsReport as EffectCacheStore
import m.a.n.i.f.f.panelcache.PanelDialogCacheUtils as EffectResourceManager
import m.a.n.i.f.f.panelcache.PanelDialogCacheRepository as EffectResourceStore
import app.beauty.effect.BeautyEffectRepo as CoreEffectDataApi
import app.beauty.panel.toast.CommonToast
import app.beauty.sticker.property.EmojiEffect
import app.beauty.sticker.property.EmojiViewPageUpdateInfo
import app.beauty.sticker.property.LevelEffectInfo
import app.beauty.panel.params.PanelShowParams as ShowPanelParams
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import app.beauty.util.Nullables
import app.beauty.util.SpUtils
import app.beauty.room.videoEffectService
import org.json.JSONArray
import org.json.JSONObject
import tv.athena.live.api.IBeautyOvoApi
import tv.athena.live.beauty.component.beauty.api.inner.IInnerBeautyComponentApi
import tv.athena.live.beauty.component.effect.api.inner.IInnerEffectComponentApi
import tv.athena.live.beauty.component.effect.cache.EffectOvoEffectCacheMappingManage
import tv.athena.live.beauty.component.effect.preview.EffectPreviewElementManager
import tv.athena.live.beauty.component.effect.statistics.EffectOvoUseReport
import tv.athena.live.beauty.component.matting.api.inner.IInnerMattingComponentApi
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.ExternalEffectHandlerImpl
import tv.athena.live.beauty.ui.bridge.getCommonService
import tv.athena.live.beauty.ui.business.effect.kind.EmojiEffectRepository
import tv.athena.live.beauty.ui.business.effect.render.EmojiEffectRender
import tv.athena.live.beauty.ui.newui.effect.emoji.EmojiEffectViewPageDialogFragment
import tv.athena.live.beauty.utils.findServerEffect
import tv.athena.live.beauty.utils.memberStateFlow
import tv.athena.live.videoeffect.api.IVideoEffectService
import tv.athena.live.beauty.core.api.getBeautyMode
import tv.athena.live.beauty.core.api.getRenderEffectEnable

class EffectComponentViewModel : BaseComponentViewModel<EffectComponent>() {

    /**
     * Set in initEffectDependencies, which attachComponent calls; collectEmojiRender passes it to
     * the renderer, so it must be assigned before that runs or the lateinit read throws.
     */
    private lateinit var videoEffectApi: IVideoEffectService

    /**
     * Installed in the user scope so an uncaught failure in one of its coroutines is logged; with
     * the SupervisorJob there, the other coroutines in the scope keep running.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        BeautyLog.exception(TAG, "[exceptionHandler] error:", throwable)
    }

    /**
     * Per-user scope built by createUserScope and cancelled and nulled by onUserDestroy; methods
     * that launch in it skip the work, sometimes with a log line, while it is null.
     */
    private var userScope: CoroutineScope? = null

    /**
     * Built once in initEffectDependencies; the repository is given this one, and the getters and
     * properties further down expose it and the two fields below.
     */
    private var panelDialogCacheRepository: EffectCacheStore? = null

    private var effectResourceStore: EffectResourceStore? = null

    private var panelDialogCacheUtils: EffectResourceManager? = null

    /**
     * Holds the current user's repository, null before createEffectManage and after onUserDestroy;
     * createEffectManage treats a non-null value as already built and does nothing.
     */
    val emojiRepositoryFlow = MutableStateFlow<EmojiEffectRepository?>(null)

    /**
     * No replay and no buffer, so a value emitted while nothing collects is dropped; reloadData
     * and afterReloadInitData both emit into it.
     */
    @get:JvmName("reloadFlowOf") val reloadFlow = MutableSharedFlow<Boolean>()

    private val commonEmojiFlag = MutableStateFlow(false)

    //公用表情是否禁止设置对焦的flow
    val isCommonEmojiFlow: StateFlow<Boolean>
        get() {
            // Each read builds a new flow in the user scope that follows the repository's current
            // emoji effect and maps it to its disableShowFocusView flag, starting lazily at false;
            // without a user scope the read gets a fixed false flow that never changes.
            return userScope?.let { scope ->
                emojiRepositoryFlow.memberStateFlow(scope) {
                    it?.currentEmojiEffect
                }.map {
                    it?.disableShowFocusView == true
                }.stateIn(scope, SharingStarted.Lazily, false)
            } ?: MutableStateFlow(false)
        }

    /**
     * Created on first access only if the component context exists then; lazy also caches a null
     * result, so an access made too early stays null.
     */
    val previewElementManager: EffectPreviewElementManager? by lazy {
        Nullables.letIfNotNull(getComponent()?.componentContext, this) { componentContext, viewModel ->
            EffectPreviewElementManager(componentContext, viewModel)
        }
    }

    val externalEffectHandler: ExternalEffectHandlerImpl? by lazy {
        Nullables.letIfNotNull(getComponent()?.componentContext, this) { beautyContext, viewModel ->
            ExternalEffectHandlerImpl(beautyContext, viewModel)
        }
    }

    /**
     * Created by collectEmojiRender only when render effects are enabled; onUserDestroy clears its
     * effect and nulls it.
     */
    @get:JvmName("emojiEffectRenderOf") var emojiEffectRender: EmojiEffectRender? = null

    /**
     * Set only by startEffectUseReport, which returns early outside external beauty mode.
     */
    private var effectUseReport: EffectOvoUseReport? = null

    /**
     * Collector launched by observeLockedEffect; that method cancels the previous one first, so
     * one locked-type collector is active at a time.
     */
    private var levelEffectJob: Job? = null

    private var previewAgainReportJob: Job? = null

    /**
     * Maps an event cmd to its handler; a handler returns true when it consumed the event. Stays
     * empty until initInjectEventHandler runs.
     */
    private val effectEventHandlers = HashMap<Int, ((Event?) -> Boolean)>()

    var emojiViewPageShow = false

    /**
     * Main-thread timer that clears the emoji selection when a locked effect's time runs out;
     * starting a new one always cancels the old one first.
     */
    var lockEffectCountDownTimer: CountDownTimer? = null

    var emojiViewPageUpdateInfo = MutableStateFlow<EmojiViewPageUpdateInfo?>(null)

    /**
     * Mirror of the repository's level effect info, written by startLevelEffectHandle and read
     * through getLevelEffectInfoFlow.
     */
    private var levelEffectInfoFlow = MutableStateFlow<LevelEffectInfo?>(null)


    /**
     * Cmd 2000 applies the effect with no panel, 2001 opens the panel on the event's groupBid, and
     * 2002 applies the effect and then opens the panel.
     */
    fun initInjectEventHandler() {
        // let returns useEffectEvent's result, so the handler is true only when an effect matching
        // the event's effectId was found; the apply itself runs later in the user scope.
        effectEventHandlers[2000] = {
            BeautyLog.info(TAG, "[initInjectEventHandler] dispatch event:$it")
            it?.param?.let { param ->
                useEffectEvent(param) {}
            } != null
        }
        // The local named groupBid holds showPanel's result, true whenever eventInfo and activity
        // are both present; with either missing the handler returns false. A missing groupBid key
        // makes optInt return 0, so the panel is forced to group "0".
        effectEventHandlers[2001] = {
            BeautyLog.info(TAG, "[initInjectEventHandler] dispatch event:$it")
            val groupBid = it?.param?.let { it2 ->
                Nullables.letIfNotNull(it2.eventInfo, it2.activity) { eventInfo, activity ->
                    val groupBid = eventInfo.optInt("groupBid")
                    BeautyLog.info(TAG, "initInjectEventHandler groupBid:$groupBid eventInfo:$eventInfo activity:$activity")
                    showPanel(ShowPanelParams(activity), "${groupBid}")
                }
            } ?: false
            groupBid
        }
        // Needs both eventInfo and activity; the panel opens only after the effect passes
        // checkApplyEffect and is applied, because matchGroup is invoked inside that coroutine on
        // the main thread.
        effectEventHandlers[2002] = { event ->
            BeautyLog.info(TAG, "[initInjectEventHandler] dispatch event:$event")
            event?.param?.let { param ->
                Nullables.letIfNotNull(param.eventInfo, param.activity) { _, activity ->
                    useEffectEvent(param) {
                        showPanel(ShowPanelParams(activity), null)
                    } != null
                }
            } ?: false
        }
    }

    /**
     * One registration per handler key, each against IInnerEffectComponentApi; before
     * initInjectEventHandler runs the list is empty.
     */
    override fun getUserConfigs(): MutableList<EventRegistration>? {
        return effectEventHandlers.mapTo(mutableListOf()) {
            EventRegistration(it.key, IInnerEffectComponentApi::class.java)
        }
    }


    /**
     * Unknown cmds fall through to the base class; a known cmd returns its handler's result even
     * when that result is false.
     */
    override fun handleEvent(event: Event): Boolean {
        BeautyLog.info(TAG, "[dispatchEvent] event:$event")
        return effectEventHandlers[event.cmd]?.invoke(event)
            ?: super.handleEvent(event)
    }

    /**
     * Order matters: dependencies come first because later steps read the caches and
     * videoEffectApi, the observers attach to the component scope, and the event table is filled
     * last.
     */
    override fun attachComponent(component: EffectComponent) {
        super.attachComponent(component)
        initEffectDependencies(component)
        collectStopLivePreviewAgainReport()
        observeLevelEffect()
        initInjectEventHandler()
    }

    override fun clearComponent() {
        BeautyLog.info(TAG, "[onDestroy]")
        super.clearComponent()
        onUserDestroy()
    }

    /**
     * The old user's scope and repository are torn down before the resource store switches to
     * afterUid; nothing here creates the new user scope.
     */
    override fun onUserChange(beforeUid: Long?, afterUid: Long?) {
        super.onUserChange(beforeUid, afterUid)
        BeautyLog.info(TAG, "[onUserChange] beforeUid:$beforeUid, afterUid:$afterUid")
        onUserDestroy()
        effectResourceStore?.updateUid(afterUid)
    }

    /**
     * Cancelling the scope stops the repository, render, level and live-state collectors launched
     * in it; tryEmit on a MutableStateFlow always succeeds, so the repository is nulled at once.
     */
    fun onUserDestroy() {
        BeautyLog.info(TAG, "[onUserDestroy]")
        userScope?.cancel()
        userScope = null
        emojiEffectRender?.clearEffect()
        emojiEffectRender = null
        emojiRepositoryFlow.tryEmit(null)
        externalEffectHandler?.clear()
        stopEffectUseReport()
        cancelLockedEffectUseTimer()
    }


    /**
     * Showing and hiding both reset the repository state and clear the rendered effect.
     */
    override fun onShow() {
        super.onShow()
        reset()
    }

    override fun onHide() {
        super.onHide()
        reset()
    }

    /** 重置一些状态等*/
    fun reset() {
        BeautyLog.info(TAG, "[reset]")
        emojiRepositoryFlow.value?.resetState()
        emojiEffectRender?.clearEffect()
    }

    /**
     * 重置表情相关的其他状态
     * */
    private fun resetEmojiEffect() {
        // Runs from the timer's onFinish; launches in the user scope and logs a warning when that
        // scope is gone. The per-uid key is overwritten with an empty string, the selection is
        // cleared, and the timer reference is dropped on the main thread.
        userScope?.launch {
            BeautyLog.info(TAG, "[resetEmojiEffect]")
            SpUtils
                .getPreferences()
                .edit()
                .putString(
                    "sp_key_last_emoji_id_${getComponent()?.componentContext?.beautyCore?.userInfo?.uid}",
                    ""
                )
                .apply()
            emojiRepositoryFlow.value?.selectEmojiEffect(null)

            stopLockedEffectUseTimer()
        } ?: BeautyLog.warn(TAG, "resetEmojiEffect onFinish error mUserScope null")
    }

    /**
     * Copies every level effect info the current repository exposes into levelEffectInfoFlow and
     * checks it for the finish toast; the collector lives as long as the user scope.
     */
    fun startLevelEffectHandle() {
        userScope?.launch {
            getEmojiRepositoryFlow()
                .memberStateFlow(this) {
                    it?.levelEffectInfoFlow
                }
                .collect { levelEffectInfo ->
                    levelEffectInfoFlow.value = levelEffectInfo
                    checkShowLevelLimitLockedToast(levelEffectInfo)
                }
        } ?: BeautyLog.error(TAG, "startLevelEffectHandle error mUserScope null")
    }

    /**
     * Works only in external beauty mode; a running report is stopped before a new one is built
     * over the current repository and started, so at most one is active.
     */
    fun startEffectUseReport() {
        if (getComponent()?.componentContext?.liveBeautyConfig?.getBeautyMode() != BeautyMode.ExternalBeautyMode) return

        effectUseReport?.stop()

        EffectOvoUseReport(userScope, getComponent(), getEmojiRepositoryFlow().value, getBeautyOvoApi()).also {
            it.start()
            effectUseReport = it
        }
    }

    private fun cancelLockedEffectUseTimer() {
        lockEffectCountDownTimer?.cancel()
        lockEffectCountDownTimer = null
    }

    fun stopEffectUseReport() {
        if (getComponent()?.componentContext?.liveBeautyConfig?.getBeautyMode() != BeautyMode.ExternalBeautyMode) return

        effectUseReport?.stop()
    }

    /**
     * collectLatest cancels the handling of a previous locked type when a new one arrives; null
     * stops the timer, and any other value restarts it with getMaxLockedTypeLimitTime seconds plus
     * that type's message and limit type.
     */
    fun observeLockedEffect() {
        levelEffectJob?.cancel()
        getComponent()
            ?.componentContext
            ?.let { componentContext ->
                val lockedEffectTypeFlow = componentContext.beautyCore.effectStatus.lockedEffectTypeFlow
                levelEffectJob = componentContext.coroutineScope.launch {
                    lockedEffectTypeFlow.collectLatest { lockedEffectType ->
                        BeautyLog.info(TAG, "observeLockedEffect lockedEffectType, $lockedEffectType")
                        if (lockedEffectType == null) {
                            stopLockedEffectUseTimer()
                        } else {
                            startLockedEffectUseTimerOnMainThread(
                                getMaxLockedTypeLimitTime(),
                                lockedEffectType.levelLimitMessage,
                                lockedEffectType.levelLimitType
                            )
                        }
                    }
                }
            }
    }

    /**
     * The job is not kept, so this collector runs as long as the component scope; each false value
     * stops the lock timer.
     */
    fun observeLevelEffect() {
        getComponent()
            ?.componentContext
            ?.let { componentContext ->
                val levelEffectLimitFlow = componentContext.beautyCore.effectStatus.levelEffectLimitFlow
                componentContext.coroutineScope.launch {
                    levelEffectLimitFlow.collect { limited ->
                        if (!limited) {
                            stopLockedEffectUseTimer()
                        }
                    }
                }
            }
    }

    /**
     * Each stop-live-preview signal restarts the usage report if one exists, clears external
     * effects and resets the panel state; the job is kept so a repeat call replaces the old
     * collector.
     */
    fun collectStopLivePreviewAgainReport() {
        previewAgainReportJob?.cancel()
        getComponent()
            ?.componentContext
            ?.let { componentContext ->
                previewAgainReportJob = componentContext.coroutineScope.launch {
                    componentContext.beautyCore.stopLivePreviewFlow
                        .collectLatest {
                            effectUseReport?.start()
                            externalEffectHandler?.clear()
                            reset()
                        }
                }
            }

    }

    /**
     * Writes the favorite bids in order, each at its index, under kFavoriteResourceConfigKey in
     * the mode-specific config: bids a and b give [a, b]. With no repository an empty array is
     * written.
     */
    override fun updateComponentUserConfig() {
        super.updateComponentUserConfig()
        val jsonArray = JSONArray().also { jsonArray ->
            emojiRepositoryFlow.value?.favoriteBids?.forEachIndexed { index, s ->
                jsonArray.put(index, s)
            }
        }
        getUserConfig()?.put(
            "kFavoriteResourceConfigKey",
            jsonArray
        )
        BeautyLog.info(TAG, "[updateComponentUserConfig] jsonArray:$jsonArray")
    }

    /**
     * Skipped when there is no component or the config object has no keys; any exception from
     * reading the array or applying keys is logged and swallowed.
     */
    fun parseUserConfig() {
        if (getComponent() == null) return
        try {
            getUserConfig()?.takeIf {
                it.keys().hasNext()
            }?.optJSONArray(
                "kFavoriteResourceConfigKey"
            )?.also { jsonArray ->
                applyFavoriteKeys(jsonArray)
            }
        } catch (e: Exception) {
            BeautyLog.exception(TAG, "[parseUserConfig] error:", e)
        }
    }

    /** 通知表情页按当前分组重建关注列表 */
    suspend fun reloadData() {
        reloadFlow.emit(true)
    }

    /**
     * Favorites are applied synchronously, then the reload signal is emitted in the user scope;
     * nothing is emitted while that scope is null.
     */
    fun afterReloadInitData() {
        BeautyLog.info(TAG, "[afterReloadInitData]")
        parseUserConfig()
        userScope?.launch {
            reloadFlow.emit(true)
        }
    }

    /**
     * 特效创建、并添加依赖
     */
    fun initEffectDependencies(component: EffectComponent) {
        val effectOvoEffectCacheMappingManage = EffectOvoEffectCacheMappingManage(component.componentContext)
        // Must be assigned before collectEmojiRender, which hands videoEffectApi to the renderer.
        videoEffectApi = component.componentContext.beautyCore.videoEffectService

        panelDialogCacheRepository = EffectCacheStore(component.componentContext)

        effectResourceStore = EffectResourceStore()
        // The resource manager is built over this same store instance that onUserChange later
        // updates with the new uid.
        panelDialogCacheUtils = EffectResourceManager(effectResourceStore)
    }

    /**
     * The scope inherits the component scope's context but runs on Dispatchers.Default with its
     * own SupervisorJob, which replaces the inherited Job, so it ends only through cancel as in
     * onUserDestroy. An existing scope is reused, and createEffectManage is called either way.
     */
    fun createUserScope() {
        getComponent()
            ?.let { componentState ->
                if (userScope == null) {
                    userScope = CoroutineScope(
                        componentState.componentContext.coroutineScope.coroutineContext
                            .plus(Dispatchers.Default)
                            .plus(SupervisorJob())
                            .plus(exceptionHandler)
                    )
                }
                createEffectManage(componentState)
            }

    }

    /**
     * The user scope must exist before parseUserConfig, which needs the repository that
     * createEffectManage builds in it; the lock, level and report steps also launch in or read
     * that scope.
     */
    override suspend fun initDataComponentHandle() {
        super.initDataComponentHandle()

        createUserScope()

        parseUserConfig()

        observeLockedEffect()
        startLevelEffectHandle()
        //开始记录特效使用情况
        startEffectUseReport()
    }

    /**
     * No-op without a user scope or when a repository already exists; otherwise it builds one in
     * the user scope, publishes it, and starts the render and live-state/orientation collectors in
     * that same scope.
     */
    fun createEffectManage(componentState: EffectComponent) {
        BeautyLog.info(TAG, "[createEffectManage]")
        userScope?.let { coroutineScope ->
            if (emojiRepositoryFlow.value != null) {
                BeautyLog.warn(TAG, "[createEffectManage] already create, ignore!")
                return
            }
            val context = componentState.componentContext
            val repository = EmojiEffectRepository(
                coroutineScope,
                context,
                panelDialogCacheRepository
            )
            emojiRepositoryFlow.tryEmit(repository)
            collectEmojiRender(coroutineScope, repository)
            collectLiveStateAndOrientation(coroutineScope)
        }
    }

    /**
     * Every toggle discards any pending page update info.
     */
    fun updateEmojiViewPageShow(isShow: Boolean) {
        BeautyLog.info(
            TAG,
            "[updateEmojiViewPageShow] from=${emojiViewPageShow} to=$isShow mEmojiViewPageUpdateInfo=${emojiViewPageUpdateInfo.value}"
        )
        emojiViewPageShow = isShow
        emojiViewPageUpdateInfo.value = null
    }

    /**
     * The group shown is forceGroupBid when given, else the repository's promotion bid; the
     * promotion bid is cleared after showing so it is used once. Always returns true, and with no
     * component the fragment receives a null context.
     */
    fun showPanel(params: ShowPanelParams, forceGroupBid: String? = null): Boolean {
        BeautyLog.info(TAG, "[showPanel] params:$params, forceGroupBid:$forceGroupBid")
        val componentContext = getComponent()?.componentContext
        componentContext?.beautyCore?.panelItemRecorder
            ?.record(BeautyInjects.getStringProvider().getString(R.string.bui_first_panel_item_special_effect))

        val promotionDialogEffectBid = emojiRepositoryFlow.value?.promotionDialogEffectBid
        BeautyLog.info(TAG, "[showPanel] promotionDialogEffectBid:$promotionDialogEffectBid")

        EmojiEffectViewPageDialogFragment(
            componentContext,
            this@EffectComponentViewModel,
            params.fromExternal,
            forceGroupBid ?: promotionDialogEffectBid
        ).show(params.fragmentManager, "EmojiEffectViewPageDialogFragment")

        emojiRepositoryFlow.value?.updatePromotionDialogEffectBid(null)
        return true
    }

    /**
     * 处理使用特效的事件请求
     * @param param EventParam -- 事件参数，带有effectId
     * @param matchGroup 匹配到特效后在主线程执行的回调
     * @return 匹配到的特效
     */
    private fun useEffectEvent(param: EventParam?, matchGroup: () -> Unit): ServerEffect? {
        // A null param gives a null effectId; an eventInfo without the key gives 0 from optInt.
        val effectId = param?.eventInfo?.optInt("effectId")
        // Returns the first group's match right away, before the launched coroutine has checked or
        // applied it, so a non-null result means found, not applied. Later groups are not
        // searched, and with a null user scope the effect is still returned but nothing is
        // applied.
        getCoreEffectDataApi()?.effectGroupListFlow?.value?.let { groupList ->
            // 遍历所有的特效组 分别根据effectid 进行 搜索
            groupList.forEachIndexed { _, group ->
                val findRes = group.findServerEffect(effectId) ?: return@forEachIndexed
                BeautyLog.info(TAG, "[useEffectEvent] findRes:$findRes, group.bid:${group.getBid()}")
                userScope?.launch {
                    val repository = getEmojiRepositoryFlow().value
                    repository?.updatePromotionDialogEffectBid(group.getBid())
                    val applyEffectCheckRes = repository?.checkApplyEffect(findRes)
                    BeautyLog.info(TAG, "[useEffectEvent] applyEffectCheckRes:$applyEffectCheckRes")

                    // The apply and the main-thread callback both happen only when
                    // checkApplyEffect returns true; false or a missing repository leaves the
                    // effect unapplied and the panel closed.
                    if (repository != null && applyEffectCheckRes == true) {
                        repository.setApplyByEvent(true)

                        repository.applyEffect(group, findRes)

                        withContext(Dispatchers.Main) {
                            matchGroup.invoke()
                        }

                        // The flag is stored before the toast shows, so once it is true later
                        // applies skip the tip.
                        val isAlreadyShowToast =
                            SpUtils.getPreferences()
                                .getBoolean("sp_key_effect_promotion_dialog_first_tips", false)
                        BeautyLog.info(TAG, "[useEffectEvent] isAlreadyShowToast:$isAlreadyShowToast")
                        if (!isAlreadyShowToast) {
                            SpUtils
                                .getPreferences()
                                .edit()
                                .putBoolean("sp_key_effect_promotion_dialog_first_tips", true)
                                .apply()
                            CommonToast.show(
                                getCommonService(),
                                BeautyInjects.getStringProvider()
                                    .getString(R.string.bcommon_apply_promotion_click_tip)
                            )
                        }
                    }
                }
                return findRes
            }
        }

        return null
    }

    /**
     * 直播状态变化时上报并在非开播时清空当前特效，横竖屏变化时通知渲染器；随用户作用域结束。
     */
    private fun collectLiveStateAndOrientation(coroutineScope: CoroutineScope) {
        // Without an effect manager neither collector starts; both run in the passed user scope
        // and stop when it is cancelled.
        val liveState = getComponent()?.componentContext?.commonService?.getEffectManager() ?: return
        coroutineScope.launch {
            LiveStateCollectLauncher(liveState.liveStateFlow, this@EffectComponentViewModel).collectLiveState()
        }
        coroutineScope.launch {
            OrientationChangeLauncher(liveState.sytaToFlow, this@EffectComponentViewModel).collectOrientationChanged()
        }
    }

    fun emojiRenderOf(): EmojiEffectRender? = emojiEffectRender

    fun showEmojiPanel(params: ShowPanelParams, groupBid: String?): Boolean = showPanel(params, groupBid)

    fun handleEventParam(param: EventParam?, matchGroup: () -> Unit): ServerEffect? = useEffectEvent(param, matchGroup)

    fun collectEmojiRender(
        coroutineScope: CoroutineScope,
        emojiList: EmojiEffectRepository
    ) {
        // A missing config counts as disabled, so no renderer is made and currentEmojiEffect is
        // not collected.
        val renderEffectEnable =
            getComponent()?.componentContext?.liveBeautyConfig?.getRenderEffectEnable() ?: false
        BeautyLog.info(TAG, "[collectEmojiRender] renderEffectEnable:$renderEffectEnable")

        if (renderEffectEnable) {
            if (getComponent()?.componentContext != null) {
                emojiEffectRender = EmojiEffectRender(
                    coroutineScope,
                    videoEffectApi,
                    this
                )
                coroutineScope.launch {
                    // Each new effect is rendered; a null effect also releases the style-up hold
                    // and the matting cover handling through the two checks below.
                    emojiList.currentEmojiEffect.collect { emojiEffect ->
                        emojiEffectRender?.render(emojiEffect)
                        checkStyleUpWhenLockedEffectFinish(emojiEffect)
                        checkMattingWhenCoverEffectFinish(emojiEffect)
                    }
                }
            }
        }
    }

    override fun toString(): String {
        return TAG
    }

    /**
     * External beauty mode reads externalUserConfig and every other mode reads userConfig, so
     * favorites are stored separately per mode.
     */
    fun getUserConfig(): JSONObject? {
        return if (getComponent()?.componentContext?.liveBeautyConfig?.getBeautyMode() == BeautyMode.ExternalBeautyMode) {
            getComponent()?.componentContext?.beautyCore?.userConfigRepository?.externalUserConfig
        } else {
            getComponent()?.componentContext?.beautyCore?.userConfigRepository?.userConfig
        }
    }

    fun getEffectCacheStore(): EffectCacheStore? {
        return panelDialogCacheRepository
    }
    @get:JvmName("effectCacheStoreOf") val effectCacheStore: EffectResourceStore? get() = getEffectResourceStore()

    fun getEffectResourceStore(): EffectResourceStore? {
        return effectResourceStore
    }

    fun getResourceManager(): EffectResourceManager? {
        return panelDialogCacheUtils
    }

    /** 特效点击、应用、取消的埋点上报 */
    @get:JvmName("resourceManagerOf") val resourceManager: EffectCacheStore? get() = panelDialogCacheRepository

    /** 表情面板各分组的滚动位置与最后选中分组 */
    val emojiEffectHandler: EffectResourceManager? get() = panelDialogCacheUtils

    fun getLevelEffectInfoFlow(): StateFlow<LevelEffectInfo?> {
        return this.levelEffectInfoFlow
    }

    fun getCommonEmojiFlag(): MutableStateFlow<Boolean> {
        return this.commonEmojiFlag
    }

    /**
     * Exposes commonEmojiFlag read-only; it is not the flow derived in isCommonEmojiFlow.
     */
    fun getCommonEmojiFlow(): StateFlow<Boolean> = getCommonEmojiFlag()

    fun isFocusViewDisabled(): Boolean = isDisableShowFocusView()

    fun getReloadFlow(): SharedFlow<Boolean> {
        return reloadFlow
    }

    fun getEmojiEffectRender(): EmojiEffectRender? {
        return emojiEffectRender
    }

    fun getEmojiRepositoryFlow(): StateFlow<EmojiEffectRepository?> {
        return this.emojiRepositoryFlow
    }

    fun getEmojiViewPageUpdateFlow(): SharedFlow<EmojiViewPageUpdateInfo?> {
        return emojiViewPageUpdateInfo
    }
    @get:JvmName("emojiViewPageUpdateFlowOf") val emojiViewPageUpdateFlow: SharedFlow<EmojiViewPageUpdateInfo?> get() = getEmojiViewPageUpdateFlow()

    /**
     * Snapshot of the current effect's flag; false when there is no repository or no current
     * effect.
     */
    fun isDisableShowFocusView(): Boolean {
        getEmojiRepositoryFlow().value?.currentEmojiEffect?.value?.let { emojiEffect ->
            val disableShowFocusView = emojiEffect.disableShowFocusView
            BeautyLog.info(TAG, "disableShowFocusView: $disableShowFocusView")
            return disableShowFocusView
        }
        return false
    }

    fun getMattingComponentApi(): IInnerMattingComponentApi? {
        return getComponent()?.componentContext?.componentManager?.getInnerApi(IInnerMattingComponentApi::class.java)
    }

    fun getBeautyComponentApi(): IInnerBeautyComponentApi? {
        return getComponent()?.componentContext?.componentManager?.getInnerApi(IInnerBeautyComponentApi::class.java)
    }

    fun getBeautyOvoApi(): IBeautyOvoApi? {
        return getComponent()?.componentContext?.beautyCore?.getBeautyOvoApi()
    }

    fun getCoreEffectDataApi(): CoreEffectDataApi? {
        return getComponent()?.componentContext?.effectDataApi
    }

    /**
     * Returns true only when the effect is null and the beauty api is found, after releasing the
     * style-up hold; a non-null effect returns false without any call.
     */
    fun checkStyleUpWhenLockedEffectFinish(emojiEffect: EmojiEffect?): Boolean {
        BeautyLog.warn(TAG, "checkStyleUpWhenLockedEffectFinish emojiEffect:$emojiEffect")
        if (emojiEffect == null) {
            if (getBeautyComponentApi() != null) {
                getBeautyComponentApi()?.holdOnStyleUpEffectRender(false)
                return true
            }
            BeautyLog.warn(
                TAG,
                "checkStyleUpWhenLockedEffectFinish error beautyComponentApi null"
            )
        }
        return false
    }

    /**
     * Same pattern as the style-up check: true only for a null effect with a matting api present,
     * after cover handling is turned off.
     */
    fun checkMattingWhenCoverEffectFinish(emojiEffect: EmojiEffect?): Boolean {
        BeautyLog.info(TAG, "checkMattingWhenCoverEffectFinish emojiEffect$emojiEffect")
        if (emojiEffect == null) {
            if (getMattingComponentApi() != null) {
                getMattingComponentApi()?.handleCurMattingWithCoverEffect(false)
                return true
            }
            BeautyLog.warn(TAG, "checkMattingWhenCoverEffectFinish error mattingApi null")
        }
        return false
    }

    /**
     * Only limitType 1 shows the toast; the other values leave it silent.
     */
    private fun checkShowLevelLimitLockedToast(levelEffectInfo: LevelEffectInfo?) {
        BeautyLog.info(TAG, "checkShowLevelLimitLockedToast levelEffectInfo:$levelEffectInfo")
        if (levelEffectInfo?.limitType == 1L) {
            // 17: 居中显示
            getCommonService().showToast(
                BeautyInjects.getStringProvider().getString(R.string.bui_level_effect_finish_effect_preview),
                17, 0, 0, 0
            )
        }
    }

    /** The api's holdOnRender passes its hold flag here: true holds the emoji render. */
    fun setEffectRenderEnabled(holdOn: Boolean) {
        emojiEffectRender?.holdOn(holdOn)
    }

    /**
     * Reads every index with optString into a LinkedHashSet, keeping first-seen order and dropping
     * repeats: [a, b, a] gives {a, b}. Nothing is applied without a repository.
     */
    fun applyFavoriteKeys(jsonArray: JSONArray) {
        getEmojiRepositoryFlow().value?.let { repository ->
            val favoriteBids = LinkedHashSet<String>()
            for (i in 0 until jsonArray.length()) {
                jsonArray.optString(i)?.let { favoriteBids.add(it) }
            }
            repository.setFavoriteBids(favoriteBids)
        }
    }

    /**
     * Switches to Main so the CountDownTimer is created and started on the main thread.
     */
    private suspend fun startLockedEffectUseTimerOnMainThread(
        lockedTypeLimitTime: Long,
        levelLimitMessage: String?,
        levelLimitType: Int
    ) {
        withContext(Dispatchers.Main) {
            startLockedEffectUseTimer(
                lockedTypeLimitTime,
                levelLimitMessage,
                levelLimitType
            )
        }
    }

    /**
     * Any previous timer is cancelled first. onTick does nothing and only onFinish acts, by
     * calling resetEmojiEffect; with a period of 5 the total is 5 * 1000 + 400 = 5400 ms.
     */
    private suspend fun startLockedEffectUseTimer(
        lockedTypeLimitTime: Long,
        levelLimitMessage: String?,
        levelLimitType: Int
    ) {
        BeautyLog.info(
            TAG,
            "[startLockedEffectUseTimer] lockedTypeLimitTime=$lockedTypeLimitTime levelLimitMessage=$levelLimitMessage levelLimitType=$levelLimitType"
        )
        stopLockedEffectUseTimer()
        // 秒转毫秒，并多留 400ms 余量
        val totalTimeInMillis = lockedTypeLimitTime * 1000 + 400
        lockEffectCountDownTimer = object : CountDownTimer(totalTimeInMillis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                resetEmojiEffect()
            }
        }
        lockEffectCountDownTimer?.start()
        BeautyLog.info(
            TAG,
            "[startLockedEffectUseTimer] totalTimeInMillis:$totalTimeInMillis lockEffectCountDownTimer:$lockEffectCountDownTimer"
        )
    }

    /**
     * Cancels and nulls the timer on the main thread; with no timer it only logs.
     */
    suspend fun stopLockedEffectUseTimer() {
        BeautyLog.info(TAG, "[stopLockedEffectUseTimer] lockEffectCountDownTimer:$lockEffectCountDownTimer")
        withContext(Dispatchers.Main) {
            cancelLockedEffectUseTimer()
        }
    }

    /**
     * Starts at 10 and takes the rank config's period when that flow holds a config; the value is
     * in seconds, since startLockedEffectUseTimer multiplies it by 1000. Nothing inside actually
     * suspends.
     */
    suspend fun getMaxLockedTypeLimitTime(): Long {
        var maxTime = 10L
        getCoreEffectDataApi()?.getRankEffectConfigFlow()?.value?.also { beautyRankEffectConfig ->
            maxTime = beautyRankEffectConfig.period
        }
        BeautyLog.info(TAG, "[getMaxLockedTypeLimitTime] maxTime:$maxTime coreEffectDataApi:${getCoreEffectDataApi()}")
        return maxTime
    }

    companion object {
        private const val TAG = "EffectComponentViewModel"
    }

}
