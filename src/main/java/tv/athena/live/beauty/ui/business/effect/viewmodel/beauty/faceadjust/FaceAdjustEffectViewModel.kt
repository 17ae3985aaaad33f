/*
 * Builds the data for a face-shape adjust panel and turns user taps into face-effect, body-effect
 * and slider-edit changes. Two combined flows merge server face effects, body effects, effect
 * groups and the selected intelligent pair into one FaceAdjustEffectData, dropping whole-body
 * effects and filtering groups. The repositories (face, edit, skin, body) are read from the
 * component view model's flows on each access, so they can be null; calls made while one is null
 * do nothing or fail quietly. Taps go through clickFaceEffect or clickIntelligentEffect, and
 * chooseTopicItem and the update methods push an EditEffectItem into the edit repository. The tip
 * methods keep one-time flags in default shared preferences and add or remove tips in the tips
 * repository.
 */
package tv.athena.live.beauty.ui.business.effect.viewmodel.beauty.faceadjust

import app.beauty.room.effectTips

import app.beauty.room.bubbleTipsManager

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import app.beauty.sticker.property.EditEffectItem
import app.beauty.sticker.property.FaceEffect
import app.beauty.sticker.property.isIdInvalid
import effect.tips.model.EffectTipType
import effect.tips.model.EffectTipsRepository as GuideTipsService
import app.beauty.effect.model.EffectListHolder as FaceAdjustEffectData
import app.beauty.room.LiveBeautyContext
import app.beauty.cache.CacheDir
import app.beauty.effect.BeautyEffectRepo as CoreEffectDataApi
import app.beauty.result.Result2
import app.beauty.live.CommonDataService as RoomService
import app.beauty.util.BeautyLog
import app.beauty.util.SpUtils
import app.effect2.EffectFile as EffectConfigFile
import tv.athena.live.beauty.component.beauty.BeautyComponentViewModel
import tv.athena.live.beauty.component.beauty.edit.EditEffectItemRepository
import tv.athena.live.beauty.core.api.IFileDownloadProvider
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.business.effect.body.BodyEffectManage
import tv.athena.live.beauty.ui.business.effect.kind.BeautyEffectRepository
import tv.athena.live.beauty.ui.business.effect.kind.FaceEffectRepository
import tv.athena.live.beauty.ui.business.effect.viewmodel.beauty.BeautyEffectViewPageViewModel
import tv.athena.live.beauty.ui.business.utils.LoadEffectUtils
import tv.athena.live.beauty.ui.business.utils.loadFaceEffectFile
import tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust.FaceSimpleIconCacheManage
import tv.athena.live.beauty.utils.isBody811Effect
import tv.athena.live.beauty.utils.isWholeBody
import tv.athena.live.beauty.utils.memberFlowAsStateFlow
import tv.athena.live.videoeffect.api.IVideoEffectService
import app.beauty.room.videoEffectService
import app.beauty.room.resourceManager

/**
 * A null pageViewModel only means that starting to collect either data flow does not trigger
 * loadEffectData.
 */
class FaceAdjustEffectViewModel(
    private val componentContext: LiveBeautyContext,
    private val componentViewModel: BeautyComponentViewModel,
    private val pageViewModel: BeautyEffectViewPageViewModel?
): ViewModel() {
    private val loadEffectUtils: LoadEffectUtils = LoadEffectUtils

    /**
     * combine emits only after all four sources have emitted at least once, then again on each
     * later emission of any of them. The intelligent list is attached only in Standard mode and
     * when disableIntelligentShape is not 1; a null channel config counts as enabled. Example:
     * Standard mode, config null, pair (A, B) gives intelligents = [A]. Standard mode with a null
     * pair, or any other mode, gives the same data with no intelligent list.
     */
    val faceAdjustEffectDataFlow: Flow<FaceAdjustEffectData> = combine(
        serverEffectsFlow,
        effectComponent.bodyEffectsFlow,
        effectGroupListFlow,
        effectComponent.selectedPairFlow
    ) { faceEffects, bodyEffects, effectGroups, intelligentPair ->
        // 智能美型只在该模式下且未被禁用时提供
        if (liveBeautyConfig.beautyMode == BeautyMode.Standard && roomService.channelConfig?.disableIntelligentShape != 1) {
            // Only the first member of the pair is offered in the list; the second is used only by
            // clickIntelligentEffect.
            val intelligentEffect = intelligentPair?.first
            if (intelligentEffect != null) {
                val intelligents = listOf(intelligentEffect)
                BeautyLog.logInfo(TAG, "[FaceAdjustEffectViewModel] intelligents $intelligents")
                return@combine FaceAdjustEffectData(
                    faceEffects?.filter { !it.isWholeBody },
                    bodyEffects,
                    filterEffectGroups(effectGroups),
                    intelligents
                )
            }
            BeautyLog.logInfo(TAG, "[FaceAdjustEffectViewModel] [not found intelligentEffectFlow ]")
            return@combine FaceAdjustEffectData(
                faceEffects?.filter { !it.isWholeBody },
                bodyEffects,
                filterEffectGroups(effectGroups)
            )
        }
        // Non-Standard modes reach here even when an intelligent pair exists.
        FaceAdjustEffectData(
            faceEffects?.filter { !it.isWholeBody },
            bodyEffects,
            filterEffectGroups(effectGroups)
        )
    }.onStart {
        // onStart runs for each new collector before any combined value, so every collection asks
        // the page to load effect data.
        BeautyLog.logInfo(TAG, "faceAdjustEffectDataFlow onStart")
        pageViewModel?.loadEffectData()
    }

    /**
     * Differs from faceAdjustEffectDataFlow by reading the new-beauty server effects and the
     * detail face group list, and by not checking beautyMode: only disableIntelligentShape == 1
     * removes the intelligent list.
     */
    val newBeautyFaceAdjustEffectDataFlow: Flow<FaceAdjustEffectData> = combine(
        newBeautyServerEffectsFlow,
        effectComponent.bodyEffectsFlow,
        effectGroupsFlow,
        effectComponent.selectedPairFlow
    ) { faceEffects, bodyEffects, effectGroups, intelligentPair ->
        val channelConfig = roomService.channelConfig
        // A null channel config falls through, so the intelligent effect is still offered.
        if (channelConfig != null && channelConfig.disableIntelligentShape == 1) {
            BeautyLog.logInfo(TAG, "[FaceAdjustEffectViewModel] [is DemoApp not include intelligentEffectFlow]")
            return@combine FaceAdjustEffectData(
                faceEffects?.filter { !it.isWholeBody },
                bodyEffects,
                filterEffectGroups(effectGroups)
            )
        }
        val intelligentEffect = intelligentPair?.first
        if (intelligentEffect != null) {
            val intelligents = listOf(intelligentEffect)
            BeautyLog.logInfo(TAG, "[FaceAdjustEffectViewModel] intelligents $intelligents")
            return@combine FaceAdjustEffectData(
                faceEffects?.filter { !it.isWholeBody },
                bodyEffects,
                filterEffectGroups(effectGroups),
                intelligents
            )
        }
        BeautyLog.logInfo(TAG, "[FaceAdjustEffectViewModel] [not found intelligentEffectFlow ]")
        FaceAdjustEffectData(
            faceEffects?.filter { !it.isWholeBody },
            bodyEffects,
            filterEffectGroups(effectGroups)
        )
    }.onStart {
        BeautyLog.logInfo(TAG, "newBeautyFaceAdjustEffectDataFlow onStart")
        pageViewModel?.loadEffectData()
    }

    /**
     * Its .value is read synchronously by isCurrentFaceEffect, chooseTopicItem and the update
     * methods, so those calls act on whatever face effect the state flow holds at that moment.
     */
    private val curFaceEffect = componentViewModel.faceRepositoryFlow.memberFlowAsStateFlow(viewModelScope) { curFaceEffectFlow }

    private val curEditEffectItem = componentViewModel.editRepositoryFlow.memberFlowAsStateFlow(viewModelScope) { editEffectParam }

    private val curFaceEffectUseParams = componentViewModel.faceRepositoryFlow.memberFlowAsStateFlow(viewModelScope) { curFaceEffectUseParamsFlow }

    private val mCurBodyEffect = componentViewModel.bodyManageFlow.memberFlowAsStateFlow(viewModelScope) { bodyEffectRepo.bodyEffectState }

    /**
     * Chained from mCurBodyEffect, so it tracks useParams of whichever body effect state is
     * current.
     */
    private val mBodyEffectUseParams = mCurBodyEffect.memberFlowAsStateFlow(viewModelScope) { useParams }

    // 身形参数只在当前美型支持时才下发
    private val curBodyEffectUseParams = combine(mBodyEffectUseParams, curFaceEffect) { useParams, faceEffect ->
        if (faceEffect != null) useParams else null
    }

    /**
     * Skin repository beauty effects, exposed for the adjust-type list.
     */
    val adjustTypeBeautyDataFlow = componentViewModel.skinRepositoryFlow.memberFlowAsStateFlow(viewModelScope) { beautyEffectsFlow }

    private val opacityTopic = componentViewModel.skinRepositoryFlow.memberFlowAsStateFlow(viewModelScope) { usingOpacityFlow }

    /**
     * These getters go back to componentContext on every access rather than holding a reference.
     */
    private val liveBeautyConfig: ILiveBeautyConfig
        get() = componentContext.liveBeautyConfig

    private val effectComponent: CoreEffectDataApi
        get() = componentContext.coreEffectDataApi

    private val roomService: RoomService
        get() = componentContext.commonService.resourceManager

    private val videoEffectService: IVideoEffectService
        get() = componentContext.commonService.videoEffectService

    private val effectGroupListFlow
        get() = effectComponent.recommendedGroupsFlow

    private val newBeautyServerEffectsFlow
        get() = effectComponent.newBeautyServerEffectsFlow

    /**
     * The repository getters read .value at call time, so they return the repository present at
     * that moment, and null when none is present.
     */
    private val editEffectItemRepository: EditEffectItemRepository?
        get() = componentViewModel.editRepositoryFlow.value

    private val faceEffectRepository: FaceEffectRepository?
        get() = componentViewModel.faceRepositoryFlow.value

    private val beautyEffectRepository: BeautyEffectRepository?
        get() = componentViewModel.skinRepositoryFlow.value

    private val bodyEffectManage: BodyEffectManage?
        get() = componentViewModel.bodyManageFlow.value

    private val guideTipsRepository: GuideTipsService
        get() = componentContext.commonService.effectTips

    val opacityTopicFlow
        get() = opacityTopic

    private val fileDownloadProvider: IFileDownloadProvider
        get() = componentContext.liveBeautyConfig.fileDownloadProvider

    val beautyStateFlow
        get() = componentViewModel.lastServerParamFlow

    val guideTipsFlow
        get() = guideTipsRepository.shrinkHeadFirstUseGuideFlow

    /**
     * Each access calls getNewBeautyDetailFaceEffectListFlow() again;
     * newBeautyFaceAdjustEffectDataFlow captures the flow once, when it is built.
     */
    val effectGroupsFlow get() = effectComponent.getNewBeautyDetailFaceEffectListFlow()

    val faceEffectFlow get() = curFaceEffect

    /**
     * Unlike faceEffectFlow, this is read once from the repository present at access time and is
     * null when there is none.
     */
    val repositoryFaceEffectFlow get() = faceEffectRepository?.faceEffectStateFlow

    val curFaceEffectUseParamsFlowGetter get() = curFaceEffectUseParams

    val curEditEffectItemFlowGetter get() = curEditEffectItem

    /**
     * Returns ovoId, the key that isCurrentFaceEffect compares against server ids.
     */
    val curFaceEffectIdGetter: Int? get() = curFaceEffect.value?.ovoId

    val curBodyEffectUseParamsFlowGetter get() = curBodyEffectUseParams

    val serverEffectsFlow get() = effectComponent.serverEffectFlow

    val bodyParamTipFlow
        get() = componentContext.commonService.bubbleTipsManager.bubbleVisibleFlow

    val bodyParamStateFlow
        get() = componentContext.commonService.bubbleTipsManager.tipsStateFlow

    val bodyBubbleTipsFlow
        get() = componentContext.commonService.bubbleTipsManager.intelligentTipsFlow

    /**
     * Stays false until recordBodySlimAlreadyScroll has written the flag.
     */
    fun hasBodySlimScrolled(): Boolean = SpUtils.getDefaultPreferences()
        .getBoolean(SP_KEY_BODY_SLIM_ALREADY_SCROLL, false)

    fun isFaceEffectTopicActive(): Boolean = faceEffectRepository?.isCurSelfEffect ?: false

    fun isBeautyEnabled(): Boolean = componentViewModel.newBeautyState.value!!

    fun recordBodySlimAlreadyScroll() {
        BeautyLog.logInfo(TAG, "[recordBodySlimAlreadyScroll]")
        // apply() writes the preference asynchronously, but the in-memory value that
        // hasBodySlimScrolled reads changes at once.
        SpUtils.getDefaultPreferences()
            .edit()
            .putBoolean(SP_KEY_BODY_SLIM_ALREADY_SCROLL, true)
            .apply()
    }

    fun recordBodySlimBubbleTipsFinish() {
        BeautyLog.logInfo(TAG, "[recordBodySlimBubbleTipsFinish]")
        componentContext.commonService.bubbleTipsManager.recordBodySlimBubbleTipsFinish()
    }

    fun resetShrinkHeadFirstUseGuideTipsStatus() {
        BeautyLog.logInfo(TAG, "[resetShrinkHeadFirstUseGuideTipsStatus]")
        // Only removes the visible tip; the preference flag set in handleGuideWhenBodyParam stays,
        // so the guide is not added again.
        guideTipsRepository.removeTips(EffectTipType.ShrinkHeadFirstUseGuideType)
    }

    // 只保留“有话题名”与“有可调范围”一致的特效，并去掉空分组
    private fun filterEffectGroups(effectGroupList: List<EffectGroup>?): List<EffectGroup>? {
        // Examples per emoticon: topicName "Eye" with range -1..1 is kept; "Eye" with 0..0 is
        // dropped; "" with 0..0 is kept because both sides are false; a null topicName is always
        // dropped. Groups with an empty list are removed before and after this filtering.
        return effectGroupList
            ?.filter { it.emoticonsList.isNotEmpty() }
            ?.let { list ->
                list.flatMap { effectGroup ->
                    val emoticonsList = effectGroup.emoticonsList.filter {
                        it.topicName?.let { topicName ->
                            topicName.isNotEmpty() == (!(it.minValue == 0.0f && it.maxValue == 0.0f))
                        } == true
                    }
                    if (emoticonsList.isNotEmpty()) {
                        // Copies the group with only the filtered emoticons, so its other fields
                        // are unchanged.
                        listOf(effectGroup.copy(emoticons = emoticonsList))
                    } else {
                        emptyList()
                    }
                }
            }?.takeIf { it.isNotEmpty() }
    }

    /**
     * Returns false while there is no current face effect. An invalid id other than
     * SELF_EFFECT_ICON_ID counts as current only while the self effect is active. Any other id
     * must equal the current ovoId, and the self effect must be inactive.
     */
    private fun isCurrentFaceEffect(effect: ServerEffect): Boolean {
        val curFaceEffect = curFaceEffect.value ?: return false
        if (effect.isIdInvalid() && effect.id != SELF_EFFECT_ICON_ID) {
            return isFaceEffectTopicActive()
        }
        return effect.id == curFaceEffect.ovoId && isFaceEffectTopicActive().not()
    }

    /**
     * Acts only while the item being edited is a body param. Tapping another effect, or another
     * topic of the same effect, dismisses up to four tips; tapping the same id and topic keeps
     * them.
     */
    fun checkBodyParamTipHandle(clickEffect: ServerEffect) {
        val editEffectItem = curEditEffectItem.value ?: return

        if (!editEffectItem.isBodyType()) {
            return
        }

        BeautyLog.logInfo(TAG, "[checkBodyParamTipHandle] cur is body param:${editEffectItem.paramName}, clickEffect:$clickEffect")
        if (clickEffect.id != editEffectItem.effectId || clickEffect.topicName != editEffectItem.paramName) {
            // 1. 移除身形参数过高 tips
            if (guideTipsRepository.isTipsShowing(EffectTipType.BodyParamsTooHighType)) {
                BeautyLog.logInfo(TAG, "[checkBodyParamTipHandle] remove BodyParamsTooHigh")
                // paramName is set to the body param being left before the type is passed to
                // removeTips.
                guideTipsRepository.removeTips(EffectTipType.BodyParamsTooHighType.apply {
                    paramName = editEffectItem.paramName
                })
            }
            // 2. 移除瘦身 first use tips
            if (guideTipsRepository.isTipsShowing(EffectTipType.SlimFirstUseGuideType)) {
                BeautyLog.logInfo(TAG, "[checkBodyParamTipHandle] remove SlimFirstUseGuide")
                guideTipsRepository.removeTips(EffectTipType.SlimFirstUseGuideType)
            }
            // 3. 移除长腿 first use tips
            if (guideTipsRepository.isTipsShowing(EffectTipType.LongLegFirstUseGuideType)) {
                BeautyLog.logInfo(TAG, "[checkBodyParamTipHandle] remove LongLegFirstUseGuide")
                guideTipsRepository.removeTips(EffectTipType.LongLegFirstUseGuideType)
            }
            // 4. 移除缩头 first use tips
            if (guideTipsRepository.isTipsShowing(EffectTipType.ShrinkHeadFirstUseGuideType)) {
                BeautyLog.logInfo(TAG, "[checkBodyParamTipHandle] remove ShrinkHeadFirstUseGuide")
                guideTipsRepository.removeTips(EffectTipType.ShrinkHeadFirstUseGuideType)
            }
        }
    }

    fun handleGuideWhenBodyParam(effect: ServerEffect) {
        BeautyLog.logInfo(TAG, "[handleGuideWhenBodyParam] effect:$effect")
        // Only the 811 body effect with topic ShrinkHeadIntensity gets the guide. The preference
        // flag lets it be added at most once, on the first such call.
        if (effect.isBody811Effect) {
            // 缩头
            if (effect.topicName == "ShrinkHeadIntensity") {
                val hasGuide = SpUtils.getDefaultPreferences().getBoolean(SHRINK_HEAD_BODY_USE_GUIDE, false)
                if (!hasGuide) {
                    guideTipsRepository.addTips(EffectTipType.ShrinkHeadFirstUseGuideType)
                    SpUtils.getDefaultPreferences()
                        .edit()
                        .putBoolean(SHRINK_HEAD_BODY_USE_GUIDE, true)
                        .apply()
                }
                BeautyLog.logInfo(TAG, "[handleGuideWhenBodyParam] topicName:${effect.topicName}, hasGuide:$hasGuide")
            }
        }
    }

    fun cacheEffect(faceEffect: FaceEffect) {
        BeautyLog.logInfo(TAG, "[cacheEffect] faceEffect:$faceEffect")
        // Keyed by the ovoId as a string; applyCacheFaceEffect looks up by the server id, so a hit
        // needs ovoId to equal that id. A later call with the same ovoId replaces the entry.
        faceEffectRepository?.currentEffects?.set(faceEffect.ovoId.toString(), faceEffect)
    }

    fun loadSimpleIcons(
        scope: CoroutineScope,
        fragment: Fragment,
        adapter: List<ServerEffect>?,
    ) {
        // The icon cache is cleared before caching, so it only holds drawables for the list just
        // passed.
        FaceSimpleIconCacheManage.instance.clear()
        FaceSimpleIconCacheManage.instance.cacheFaceSimpleDrawable(scope, fragment, componentContext.commonService.imageLoadProvider, adapter)
    }

    /**
     * Returns true only on a cache hit. A missing face repository or a missing entry returns
     * false, so clickFaceEffect goes on to load the file. The effect applied is a new FaceEffect
     * carrying the cached id, ovoId, name, file and curMixedValue, not the cached object itself.
     */
    private suspend fun applyCacheFaceEffect(effect: ServerEffect): Boolean {
        var status = true
        BeautyLog.logInfo(TAG, "[applyCacheFaceEffect] curCacheBeautyEffect:${faceEffectRepository?.currentEffects}")
        faceEffectRepository?.currentEffects?.get(effect.id.toString())?.let { face ->
            BeautyLog.logInfo(TAG, "[applyCacheFaceEffect] face:$face")
            faceEffectRepository?.applyFaceEffect(
                FaceEffect(face.id, face.ovoId, face.name, face.effectFile).apply {
                    curMixedValue = face.curMixedValue
                }
            )
            // Makes let yield a non-null value, so the elvis branch runs only on a cache miss,
            // whatever applyFaceEffect returns.
            Unit
        } ?: let {
            status = false
        }
        return status
    }

    suspend fun clearBeautyTopic() {
        componentViewModel.updateLastServerChooseParam("")
    }

    suspend fun updateCurEditItemIsNull() {
        BeautyLog.logInfo(TAG, "[updateCurEditItemIsNull]")
        editEffectItemRepository?.updateCurEditEffectItem(
            effectItem = null
        )
    }

    suspend fun chooseTopicItem(effect: ServerEffect) {
        BeautyLog.logInfo(TAG, "[chooseTopicItem] effect:$effect")
        // With no edit repository, nothing is selected, even for beauty or body effects.
        val editItemRepository = editEffectItemRepository ?: return
        // 简单妆容特殊处理
        if (effect.isBeauty) {
            val beautyRepository = beautyEffectRepository ?: return
            beautyRepository.chooseOpacityItem(effect)
            // The edit item is read only after the opacity render wait returns, so it is built
            // after the chosen opacity has been applied.
            beautyRepository.waitRenderOpacityFinish()
            val action = beautyRepository.getBeautyEditEffectItem(effect.id, effect.topicName.orEmpty())
            if (action != null) {
                editItemRepository.updateCurEditEffectItem(action)
            }
            return
        }
        // 身形
        if (effect.isBody811Effect) {
            val item = bodyEffectManage?.getBodyEditEffectItem(effect)
            // A null item keeps the previous edit item in place.
            if (item == null) {
                BeautyLog.logWarn(TAG, "chooseTopicItem: ignore, getBodyEditEffectItem is null")
                return
            }
            editItemRepository.updateCurEditEffectItem(item)
            return
        }

        // 其他特效
        val curValue = curFaceEffect.value?.getParamValue(effect.topicName.orEmpty()) ?: 0f
        BeautyLog.logInfo(TAG, "chooseTopicItem updateCurEditEffectItem: topicName=${effect.topicName}, curValue=$curValue")
        editItemRepository.updateCurEditEffectItem(
            EditEffectItem(
                effectId = effect.id,
                effectName = effect.name,
                paramName = effect.topicName.orEmpty(),
                from = if (effect.isPartLight()) LEGACY_PART_LIGHT_LIST else LEGACY_FACE_LIST,
                currentValue = curValue,
                minValue = effect.minValue,
                maxValue = effect.maxValue,
            )
        )
    }

    /**
     * Returns false if the file cannot be loaded, or if the face repository is null by the time
     * the file is ready. The download still happens in the second case.
     */
    private suspend fun applyNewFaceEffect(effect: ServerEffect): Boolean {
        loadFaceEffectFile(
            effect = effect,
            service = videoEffectService,
            coreEffectDataApi = effectComponent,
            mode = liveBeautyConfig.beautyMode,
            provider = fileDownloadProvider
        )?.let { file ->
            val faceRepository = faceEffectRepository ?: return false
            // Both id and ovoId are set to the server id, which lets isCurrentFaceEffect and the
            // cache key match this effect later.
            val faceEffect = FaceEffect(effect.id, effect.id, effect.name, file).apply {
                initMixedValue(effect.getFaceDelValue(), effect.minValue, effect.maxValue)
            }
            BeautyLog.logInfo(TAG, "[applyNewFaceEffect] face:$faceEffect")

            // A value saved in the user config overrides the default from getFaceDelValue.
            // Example: default 0.5 and saved 0.8 gives an applied mix of 0.8.
            componentViewModel.userConfigHandler?.getEffectValue(effect.id)?.also {
                BeautyLog.logInfo(TAG, "[applyNewFaceEffect] is:${effect.id}, name:${effect.name}, lastValue：${it}")
                faceEffect.updateMixedValue(it)
            }

            faceRepository.applyFaceEffect(faceEffect)
        } ?: run {
            return false
        }

        return true
    }

    /**
     * Points the slider at the current effect's overall mix strength. When there is no current
     * effect or the self effect is active, the edit item is left unchanged.
     */
    suspend fun updateCurFaceToCurEditItem() {
        BeautyLog.logInfo(TAG, "[updateCurFaceToCurEditItem] curFaceEffect:${curFaceEffect.value}")
        val curFaceEffectInstance = curFaceEffect.value
        if (curFaceEffectInstance != null && !isFaceEffectTopicActive()) {
            editEffectItemRepository?.updateCurEditEffectItem(
                EditEffectItem(
                    effectId = curFaceEffectInstance.id,
                    effectName = curFaceEffectInstance.name,
                    paramName = MIXED_CONFIG_NAME,
                    from = LEGACY_FACE_LIST,
                    currentValue = curFaceEffectInstance.curMixedValue,
                    minValue = curFaceEffectInstance.minMixedValue,
                    maxValue = curFaceEffectInstance.maxMixedValue
                )
            )
        }
    }

    suspend fun updateCurEditItemIsSimple() {
        BeautyLog.logInfo(TAG, "[updateCurEditItemIsSimple] curFaceEffect:${curFaceEffect.value}")
        var curFaceEffectInstance = curFaceEffect.value ?: return
        // Unlike updateCurFaceToCurEditItem, an active self effect clears the edit item instead of
        // leaving it unchanged.
        if (isFaceEffectTopicActive()) {
            editEffectItemRepository?.updateCurEditEffectItem(
                effectItem = null
            )
        } else {
            editEffectItemRepository?.updateCurEditEffectItem(
                EditEffectItem(
                    effectId = curFaceEffectInstance.id,
                    effectName = curFaceEffectInstance.name,
                    paramName = MIXED_CONFIG_NAME,
                    from = LEGACY_FACE_LIST,
                    currentValue = curFaceEffectInstance.curMixedValue,
                    minValue = curFaceEffectInstance.minMixedValue,
                    maxValue = curFaceEffectInstance.maxMixedValue
                )
            )
        }
    }

    /**
     * Tries in order: already current (only refresh the edit item), self effect, cached effect,
     * fresh download. The cache and download paths change the applied effect but leave the edit
     * item as it was. Failure is returned only when both the cache and the download give nothing.
     */
    suspend fun clickFaceEffect(effect: ServerEffect): Result2<Unit> {
        BeautyLog.logInfo(TAG, "[applyEffect] effect=$effect")

        if (isCurrentFaceEffect(effect)) {
            updateCurEditItemIsSimple()
            return Result2.Success(Unit)
        }

        // Invalid ids other than SELF_EFFECT_ICON_ID switch to the self effect and clear the edit
        // item.
        if (effect.id != SELF_EFFECT_ICON_ID && effect.isIdInvalid()) {
            faceEffectRepository?.applySelfFaceEffect()
            editEffectItemRepository?.updateCurEditEffectItem(effectItem = null)
            return Result2.Success(Unit)
        }

        if (applyCacheFaceEffect(effect)) {
            return Result2.Success(Unit)
        }

        if (applyNewFaceEffect(effect)) {
            return Result2.Success(Unit)
        }

        return Result2.Failure(msg = "资源加载出错~")
    }

    suspend fun clickIntelligentEffect(effect: ServerEffect): Result2<Unit> {
        BeautyLog.logInfo(TAG, "[FaceAdjustEffectViewModel] [clickIntelligentEffect] effect = $effect")

        // The pair is checked before the current-effect check, so a missing member fails even when
        // effect is already current.
        val intelligentEffectPair = effectComponent.selectedPairFlow.value
        val effect1 = intelligentEffectPair?.first
        val effect2 = intelligentEffectPair?.second

        if (effect1 == null) {
            return Result2.Failure(msg = "资源加载出错~")
        }

        if (effect2 == null) {
            return Result2.Failure(msg = "资源加载出错~")
        }

        if (isCurrentFaceEffect(effect)) {
            return Result2.Success(Unit)
        }

        // 下载资源到本地
        val resultFileOne: EffectConfigFile? = loadEffectUtils.loadEffectConfigFile(
            effectCacheType = CacheDir.ShapeCache,
            effectId = effect1.id.toString(),
            name = effect1.name,
            url = effect1.url,
            md5 = effect1.md5,
            videoEffectApi = videoEffectService,
            fileDownloadProvider = fileDownloadProvider
        )

        val resultFileTwo: EffectConfigFile? = loadEffectUtils.loadEffectConfigFile(
            effectCacheType = CacheDir.ShapeCache,
            effectId = effect2.id.toString(),
            name = effect2.name,
            url = effect2.url,
            md5 = effect2.md5,
            videoEffectApi = videoEffectService,
            fileDownloadProvider = fileDownloadProvider
        )

        if (resultFileOne == null || resultFileTwo == null) {
            return Result2.Failure(msg = "资源加载出错~")
        }

        return Result2.Success(Unit)
    }

    companion object {

        private const val TAG = "FaceAdjustEffectViewModel"
        private const val SP_KEY_BODY_SLIM_ALREADY_SCROLL = "sp_key_body_slim_already_scroll"
        private const val SHRINK_HEAD_BODY_USE_GUIDE = "sp_key_shrink_head_body_use_guide"
        private const val SELF_EFFECT_ICON_ID = -10086
        /**
         * Param name used by the update methods for edit items that adjust the whole effect's mix
         * value, over its min and max mixed range.
         */
        private const val MIXED_CONFIG_NAME = "Mixed_Config"
        /**
         * Values for EditEffectItem.from, chosen per effect in chooseTopicItem.
         */
        private const val LEGACY_FACE_LIST = "faceList"
        private const val LEGACY_PART_LIGHT_LIST = "partiallyLight"
    }
}
