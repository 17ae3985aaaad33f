/*
 * Keeps the live matting state in three state flows: the chosen background resource (image, video
 * or 3D), the segmentation effect and the composite background effect. It also keeps the
 * followed-background list and its id set. Two coroutines started at construction feed the
 * effect-pack list and the followed list into the repository. applyMattingResFile runs the two
 * mutex checks, then either loads a 3D background or applies composite and segment packs before
 * loading the background file. The green-matting switch handler reapplies or clears those packs,
 * and view-model collectors read the flows through the collect methods.
 */
package tv.athena.live.beauty.component.matting.repository

import app.beauty.cache.CacheDir
import app.beauty.matting.R
import app.beauty.matting.statistics.MattingStatisticsReporter
import app.beauty.matting.statistics.reportEffectApply
import app.beauty.matting.statistics.reportEffectQuit
import app.beauty.panel.toast.showToast
import app.beauty.result.Result2
import app.beauty.room.LiveBeautyContext
import app.beauty.ui.common.safeRemoveIf
import app.beauty.util.BeautyLog
import app.beauty.util.EffectUtils
import app.beauty.util.BeautyInjects as ResUtils
import app.matting.effect.MattingEffect
import app.matting.effect.ServerEffectWrapper
import app.matting.effect.isEmptyBgRes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.Flow
import tv.athena.live.beauty.component.matting.CollectMattingBgEffectRender
import tv.athena.live.beauty.component.matting.CollectMattingBgRes
import tv.athena.live.beauty.component.matting.CollectMattingSegmentEffectRender
import tv.athena.live.beauty.component.matting.MattingComponentViewModel
import kotlinx.coroutines.flow.map
import app.beauty.effect.BeautyEffectRepo
import kotlinx.coroutines.launch
import tv.athena.live.beauty.component.effect.api.inner.IInnerEffectComponentApi
import tv.athena.live.beauty.core.effect.SpecialEffectsPackType
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.ServerEffect
import app.beauty.util.BeautyInjects.getAppContext
import tv.athena.live.beauty.ui.business.utils.LoadEffectUtils
import tv.athena.live.beauty.ui.matting.model.MattingResType
import tv.athena.live.beauty.utils.VirBgResFileUtils
import tv.athena.live.beauty.utils.isMattingBgVideoRes
import tv.athena.live.beauty.utils.mapState
import tv.athena.live.beauty.utils.parseSpecialEffectsPackType
import tv.athena.live.beauty.utils.parseUseBgEffectType
import app.beauty.room.beautyConfig
import app.beauty.room.videoEffectService

/**
 * @Description: 抠图特效相关 Repository
 */
class MattingEffectRepository(
    private val mScope: CoroutineScope,
    private val componentContext: LiveBeautyContext,
    private val reporter: MattingStatisticsReporter?,
    private val greenMattingRepository: GreenMattingRepository?
) {
    /**
     * Built on first access, which happens inside the second init coroutine, so it exists once
     * that coroutine runs; a missing userId falls back to 0L.
     */
    val mineDataRepo by lazy {
        MattingMineDataRepository(
            componentContext.commonService.userInfo.userId ?: 0L,
            mScope,
            componentBase().getImageContentAuditRepo(),
            componentContext.liveBeautyConfig.imageUploadProvider,
            reporter
        )
    }


    //当前抠图背景资源文件夹
    private val mCurMattingBgRes = MutableStateFlow<MattingEffect?>(null)

    /**
     * Returns the mutable flow typed as read-only, so only this class changes the current
     * background.
     */
    fun getCurMattingBgRes(): StateFlow<MattingEffect?> {
        return mCurMattingBgRes
    }
    /**
     * The property's default JVM getter would be getCurMattingBgRes(), clashing with the function
     * above; the JvmName on the getter avoids that signature clash.
     */
    @get:JvmName("curMattingBgResOf") val curMattingBgRes: StateFlow<MattingEffect?> get() = getCurMattingBgRes()

    /**
     * Every read calls mapState again instead of caching one flow; the value is true only when a
     * background is set and its hasFollow value is true.
     */
    val curMattingHasFollow: StateFlow<Boolean>
        get() = getCurMattingBgRes().mapState(mScope) { it?.hasFollow?.value == true }

    //当前合成特效
    private val mCurMattingSegmentEffect = MutableStateFlow<MattingEffect?>(null)

    /**
     * Holds the segmentation pack; only updateCurMattingSegmentEffect writes it.
     */
    fun getCurMattingSegmentEffect(): StateFlow<MattingEffect?> {
        return mCurMattingSegmentEffect
    }

    //当前合成背景
    private val mCurMattingBgEffect = MutableStateFlow<MattingEffect?>(null)

    /**
     * Holds the composite background pack; only updateCurMattingBgEffect writes it, with a res
     * type derived from pack type and green state.
     */
    val curMattingBgEffect: StateFlow<MattingEffect?>
        get() = mCurMattingBgEffect


    /**
     * Same JvmName pairing as the current background: the function and followBgResList expose one
     * flow.
     */
    fun getFollowBgResList(): StateFlow<List<ServerEffectWrapper>?> {
        return mFollowBgResList
    }

    /**
     * Stays null until the follow collector in init emits; while it is null,
     * changeFollowEffectList and removeFollowEffectIfExist leave it untouched.
     */
    private var mFollowBgResList = MutableStateFlow<List<ServerEffectWrapper>?>(null)
    @get:JvmName("followBgResListOf") val followBgResList: StateFlow<List<ServerEffectWrapper>?> get() = mFollowBgResList

    /**
     * Returns the live set object, not a copy; after updateFollowBgResIds swaps the reference, an
     * earlier returned set no longer tracks this repository.
     */
    fun getFollowBgResIds(): Set<String> {
        return mFollowBgResIds
    }

    /**
     * Insertion order matters: changeFollowEffect rebuilds it so a newly followed id comes first;
     * mutableSetOf yields a LinkedHashSet, which keeps that order.
     */
    private var mFollowBgResIds = mutableSetOf<String>()

    /**
     * Null until the first emission of virBgEffectListFlow; applyMattingEffectRes suspends until
     * this holds a non-null list.
     */
    private var mVirBgEffectResList = MutableStateFlow<List<ServerEffect>?>(null)

    // 二级弹窗抠图特效 Id
    private var promotionDialogEffectBid: String? = null

    /**
     * The setter only stores and logs the flag.
     */
    var isInitEffectItemHeight = false
        set(value) {
            field = value
            BeautyLog.logInfo(TAG, "set isInitEffectItemHeight=$value")
        }

    /**
     * Read from the config on each access, so a replaced provider is picked up by the next
     * download.
     */
    private val fileDownloadProvider4
        get() = componentContext.liveBeautyConfig.fileDownloadProvider


    private val virBgResFileUtils
        get() = VirBgResFileUtils

    private val loadEffectUtils
        get() = LoadEffectUtils

    private val videoEffectService
        get() = componentContext.commonService.videoEffectService

    /**
     * Looked up on every access and may be null; both mutex checks then report no conflict.
     */
    private val component: IInnerEffectComponentApi?
        get() = componentContext.getInnerApi(IInnerEffectComponentApi::class.java)

    private fun componentBase() = componentContext.coreEffectDataApi

    /**
     * Two long-lived collectors run in mScope for the repository's lifetime; cancelling mScope
     * stops both feeds.
     */
    init {
        BeautyLog.logInfo(TAG, "new MattingEffectRepository:$this")
        BeautyLog.logInfo(TAG, "init@${hashCode()}")
        mScope.launch {
            // When coreEffectDataApi is null nothing is collected, mVirBgEffectResList stays null
            // and applyMattingEffectRes keeps waiting.
            componentBase()?.virBgEffectListFlow?.collect {
                updateVirBgEffectResList(it)
            }
        }

        mScope.launch {
            // Touching mineDataRepo here is what creates the lazy instance.
            mineDataRepo.followBgResListFlow.collect {
                updateFollowBgResList(it)
            }
        }
    }

    /**
     * Clears only the background resource; segment and composite packs stay, and unlike
     * updateMattingBgResFile no quit event is reported.
     */
    fun reset() {
        BeautyLog.logInfo(TAG, "[reset]")
        mCurMattingBgRes.tryEmit(null)
    }

    fun getPromotionDialogEffectBid(): String? {
        return promotionDialogEffectBid
    }

    /**
     * Also reached through setLastChooseGroupBid; the value is only stored and read back.
     */
    fun setPromotionDialogEffectBid(bid: String?) {
        promotionDialogEffectBid = bid
        BeautyLog.logInfo(TAG, "set promotionDialogEffectBid=$promotionDialogEffectBid")
    }

    /** The group an injected event chose its background in: the panel opens on it once. */
    fun setLastChooseGroupBid(bid: String?) = setPromotionDialogEffectBid(bid)

    /**
     * 更新关注的背景资源 Id
     */
    fun updateFollowBgResIds(ids: MutableSet<String>) {
        BeautyLog.logInfo(TAG, "[updateFollowBgResIds] ids=$ids")
        // Keeps the caller's set by reference, so later changes made through either side are
        // shared.
        mFollowBgResIds = ids
    }

    /**
     * 移除失效的关注 Id
     */
    fun removeInvalidMineFlowIds(ids: Set<String>) {
        BeautyLog.logInfo(TAG, "removeInvalidMineFlowIds: $ids")
        // Ids not in the set are ignored.
        mFollowBgResIds.removeAll(ids)
    }

    fun containsFollowBgResId(id: String): Boolean {
        // Exact string match, so an id must be passed in the same text form used when stored, e.g.
        // effectId.toString().
        return mFollowBgResIds.any { it == id }
    }

    /**
     * 应用特效前的一些实际情况校验，用于确认当前下载-应用特效流程是否可执行
     * @return true 正常，可以往下执行流程
     *         false 不能再往下执行流程
     */
    fun applyEffectCheck(serverEffect: ServerEffect): Boolean {
        // Only landscape blocks the flow; a null orientation value counts as portrait, since the
        // check is for exactly true.
        if (componentContext.commonService.getEffectManager().screenLandscapeFlow.value == true) {
            //合成特效包-横屏toast提示
            getAppContext().showToast(ResUtils.getInstance().getString(R.string.bui_effect_unsupported_land))
            BeautyLog.logInfo(TAG, "applyEffectCheck not support serverEffect=$serverEffect")
            return false
        }
        return true
    }

    /**
     * 检查是否具有封面特效 - 互斥逻辑: 封面特效不支持抠图特效共用
     * @param effect 当前特效
     * @param showToast 是否显示toast, 如果互斥就弹出toast
     *
     * @return true 互斥  false 不互斥
     */
    fun checkIfMutexWithCoverEffectMutex(effect: ServerEffect?, showToast: Boolean = true): Boolean {
        BeautyLog.logInfo(TAG, "checkIfMutexWithCoverEffectMutex effect=$effect showToast=$showToast")
        // The effect argument is only logged; the result depends on the emotion type read from the
        // current emoji expand JSON, and a null component gives false with no toast.
        val isCurCoverEffectWorking = if (component != null) {
            val expandJson = component?.getCurEmojiExpandJson()
            val emotionValue = EffectUtils.getExpandEmotionType(expandJson)
            // 6 表示当前是封面特效
            val res = emotionValue == 6
            BeautyLog.logInfo(TAG, "[isCurCoverEffectMutex] expandJson=$expandJson emotionValue=$emotionValue isCurCoverEffectWorking=$res")
            res
        } else {
            BeautyLog.logError(TAG, "isCurCoverEffectMutex error effectComponentApi null")
            false
        }
        // Reports a conflict whenever a cover effect is active. The toast is shown only when
        // showToast is true.
        if (isCurCoverEffectWorking) {
            if (showToast) {
                getAppContext().showToast(ResUtils.getInstance().getString(R.string.bui_cover_special_not_work_with_matting))
            }
            return true
        }
        return false
    }

    /**
     * 检查是否具有3D特效 - 互斥逻辑: 3D特效不支持抠图特效共用
     * @param effect 当前特效
     * @param showToast 是否显示toast, 如果互斥就弹出toast
     *
     * @return true 互斥  false 不互斥
     */
    fun checkIfMutexWithThreeDimenEffect(effect: ServerEffect?, showToast: Boolean = true): Boolean {
        BeautyLog.logInfo(TAG, "checkIfMutexWithThreeDimenEffect effect=$effect showToast=$showToast")
        var isCurThreeDimenEffectWorking = false
        // Same rule as the cover check: null component means no conflict and only an error log.
        component?.let {
            isCurThreeDimenEffectWorking = it.isCurThreeDimenEffectWorking()
        } ?: BeautyLog.logError(TAG, "checkIfMutexWithThreeDimenEffect error effectComponentApi null")
        BeautyLog.logInfo(TAG, "checkIfMutexWithThreeDimenEffect isCurThreeDimenEffectWorking=$isCurThreeDimenEffectWorking")
        if (isCurThreeDimenEffectWorking) {
            if (showToast) {
                getAppContext().showToast(ResUtils.getInstance().getString(R.string.bui_three_dimen_effect_not_work_with_matting))
            }
            return true
        }
        return false
    }

    /**
     * 更新当前普通绿幕图片/视频背景的绿幕状态
     */
    fun updateCurMattingBgResGreenState(hasGreenMatting: Boolean?) {
        BeautyLog.logInfo(TAG, "[updateCurMattingBgResGreenState] hasGreenMatting:$hasGreenMatting")
        // Only image and video backgrounds carry a green flag; 3D and other types are left alone.
        // Null and false count as different, so switching null to false still emits.
        mCurMattingBgRes.value?.let { effect ->
            if (effect.resType == MattingResType.VIDEO_RES || effect.resType == MattingResType.IMAGE_RES) {
                //普通绿幕背景资源
                if (effect.hasGreenMatting != hasGreenMatting) {
                    // A fresh instance is emitted instead of mutating the current one so
                    // collectors get a new value; fields not passed, such as
                    // isDefaultGreenMattingBgRes and the follow state, take MattingEffect's
                    // constructor defaults.
                    val newMattingBgRes = MattingEffect(
                        effectId = effect.effectId,
                        effectName = effect.effectName,
                        effectThumbUrl = effect.effectThumbUrl ?: "",
                        effectUrl = effect.effectUrl,
                        effectMd5 = effect.effectMd5,
                        resType = effect.resType,
                        cacheFile = effect.cacheFile,
                        resFile = effect.resFile,
                        serverEffect = effect.serverEffect,
                        hasGreenMatting = hasGreenMatting
                    )
                    BeautyLog.logInfo(TAG, "[updateCurMattingBgResGreenState] newMattingBgRes:$newMattingBgRes")
                    mCurMattingBgRes.tryEmit(newMattingBgRes)
                }
            }
        }
    }

    /**
     * 绿幕（抠图）开关 监听处理
     */
    suspend fun applyGreenMattingStateChange(openGreenMatting: Boolean?) {
        // Example: the switch opens while the background is IMAGE_RES, so the flag is updated and
        // the green composite and segment packs are applied; with a 3D or no background it falls
        // back to the default green background instead. A null switch state is handled as off.
        val curResType = mCurMattingBgRes.value?.resType
        val hasGreenMattingBgResType = curResType == MattingResType.VIDEO_RES
                || curResType == MattingResType.IMAGE_RES

        BeautyLog.logInfo(
            TAG,
            "[applyGreenMattingStateChange] openGreenMatting:$openGreenMatting hasGreenMattingBgResType:$hasGreenMattingBgResType mCurMattingBgRes:${mCurMattingBgRes.value}"
        )
        if (openGreenMatting == true) {
            if (hasGreenMattingBgResType) {
                //之前使用过绿幕背景资源的话，直接更新该buff效果
                updateCurMattingBgResGreenState(openGreenMatting)
                // The effect is null because the green branch of applyMattingEffectRes picks its
                // pack type without it; the returned result is dropped.
                applyMattingEffectRes(true, null)
            } else {
                //从来没有使用过绿幕背景资源的话，给个默认的背景资源
                applyDefaultGreenMattingBgRes()
            }
        } else {
            if (hasGreenMattingBgResType) {
                //更新数据并重新应用合成特效
                updateCurMattingBgResGreenState(openGreenMatting)
                mCurMattingBgRes.value?.let {
                    // Passing the stored serverEffect lets applyMattingEffectRes derive the
                    // non-green pack type from the background itself.
                    applyMattingEffectRes(false, it.serverEffect)
                }
            } else {
                //重置合成特效
                BeautyLog.logInfo(TAG, "[applyGreenMattingStateChange] reset null")
                // Only the two packs are cleared; the current background resource is kept.
                updateCurMattingBgEffect(null, hasGreenMatting = null)
                updateCurMattingSegmentEffect(null, effectResType = null)
            }
        }
    }

    /**
     * 应用默认的绿幕抠图背景资源
     */
    fun applyDefaultGreenMattingBgRes() {
        BeautyLog.logInfo(TAG, "applyDefaultGreenMattingBgRes")
        // Fire-and-forget: the caller is not suspended and the apply result is dropped. Nothing
        // happens when greenMattingRepository is null or the returned group or effect is null.
        mScope.launch {
            greenMattingRepository?.applyDefaultGreenMattingBgRes()?.let { (group, serverEffect, isDefault) ->
                if (group != null && serverEffect != null) {
                    // Same video-or-image rule as applyMattingBgResFile, so the default background
                    // gets the same res type a user pick would.
                    val resType = if (serverEffect.isMattingBgVideoRes) {
                        MattingResType.VIDEO_RES
                    } else {
                        MattingResType.IMAGE_RES
                    }
                    applyMattingResFile(group, serverEffect, resType, isDefault)
                }
            }
        }
    }

    /**
     * 启动绿幕合成特效
     */
    private suspend fun applyMattingEffectRes(openGreenMatting: Boolean, effect: ServerEffect?): Result2<Unit> {
        //加载对应背景特效
        val effectPackType = if (openGreenMatting) {
            SpecialEffectsPackType.green_bg_replacement
        } else {
            effect?.parseUseBgEffectType()
        }
        if (effectPackType == null) {
            BeautyLog.logError(TAG, "[applyMattingEffectRes] error effectPackType null openGreenMatting=$openGreenMatting effect=$effect")
            return Result2.Failure(errorMessage = "找不到合适的合成背景特效类型~")
        }
        BeautyLog.logInfo(TAG, "[applyMattingEffectRes] waiting mVirBgEffectResList start effectPackType=$effectPackType openGreenMatting=$openGreenMatting")
        // Suspends until the init collector has stored a non-null list at least once; later calls
        // return at once. Only the wait matters, the value is read again below.
        mVirBgEffectResList.firstOrNull { it != null }
        val targetEffect = mVirBgEffectResList.value?.firstOrNull {
            it.parseSpecialEffectsPackType() == effectPackType
        }
        BeautyLog.logInfo(TAG, "[applyMattingEffectRes] effectPackType:$effectPackType targetEffect:$targetEffect")
        if (targetEffect == null) {
            return Result2.Failure(errorMessage = "找不到合成特效包资源~")
        } else {
            // openGreenMatting becomes the hasGreenMatting flag, so green mode makes the composite
            // pack a GREEN_BG_EFFECT; a failure stops the segment step, leaving the new composite
            // pack in place.
            val effectResult = updateCurMattingBgEffect(targetEffect, openGreenMatting)
            if (effectResult !is Result2.Success) {
                return effectResult
            }
        }

        // Pack type and res type are chosen together: green on gives green_segment_keying with
        // GREEN_SEGMENT_EFFECT, off gives segment_keying with SEGMENT_EFFECT.
        val segmentEffectPackType = if (openGreenMatting) {
            SpecialEffectsPackType.green_segment_keying
        } else {
            SpecialEffectsPackType.segment_keying
        }

        val mattingResType = if (openGreenMatting) {
            MattingResType.GREEN_SEGMENT_EFFECT
        } else {
            MattingResType.SEGMENT_EFFECT
        }
        BeautyLog.logInfo(TAG, "[applyMattingEffectRes] segmentEffectPackType:$segmentEffectPackType mattingResType:$mattingResType")
        val segmentEffect = mCurMattingSegmentEffect.value
        if (segmentEffect != null) {
            // Matches by res type, not id, so a segment pack already in the wanted mode is kept
            // even when the list now holds a different pack.
            if (segmentEffect.resType == mattingResType) {
                //如果已经是目标抠图特效，就跳过
                return Result2.Success(Unit)
            }
        }
        val segmentTargetEffect = mVirBgEffectResList.value?.firstOrNull {
            it.parseSpecialEffectsPackType() == segmentEffectPackType
        }
        if (segmentTargetEffect != null) {
            // Converts the result to Success(Unit) on success, otherwise passes the failure on.
            val updateResult = updateCurMattingSegmentEffect(segmentTargetEffect, mattingResType)
            if (updateResult is Result2.Success) {
                return Result2.Success(Unit)
            }
            return updateResult
        }
        return Result2.Failure(errorMessage = "找不到抠图特效包资源配置~")
    }

    /**
     * 应用抠图背景资源
     * @param group 特效分组
     * @param effect 抠图背景资源
     * @param mattingResType 资源类型
     * @param isDefaultGreenMattingBgRes 是否为默认的绿幕背景资源
     */
    suspend fun applyMattingResFile(
        group: EffectGroup,
        effect: ServerEffect,
        mattingResType: MattingResType?,
        isDefaultGreenMattingBgRes: Boolean = false
    ): Result2<Unit> {
        // Cover check runs before the 3D check; each may show its own toast, and either conflict
        // stops the apply before any state changes.
        if (checkIfMutexWithCoverEffectMutex(effect)) {
            return Result2.Failure(errorMessage = "遮挡特效无法与抠图背景共用,如需使用,请先取消特效!")
        }

        if (checkIfMutexWithThreeDimenEffect(effect)) {
            return Result2.Failure(errorMessage = "3D特效无法与抠图背景共用,如需使用,请先取消特效!")
        }

        // Green state comes from the green repository's switch; with no repository or no switch
        // info it counts as off.
        val openGreenMatting = greenMattingRepository?.switchInfoFlow?.value?.open == true
        BeautyLog.logInfo(TAG, "applyMattingResFile openGreenMatting=$openGreenMatting resType:$mattingResType")
        // 3D backgrounds skip the composite and segment packs and the default-green flag.
        if (mattingResType == MattingResType.THREED_EFFECT) {
            return applyMattingThreeDimenBgEffect(group, effect)
        }
        return applyMattingBgResFile(group, effect, openGreenMatting, isDefaultGreenMattingBgRes)
    }


    /**
     * 应用抠图3D背景特效
     */
    private suspend fun applyMattingThreeDimenBgEffect(
        group: EffectGroup,
        effect: ServerEffect
    ): Result2<Unit> {
        BeautyLog.logInfo(TAG, "[applyMattingThreeDimenBgEffect] group bid:${group.bid}, effect:$effect")
        // The group is only logged; the effect alone decides the result.
        return updateCurMattingThreeDimenBgEffect(effect)
    }

    /**
     * Null clears the background through updateMattingBgResFile, which reports a quit for the old
     * one. A failed build returns Failure and keeps the current background.
     */
    suspend fun updateCurMattingThreeDimenBgEffect(
        effect: ServerEffect?,
    ): Result2<Unit> {
        if (effect == null) {
            updateMattingBgResFile(null)
            BeautyLog.logInfo(TAG, "[updateCurMattingThreeDimenBgEffect] set null")
            return Result2.Success(Unit)
        }
        // Uses its own cache dir, apart from the packs and image or video files.
        val mattingThreeDimenEffect = buildEffect(effect, CacheDir.VirThreeDimenEffectCache, MattingResType.THREED_EFFECT)
            ?: return Result2.Failure(errorMessage = "抠图3D特效包资源加载出错~")

        updateMattingBgResFile(mattingThreeDimenEffect)
        BeautyLog.logInfo(TAG, "[updateCurMattingThreeDimenBgEffect] mattingThreeDimenEffect:$mattingThreeDimenEffect")
        return Result2.Success(Unit)
    }

    /**
     * 先应用合成特效，再获取背景资源并应用
     *
     * @param group 特效分组
     */
    private suspend fun applyMattingBgResFile(
        group: EffectGroup,
        effect: ServerEffect,
        openGreenMatting: Boolean,
        isDefaultGreenMattingBgRes: Boolean
    ): Result2<Unit> {
        // Order matters: packs are applied first and any failure returns before the background
        // file changes, so a half-applied state never shows a new background.
        BeautyLog.logInfo(
            TAG,
            "[applyMattingBgResFile] openGreenMatting:$openGreenMatting group bid:${group.bid}, isDefaultGreenMattingBgRes:$isDefaultGreenMattingBgRes effect:$effect"
        )
        val effectResult = applyMattingEffectRes(openGreenMatting, effect)
        if (effectResult !is Result2.Success) {
            return effectResult
        }
        // Overload selection is by argument list: this three-argument call resolves to the file
        // loader below, not back to this method.
        val bgResFile = applyMattingBgResFile(effect, openGreenMatting, isDefaultGreenMattingBgRes)
        BeautyLog.logInfo(
            TAG,
            "[applyMattingBgResFile] bgResFile:$bgResFile"
        )
        return bgResFile
    }

    /**
     * Loads and publishes the image or video background after packs are in place.
     */
    private suspend fun applyMattingBgResFile(
        effect: ServerEffect,
        hasGreenMatting: Boolean,
        isDefaultGreenMattingBgRes: Boolean
    ): Result2<Unit> {
        BeautyLog.logInfo(
            TAG,
            "[applyMattingBgResFile] hasGreenMatting=$hasGreenMatting isDefaultGreenMattingBgRes=$isDefaultGreenMattingBgRes effect=$effect"
        )
        // Same id returns Success even when the green flag differs;
        // updateCurMattingBgResGreenState handles flag changes.
        if (getCurMattingBgRes().value != null && effect.id == getCurMattingBgRes().value?.effectId) {
            BeautyLog.logInfo(TAG, "[applyMattingBgResFile][applyEffect] same effect return")
            return Result2.Success(Unit)
        }

        // Ids below zero take a separate path: the empty-background check is skipped and the file
        // is read via loadMineMultipleVirBgResFile from effect.url instead of downloaded. Example:
        // id -3 goes that way, id 12 does not.
        val isEmptyEffect = effect.id < 0
        // An empty background for a normal id clears the current one and counts as success.
        if (!isEmptyEffect && effect.isEmptyBgRes()) {
            BeautyLog.logInfo(TAG, "[applyMattingBgResFile][applyEffect] empty effect return")
            updateMattingBgResFile(null)
            return Result2.Success(Unit)
        }
        val resType = if (effect.isMattingBgVideoRes) {
            MattingResType.VIDEO_RES
        } else {
            MattingResType.IMAGE_RES
        }
        // Only the download branch inside buildBgResFile can yield null here.
        val bgResFileDir = buildBgResFile(effect, resType, isEmptyEffect, hasGreenMatting, isDefaultGreenMattingBgRes)
            ?: return Result2.Failure(errorMessage = "背景资源加载出错~")

        updateMattingBgResFile(bgResFileDir)

        return Result2.Success(Unit)
    }

    /**
     * 抠图背景-更新抠图特效
     */
    suspend fun updateCurMattingSegmentEffect(effect: ServerEffect?, effectResType: MattingResType?): Result2<Unit> {
        // Null clears the segment pack and always succeeds.
        if (effect == null) {
            mCurMattingSegmentEffect.tryEmit(null)
            BeautyLog.logInfo(TAG, "[updateCurMattingSegmentEffect] mCurMattingSegmentEffect set null")
            return Result2.Success(Unit)
        }

        // A matching id is ignored even if effectResType differs, so a mode change needs a
        // different pack id.
        if (effect.id == mCurMattingSegmentEffect.value?.effectId) {
            BeautyLog.logInfo(TAG, "[updateCurMattingSegmentEffect] ignore effect:$effect cur:${mCurMattingSegmentEffect.value}")
            return Result2.Success(Unit)
        }

        // A null res type leaves state unchanged yet still reports Success.
        if (effectResType == null) {
            return Result2.Success(Unit)
        }
        val mattingSegmentEffect = buildEffect(effect, CacheDir.VirBgEffectCache, effectResType)
            ?: return Result2.Failure(errorMessage = "抠图特效包资源加载出错~")

        mCurMattingSegmentEffect.tryEmit(mattingSegmentEffect)
        BeautyLog.logInfo(TAG, "[updateCurMattingSegmentEffect] create mattingSegmentEffect:$mattingSegmentEffect")
        return Result2.Success(Unit)
    }

    /**
     * 抠图背景-更新合成背景
     */
    suspend fun updateCurMattingBgEffect(effect: ServerEffect?, hasGreenMatting: Boolean?): Result2<Unit> {
        // Null clears the composite pack and always succeeds; a matching id is skipped as in the
        // segment method.
        if (effect == null) {
            mCurMattingBgEffect.tryEmit(null)
            BeautyLog.logInfo(TAG, "[updateCurMattingBgEffect] mCurMattingBgEffect set null")
            return Result2.Success(Unit)
        }
        if (effect.id == mCurMattingBgEffect.value?.effectId) {
            BeautyLog.logInfo(TAG, "[updateCurMattingBgEffect] ignore effect:$effect cur:${mCurMattingBgEffect.value}")
            return Result2.Success(Unit)
        }
        // Example: a background_replacement_video pack with green off gives VIDEO_EFFECT, the same
        // pack with green on gives GREEN_BG_EFFECT, anything else with green off gives
        // IMAGE_EFFECT. Green is checked last so it wins.
        var effectResType = MattingResType.IMAGE_EFFECT

        if (effect.parseSpecialEffectsPackType() == SpecialEffectsPackType.background_replacement_video) {
            effectResType = MattingResType.VIDEO_EFFECT
        }
        if (hasGreenMatting == true) {
            effectResType = MattingResType.GREEN_BG_EFFECT
        }

        val mattingBgEffect = buildEffect(effect, CacheDir.VirBgEffectCache, effectResType)
            ?: return Result2.Failure(errorMessage = "合成特效包资源加载出错~")

        mCurMattingBgEffect.tryEmit(mattingBgEffect)
        BeautyLog.logInfo(TAG, "[updateCurMattingBgEffect] update hasGreenMatting:$hasGreenMatting mattingBgEffect:$mattingBgEffect")
        return Result2.Success(Unit)
    }

    /**
     * Loads the pack config by id, name, url and md5 into cacheDir; null means the load failed and
     * callers turn that into Failure. The result has cacheFile set and resFile null.
     */
    private suspend fun buildEffect(effect: ServerEffect, cacheDir: CacheDir, effectResType: MattingResType): MattingEffect? {
        var cacheFile = loadEffectUtils.loadMultipleEffectConfigFile(
            cacheDir,
            effect.id.toString(),
            effect.name,
            effect.url,
            effect.md5,
            videoEffectService,
            fileDownloadProvider4
        ) ?: return null

        val mattingEffect = MattingEffect(
            effectId = effect.id,
            effectName = effect.name,
            effectThumbUrl = effect.thumb ?: "",
            effectUrl = effect.url,
            effectMd5 = effect.md5,
            resType = effectResType,
            cacheFile = cacheFile,
            resFile = null,
            serverEffect = effect
        )
        BeautyLog.logInfo(TAG, "[buildEffect] prepare update mattingEffect:${mattingEffect.effectId}")
        return mattingEffect
    }

    /**
     * 构建抠图背景资源
     */
    private suspend fun buildBgResFile(
        effect: ServerEffect,
        effectResType: MattingResType,
        isEmptyEffect: Boolean,
        hasGreenMatting: Boolean,
        isDefaultGreenMattingBgRes: Boolean,
    ): MattingEffect? {
        // Negative ids read from effect.url directly; other ids download into the background cache
        // by id and md5, and only that branch returns null on failure. Here resFile is set and
        // cacheFile stays null, the reverse of buildEffect.
        val resFile = if (isEmptyEffect) {
            virBgResFileUtils.loadMineMultipleVirBgResFile(effect.url)
        } else {
            virBgResFileUtils.loadMultipleVirBgResFile(
                CacheDir.VirBgResCache,
                effect.id.toString(),
                effect.name,
                effect.url,
                effect.md5,
                fileDownloadProvider4
            ) ?: return null
        }
        val mattingEffect = MattingEffect(
            effectId = effect.id,
            effectName = effect.name,
            effectThumbUrl = effect.thumb ?: "",
            effectUrl = effect.url,
            effectMd5 = effect.md5,
            resType = effectResType,
            cacheFile = null,
            resFile = resFile,
            serverEffect = effect,
            hasGreenMatting = hasGreenMatting,
            isDefaultGreenMattingBgRes = isDefaultGreenMattingBgRes,
        )
        BeautyLog.logInfo(TAG, "[buildBgResFile] prepare update mattingEffect:${mattingEffect.effectId}")
        return mattingEffect
    }

    /**
     * Single writer for backgrounds: syncs the follow flag onto the new effect, reports quit for
     * the old and apply for the new, then emits. Both reports fire even when old and new are the
     * same, and it always returns Success.
     */
    suspend fun updateMattingBgResFile(effect: MattingEffect?): Result2<Unit> {
        mCurMattingBgRes.value?.let {
            BeautyLog.logInfo(TAG, "[updateMattingBgResFile] cacheEffectUseTime, mCurMattingBgRes:$it")
        }
        if (effect != null) {
            //同步关注状态
            var hasFollow = containsFollowBgResId(effect.effectId.toString())
            // The follow flag comes from mFollowBgResIds, so the set must be current before a
            // background is published.
            effect.setHasFollow(hasFollow)
        }

        mCurMattingBgRes.value?.let {
            it.reportEffectQuit(reporter)
        }
        effect?.let {
            it.reportEffectApply(reporter)
        }
        BeautyLog.logInfo(TAG, "[updateMattingBgResFile] effect=$effect，mCurMattingBgRes:${mCurMattingBgRes.value}, repo:${this.hashCode()}")
        // emit on a state flow sets the value without suspending; collectors then render the new
        // background.
        mCurMattingBgRes.emit(effect)
        effect?.let {
            it.effectId
            BeautyLog.logInfo(TAG, "[updateMattingBgResFile] cacheEffectUseTime, effect:$it")
        }
        return Result2.Success(Unit)
    }

    /**
     * 更改动效关注状态
     */
    suspend fun changeFollowEffect() {
        // Toggles follow for the current background; with none set it returns without any change.
        // The list is updated first, then the id set, then the effect flag, then the report.
        val curEffect = mCurMattingBgRes.value ?: return
        val isFollow = !curEffect.hasFollow.value
        changeFollowEffectList(curEffect, isFollow)
        if (isFollow) {
            // Moves the id to the front while keeping the same set object. Example: {"5","9"} and
            // following 12 gives {"12","5","9"}.
            val ids = LinkedHashSet<String>()
            ids.add(curEffect.effectId.toString())
            ids.addAll(mFollowBgResIds)
            mFollowBgResIds.clear()
            mFollowBgResIds.addAll(ids)
        } else {
            mFollowBgResIds.remove(curEffect.effectId.toString())
        }

        BeautyLog.logInfo(TAG, "[changeFollowEffect] isFollow=$isFollow , mFollowBgResIds=$mFollowBgResIds")

        curEffect.setHasFollow(isFollow)

        reporter?.reportFollowEffectClick(curEffect, isFollow)
    }

    /**
     * 取消特效关注
     */
    suspend fun removeFollowEffectIfExist(effectId: Int) {
        // The list is changed only when the id is in the set, the list is loaded and an entry with
        // that id was removed; otherwise only the id set shrinks.
        BeautyLog.logInfo(TAG, "removeFollowEffectIfExist: $effectId")

        if (mFollowBgResIds.contains(effectId.toString())) {
            mFollowBgResIds.remove(effectId.toString())
            // toMutableList copies, so the emitted list is a new object and the current value is
            // not mutated in place.
            mFollowBgResList.value?.toMutableList()?.let { list ->
                //手动移除关注列表中的该特效
                if (list.safeRemoveIf { it.serverEffect.id == effectId }) {
                    BeautyLog.logInfo(TAG, "removeFollowEffectIfExist: flush list: $list")
                    updateFollowBgResList(list)
                }
            }
        }
    }

    suspend fun updateFollowBgResList(effects: List<ServerEffectWrapper>) {
        BeautyLog.logDebug(TAG, "[updateFollowBgResList] effects:$effects")
        // Copies into a new ArrayList so later changes to the caller's list do not alter the
        // published value.
        mFollowBgResList.emit(ArrayList<ServerEffectWrapper>().apply { addAll(effects) })
    }

    suspend fun updateVirBgEffectResList(effects: List<ServerEffect>) {
        BeautyLog.logDebug(TAG, "[updateVirBgEffectResList] effects:$effects")
        // Same copy rule; applyMattingEffectRes searches this list for pack types.
        mVirBgEffectResList.emit(ArrayList<ServerEffect>().apply { addAll(effects) })
    }

    /**
     * 关注状态变化时同步更新关注列表
     * @param curEffect 当前操作的特效
     * @param isFollow 当前的关注状态
     */
    private suspend fun changeFollowEffectList(curEffect: MattingEffect, isFollow: Boolean) {
        // index holds the matching entry, not a position. Following adds the item at position 0
        // when absent, unfollowing removes it when present, and the list is re-emitted either way.
        mFollowBgResList.value?.toMutableList()?.let { list ->
            val index = list.firstOrNull { it.serverEffect.id == curEffect.effectId }
            if (isFollow && index == null) {
                list.add(0, curEffect.buildFollowItem())
            } else if (isFollow.not() && index != null) {
                list.remove(index)
            }
            BeautyLog.logInfo(TAG, "[changeFollowEffectList] curEffect:$curEffect, follow:$isFollow")
            updateFollowBgResList(list)
        } ?: BeautyLog.logError(TAG, "changeFollowEffectList: ignore, target not exist on ovo list")
    }

    /**
     * The wrapper keeps the res type so the followed list can tell image, video and 3D items
     * apart.
     */
    private fun MattingEffect.buildFollowItem(): ServerEffectWrapper {
        return ServerEffectWrapper(serverEffect, resType)
    }

    // The view model's collections of the current background, segment and composite effects.
    suspend fun collectBgRes(viewModel: MattingComponentViewModel, scope: CoroutineScope) =
        CollectMattingBgRes(this, viewModel, scope).collect()
    /**
     * Each call builds a new collector bound to this repository and suspends in collect; unlike
     * collectBgRes, these two take no scope.
     */
    suspend fun collectSegment(viewModel: MattingComponentViewModel) = CollectMattingSegmentEffectRender(this, viewModel).collect()
    suspend fun collectBgEffectRender(viewModel: MattingComponentViewModel) = CollectMattingBgEffectRender(this, viewModel).collect()

    companion object {
        private const val TAG = "MattingEffectRepository"
    }
}

/** The segmentation and composite effect packs the backgrounds are rendered with. */
private val BeautyEffectRepo.virBgEffectListFlow: Flow<List<ServerEffect>>
    get() = favoriteGroupsFlow.map { groups ->
        groups.find { it.bid == "special_effects_pack" }?.emoticonsList.orEmpty()
    }
