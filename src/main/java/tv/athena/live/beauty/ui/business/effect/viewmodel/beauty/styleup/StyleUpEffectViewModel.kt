/*
 * Keeps the style effect held by the component's filter repository in step with the user's choice.
 * curStyleUpEffect exposes that repository's styleFilterEffect as a StateFlow. applyEffect tries
 * its branches in order: clear, keep the current effect, reuse one from faceEffects, or load a new
 * one through loadStyleEffect. Each branch that changes the effect writes it through
 * updateStyleFilterEffect. The repository is read fresh from filterRepositoryFlow on every access,
 * so writes are skipped while that flow holds null.
 */
package tv.athena.live.beauty.ui.business.effect.viewmodel.beauty.styleup

import tv.athena.live.beauty.utils.orEmptyState

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.beauty.result.Result2
import app.beauty.room.LiveBeautyContext
import app.beauty.sticker.property.Effect
import app.beauty.sticker.property.isIdInvalid
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import tv.athena.live.beauty.component.beauty.BeautyComponentViewModel
import tv.athena.live.beauty.component.effect.api.inner.IInnerEffectComponentApi
import tv.athena.live.beauty.core.api.IFileDownloadProvider
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.business.effect.data.loadStyleEffect
import tv.athena.live.beauty.ui.business.effect.kind.FilterEffectRepository
import tv.athena.live.beauty.utils.memberFlowAsStateFlow
import tv.athena.live.videoeffect.api.IVideoEffectService
import app.beauty.room.beautyConfig
import app.beauty.room.videoEffectService
import tv.athena.live.beauty.core.api.getFileDownloadProvider

class StyleUpEffectViewModel(
    private val componentContext: LiveBeautyContext,
    private val componentViewModel: BeautyComponentViewModel
) : ViewModel() {
    companion object {
        private const val TAG = "StyleUpEffectViewModel"
    }

    /**
     * The initial value comes from the repository present at construction, or null without one;
     * the lambda selects styleFilterEffect from each repository the flow emits.
     */
    val curStyleUpEffect: StateFlow<Effect.CompositeEffect?> =
        componentViewModel.filterRepositoryFlow.memberFlowAsStateFlow(
            viewModelScope,
            filterRepository?.styleFilterEffect?.value
        ) { styleFilterEffect }

    internal val filterRepository: FilterEffectRepository?
        get() {
            // Null passes through the cast, but a repository of any other type makes the cast
            // throw.
            return componentViewModel.filterRepositoryFlow.value as FilterEffectRepository?
        }

    /**
     * Keyed by the string form of the effect id, so a ServerEffect with id 12 matches the key
     * "12"; caching another effect with the same id replaces the earlier one.
     */
    private val faceEffects = mutableMapOf<String, Effect.CompositeEffect>()

    /**
     * 获取新颜下载列表
     */
    fun getServerEffects(): StateFlow<List<ServerEffect>> {
        return componentContext.coreEffectDataApi.getPendingServerEffects().orEmptyState()
    }

    fun clearEffect() {
        BeautyLog.logInfo(TAG, "[clearEffect]")
        val report = componentViewModel.statisticsReport
        // The clear is reported as a click on "none" before the repository's style effect is set
        // to null.
        report?.styleEffectClick(null, "none",null)
        filterRepository?.updateStyleFilterEffect(null)
    }

    /**
     * 缓存新颜Effect
     */
    fun cacheFaceEffect(faceEffect: Effect.CompositeEffect) {
        faceEffects[faceEffect.effectId.toString()] = faceEffect
    }

    /**
     * 判断下载组件中是否已经选用了美妆的effect，
     * 如果有，则异步清除该Effect；总是返回false。
     **/
    fun checkCanNotUseEffect(): Boolean {
        // The check runs in viewModelScope after this method has returned, so the false result
        // never reflects what it finds.
        viewModelScope.launch {
            val effectComponent =
                componentContext.componentManager?.getInnerApi(IInnerEffectComponentApi::class.java)
            val hasMakeUp = effectComponent?.hasMakeUpEmoji() //美妆(颜ugc)
            BeautyLog.logInfo(TAG, "[checkCanNotUseEffect] hasMakeUpEmoji:$hasMakeUp")
            // A missing effect component yields null here, which counts as no makeup.
            val needImport = hasMakeUp == true

            if (needImport) {
                effectComponent?.clearEmojiEffect()
            }
        }
        return false
    }


    private suspend fun applyNewEffect(effect:ServerEffect) :Boolean{
        val videoEffectService: IVideoEffectService =
            componentContext.commonService.videoEffectService
        val fileDownloadProvider: IFileDownloadProvider =
            componentContext.commonService.beautyConfig.getFileDownloadProvider()

        // A null result means loading failed, and the repository is then left unchanged.
        val effect2 = loadStyleEffect(
            effect,
            videoEffectService,
            fileDownloadProvider
        )
        if ( effect2 != null) {
            filterRepository?.updateStyleFilterEffect(
                effect2
            )
            return true
        } else {
            return false
        }
    }


    suspend fun applyEffect(effect: ServerEffect): Result2<Unit> {
        BeautyLog.logInfo(TAG, "[applyEffect] effect=$effect")
        val styleEffect = curStyleUpEffect.value
        when {
            // An invalid id means cancel, so the style effect is cleared and success is returned.
            effect.isIdInvalid() -> { //取消时 无需更换
                filterRepository?.updateStyleFilterEffect(null)
                return Result2.Success(Unit)
            }
            // The same id as the current effect means nothing is reapplied.
            styleEffect != null && effect.id == styleEffect.effectId -> {//Effect 相同无需更换
                return Result2.Success(Unit)
            }
           // The cache is tried before loading, and Failure is returned only when both fail.
           reuseCachedEffect(effect) -> return Result2.Success(Unit)  //命中缓存
            applyNewEffect(effect) -> return Result2.Success(Unit)// 重新加载 新颜
            else -> return Result2.Failure(errorMessage = "资源加载出错~")
        }
    }

    /**
     * 命中缓存(适用于新颜或美妆加载)
     */
    fun reuseCachedEffect(effect: ServerEffect): Boolean {
        val effect2 = faceEffects[effect.id.toString()]
        if (effect2 != null) {
            //把缓存中的新颜交换到组件
            filterRepository?.apply {
                // Custom intensities are reset to null, so a reused effect does not keep overrides
                // from its earlier use.
                if (effect2 is Effect.CompositeEffect.MakeUpEffect) {
                    effect2.customIntensity = null
                } else if (effect2 is Effect.CompositeEffect.FilterUpEffect) {
                    effect2.customMakeUpIntensity = null
                    effect2.customFilterIntensity = null
                }
                updateStyleFilterEffect(effect2)
            }
            // True is returned even when the repository is null, so applyEffect reports success
            // without applying anything.
            return true
        }
        return false
    }

}
