/*
 * Loads and stores the user's saved beauty settings as JSON and moves them between the stored
 * panel config and the in-memory effect repositories. Two stored configs exist, an old beauty
 * panel config and a face-lift config, and the new-beauty switch in the view model picks which one
 * is read. The parse methods read ids and values from the JSON and hand them to the face, body and
 * filter repositories. The save methods do the reverse, writing the current effects into JSON
 * objects passed in by the caller. Key names written by the save methods are the same ones the
 * parse methods read back, so both sides must change together.
 */
package tv.athena.live.beauty.component.beauty.userconfig

import app.beauty.sticker.property.BeautyEffect2
import app.beauty.sticker.property.Effect
import app.beauty.sticker.property.EffectParam
import app.beauty.util.BeautyLog
import app.beauty.util.SpUtils
import app.beauty.room.panelStateApi
import app.beauty.room.bubbleTipsManager
import java.math.BigDecimal
import java.math.MathContext
import kotlinx.coroutines.delay
import org.json.JSONObject

/**
 * Shared base for handlers that read and write the stored JSON; the repositories, view model and
 * log tag it uses come from AbsUserConfigHandler.
 */
abstract class BaseYYUserConfigHandler: AbsUserConfigHandler() {
    /**
     * Both getters re-query the panel state API on every access, so each read sees the latest
     * stored JSON and may be null.
     */
    val faceLiftConfig get() = configRepository.commonService.panelStateApi.getExtraInfo()
    val oldBeautyConfig get() = configRepository.commonService.panelStateApi.getPanelInfo()

    fun isNewBeautySwitchOpen() = viewModel.newBeautyState.value
    /**
     * JvmName gives the property getter a different JVM name, because its default name would clash
     * with the function of the same name.
     */
    @get:JvmName("newBeautySwitchOpenOf") val isNewBeautySwitchOpen get() = isNewBeautySwitchOpen()

    /** 给定一个特效id，获取上一次保存的值 */
    override suspend fun getEffectValue(effectId: Int): Float? {
        // The simple sub-object is taken from the config that matches the current switch state; if
        // either the config or the sub-object is missing, the result is null.
        val simpleObject = if (isNewBeautySwitchOpen()) {
            faceLiftConfig?.optJSONObject("kFaceLiftSimpleConfigKey")
        } else {
            oldBeautyConfig?.optJSONObject("kSimpleBeautyConfigKey")
        }
        if (simpleObject != null) {
            return findValueForId(simpleObject, effectId)
        }
        return null
    }

    /**
     * Scans every key and returns the value of the first key whose integer conversion equals id.
     * For example, with {"12": 0.5} and id 12 it returns 0.5f; it returns null when no key
     * matches.
     */
    fun findValueForId(simpleObject: JSONObject, id: Int): Float? {
        val keys = simpleObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val subKeyId = key.toSafeInt()
            if (subKeyId == id) {
                return simpleObject.optDouble(key).toSafeFloat()
            }
        }
        return null
    }

    /**
     * The server version wins when it is 1 or 2; any other value falls back to the locally stored
     * flag.
     */
    suspend fun syncBeautyVersion(lastBeautyVersion: Int) {
        // The stored flag defaults to true, so for example server version 0 with nothing stored
        // gives newBeautyChange = true.
        val localLastBeautyVersion = SpUtils.getDefaultPreferences().getBoolean("mbl_new_beauty_811_key", true)
        BeautyLog.logInfo(logTag, "server lastBeautyVersion:$lastBeautyVersion, localLastBeautyVersion:${localLastBeautyVersion}")
        val newBeautyChange = when (lastBeautyVersion) {
            1 -> true
            2 -> false
            else -> localLastBeautyVersion
        }
        viewModel.updateBeautyEffectUpdateStatus(newBeautyChange)
    }

    /** 配置中是否记录为自定义美型 */
    fun isUserDefinedBeauty(simpleObject: JSONObject?): Boolean {
        if (simpleObject == null) {
            return false
        }
        // optString returns an empty string for a missing key, so a missing marker never matches
        // and the result is false.
        val lastId = simpleObject.optString("kLiveNewBeautySimplifiedLastIDKey")
        val lastPreinstallId = simpleObject.optString("kLiveNewBeautySimplifiedLastPreinstallIDKey")
        return lastId == "beauty_userdefined" ||
            lastPreinstallId == "beauty_face_userdefind" ||
            lastPreinstallId == "beauty_face_userdefind_new"
    }

    /**
     * Steps run in order: report a failed apply when the current face effect has an invalid id,
     * reset body data, parse the config picked by the switch, and then fall back to the default
     * face effect.
     */
    override suspend fun switchParseFaceUserConfig(){
        BeautyLog.logInfo(logTag, "[switchParseFaceUserConfig] isNewBeautySwitchOpen:${isNewBeautySwitchOpen()}")
        val faceFlow = faceEffectRepository?.curFaceEffectFlow?.value
        if(faceFlow?.isInvalidId == true) {
            bodyEffectManage?.reportEffectApply(false)
        }
        bodyEffectManage?.resetData()

        if (!isNewBeautySwitchOpen()) {
            val simpleObject = oldBeautyConfig?.optJSONObject("kSimpleBeautyConfigKey")
            val topicObject = oldBeautyConfig?.optJSONObject("kPreciseBeautyConfigKey")
            val bodyObject = oldBeautyConfig?.optJSONObject("kBodyConfigKey")
            parseFaceConfig(simpleObject, topicObject, bodyObject)
        } else {
            val simpleObject = faceLiftConfig?.optJSONObject("kFaceLiftSimpleConfigKey")
            val topicObject = faceLiftConfig?.optJSONObject("kFaceLiftPreciseConfigKey")
            val bodyObject = faceLiftConfig?.optJSONObject("kBodyFlatConfigKey")
            parseFaceConfig(simpleObject, topicObject, bodyObject)
        }

        // parseFaceConfig may leave no current face effect, for example when the stored id is
        // unusable; only then does the default reset below run.
        if(faceEffectRepository?.curFaceEffectFlow?.value != null) {
            return
        }
        // 没有当前面部特效时兜底重置为默认特效
        BeautyLog.logInfo(logTag, "[switchParseFaceUserConfig] no face, resetDefaultFaceEffect")
        faceEffectRepository?.resetDefaultFaceEffect()
    }

    /**
     * 保存的值是界面上使用获取到的最小值到最大值中的比例，而不是实际设置的值
     */
    fun BeautyEffect2.toSavePercentValue(): Float {
        // Values go through their string form into BigDecimal so that float binary error does not
        // enter the subtraction. For example, min -1, max 1 and cur 0 give 1 / 2 = 0.5.
        val curLongRange = BigDecimal(curValue.toString()) - BigDecimal(minValue.toString())
        val maxLongRange = BigDecimal(maxValue.toString()) - BigDecimal(minValue.toString())
        // A zero range would make the divide below throw, so it is logged and 0 is stored instead.
        if(maxLongRange.toFloat() == 0f) {
            BeautyLog.logError(logTag, "[toSavePercentValue] maxLongRange=0, param:${this}")
            return 0f
        }
        // DECIMAL32 rounds to seven significant digits; without a MathContext a non-terminating
        // quotient such as 1 / 3 would throw.
        val usePercent = curLongRange.divide(maxLongRange, MathContext.DECIMAL32)
        BeautyLog.logInfo(logTag, "[toSavePercentValue] usePercent:${usePercent.toFloat()}, userLongRange:$curLongRange, maxLongRange:$maxLongRange, ${this}")
        return usePercent.toFloat()
    }

    /** 保存风格美妆/通用美妆数据 */
    fun saveBeautyConfig(beautyObject: JSONObject) {
        // Each effect is saved as its position within its range, not as a raw value; when an
        // effect is missing, 0 is written for it.
        val filterMaskProjectile = beautyEffectRepository
        if (filterMaskProjectile != null) {
            val filterMaskShape = filterMaskProjectile.getBeautyEffect("ComplexionBalance")
            beautyObject.put("kUserDefaultColorScaleValue", filterMaskShape?.toSavePercentValue() ?: 0f)
            val filterMaskKillerGene = filterMaskProjectile.getBeautyEffect("Opacity")
            beautyObject.put("kUserDefaultBuffingValue", filterMaskKillerGene?.toSavePercentValue() ?: 0f)
            try {
                // The optical enhance value is copied from the stored old skin config rather than
                // from the repository, and any failure while reading it is only logged.
                val simpleObject = oldBeautyConfig?.optJSONObject("kSkinBeautyConfigKey")
                simpleObject?.let {
                    beautyObject.put("kUserDefaultOpticalEnhanceValue", it.optDouble("kUserDefaultOpticalEnhanceValue").toSafeFloat())
                }
            } catch (e: Exception) {
                BeautyLog.logErrorThrowable(logTag, "[saveBeautyConfig] parse kUserDefaultOpticalEnhanceValue error:", e)
            }
            val filterMaskDiffLevel = filterMaskProjectile.getBeautyEffect("Sharpen")
            beautyObject.put("kUserDefaultSharpIntensityValue", filterMaskDiffLevel?.toSavePercentValue() ?: 0f)
            // The alpha value is the only one saved raw, so it is clamped instead: 1.3 is stored
            // as 1.0 and -0.2 as 0.
            val filterMaskDiffNum = filterMaskProjectile.getEffectValue("alpha")
            // 限制在0-1范围内
            beautyObject.put("kUserDefaultAlphaValue", filterMaskDiffNum.checkSafeRange(0f))

            // Polish type 1 means the active opacity effect is named "Opacity"; every other name
            // is stored as type 2.
            val polishType =
                if (filterMaskProjectile.opacityNameFlow.value == "Opacity") 1 else 2
            beautyObject.put("kUserDefaultPolishType", polishType)
        }
    }

    /** 保存美型微调参数 */
    fun saveFaceTopicConfig(faceTopicObject: JSONObject) {
        // 当前美型特效属性
        faceEffectRepository?.selfFaceEffectFlow?.value?.let {
            // Each parameter is stored under its own key with its current value; parseFaceConfig
            // reads these keys back as EffectParam entries.
            for (param in it.useParams.value) {
                faceTopicObject.put(param.key, param.value.curValue)
            }
            BeautyLog.logInfo(logTag, "[saveFaceTopicConfig] selfFaceEffect.name:${it.name}, useParams:${it.useParams.value}")
        }
        // 当前类型，用于标志界面显示哪一个
        editRepository?.editEffectParam?.value?.let { editParam->
            if (!editParam.isMixedConfig()) {
                // The last edited parameter name is stored only for a non-mixed config;
                // parseFaceConfig sends it to the view model to restore the selected
                // sub-parameter.
                faceTopicObject.put("kLiveNewBeautyPreciseLastIndexKey", editParam.paramName)
            }
        }
    }

    /** 保存风格滤镜/风格美妆数据 */
    fun saveFilterConfig(filterObject: JSONObject) {
        // 风格滤镜
        filterEffectRepository?.commonFilterEffect?.value?.let { filterEffect->
            filterObject.put("kUserDefaultFilterID", filterEffect.effectId.toString())
            // A common filter is written with type "0" and a makeup value of 0.
            filterObject.put("kUserDefaultFilterIntensityValue", filterEffect.filterFlow.value)
            filterObject.put("kUserDefaultFilterMakeUpValue", 0f)
            filterObject.put("kUserDefaultFilterType", "0")
        }

        // 风格滤镜和风格美妆，代表同一个参数
        filterEffectRepository?.styleFilterEffect?.value?.let {
            when (it) {
                is Effect.CompositeEffect.FilterUpEffect -> {
                    filterObject.put("kUserDefaultFilterID", it.effectId.toString())
                    filterObject.put("kUserDefaultFilterIntensityValue", it.filterFlow.value)
                    filterObject.put("kUserDefaultFilterMakeUpValue", it.filterIntensityFlow.value)
                    filterObject.put("kUserDefaultFilterType", "1")
                }
                is Effect.CompositeEffect.MakeUpEffect -> {
                    filterObject.put("kUserDefaultSimplifiedMakeUpID", it.effectId.toString())
                    filterObject.put("kUserDefaultSimplifiedMakeUpValue", it.intensityFlow.value)
                }
            }
        }
    }

    /**
     * Reverses saveFilterConfig. A filter or makeup effect is prepared only when its stored id
     * converts to a value above zero, and type "1" prepares the filter as a style filter.
     */
    suspend fun parseFilterConfig(filterObject: JSONObject) {
        val filterEffectRepository = filterEffectRepository ?: return
        // 风格滤镜
        val effectId = filterObject.optString("kUserDefaultFilterID").toSafeInt()
        val filterValue = filterObject.optDouble("kUserDefaultFilterIntensityValue").toSafeFloat()
        val makeupValue = filterObject.optDouble("kUserDefaultFilterMakeUpValue").toSafeFloat()
        val isUpEffect = filterObject.optString("kUserDefaultFilterType").toSafeInt() == 1
        if (effectId > 0) {
            filterEffectRepository.prepareFilterEffect(
                id = effectId,
                filterValue = filterValue,
                makeUpValue = makeupValue,
                isStyle = isUpEffect,
            )
        }

        // 风格美妆
        val simplifiedMakeUpEffectId = filterObject.optString("kUserDefaultSimplifiedMakeUpID").toSafeInt()
        val simplifiedMakeUpValue = filterObject.optDouble("kUserDefaultSimplifiedMakeUpValue").toSafeFloat()
        if (simplifiedMakeUpEffectId > 0) {
            filterEffectRepository.prepareMakeUpEffect(
                id = simplifiedMakeUpEffectId,
                makeUpValue = simplifiedMakeUpValue,
            )
        }
    }

    /**
     * Restores face and body settings from one simple, one topic and one body object. Whenever the
     * simple object or a usable id is missing, it falls back to the default face effect.
     */
    suspend fun parseFaceConfig(
        simpleObject: JSONObject?,
        topicObject: JSONObject?,
        bodyObject: JSONObject?
    ) {
        BeautyLog.logInfo(logTag,"[parseFaceConfig] simpleObject:$simpleObject, topicObject:$topicObject, bodyObject:$bodyObject")
        val faceRepository = faceEffectRepository ?: return
        if (simpleObject != null) {
            // 自定义美型时使用新版预设id，否则使用上次的预设id
            val lastEffectString = simpleObject.optString("kLiveNewBeautySimplifiedLastPreinstallIDKey")
            val isUseSelf = isUserDefinedBeauty(simpleObject)
            // A user-defined config keeps its base preset under the new-version key written by
            // saveFaceSimpleConfig; otherwise the last preset id is used directly.
            val lastEffectId = if (isUseSelf) {
                val selfLastEffectString = simpleObject.optString("kLiveNewBeautySimplifiedNewVersionPreinstallIDKey")
                selfLastEffectString.toSafeInt()
            } else {
                lastEffectString.toSafeInt()
            }
            BeautyLog.logInfo(logTag,"[parseFaceConfig] isUseSelf:$isUseSelf, lastEffect:$lastEffectString, lastEffectId:$lastEffectId")
            if (lastEffectId > 0){
                val newBeautyParams = mutableMapOf<String, EffectParam>()
                // Every topic key except the last-index key becomes a face parameter, and the
                // last-index value is kept aside for the view model.
                val lastServerChooseParam:String? = topicObject?.let {
                    var serverParam:String? = null
                    val iterator = it.keys()
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        if (key == "kLiveNewBeautyPreciseLastIndexKey") {
                            serverParam = topicObject.optString(key)
                        } else {
                            newBeautyParams[key] = EffectParam(key, topicObject.optDouble(key).toSafeFloat(), "faceList")
                        }
                    }
                    serverParam
                }
                // The strength of the chosen preset is stored in the simple object under its own
                // id, and it is null when absent.
                val lastEffectIdValue: Float? = findValueForId(simpleObject, lastEffectId)
                // 设置美型数据
                faceRepository.prepareEffect(lastEffectId, isUseSelf, lastEffectIdValue, newBeautyParams)

                // 美体
                bodyEffectManage?.prepareEffect(bodyObject, isUseSelf)

                BeautyLog.logInfo(logTag,"lastServerChooseParam:$lastServerChooseParam")
                lastServerChooseParam?.let {
                    // 通知界面设置当前子参数
                    delay(100)
                    viewModel.updateLastServerChooseParam(it)
                }
            } else {
                BeautyLog.logInfo(logTag,"[parseFaceConfig] lastEffectId:$lastEffectId cannot use, use resetDefaultFaceEffect")
                faceEffectRepository?.resetDefaultFaceEffect()
            }
        } else {
            BeautyLog.logInfo(logTag,"[parseFaceConfig] no simple config, resetDefaultFaceEffect")
            faceEffectRepository?.resetDefaultFaceEffect()
        }
    }

    /**
     * Writes the current face preset markers, then the stored per-id values, and then the
     * repository effects. Because the repository effects come last, they overwrite stored values
     * for the same id.
     */
    fun saveFaceSimpleConfig(beautyObject: JSONObject, isNewBeauty: Boolean) {
        BeautyLog.logInfo(logTag,"[saveFaceSimpleConfig] curFaceEffect:${faceEffectRepository?.curFaceEffectFlow?.value}")
        faceEffectRepository?.curFaceEffectFlow?.value?.let { faceEffect->
            if (faceEffect.ovoId > 0) {
                // An invalid id means the user changed the preset. It is saved with the
                // user-defined markers that isUserDefinedBeauty checks, and the base preset id
                // goes under the new-version key.
                if (faceEffect.isInvalidId) {
                    beautyObject.apply {
                        put("kLiveNewBeautySimplifiedLastIDKey", "beauty_userdefined")
                        put("kLiveNewBeautySimplifiedNewVersionPreinstallIDKey", faceEffect.ovoId.toString())

                        // The marker value depends on which config is being saved, so each config
                        // keeps its own user-defined flag.
                        put("kLiveNewBeautySimplifiedLastPreinstallIDKey", if(isNewBeauty) "beauty_face_userdefind_new" else "beauty_face_userdefind")
                    }
                } else {
                    beautyObject.apply {
                        put("kLiveNewBeautySimplifiedLastIDKey", faceEffect.ovoId.toString())
                        put("kLiveNewBeautySimplifiedLastPreinstallIDKey", faceEffect.ovoId.toString())
                    }
                }
            }
        }

        if (isNewBeauty) {
            // Values are copied from the config that matches isNewBeauty, so ids absent from the
            // repository map are kept.
            faceLiftConfig?.optJSONObject("kFaceLiftSimpleConfigKey")?.let {
                syncConfigAdjustFace(it, beautyObject)
            }
            BeautyLog.logInfo(logTag,"[saveFaceSimpleConfig] isNewBeauty:$isNewBeauty, cacheNewBeautyEffect:${faceEffectRepository?.selfEffects}")
            faceEffectRepository?.selfEffects?.forEach {
                beautyObject.put(it.value.id.toString(), it.value.curMixedValue)
            }
        } else {
            oldBeautyConfig?.optJSONObject("kSimpleBeautyConfigKey")?.let {
                syncConfigAdjustFace(it, beautyObject)
            }
            BeautyLog.logInfo(logTag,"[saveFaceSimpleConfig] isNewBeauty:$isNewBeauty, cacheOldBeautyEffect:${faceEffectRepository?.normalEffects}")
            faceEffectRepository?.normalEffects?.forEach {
                beautyObject.put(it.value.id.toString(), it.value.curMixedValue)
            }
        }
    }
    /**
     * Copies only keys that convert to an id above zero, with their values as floats; all other
     * keys are left out of beautyObject.
     */
    fun syncConfigAdjustFace(oldJSONObject: JSONObject, beautyObject: JSONObject) {
        oldJSONObject.keys().forEach { keyStr ->
            val effectId = keyStr.toSafeInt()
            if (effectId > 0) {
                val value = oldJSONObject.optDouble(keyStr).toSafeFloat()
                BeautyLog.logInfo(logTag,"[syncConfigAdjustFace] key:$keyStr, value:$value")
                beautyObject.put(keyStr, value)
            }
        }
    }

    /**
     * Uses its parameters rather than the class getters. It passes the body objects and the
     * user-defined flags of both configs to the bubble tips manager.
     */
    suspend fun parseBodyConfig(oldBeautyConfig: JSONObject?, faceLiftConfig: JSONObject?, ) {
        val bodyConfig = oldBeautyConfig?.optJSONObject("kBodyConfigKey")
        val isOldBeautyConfigUserDefined = isUserDefinedBeauty(oldBeautyConfig?.optJSONObject("kSimpleBeautyConfigKey"))

        val bodyFlatConfig = faceLiftConfig?.optJSONObject("kBodyFlatConfigKey")
        val isNewBeautyConfigUserDefined = isUserDefinedBeauty(faceLiftConfig?.optJSONObject("kFaceLiftSimpleConfigKey"))

        configRepository.commonService.bubbleTipsManager.parseBodySlimValueOfTips(bodyConfig, isOldBeautyConfigUserDefined, bodyFlatConfig, isNewBeautyConfigUserDefined)
    }

    /**
     * Clamps the receiver to [leftA, rightB], for example 1.4 becomes 1.0. NaN fails both
     * comparisons and is returned unchanged.
     */
    fun Float.checkSafeRange(leftA: Float, rightB: Float = 1.0f): Float {
        return if (this < leftA) {
            leftA
        } else if (this > rightB) {
            rightB
        } else {
            this
        }
    }
}
