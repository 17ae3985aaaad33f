/*
 * Holds the current common filter and style filter as two observable state flows, and keeps them
 * consistent when either one changes. Updating either filter records the use time of both the
 * outgoing and incoming effects, reports the old one as removed and the new one as applied, and
 * seeds intensities from explicit values or the cached progress. A style filter-up effect and a
 * common filter never stay applied together: setting one clears the other. The prepare methods
 * load a server effect by id, apply custom intensities, then go through the same update path.
 */
package tv.athena.live.beauty.ui.business.effect.kind

import app.beauty.room.LiveBeautyContext
import app.beauty.result.Result2
import app.beauty.sticker.property.Effect.CommonEffect
import app.beauty.sticker.property.Effect.CompositeEffect
import beauty.report.reportSingleEffectApply
import app.beauty.util.BeautyLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import tv.athena.live.beauty.component.beauty.statistics.BeautyStatisticsReport
import tv.athena.live.beauty.ui.business.effect.data.isStyleFilterUpEffect
import tv.athena.live.beauty.ui.business.effect.data.loadCommonEffect
import tv.athena.live.beauty.ui.business.effect.data.loadStyleEffect
import tv.athena.live.beauty.ui.cache.LiveBeautyCacheHelper
import tv.athena.live.beauty.ui.newui.utils.BeautyProgressCache
import app.beauty.room.videoEffectService

class FilterEffectRepository(
    mScope: CoroutineScope,
    private val statisticsReport: BeautyStatisticsReport?,
    private val beautyProgressCacheFlow: StateFlow<BeautyProgressCache?>,
    private val componentContext: LiveBeautyContext
) {
    /**
     * A getter, so each read goes back to the context; the three fields below read it once, at
     * construction.
     */
    private val componentService get() = componentContext.commonService
    private val serverEffectProvider = componentService.effectDataApi
    private val videoEffectService = componentService.videoEffectService
    private val fileDownloadProvider = componentService.getBeautyConfig().fileDownloadProvider

    val commonFilterEffect: MutableStateFlow<CommonEffect?> = MutableStateFlow(null)
    val styleFilterEffect: MutableStateFlow<CompositeEffect?> = MutableStateFlow(null)

    /**
     * Returns the style flow's value for isStyle and the common flow's otherwise, so callers must
     * type-check the result.
     */
    private fun getCurrentEffect(isStyle: Boolean) =
        if (isStyle) styleFilterEffect.value else commonFilterEffect.value

    /**
     * lastParamValue, when given, wins over the cached progress value for this effect id, which is
     * read from beautyProgressCacheFlow.
     */
    fun updateCommonFilterEffect(effect: CommonEffect?, lastParamValue: Float? = null): Result2<Unit> {
        BeautyLog.info(TAG, "[updateCommonFilterEffect] effect=$effect, lastParamValue=$lastParamValue")
        commonFilterEffect.value?.let {
            BeautyLog.info(TAG, "[updateCommonFilterEffect] cacheEffectUseTime, mCurCommonFilterEffect:$it")
            LiveBeautyCacheHelper.cacheEffectUseTime(it.effectId)
        }

        // A style filter-up effect cannot stay applied together with a common filter
        if(styleFilterEffect.value?.isStyleFilterUpEffect() == true) {
            // With a null effect, updateStyleFilterEffect does not call back into this method, so
            // the mutual clearing cannot loop.
            updateStyleFilterEffect(null)
        }
        // The outgoing effect is reported as not applied before the flow is reassigned, and the
        // new one after it, so observers see the new value before the second report.
        commonFilterEffect.value?.let { reportSingleEffectApply(it, statisticsReport, false) }
        effect?.let {
            BeautyLog.info(TAG, "[updateCommonFilterEffect] cacheEffectUseTime, effect:$it")
            LiveBeautyCacheHelper.cacheEffectUseTime(effect.effectId)
            // Example: lastParamValue 0.4 sets the flow to 0.4 even if the cache holds 0.7; with
            // lastParamValue null and no cache entry, the effect keeps its own value.
            val paramValue: Float? = lastParamValue ?: beautyProgressCacheFlow.value?.getFilterValue(it.effectId.toString())?.filterParam
            BeautyLog.info(TAG, "[updateCommonFilterEffect] ovoId:${it.effectId}, paramValue:$paramValue")
            paramValue?.let{
                effect.setFilterFlowValue(it)
            }
        }
        commonFilterEffect.value = effect
        commonFilterEffect.value?.let { reportSingleEffectApply(it, statisticsReport) }
        return Result2.Success(Unit)
    }

    fun updateStyleFilterEffect(effect: CompositeEffect?): Result2<Unit> {
        BeautyLog.info(TAG, "[updateStyleFilterEffect] effect=$effect")
        styleFilterEffect.value?.let {
            BeautyLog.info(TAG, "[updateStyleFilterEffect] cacheEffectUseTime, mCurStyleFilterEffect:$it")
            LiveBeautyCacheHelper.cacheEffectUseTime(it.effectId)
        }
        effect?.let {effectTemp ->
            BeautyLog.info(TAG, "[updateStyleFilterEffect] cacheEffectUseTime, effect:$effectTemp")
            LiveBeautyCacheHelper.cacheEffectUseTime(effectTemp.effectId)

            val cacheValue = beautyProgressCacheFlow.value?.getFilterValue(effectTemp.effectId.toString())
            BeautyLog.info(TAG, "[updateStyleFilterEffect] ovoId:${effectTemp.effectId}, cacheValue:$cacheValue")
            // Custom intensities set by the prepare methods take precedence over cached progress;
            // for a filter-up effect the cache's filterParam feeds the filter flow and makeUpParam
            // feeds the intensity flow.
            when(effectTemp) {
                is CompositeEffect.FilterUpEffect -> {
                    (effectTemp.customFilterIntensity ?: cacheValue?.filterParam)?.let {
                        effectTemp.setFilterFlowValue(it.toFloat())
                    }
                    (effectTemp.customMakeUpIntensity ?: cacheValue?.makeUpParam)?.let {
                        effectTemp.setFilterIntensityValue(it.toFloat())
                    }
                }
                is CompositeEffect.MakeUpEffect -> {
                    (effectTemp.customIntensity ?: cacheValue?.makeUpParam)?.let {
                        effectTemp.setIntensityFlowValue(it.toFloat())
                    }
                }
            }
        }
        // A style filter-up effect replaces the common filter
        if(effect?.isStyleFilterUpEffect() == true) {
            updateCommonFilterEffect(null)
        }
        styleFilterEffect.value?.let { reportSingleEffectApply(it, statisticsReport, false) }
        styleFilterEffect.value = effect
        styleFilterEffect.value?.let { reportSingleEffectApply(it, statisticsReport) }
        return Result2.Success(Unit)
    }

    /**
     * Picks which progress value to report from the effect's type and whether the change came from
     * a click.
     */
    fun reportFilterEffect(isStyle: Boolean, isClick: Boolean) {
        val effect = getCurrentEffect(isStyle)
        when (effect) {
            is CommonEffect -> {
                if (isClick)
                    statisticsReport?.filterEffectSetProgress(
                        effect.effectId,
                        effect.name,
                        effect.filterFlow.value
                    )
            }
            is CompositeEffect.FilterUpEffect -> {
                // For a filter-up effect a click reports the filter flow value, otherwise the
                // filter intensity flow value, with different trailing codes.
                if (isClick)
                    statisticsReport?.styleEffectSetProgress(
                        effect.effectId,
                        effect.name,
                        effect.filterFlow.value,
                        "1",
                        "2"
                    )
                else
                    statisticsReport?.styleEffectSetProgress(
                        effect.effectId,
                        effect.name,
                        effect.filterIntensityFlow.value,
                        "1",
                        "1"
                    )
            }
            is CompositeEffect.MakeUpEffect -> {
                // A make-up effect is reported only when the change is not a click.
                if (!isClick)
                    statisticsReport?.styleEffectSetProgress(
                        effect.effectId,
                        effect.name,
                        effect.intensityFlow.value,
                        "2",
                        "1"
                    )
            }
            null -> Unit
        }
    }

    /**
     * A make-up effect has no filter value, so for it this only logs an error and changes nothing.
     */
    fun updateCurFilterValue(filterValue: Float, isStyle: Boolean) {
        getCurrentEffect(isStyle)?.let {
            when (it) {
                is CommonEffect -> {
                    BeautyLog.info(TAG, "[updateCurFilterValue] CommonEffect value=$filterValue")
                    it.setFilterFlowValue(filterValue)
                }
                is CompositeEffect.FilterUpEffect -> {
                    BeautyLog.info(TAG, "[updateCurFilterValue] FilterUpEffect value=$filterValue")
                    it.setFilterFlowValue(filterValue)
                }
                is CompositeEffect.MakeUpEffect -> {
                    BeautyLog.error(TAG, "[updateCurFilterValue] error , the effect type is MakeUpEffect")
                }
            }
        }
    }

    /**
     * Acts only on the style slot; a common filter has no make-up value.
     */
    fun updateCurMakeUpValue(makeUpValue: Float) {
        styleFilterEffect.value?.let {
            when (it) {
                is CompositeEffect.FilterUpEffect -> {
                    BeautyLog.info(TAG, "[updateCurMakeUpValue] FilterUpEffect value=$makeUpValue")
                    it.setFilterIntensityValue(makeUpValue)
                }
                is CompositeEffect.MakeUpEffect -> {
                    BeautyLog.info(TAG, "[updateCurMakeUpValue] MakeUpEffect value=$makeUpValue")
                    it.setIntensityFlowValue(makeUpValue)
                }
            }
        }
    }

    suspend fun prepareMakeUpEffect(id: Int, makeUpValue: Float) {
        // Looks the id up in the pending server effects; if that list is not loaded yet, this
        // returns early as if the id were missing.
        val effect = serverEffectProvider.getPendingServerEffects().value?.firstOrNull() { it.id == id }
        if(effect == null) {
            BeautyLog.error(TAG, "[prepareMakeUpEffect] find sever StyleUpEffect is null ")
            return
        }
        val styleEffect = loadStyleEffect(effect, videoEffectService, fileDownloadProvider)
        // A loaded effect of any other type, or none, is dropped with only a log.
        if(styleEffect is CompositeEffect.MakeUpEffect) {
            // Setting the custom intensity first makes updateStyleFilterEffect prefer makeUpValue
            // over the cached progress.
            styleEffect.applyCustomIntensity(makeUpValue)
            updateStyleFilterEffect(styleEffect)
        } else {
            BeautyLog.error(TAG, "[prepareMakeUpEffect] loadStyleUpEffect is null ")
        }
    }

    suspend fun prepareFilterEffect(id: Int, filterValue: Float, makeUpValue: Float, isStyle: Boolean) {
        if (!isStyle) {
            // Common filters are looked up in the filter server effects, style filters in the
            // pending server effects.
            val effect = serverEffectProvider.getFilterServerEffects().value?.firstOrNull() { it.id == id }
            if(effect == null) {
                BeautyLog.error(TAG, "[prepareFilterEffect] find sever CommonEffect is null ")
                return
            }

            val commonEffect = loadCommonEffect(effect, videoEffectService, fileDownloadProvider)
            if(commonEffect != null) {
                commonEffect.applyCustomIntensity(filterValue)
                // filterValue is passed both as custom intensity and as lastParamValue, so it
                // overrides the cached progress.
                val update = updateCommonFilterEffect(commonEffect, filterValue)
                if (update == null) {
                    BeautyLog.error(TAG, "[prepareFilterEffect] loadCommonEffect is null ")
                }
            } else {
                BeautyLog.error(TAG, "[prepareFilterEffect] loadCommonEffect is null ")
            }
        } else {
            val effect = serverEffectProvider.getPendingServerEffects().value?.firstOrNull() { it.id == id }
            if (effect == null) {
                BeautyLog.error(TAG, "[prepareFilterEffect] find sever StyleUpEffect is null ")
                return
            }
            val styleEffect = loadStyleEffect(effect, videoEffectService, fileDownloadProvider)
            if (styleEffect is CompositeEffect.FilterUpEffect) {
                // Both custom intensities are set before the update so they take precedence over
                // the cache in updateStyleFilterEffect.
                styleEffect.applyCustomFilterIntensity(filterValue)
                styleEffect.applyCustomMakeUpIntensity(makeUpValue)
                updateStyleFilterEffect(styleEffect)
            } else {
                BeautyLog.error(TAG, "[prepareFilterEffect] loadStyleUpEffect is null ")
            }
        }
    }

    /**
     * Unlike the update methods, this only reports the removal and nulls one slot; it records no
     * use time and leaves the other slot as it is.
     */
    fun clearFilterEffect(isStyle: Boolean) {
        BeautyLog.info(TAG, "[clearFilterEffect] isStyle=$isStyle")
        if (isStyle) {
            styleFilterEffect.value?.let { reportSingleEffectApply(it, statisticsReport, false) }
            styleFilterEffect.value = null
        } else {
            commonFilterEffect.value?.let { reportSingleEffectApply(it, statisticsReport, false) }
            commonFilterEffect.value = null
        }
    }

    companion object {
        const val TAG = "FilterEffectRepository"
    }
}
