/*
 * Exposes the active filter repository's common filter and style-up filter as state flows, and
 * applies or clears the common filter on request. Both flows follow
 * componentViewModel.filterRepositoryFlow, so a repository swap is picked up. The private
 * filterRepository getter reads that flow's current value on each access, and every change goes
 * through its updateCommonFilterEffect. applyFilterEffect takes one of three routes: it clears the
 * filter for an invalid id, reuses an effect stored earlier by cacheFaceEffect, or loads the
 * config file through LoadEffectUtils. checkCanNotUseEffect is not called here; it asks the user
 * to confirm when a style-up filter is active.
 */
package tv.athena.live.beauty.ui.business.effect.viewmodel.beauty.filter

import tv.athena.live.beauty.utils.orEmptyState

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.beauty.sticker.property.Effect
import app.beauty.sticker.property.isIdInvalid
import effect.dialog.ConfirmDialogConfig
import app.beauty.room.LiveBeautyContext
import effect.util.getCurrentLiveRepository
import app.beauty.base.ui.component.res.R
import app.beauty.cache.CacheDir as EffectCacheType
import app.beauty.result.Result2
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.StateFlow
import tv.athena.live.beauty.component.beauty.BeautyComponentViewModel
import tv.athena.live.beauty.core.api.IFileDownloadProvider
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.bridge.appRuntime
import tv.athena.live.beauty.ui.bridge.dialogService
import tv.athena.live.beauty.ui.business.effect.data.isStyleFilterUpEffect
import tv.athena.live.beauty.ui.business.effect.kind.FilterEffectRepository
import tv.athena.live.beauty.ui.business.utils.LoadEffectUtils
import tv.athena.live.beauty.ui.cache.LiveBeautyCacheHelper
import tv.athena.live.beauty.utils.memberFlowAsStateFlow
import tv.athena.live.videoeffect.api.IVideoEffectService
import app.beauty.room.getResourceAdapter
import app.beauty.room.videoEffectService
import tv.athena.live.beauty.core.api.getResourceAdapter

/**
 * filter viewModel
 */
class FilterEffectViewModel(
    private val componentContext: LiveBeautyContext,
    private val componentViewModel: BeautyComponentViewModel
) : ViewModel() {

    /**
     * 当前滤镜
     */
    val curFilterEffect: StateFlow<Effect.CommonEffect?>

    /**
     * 当前美型滤镜
     */
    private val curStyleUpFilterEffect: StateFlow<Effect.CompositeEffect?>

    private val loadEffectUtils = LoadEffectUtils

    init {
        val curFilterRepository = componentViewModel.filterRepositoryFlow
        // filterRepository is a getter-only property, so reading it here, above its declaration,
        // still returns the flow's current value; that value seeds the state flow until the
        // repository flow emits.
        val initFilterEffect = filterRepository?.commonFilterEffect?.value
        curFilterEffect =
            curFilterRepository.memberFlowAsStateFlow(viewModelScope, initFilterEffect) { commonFilterEffect }

        val curStyleUpRepository = componentViewModel.filterRepositoryFlow
        val initStyleUpFilterEffect = filterRepository?.styleFilterEffect?.value
        curStyleUpFilterEffect = curStyleUpRepository.memberFlowAsStateFlow(
            viewModelScope,
            initStyleUpFilterEffect
        ) { styleFilterEffect }
    }

    /**
     * The getter runs on every access and queries coreEffectDataApi again each time.
     */
    val serverEffectsFlow: StateFlow<List<ServerEffect>>
        get() = componentContext.coreEffectDataApi.getFilterServerEffects().orEmptyState()

    private val downloadProvider: IFileDownloadProvider
        get() = componentContext.liveBeautyConfig.fileDownloadProvider

    private val filterRepository: FilterEffectRepository?
        get() = componentViewModel.filterRepositoryFlow.value

    private val videoEffectService: IVideoEffectService
        get() = componentContext.commonService.videoEffectService

    /**
     *  检测是否不能使用滤镜特效
     * 1 获取不到当前直播 return false
     * 2 当前没有使用美型滤镜特效 return false
     * 3 如果当前有正在使用的是美型滤镜特效，用户点击普通滤镜时弹窗提示，返回弹窗结果的取反
     *  return true 不能使用
     *         false 可以使用
     */
    suspend fun checkCanNotUseEffect(manager: FragmentManager): Boolean {
        // With no current live repository there is no conflict to check, so the filter may be
        // used.
        getCurrentLiveRepository(componentContext) ?: return false
        // Only a style-up effect that passes isStyleFilterUpEffect blocks the filter; a null or
        // other composite effect lets it through.
        val isUseStyleUp = curStyleUpFilterEffect.value?.isStyleFilterUpEffect() == true
        BeautyLog.logInfo(TAG, "[checkCanNotUseEffect] isUseStyleUp:$isUseStyleUp")
        if (!isUseStyleUp) {
            return false
        }

        val config = ConfirmDialogConfig(
            title = BeautyInjects.safeContextWrapper.getString(R.string.bui_beauty_filter_and_style_up_mutual_exclusion_title)
        ).also {
            it.positiveText = BeautyInjects.safeContextWrapper.getString(R.string.bui_common_confirm_dialog_active_text)
            it.positiveColor = componentContext.commonService.getResourceAdapter().dialogPositiveColor()
            it.negativeText = BeautyInjects.safeContextWrapper.getString(R.string.bui_common_confirm_dialog_negative_text)
            // The cancel colour is set only when an app context is available; otherwise the config
            // keeps whatever colour it already had.
            appRuntime.environment.context?.also { context ->
                it.negativeColor = ContextCompat.getColor(context, R.color.bui_color_common_dialog_btn_cancel)
            }
        }
        // The dialog result is inverted, so a true result from showDialog means the filter can be
        // used and false is returned.
        return dialogService.showDialog(manager, config).not()
    }

    /**
     * Keyed by effectId as a string, matching the effect.id.toString() lookup in
     * applyCachedFaceEffect; nothing here removes entries.
     */
    private val faceEffectMap: MutableMap<String, Effect.CommonEffect> = mutableMapOf()

    /**
     * 应用新的特效
     * 成功: true
     * 失败: false
     */
    private suspend fun applyNewEffect(effect: ServerEffect): Boolean {
        // A null file means the config could not be obtained, so the method returns false and
        // leaves the repository untouched.
        val file = loadEffectUtils.loadEffectConfigFile(
            EffectCacheType.FilterCache,
            effect.id.toString(),
            effect.name,
            effect.url,
            effect.md5,
            videoEffectService,
            downloadProvider
        ) ?: return false

        // This still reaches return true when no repository is present, in which case nothing is
        // applied.
        filterRepository?.updateCommonFilterEffect(Effect.CommonEffect(effect.id, effect.name, file))

        return true
    }

    /** 缓存脸部特效, 用于点击持久化缓存的滤镜进行脸部特效还原**/
    fun cacheFaceEffect(faceEffect: Effect.CommonEffect) {
        faceEffectMap[faceEffect.effectId.toString()] = faceEffect
    }

    /**
     * 应用滤镜
     */
    suspend fun applyFilterEffect(effect: ServerEffect): Result2<Unit> {
        BeautyLog.logInfo(TAG, "[applyFilterEffect] effect=$effect")
        // The outgoing filter's use time is recorded before any check, so it is cached even when
        // the request is invalid or a duplicate.
        curFilterEffect.value?.also {
            BeautyLog.logInfo(TAG, "[applyFilterEffect] cacheEffectUseTime, curFilterEffect:$it")
            LiveBeautyCacheHelper.cacheEffectUseTime(it.effectId)
        }

        // 无效ID，设置为null
        if (effect.isIdInvalid()) {
            filterRepository?.updateCommonFilterEffect(null)
            return Result2.Success(Unit)
        }

        // 重复请求，不处理
        if (effect.id == curFilterEffect.value?.effectId) return Result2.Success(Unit)

        // 本地缓存特效贴纸不为空
        if (applyCachedFaceEffect(effect))
            return Result2.Success(Unit)

        // 当前缓存特效贴纸为空
        return if (applyNewEffect(effect)) {
            Result2.Success(Unit)
        } else {
            // Only the load path can fail; every earlier branch reports success.
            Result2.Failure(errorMessage = "\u8d44\u6e90\u52a0\u8f7d\u51fa\u9519~")
        }
    }

    // 应用缓存的特效贴纸
    private fun applyCachedFaceEffect(effect: ServerEffect): Boolean = faceEffectMap[effect.id.toString()]?.also {
        // Without a repository the cached entry still counts as found, so true is returned and no
        // load is attempted.
        filterRepository?.also { repository ->
            if (it is Effect.CommonEffect) {
                // Clearing customIntensity means the reapplied effect carries no custom intensity
                // left from its earlier use.
                it.customIntensity = null
            }
            repository.updateCommonFilterEffect(it)
        }
    } != null

    /**
     * 清除滤镜特效
     */
    fun clearEffect() {
        BeautyLog.logInfo(TAG, "[clearEffect]")
        // The click is reported with a null effect and "none" before the repository's filter is
        // cleared.
        componentViewModel.statisticsReport?.filterEffectClick(null, "none")
        filterRepository?.updateCommonFilterEffect(null)
    }

    companion object {
        private const val TAG = "FilterEffectViewModel"
    }
}
