/*
 * Saves and restores a game-scene user's beauty settings as JSON sections inside the panel state's
 * extra info object. updateComponentUserConfig reads current values from the beauty, filter, face
 * and edit repositories and writes them under fixed keys, leaving the body and intelligent
 * sections to inherited helpers. applyDefaultEffects reverses this. It reads the same extra info
 * and falls back to opacity defaults when the object is absent or empty, or when it lacks a skin
 * section. Otherwise it parses the skin, filter, face, precise and body sections back into the
 * repositories, passes the body section to the bubble tips manager, and ends with ensureSetFace.
 * Both paths share the key strings, so renaming a key on one side breaks restoring it on the
 * other.
 */
package tv.athena.live.beauty.component.beauty.userconfig

import app.beauty.room.LiveBeautyContext
import app.beauty.sticker.property.Effect
import app.beauty.sticker.property.EffectParam
import app.beauty.util.BeautyLog
import kotlinx.coroutines.CoroutineScope
import app.beauty.room.panelStateApi
import org.json.JSONObject
import tv.athena.live.beauty.component.beauty.BeautyComponentViewModel
import kotlin.math.min

/**
 * @Description 游戏场景下用户美颜配置的保存与解析
 */
class GameUserConfigHandler(private val componentContext: LiveBeautyContext,
                            private val componentViewModel: BeautyComponentViewModel,
                            private val userScope: CoroutineScope) :
    AbsUserConfigHandler() {
    /**
     * These overrides hand the constructor arguments to the base handler, which reads them through
     * these properties.
     */
    override val configRepository: LiveBeautyContext
        get() = componentContext
    override val viewModel: BeautyComponentViewModel
        get() = componentViewModel
    override val scope: CoroutineScope
        get() = userScope
    override val logTag: String
        get() = TAG

    //更新component userConfig
    override fun updateComponentUserConfig(forceBeautySwitch: Boolean?) {
        BeautyLog.logInfo(TAG, "[updateComponentUserConfig] forceBeautySwitch:$forceBeautySwitch")
        try {
            // A null extra info makes every put below a no-op, but the repositories are still
            // read. Any exception is logged by the catch, and the remaining sections are not
            // written.
            val userConfig = configRepository.commonService.panelStateApi.getExtraInfo()
            //保存美颜配置
            val skinBeautyConfig = JSONObject()
            //保存美颜设置
            putSkinConfig(skinBeautyConfig)
            // Filter values go into the same object as the skin values, which is why
            // parseFilterConfig reads them from the skin section.
            putFilterConfig(skinBeautyConfig)
            userConfig?.put("kSkinBeautyConfigKey", skinBeautyConfig)

            //保存轻脸修型配置
            val faceLiftSimpleConfig = JSONObject()
            putFaceLiftSimpleConfig(faceLiftSimpleConfig)
            userConfig?.put("kFaceLiftSimpleConfigKey", faceLiftSimpleConfig)
            //保存精准修型配置
            val faceLiftPreciseConfig = JSONObject()
            putFaceLiftPreciseConfig(faceLiftPreciseConfig)
            userConfig?.put("kFaceLiftPreciseConfigKey", faceLiftPreciseConfig)
            //保存身型配置
            saveBodyConfig(userConfig, "kBodyFlatConfigKey")
            saveIntelligentConfig(userConfig)
        } catch (e: Exception) {
            BeautyLog.logErrorThrowable(TAG, "updateComponentUserConfig error", e)
        }
    }

    /**
     * Returns null for every type in this handler.
     */
    override suspend fun getEffectValue(type: Int): Float? {
        return null
    }

    override suspend fun ensureDefaultEffects() {
    }

    override suspend fun applyDefaultEffects() {
        handleIntelligentGuide()
        val userConfig = configRepository.commonService.panelStateApi.getExtraInfo()
        // An object with no keys is treated like a missing one.
        if (null == userConfig || !userConfig.keys().hasNext()) {
            BeautyLog.logInfo(TAG, "[parseUserConfig] no data flat, setDefaultUsingOpacity")
            setDefaultUsingOpacity()
        } else {
            BeautyLog.logInfo(TAG, "[parseUserConfig] has data flat:$userConfig")
            try {
                // If intelligent parsing throws, skin and filter parsing are skipped and the catch
                // applies opacity defaults instead.
                parseIntelligentInfo(userConfig)
                //解析美颜配置
                val skinBeautyConfig = userConfig.optJSONObject("kSkinBeautyConfigKey")
                if (skinBeautyConfig == null) {
                    //没有配置走默认
                    setDefaultUsingOpacity()
                } else {
                    //解析美颜与滤镜配置
                    parseBeautyConfig(skinBeautyConfig)
                    parseFilterConfig(skinBeautyConfig)
                }
            } catch (e: Exception) {
                BeautyLog.logErrorThrowable(TAG, "[parseUserConfig] kSkinBeautyConfigKey parse error:", e)
                setDefaultUsingOpacity()
            }
            //解析轻脸修型配置
            val faceConfig = userConfig.optJSONObject("kFaceLiftSimpleConfigKey")
            val relayConfig = userConfig.optJSONObject("kFaceLiftPreciseConfigKey")
            val bodyConfig = userConfig.optJSONObject("kBodyFlatConfigKey")
            parseFaceConfig(faceConfig, relayConfig, bodyConfig)

            //设置身材Tips
            val bodyConfig1 = userConfig.optJSONObject("kBodyFlatConfigKey")
            val kLiveNewBeautySimplifiedLastIDKey = userConfig.optJSONObject("kFaceLiftSimpleConfigKey")?.optString(
                    "kLiveNewBeautySimplifiedLastIDKey")
            // True only when the simple face section exists and its last ID string equals
            // "beauty_userdefined". A missing section yields null, so the result is false.
            val isUserFace = (kLiveNewBeautySimplifiedLastIDKey == "beauty_userdefined")
            configRepository.commonService.effectBubbleTipsManage().parseBodySlimValueOfTips(null, null, bodyConfig1, isUserFace)
        }
        ensureSetFace()
    }

    /**
     * [putSkinConfig] 保存美颜设置到userConfig
     */
    private fun putSkinConfig(json: JSONObject) {
        // With a null repository nothing is written, yet the caller still stores the empty object
        // under the skin key.
        beautyEffectRepository?.run {
            json.put("kUserDefaultColorScaleValue", getEffectValue("ComplexionBalance"))
            // The stored value is normalized to 0..1. For example, 0.5 stays 0.5, 70 becomes 0.7,
            // 250 is capped at 1, and -3 becomes 0.
            json.put("kUserDefaultBuffingValue", normalizeValue(getEffectValue("Opacity"), 0f))
            json.put("kUserDefaultOpticalEnhanceValue", getEffectValue("BrightnessBalance"))
            json.put("kUserDefaultSharpIntensityValue", normalizeValue(getEffectValue("Sharpen"), 0f))
            json.put("kUserDefaultAlphaValue", normalizeValue(getEffectValue("alpha"), 0f))
            // The value is 1 when the opacity name flow holds "Opacity" and 2 for any other name.
            json.put("kUserDefaultPolishType", if (opacityNameFlow.value == "Opacity") 1 else 2)
        }
    }

    /**
     * [putFaceLiftSimpleConfig] 保存轻脸修型配置设置到userConfig
     */
    private fun putFaceLiftSimpleConfig(json: JSONObject) {

        faceEffectRepository?.run {
            curFaceEffectFlow?.value?.run {
                // With a non-positive ovoId the section stays empty, and parseFaceConfig later
                // stops at its keyLastId <= 0 check.
                if (this.ovoId > 0) {
                    json.put("kLiveNewBeautySimplifiedLastPreinstallIDKey", this.ovoId)
                    json.put("kLiveNewBeautySimplifiedNewVersionPreinstallIDKey", this.curMixedValue)
                    // An invalid id is stored as the "beauty_userdefined" marker, which the
                    // restore path compares against to set its user-defined flag.
                    if (isInvalidId) {
                        json.put("kLiveNewBeautySimplifiedLastIDKey", "beauty_userdefined")
                    } else {
                        json.put("kLiveNewBeautySimplifiedLastIDKey", ovoId)
                    }
                }
            }
        }
    }

    /**
     * [putFaceLiftPreciseConfig] 保存精准修型配置设置到userConfig
     */
    private fun putFaceLiftPreciseConfig(json: JSONObject) {

        //当前选中的配置
        faceEffectRepository?.run {
            selfFaceEffectFlow?.value?.run {
                // Each used param is stored under its own key. On restore, every key except the
                // precise last index key is read back as an EffectParam.
                useParams.value?.forEach {
                    json.put(it.key, it.value.curValue)
                }
                BeautyLog.logInfo(TAG, "[saveFaceTopicConfig] selfFaceEffect.name:${this.name}useParams:${this.useParams}")
            }
        }
        //当前编辑的key
        editRepository?.run {
            editEffectParam?.value?.run {
                // For mixed-config params, no last edited key is recorded.
                if (!this.isMixedConfig()) {
                    json.put("kLiveNewBeautyPreciseLastIndexKey", paramName)
                }
            }
        }
    }

    /**
     * [putFilterConfig] 保存滤镜与组合滤镜配置到userConfig
     */
    private fun putFilterConfig(json: JSONObject) {
        //滤镜
        filterEffectRepository?.run {
            commonFilterEffect?.value?.run {
                // The plain filter writes type 0 with a zero makeup value. The style block below
                // runs afterwards and overwrites these four keys for a FilterUpEffect, so a
                // filter-up style takes precedence.
                json.put("kUserDefaultFilterID", this.effectId)
                json.put("kUserDefaultFilterIntensityValue", this.filterFlow.value)
                json.put("kUserDefaultFilterMakeUpValue", 0f)
                json.put("kUserDefaultFilterType", 0)
            }
        }
        //组合滤镜
        filterEffectRepository?.run {
            styleFilterEffect?.value?.run {
                when (this) {
                    is Effect.CompositeEffect.FilterUpEffect -> {
                        json.put("kUserDefaultFilterID", this.effectId)
                        json.put("kUserDefaultFilterIntensityValue", this.filterFlow.value)
                        json.put("kUserDefaultFilterMakeUpValue", this.filterIntensityFlow.value)
                        json.put("kUserDefaultFilterType", 1)
                    }
                    is Effect.CompositeEffect.MakeUpEffect -> {
                        // Makeup uses its own keys, so it can coexist with whichever filter was
                        // written above.
                        json.put("kUserDefaultSimplifiedMakeUpID", this.effectId)
                        json.put("kUserDefaultSimplifiedMakeUpValue", this.intensityFlow.value)
                    }
                }
            }
        }
    }

    /**
     * [parseFilterConfig] 从userConfig解析滤镜与组合滤镜
     */
    private suspend fun parseFilterConfig(skinBeautyConfig: JSONObject) {
        filterEffectRepository?.run {

            //滤镜
            val effectId = skinBeautyConfig.optInt("kUserDefaultFilterID")
            val intensity = skinBeautyConfig.optDouble("kUserDefaultFilterIntensityValue").toSafeFloat()
            val makeupIntensity = skinBeautyConfig.optDouble("kUserDefaultFilterMakeUpValue").toSafeFloat()
            // Type 1 marks a filter-up composite, matching what putFilterConfig writes.
            val isFilterUp = skinBeautyConfig.optInt("kUserDefaultFilterType") == 1
            if (effectId > 0) {
                prepareFilterEffect(effectId, intensity, makeupIntensity, isFilterUp)
            }

            //妆容
            val makeupEffectId = skinBeautyConfig.optInt("kUserDefaultSimplifiedMakeUpID")
            val makeupValue = skinBeautyConfig.optDouble("kUserDefaultSimplifiedMakeUpValue").toSafeFloat()
            if (makeupEffectId > 0) {
                prepareMakeUpEffect(makeupEffectId, makeupValue)
            }
        }
    }

    /**
     * [parseFaceConfig] 解析轻脸修型、精准修型与身材配置
     */
    private suspend fun parseFaceConfig(faceConfig: JSONObject?, relayConfig: JSONObject?, bodyConfig: JSONObject?) {
        faceEffectRepository?.run {
            // run is inline, so this return leaves parseFaceConfig entirely. The body effect is
            // then skipped as well, and likewise at the keyLastId check.
            if (faceConfig == null) return
            val isSimpleUserDefined = (faceConfig.optString("kLiveNewBeautySimplifiedLastIDKey") == "beauty_userdefined")
            // The ID was stored as a number. optString returns it as text, and it is converted
            // back here.
            val keyLastId = faceConfig.optString("kLiveNewBeautySimplifiedLastPreinstallIDKey").toSafeInt()
            val newVersionValue = faceConfig.optDouble("kLiveNewBeautySimplifiedNewVersionPreinstallIDKey").toSafeFloat()
            if (keyLastId <= 0) return
            val effectParams = mutableMapOf<String, EffectParam>()
            relayConfig?.run {
                val itor = keys()
                while (itor.hasNext()) {
                    val key = itor.next()
                    if (key == "kLiveNewBeautyPreciseLastIndexKey") {
                        val indexKey = relayConfig.optString(key)
                        // The precise last index key is routed to the view model instead of
                        // becoming a face param.
                        viewModel.updateLastServerChooseParam(indexKey)
                    } else {
                        val effectValue = relayConfig.optDouble(key).toSafeFloat()
                        effectParams[key] = EffectParam(key, effectValue, "faceList")
                    }
                }
            }
            // This restores the preset ID together with the user-defined flag, the mixed value and
            // the precise params collected above.
            prepareEffect(keyLastId, isSimpleUserDefined, newVersionValue, effectParams)

            //身材数据
            bodyEffectManage?.run {
                prepareEffect(bodyConfig, isSimpleUserDefined)
            }
        }
    }

    // 小于min取min；大于max时按百分比换算，且不超过max
    private fun normalizeValue(value:Float,min:Float,max:Float = 1f) :Float{
        // For example, with min 0 and max 1: -0.2 becomes 0, 0.8 stays 0.8, 40 becomes 0.4, and
        // 300 becomes 1.
        return when{
            value < min -> min
            value > max -> min(value / 100f, max)
            else -> value
        }
    }

    companion object {
        /**
         * This tag labels this class's log lines and is also exposed to the base class as logTag.
         */
        private const val TAG = "GameUserConfigHandler"
    }
}
