/*
 * Backs an intelligent face-adjust panel by holding the item being edited in a state flow and
 * pushing its slider values into the face effect and the shape render's filter. chooseTopicItem
 * builds an EditEffectItem from a server effect and publishes it through updateCurEditEffectItem.
 * Slider moves go through changeCurEditFaceBeautyParamProgress, and endEditItemOnChange commits
 * the live value. The collector started in init watches the edited item's face-list parameter
 * changes and writes each new percent into matching filter parameters. A one-time tip flag is kept
 * in default shared preferences.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.intelligent

import kotlinx.coroutines.flow.Flow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.beauty.room.LiveBeautyContext
import app.beauty.sticker.property.EditEffectItem
import app.beauty.sticker.property.EffectParam
import app.beauty.sticker.property.FaceEffect
import app.beauty.util.BeautyLog
import app.beauty.util.SpUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import tv.athena.live.beauty.component.beauty.BeautyComponentViewModel
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.business.effect.render.IntelligentShapeRender
import tv.athena.live.beauty.utils.memberFlowAsStateFlow
import tv.athena.live.beauty.utils.memberFlow
import tv.athena.live.videoeffect.api.EffectInfo

/**
 * The face effect and shape render may be null. Without the face effect, init starts no collector
 * and chooseTopicItem falls back to a value of 0.
 */
internal class IntelligentAdjustViewModel(
    private val intelligentFaceEffect: FaceEffect?,
    private val shapeRender: IntelligentShapeRender?,
    private val componentContext: LiveBeautyContext,
    private val componentViewModel: BeautyComponentViewModel
) : ViewModel() {
    /**
     * Chosen once at construction from the beauty mode, and any mode other than Original gets the
     * part-light groups. The field holds the chosen flow, so a later mode change does not switch
     * it.
     */
    val effectGroups = if (componentContext.liveBeautyConfig.beautyMode != BeautyMode.Original) {
        partLightEffectGroups
    } else {
        beautyEffectGroups
    }
    /**
     * These have getters and no backing field, so the data API is asked on every access.
     */
    val beautyEffectGroups: StateFlow<List<EffectGroup>>
        get() = componentContext.coreEffectDataApi.beautyEffectGroupsFlow()
    val partLightEffectGroups: StateFlow<List<EffectGroup>>
        get() = componentContext.coreEffectDataApi.partLightEffectGroupsFlow()

    /**
     * Holds the item being edited, and null means nothing is being edited.
     */
    private val editParamState = MutableStateFlow<EditEffectItem?>(null)

    val curEditEffectItem: StateFlow<EditEffectItem?>
        get() = editParamState

    // Only face-list parameter changes of the edited item are forwarded
    val curEditEffectParam: Flow<EditEffectItem.Param?> =
        editParamState.memberFlow(viewModelScope) {
            this.effectParamState.filter {
                it.effectType == EFFECT_TYPE_FACE_LIST
            }
        }
    /**
     * The key ends with the live timestamp, so a timestamp of 42 gives the prefix followed by 42,
     * and each timestamp gets its own tip flag.
     */
    private val firstTipSpKey: String =
        SP_KEY_SHOW_INTELLIGENT_ADJUST_FIRST_TIP + componentContext.commonService.getBeautyDataSource().liveTimestamp

    /**
     * This is null when there is no intelligent face effect.
     */
    val intelligentParams: MutableStateFlow<Map<String, EffectParam>>?
        get() = intelligentFaceEffect?.useParams

    init {
        BeautyLog.logInfo(TAG, "init intelligentFaceEffect:$intelligentFaceEffect")
        intelligentFaceEffect?.let { faceEffect ->
            collectChange(faceEffect, shapeRender?.effectInfo)
        }
    }

    /**
     * Reads false by default, so the tip shows until markFirstTipShown stores true under the same
     * key.
     */
    fun shouldShowFirstTip() = !SpUtils.defaultPreferences.getBoolean(firstTipSpKey, false)

    fun markFirstTipShown() {
        SpUtils.defaultPreferences.edit().putBoolean(firstTipSpKey, true).apply()
    }

    suspend fun chooseTopicItem(effect: ServerEffect) {
        BeautyLog.logInfo(TAG, "[chooseTopicItem] effect:$effect")
        // A missing topic name is looked up as an empty string, and a missing face effect or value
        // yields 0.
        val curValue =
            intelligentFaceEffect?.getParamValue(effect.topicName ?: "") ?: 0f
        BeautyLog.logInfo(
            TAG,
            "chooseTopicItem updateCurEditEffectItem: topicName=${effect.topicName}, curValue=$curValue"
        )
        // Part-light items are published like any other, but only face-list items pass the
        // curEditEffectParam filter, so this ViewModel's collector never applies part-light
        // values.
        val effectType = if (effect.isPartLight()) {
            EFFECT_TYPE_PART_LIGHT
        } else {
            EFFECT_TYPE_FACE_LIST
        }
        val param = EditEffectItem(
            effect.id,
            effect.name,
            effect.topicName ?: "",
            effectType,
            curValue,
            effect.minValue,
            effect.maxValue
        )

        updateCurEditEffectItem(param)

    }

    /**
     * The item goes to local state first, then to the part-light repository if one exists. A null
     * item clears the edit in both.
     */
    suspend fun updateCurEditEffectItem(param: EditEffectItem?) {
        editParamState.emit(param)
        componentViewModel.partLightRepositoryFlow.value?.updateEditEffectItem(param)
        BeautyLog.logInfo(TAG, "[updateCurEditEffectItem] param=$param")
    }

    suspend fun changeCurEditFaceBeautyParamProgress(editProgress: Float) {
        // Does nothing when no item is being edited.
        val effectParam = curEditEffectItem.value ?: return
        BeautyLog.logDebug(
            TAG,
            "[changeCurEditFaceBeautyParamProgress] edit to progress:" + editProgress + ", pre:" + effectParam.currentPercent
        )
        // Equal progress is skipped, so repeated slider events with the same value cause no
        // update.
        if (editProgress != effectParam.currentPercent) {
            effectParam.updateCurPercent(editProgress)
        }
    }

    fun endEditItemOnChange() {
        curEditEffectItem.value?.let { param ->
            BeautyLog.logInfo(
                TAG,
                "endEditItemOnChange: title=${param.title}, isMixedType=${param.isMixedConfig()}, paramName:${param.paramName}，effectType=${param.effectType}，mLastEffectPercent=${param.curPercent}, cur=${param.currentPercent}"
            )
            // Commits the live value, so curPercent keeps the last settled percent and
            // currentPercent follows the slider.
            param.curPercent = param.currentPercent
        }
    }

    /**
     * Runs in viewModelScope until the ViewModel is cleared. Each call adds another collector on
     * the same flow.
     */
    fun collectChange(faceEffect: FaceEffect, info: EffectInfo?) {
        viewModelScope.launch {
            val paramFlow = curEditEffectParam ?: return@launch
            paramFlow.collect { effectParam ->
                if (effectParam == null) {
                    return@collect
                }
                val percent = effectParam.currentPercent
                BeautyLog.logInfo(
                    TAG,
                    "[collectParamChange] effectParam=$effectParam , percent=${percent}"
                )
                // Every filter whose parameters contain one named like the edited parameter is
                // updated, so a name shared by two filters updates both.
                info?.filterList?.forEach {
                    it.filterParams?.forEach {
                        BeautyLog.logDebug(TAG, "//paramInfo:$it")
                    }
                    val paramInfo =
                        it.filterParams?.find { filterParamInfo -> filterParamInfo.name == effectParam.paramName }
                    if (paramInfo != null) {
                        BeautyLog.logDebug(
                            TAG,
                            "[collectParamChange] param=$paramInfo"
                        )
                        // The stored val is set before applying, so a later emission with the same
                        // percent finds it equal and is skipped.
                        if (paramInfo.`val` != effectParam.currentPercent) {
                            BeautyLog.logInfo(
                                TAG,
                                "[setFilterParams] set filter params curValue=${effectParam.currentPercent} ," +
                                        "filterIndex=${paramInfo.paramIndex},value =$paramInfo"
                            )
                            paramInfo.`val` = effectParam.currentPercent
                            // The face effect's stored value and the render's filter both get the
                            // same percent, found by the parameter's index and name.
                            faceEffect.updateParamValue(
                                effectParam.currentPercent,
                                paramInfo,
                                EFFECT_TYPE_FACE_LIST
                            )
                            shapeRender?.effectRender?.setFilterParam(
                                paramInfo.paramIndex,
                                paramInfo.name,
                                effectParam.currentPercent
                            )
                        }
                        BeautyLog.logWarn(TAG, "[collectParamChange]: ignore, param=$effectParam, $info")
                    }

                }
            }
        }
    }

    companion object {
        private const val TAG = "IntelligentAdjustViewModel"
        private const val EFFECT_TYPE_FACE_LIST = "faceList"
        private const val EFFECT_TYPE_PART_LIGHT = "partiallyLight"
        private const val SP_KEY_SHOW_INTELLIGENT_ADJUST_FIRST_TIP = "sp_key_show_intelligent_adjust_first_tip_"
    }
}
