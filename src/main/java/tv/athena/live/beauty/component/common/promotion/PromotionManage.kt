/*
 * Coordinates effect promotions shown around the beauty preview, in two kinds: a dialog promotion
 * and an entry promotion on the panel. initUserPromotionData builds a fresh coroutine scope,
 * clears both promotion flows, flushes effects and loads the list of already handled promotions.
 * parsePromotionData must run after that, since every launch goes through the nullable scope. Each
 * NoticeGroup it collects first cancels the running entry loop and dialog jobs, then starts the
 * dialog and entry handling. Shared state lives in _noticeResourceFlow and popParamFlow, both
 * written only through updateNoticeResource, and in hasDonePromotionFlow, which gates dialog
 * selection and checkPop.
 */
package tv.athena.live.beauty.component.common.promotion

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlin.jvm.internal.Ref
import app.beauty.room.beautyLiveState
import kotlinx.coroutines.launch
import app.beauty.room.LiveBeautyCommonService
import app.beauty.room.LiveBeautyContext
import event.router.EventRouter
import effect.util.getCurrentLiveRepository
import beauty.promotion.PromotionDialogState
import beauty.promotion.PromotionIdentity
import beauty.promotion.PromotionInfo
import beauty.promotion.PromotionServerEffect
import promotion.report.PromotionStatisticsReporter
import app.beauty.cache.CacheDir
import lib.beauty.live.sdk.core.effect.state.NoticeEffectState
import app.beauty.util.BeautyLog
import app.beauty.util.SpUtils
import tv.athena.live.beauty.core.api.IFileDownloadProvider
import tv.athena.live.beauty.core.effect.SpecialEffectsPackType
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.NoticeGroup
import tv.athena.live.beauty.core.tempdata.NoticeResource
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.preview.PreviewLayoutHandler
import tv.athena.live.beauty.utils.downloadEffect
import tv.athena.live.beauty.utils.downloadVirBgFileRes
import tv.athena.live.beauty.utils.mapToStateFlow
import tv.athena.live.beauty.utils.parseSpecialEffectsPackType
import tv.athena.live.beauty.utils.parseUseBgEffectType

/**
 * 特效推广管理类
 */
class PromotionManage(
    val componentContext: LiveBeautyContext,
    val previewLayoutHandler: PreviewLayoutHandler,
    val eventRouter: EventRouter
) {

    /**
     * 轮询job
     */
    private var mLoopJob: Job? = null

    /**
     * 展示dialog job
     */
    private var mPopDialogJob: Job? = null

    /**
     * 展示dialog更新预览值job
     */
    private var mPopDialogJobStartPreviewJob: Job? = null

    /**
     * 作用域
     */
    private var scope: CoroutineScope? = null

    /**
     * 轮询的推广notice
     */
    private val _noticeResourceFlow = MutableStateFlow<NoticeResource?>(null)
    /**
     * Read-only view of the current entry notice; it is null whenever no entry promotion is
     * active.
     */
    val noticeResourceFlow: StateFlow<NoticeResource?>
        get() = _noticeResourceFlow
    /**
     * Holds the PromotionInfo built in updateNoticeResource; it is null whenever the notice or its
     * type is null.
     */
    private val popParamFlow = MutableStateFlow<PromotionInfo?>(null)
    /**
     * Maps each notice to a NoticeEffectState inside componentContext.scope, so a null notice
     * stays null and clearing the notice also clears the effect state.
     */
    val effectStateFlow: StateFlow<NoticeEffectState?> = _noticeResourceFlow.mapToStateFlow(componentContext.scope) { resource ->
        resource?.let { NoticeEffectState(it) }
    }

    /**
     * 推广缓存类
     */
    private val promotionCache = PromotionCache(sdkContext.effectSettings)

    /**
     * 最近已经处理过的推广
     */
    val hasDonePromotionFlow: MutableStateFlow<List<PromotionIdentity>?> =
        MutableStateFlow(null)


    /**
     * 异常捕获
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        BeautyLog.logError(TAG, "[exceptionHandler] $throwable")
    }


    /**
     * 上报类
     */
    internal var promotionReporter: PromotionStatisticsReporter =
        PromotionStatisticsReporter(componentContext)

    /**
     * Read-only view of popParamFlow, used as the promotion parameters for the current entry.
     */
    val popParamStateFlow: StateFlow<PromotionInfo?>
        get() = popParamFlow

    /**
     * Read on every access rather than cached, so it follows whatever commonService the context
     * currently holds.
     */
    val sdkContext: LiveBeautyCommonService
        get() = componentContext.commonService

    /**
     * Looked up from the live-beauty config on every access and used by all three downloads in
     * downloadVirBgRes.
     */
    private val fileDownloadProvider: IFileDownloadProvider
        get() = componentContext.liveBeautyConfig.fileDownloadProvider

    // The names the promotion collectors read the download provider and the two jobs under.
    internal val fileDownloadProvider2: IFileDownloadProvider get() = fileDownloadProvider
    /**
     * These reflect the current jobs and turn null as soon as cancelLoop or cancelPopDialog run.
     */
    internal val entryJob: Job? get() = mLoopJob
    internal val popDialogJob: Job? get() = mPopDialogJob

    /**
     * 记录预览页次数
     * 数量>=2展示推广dialog
     */
    private val entryPreviewCount: Long
        get() = SpUtils.getDefaultPreferences()
            .getLong(sp_key_entry_preview_count, 0L)

    /**
     * The key includes the user id, so each user keeps a separate record of the entry promotions
     * already shown.
     */
    val promotionPanelEntryKey: String
        get() = "${sp_key_promotion_panel_entry_pre_key}_${sdkContext.effectSettings.userId}"

    /**
     * 初始化用户特效推广数据
     */
    fun initUserPromotionData() {
        BeautyLog.logInfo(TAG, "[initUserPromotionData]")
        // Cancels the previous scope first so that collectors started for an earlier user stop
        // before new ones begin.
        scope?.cancel()
        // SupervisorJob keeps one failing child from cancelling its siblings, and the handler logs
        // what escapes. Because the SupervisorJob has no parent, it replaces the job of
        // componentContext.scope in this context, so this scope ends through reset or the next
        // init call.
        scope =
            CoroutineScope(
                componentContext.scope.coroutineContext + Dispatchers.Default + SupervisorJob() + exceptionHandler
            )

        // Clears stale promotion state; tryEmit on a MutableStateFlow always succeeds.
        _noticeResourceFlow.tryEmit(null)
        popParamFlow.tryEmit(null)

        // The effect flush and the cache load run as separate children, so neither waits for the
        // other.
        scope?.launch {
            componentContext.coreEffectDataApi.flushEffects()
        }


        // Filling hasDonePromotionFlow here releases handleDialogTypePromotion, which suspends
        // until that flow is non-null.
        scope?.launch {
            fetchPromotionListFromFile()
        }
    }

    /**
     * 抠图是否在推广黑名单里
     */
    fun isMattingInBlackList(): Boolean {

        // The result is true only when the id list contains "matting"; a null list gives false.
        val blackList = componentContext.coreEffectDataApi.resourceIds.value
        BeautyLog.logInfo(TAG, "isMattingInBlackList blackList:$blackList")
        return blackList?.contains("matting") == true
    }

    /**
     * 解析推广数据  做推广展示等事宜
     */
    fun parsePromotionData() {
        BeautyLog.logInfo(TAG, "[parsePromotionData] start")

        // 处理推广
        scope?.launch {
            // The collector lives as long as the scope. Dialog handling comes first and may
            // suspend until the handled list loads, so entry handling for the same group waits
            // too. A null group only clears the state left by the earlier group.
            componentContext.coreEffectDataApi.noticeFlow.collect { noticeGroup ->
                cancelLoop()
                cancelPopDialog()
                if (noticeGroup == null) return@collect
                handleDialogTypePromotion(noticeGroup)
                handleEntryTypePromotion(noticeGroup)
            }
        }
    }

    /**
     * 上报当前展示的推广入口
     */
    fun reportPromotionEntry() {
        // Reports the resid of the entry currently shown; when no notice is set, it only logs.
        _noticeResourceFlow.value?.apply {
            promotionReporter.reportPromotionEntry(resid)
            BeautyLog.logInfo(TAG, "reportPromotionEntry noticeResource:$this")
        } ?: BeautyLog.logInfo(TAG, "reportPromotionEntry ignore value null")
    }

    /**
     *  重置状态，取消job，取消promote更新事宜
     */
    fun reset() {
        BeautyLog.logInfo(TAG, "[reset]")
        // With the scope null, later launches in parsePromotionData and the handlers do nothing
        // until initUserPromotionData runs again.
        scope?.cancel()
        scope = null
        cancelLoop()
        cancelPopDialog()
    }

    /**
     * 从file中读取缓存的list
     */
    private suspend fun fetchPromotionListFromFile() {

        // A missing cache gives an empty list instead of null, so anything waiting on the flow is
        // still released.
        val list =
            promotionCache.fetchPromotionListFromFile("default")
        BeautyLog.logInfo(TAG, "[fetchPromotionListFromFile] list:$list")
        if (list != null) {
            hasDonePromotionFlow.tryEmit(list)
        } else {
            hasDonePromotionFlow.tryEmit(mutableListOf())
        }

    }

    /**
     * 更新sp记录进入预览页的次数
     */
    fun setEntryPreviewCount(value: Long) {
        BeautyLog.logInfo(TAG, "set entryPreviewCount=$value")
        SpUtils.getDefaultPreferences()
            .edit()
            .putLong(sp_key_entry_preview_count, value)
            .apply()
    }

    /**
     * 缓存list至file中
     */
    suspend fun cachePromotionListToFile() {
        BeautyLog.logInfo(TAG, "[cachePromotionListToFile] list:${hasDonePromotionFlow.value}")
        // Nothing is written while the list is still null, that is, before the load in
        // initUserPromotionData has finished.
        hasDonePromotionFlow.value?.run {
            promotionCache.cachePromotionListToFile("default", this)
        }

    }

    /**
     * 取消展示Popup预览功能
     */
    fun cancelPopDialog() {
        BeautyLog.logWarn(TAG, "[cancelPopDialog]")
        mPopDialogJob?.cancel()
        mPopDialogJob = null
        mPopDialogJobStartPreviewJob?.cancel()
        mPopDialogJobStartPreviewJob = null
    }

    /**
     * 下载弹框的bg资源
     * 目前下载的是分割+虚拟背景叠加
     */
    suspend fun downloadVirBgRes(serverEffect: ServerEffect?): String? {
        // The group comes from favorites with bid special_effects_pack. A null serverEffect leaves
        // the group null, so the method returns null at once.
        val effectGroup = if (serverEffect == null) null
        else componentContext.coreEffectDataApi.favoriteGroupsFlow.value.find { it.bid == "special_effects_pack" }

        BeautyLog.logInfo(
            TAG,
            "[downloadVirBgRes] effectGroup:$effectGroup serverEffect:$serverEffect"
        )
        // Three downloads run in sequence: the background file, the pack effect matching the
        // server effect's pack type, and the segment_keying effect. If any step yields null, the
        // whole result is null.
        effectGroup
            ?: return null
        // 下载虚拟背景资源
        val bgResFilePath = serverEffect?.run {
            downloadVirBgFileRes(CacheDir.VirBgResCache, fileDownloadProvider)
        }
        BeautyLog.logInfo(TAG, "[downloadVirBgRes] bgResFilePath:$bgResFilePath serverEffect:$serverEffect")
        if (bgResFilePath == null) {
            return null
        }
        // Derived from the server effect and compared against the pack type of each favorite
        // emoticon to pick the background effect.
        val effectPackType = serverEffect?.let { parseUseBgEffectType(it) }
        // 下载背景特效资源
        val bgEffect = effectGroup.emoticonsList.find {
            it.parseSpecialEffectsPackType() == effectPackType
        }
        val bgEffectPath = bgEffect?.run {
            downloadEffect(CacheDir.VirBgEffectCache, fileDownloadProvider)
        }
        BeautyLog.logInfo(TAG, "[downloadVirBgRes] bgEffectPath:$bgEffectPath bgEffect:$bgEffect effectPackType:$effectPackType")
        if (bgEffectPath == null) {
            return null
        }
        // 下载segment_keying资源
        val segmentEffect = effectGroup.emoticonsList.firstOrNull {
            it.parseSpecialEffectsPackType() == SpecialEffectsPackType.segment_keying
        }
        val segmentEffectPath = segmentEffect?.run {
            downloadEffect(CacheDir.VirBgEffectCache, fileDownloadProvider)
        }
        BeautyLog.logInfo(TAG, "[downloadVirBgRes] segmentEffectPath:$segmentEffectPath segmentEffect:$segmentEffect")
        if (segmentEffectPath == null) {
            return null
        }

        // Only the background file path is returned; the two effect downloads just make sure those
        // effects are present in VirBgEffectCache.
        return bgResFilePath
    }

    /**
     * The loop job starts only for groups that carry an entry type, and it runs until cancelLoop
     * cancels it.
     */
    suspend fun handleEntryTypePromotion(group: NoticeGroup) {
        if (group.hasEntryType()) {
            mLoopJob = scope?.launch {
                // 过滤
                val alreadyShowEntry =
                    SpUtils.getDefaultPreferences().getString(promotionPanelEntryKey, null)
                BeautyLog.logInfo(TAG, "[handleEntryTypePromotion] alreadyShowEntry:$alreadyShowEntry")
                alreadyShowEntry?.apply {
                    // Rebuilds the stored record of shown entries, a run of
                    // "[resid_confUpdateTime]" tags, keeping only tags of resources in this group.
                    // For example, stored "[5_100][7_200]" with a group holding only resid 5 at
                    // time 100 becomes "[5_100]". A null stored value skips the pruning.
                    val builder = StringBuilder()
                    group.entryTypeResources?.forEach { item ->
                        val tag = "[${item?.resid}_${item?.confUpdateTime}]"
                        if (contains(tag)) {
                            builder.append(tag)
                        }
                    }
                    val updateAlreadyShowEntry = builder.toString()
                    BeautyLog.logInfo(TAG, "[handleEntryTypePromotion] afterClearOldShowEntry:$updateAlreadyShowEntry")
                    // commit writes synchronously, so the pruned record is saved before the
                    // live-state collection below starts.
                    SpUtils.getDefaultPreferences().edit().putString(
                        promotionPanelEntryKey,
                        updateAlreadyShowEntry
                    ).commit()
                }
                // 监听预览信号
                componentContext.commonService.beautyLiveState.liveStateFlow.filterNotNull()
                    .collect(EntryPromotionCollector(group, this, this@PromotionManage))
            }
        }
    }

    suspend fun handleDialogTypePromotion(noticeGroup: NoticeGroup) {
        BeautyLog.logInfo(TAG, "[handleDialogTypePromotion] firstOrNull mHasDonePromotionList start")
        // 等 hasDonePromotionList 不为 null 后作判定
        hasDonePromotionFlow.firstOrNull { it != null }
        BeautyLog.logInfo(TAG, "[handleDialogTypePromotion] firstOrNull mHasDonePromotionList end mHasDonePromotionList:${hasDonePromotionFlow.value}")
        // 发现一个没有做过推广的dialog类型的推广
        val curDialogPromotion = findCurPromotionItem(noticeGroup.noticeResources, hasDonePromotionFlow.value)
        // A dialog is started only when an unhandled dialog notice exists and PromotionDialogState
        // reports that no promotion dialog has been shown yet.
        BeautyLog.logInfo(TAG, "[handleDialogTypePromotion] isAlreadyShowPromotionDialog:${PromotionDialogState.isAlreadyShowPromotionDialog()} curDialogPromotion:$curDialogPromotion")
        if (curDialogPromotion != null && PromotionDialogState.isAlreadyShowPromotionDialog().not()) {
            // Resets the stored preview count to 0. checkPop requires at least 2, so the count
            // must build up again before a dialog can pop.
            mPopDialogJobStartPreviewJob = scope?.launch {
                setEntryPreviewCount(0L)
            }
            mPopDialogJob = scope?.launch {
                // The chosen notice is passed wrapped in a Ref.ObjectRef as element; both jobs are
                // stored so that cancelPopDialog can stop them.
                runDialogTypePromotion(this@PromotionManage, Ref.ObjectRef<NoticeResource>().apply { element = curDialogPromotion })
            }
        }
    }

    /**
     * 更新弹框推广的状态
     */
    fun updateDialogPromotionState(promotionServerEffect: PromotionServerEffect?) {
        // A null effect or a missing effectTipsHandler is only logged; otherwise the type id is
        // passed on as a string.
        if (promotionServerEffect != null) {
            // 更新推广状态
            val promotionStateService =
                sdkContext.effectTipsHandler
            if (promotionStateService == null) {
                BeautyLog.logWarn(TAG, "updateDialogPromotionStateService error promotionStateService null")
            } else {
                promotionStateService.startDialogPromotionEffect(promotionServerEffect.serverEffect, promotionServerEffect.type.typeId.toString())
            }
        } else {
            BeautyLog.logWarn(TAG, "updateDialogPromotionStateService error promotionServerEffect null")
        }
    }

    fun promotionEntryStartShow(serverEffect: ServerEffect?) {
        BeautyLog.logInfo(TAG, "promotionEntryStartShow serverEffect:$serverEffect")
        serverEffect?.apply {
            // STATUS_NORMAL is the status sent with every entry-show report made here.
            promotionReporter.startEntryShow(this, STATUS_NORMAL)
        } ?: BeautyLog.logError(TAG, "promotionEntryStartShow report error serverEffect null")
    }

    /**
     * 关闭轮询
     */
    fun cancelLoop() {
        BeautyLog.logWarn(TAG, "[cancelLoop]")
        // The order matters: the job stops first, the current entry is reported while it is still
        // set, and then both flows are cleared.
        mLoopJob?.cancel()
        mLoopJob = null
        reportPromotionEntry()
        updateNoticeResource(null, null, null, null)
    }

    fun updateNoticeResource(
        noticeResource: NoticeResource?,
        groupBid: String?,
        type: PromotionEntryType?,
        event: ServerEffect?
    ) {
        BeautyLog.logInfo(TAG, "[updateNoticeResource] noticeResource:$noticeResource, groupBid:$groupBid type:$type serverEffect:$event")
        _noticeResourceFlow.tryEmit(noticeResource)
        // PromotionInfo is built only when both the notice and the type are non-null; groupBid and
        // the effect may still be null inside it.
        popParamFlow.tryEmit(
            if (noticeResource == null || type == null) null
            else PromotionInfo(groupBid, noticeResource.resid, type, event)
        )
    }

    /**
     * 当用户触发了弹框推广时 返回是否可以触发展示
     */
    fun checkPop(noticeResource: NoticeResource): PromotionServerEffect? {

        // The gates run in order: a dialog was already shown, a live session exists, no fragment
        // manager, fewer than 2 preview entries, or the promotion was already handled. Any one of
        // them returns null.
        if (PromotionDialogState.isAlreadyShowPromotionDialog()) {
            BeautyLog.logWarn(TAG, "[checkPop] isAlreadyShowPromotionDialog=true, ignore!")
            return null
        }

        if (getCurrentLiveRepository(componentContext) != null) {
            BeautyLog.logWarn(TAG, "[checkPop] is living, ignore!")
            return null
        }

        if (previewLayoutHandler.getFragmentManager() == null) {
            BeautyLog.logWarn(TAG, "[checkPop] no fragmentManager, ignore!")
            return null
        }

        if (entryPreviewCount < 2) {
            BeautyLog.logWarn(TAG, "[checkPop] entryPreviewCount:$entryPreviewCount, ignore!")
            return null
        }

        noticeResource.resid
        // Handled promotions are matched on dialogPromotionCacheId against PromotionIdentity.id,
        // not on resid.
        val curEffect = noticeResource.dialogPromotionCacheId
        BeautyLog.logInfo(TAG, "[checkPop]  curEffect:$curEffect")

        // 已经推广过了，忽略
        if (hasDonePromotionFlow.value?.find { curEffect == it.id } != null) {
            BeautyLog.logWarn(TAG, "[checkPop] effect:$curEffect already pop, ignore!")
            return null
        }

        // 查找特效
        val eventParam = componentContext.coreEffectDataApi.availableGroupsFlow.value.run {
            var targetEmoticon: ServerEffect?
            var targetPair: PromotionServerEffect? = null
            for (group in this) {
                targetEmoticon = findEffectById(group, noticeResource.resid)
                if (targetEmoticon != null) {
                    targetPair = PromotionServerEffect(PromotionDialogType.EFFECT, group.bid, targetEmoticon)
                    break
                }
            }
            targetPair
        }
        BeautyLog.logInfo(TAG, "[checkPop] find emojiListDataFlow eventParam:$eventParam")

        // Only if nothing matched are the favorite groups searched, skipping the backgroundeffect
        // group, and a match there is typed MATTING. isMattingInBlackList is only logged and does
        // not change the result.
        val promotionServerEffect = eventParam ?: run {
            componentContext.coreEffectDataApi.favoriteGroupsFlow.value.run {
                val filterGroup = filterNot { it.bid == BUSINESS_ID_BG }
                var targetEmoticon: ServerEffect?
                var targetPair: PromotionServerEffect? = null
                for (group in filterGroup) {
                    targetEmoticon = findEffectById(group, noticeResource.resid)
                    if (targetEmoticon != null) {
                        targetPair = PromotionServerEffect(PromotionDialogType.MATTING, group.bid, targetEmoticon)
                        break
                    }
                }
                BeautyLog.logInfo(TAG, "[checkPop] find mattingEffectDataFlow isMattingInBlackList:${isMattingInBlackList()} eventParam:$targetPair")
                targetPair
            }
        }
        // Returns null when neither search found an effect with this resid.
        return promotionServerEffect ?: run {
            BeautyLog.logWarn(TAG, "[checkPop] cannot find:$noticeResource, ignore!")
            return null
        }
    }

    /**
     * 在group中 寻找fxId相同的serverEffect对象
     */
    fun findEffectById(
        group: EffectGroup,
        fxId: Int?,
    ) = run {
        // A linear scan that returns the first emoticon whose id equals fxId. A null fxId never
        // matches, so the result is null.
        val emoticonsList = group.emoticonsList

        var targetParam: ServerEffect? = null

        for (item in emoticonsList) {
            val itemFxId = item.id
            if (fxId != null && itemFxId == fxId) {
                targetParam = item
                break
            }
        }
        targetParam
    }

    /**
     * 找到当前需要pop的item
     */
    private fun findCurPromotionItem(
        newList: List<NoticeResource?>?,
        hasDoneList: List<PromotionIdentity>?
    ): NoticeResource? {
        // A null notice list gives no candidate.
        if (newList == null) {
            BeautyLog.logInfo(TAG, "[findCurPromotionItem] list null")
            return null
        }
        // 发现一个没有做过的推广
        val filterDialogList = newList.filter { it?.noticeType == DIALOG_TYPE }
        val curDialogPromotion =
            run {
                var targetParam: NoticeResource? = null
                // Returns the first dialog notice whose cache id is absent from the handled list;
                // a null handled list treats nothing as done. For example, notices A with cache id
                // x and B with cache id y, against handled [x], give B.
                for (item in filterDialogList) {
                    // 已经推广过了，忽略
                    val effect = item?.dialogPromotionCacheId
                    if (hasDoneList?.any { effect == it.id } == true) {
                        continue
                    }
                    targetParam = item
                    break
                }
                targetParam
            } ?: return null
        return curDialogPromotion
    }

    companion object {
        private const val TAG = "PromotionManage"

        /**
         * 进入预览页次数的key
         */
        private const val sp_key_entry_preview_count: String = "sp_key_entry_preview_count"

        /**
         * Prefix of the per-user key built in promotionPanelEntryKey.
         */
        private const val sp_key_promotion_panel_entry_pre_key: String = "sp_key_promotion_panel_entry_pre_key"

        /**
         * Value of noticeType that marks a dialog promotion.
         */
        private const val DIALOG_TYPE = "1"

        /**
         * Bid of the favorite group that checkPop leaves out of the matting search.
         */
        private const val BUSINESS_ID_BG = "backgroundeffect"

        private const val STATUS_NORMAL = "1"
    }
}
