/*
 * Saves and restores a user's beauty-effect settings as JSON, while subclasses supply the
 * coroutine scope, context, view model and log tag. Repositories and managers are read anew from
 * the view model's flows on each call, so any of them may be null, and callers then skip their
 * work. The save methods write body and intelligent settings into a JSONObject the caller passes
 * in. The parse methods read the same keys back, and parseBeautyConfig runs its restore in one
 * coroutine at a time, with the repository's finish flag bracketing the work.
 */
package tv.athena.live.beauty.component.beauty.userconfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.beauty.util.BeautyLog
import app.beauty.room.LiveBeautyContext
import org.json.JSONObject
import tv.athena.live.beauty.component.beauty.BeautyComponentViewModel
import tv.athena.live.beauty.component.beauty.edit.EditEffectItemRepository
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.ui.business.effect.body.BodyEffectManage
import tv.athena.live.beauty.ui.business.effect.kind.BeautyEffectRepository
import tv.athena.live.beauty.ui.business.effect.kind.FaceEffectRepository
import tv.athena.live.beauty.ui.business.effect.kind.FilterEffectRepository
import app.beauty.effect.effectGroups

/**
 * Subclasses provide the four abstract values, and the helpers below reach them through the get
 * extensions at the end of the file.
 */
abstract class AbsUserConfigHandler {

    /** Restores the user's saved effects; a handler that parses them in parseUserConfig needs no more. */
    open suspend fun applyDefaultEffects() = parseUserConfig()

    /**
     * Does nothing by default, so applyDefaultEffects also does nothing unless a subclass
     * overrides one of them.
     */
    open suspend fun parseUserConfig() {}

    open suspend fun switchParseFaceUserConfig() {}

    open suspend fun ensureDefaultEffects() {}

    abstract suspend fun getEffectValue(type:Int):Float?

    abstract fun updateComponentUserConfig(isSync: Boolean? = null)

    abstract val logTag: String
    abstract val scope: CoroutineScope
    abstract val configRepository: LiveBeautyContext
    abstract val viewModel: BeautyComponentViewModel

    /**
     * Every call goes back to the context for the effect data API, so nothing is cached here.
     */
    fun getEffectConfig() = getConfigRepository().getCoreEffectDataApi()

    /**
     * 获取服务端下发的可用组 (美颜，滤镜等信息)
     */
    fun getEffectGroups(): List<EffectGroup>? {
        // For example, NORMAL mode always returns the recommended groups. Any other mode returns
        // effectGroups only while newBeautyState is true, and otherwise falls back to the
        // recommended groups.
        val result = if (getConfigRepository().getLiveBeautyConfig().beautyMode == BeautyMode.NORMAL) {
            getEffectConfig().recommendedGroupsFlow.value
        } else {
            val isCloudOn = getViewModel().newBeautyState.value
            if (isCloudOn) {
                getEffectConfig().effectGroups.value
            } else {
                getEffectConfig().recommendedGroupsFlow.value
            }
        }
        return result
    }

    fun getEditRepository(): EditEffectItemRepository? {
        return getViewModel().editRepositoryFlow.value
    }

    private fun getIntelligentEffect() = getViewModel().intelligentManageFlow.value?.getIntelligentState()

    fun getBeautyEffectRepository():BeautyEffectRepository? {
        return getViewModel().skinRepositoryFlow.value
    }

    fun getBodyEffectManage(): BodyEffectManage? {
        return getViewModel().bodyManageFlow.value
    }

    fun getFaceEffectRepository():FaceEffectRepository? {
        return getViewModel().faceRepositoryFlow.value
    }

    fun handleIntelligentGuide() {
        BeautyLog.logInfo(TAG, "intelligentGuideHandle")
        getViewModel().intelligentManageFlow.value?.handleIntelligentGuide()
    }

    fun getFilterEffectRepository(): FilterEffectRepository? {
        return getViewModel().filterRepositoryFlow.value
    }

    /**
     * 保存美型子功能的非零强度值，只保留当前美型分组中存在的项
     */
    fun saveBodyConfig(jsonObject: JSONObject?, saveKey: String) {
        // Takes the emoticon list of the first group whose bid matches either id, or null when no
        // group matches.
        val bodyDetailList = getEffectGroups()?.find {
            it.bid == "body811" || it.bid == "body811300"
        }?.emoticonsList
        BeautyLog.logInfo(getLogTag(), "[saveBodyConfig] bodyDetailList:$bodyDetailList")
        getBodyEffectManage()?.bodyEffectRepo?.bodyEffectState?.value
            ?.useParams?.value?.takeIf {
                it.isNotEmpty()
            }?.let { effectParams ->
                val bodyJson = JSONObject()
                for ((_, effectParam) in effectParams) {
                    // With no list to filter against, every parameter counts as present.
                    val isExistBodyList = if (bodyDetailList.isNullOrEmpty()) {
                        true
                    } else {
                        bodyDetailList.find { it.topicName == effectParam.paramName } != null
                    }
                    BeautyLog.logInfo(
                        TAG,
                        "[saveBodyConfig] isExistBodyList:$isExistBodyList, effectParam:$effectParam"
                    )
                    // Zero values are dropped. For example, params a=0.5 and b=0 with a listed
                    // give {"a":0.5}.
                    if (effectParam.curValue != 0f && isExistBodyList) {
                        bodyJson.put(effectParam.paramName, effectParam.curValue)
                    }
                }
                // Nothing is written when useParams is null or empty, so the caller's object then
                // keeps any earlier value under saveKey.
                jsonObject?.put(saveKey, bodyJson)
            }
    }

    /**
     * 保存智能美型相关配置
     */
    fun saveIntelligentConfig(jsonObject: JSONObject?) {
        // The stored string is parsed with org.json's JSONObject constructor, which throws
        // JSONException if the string is not a JSON object.
        getIntelligentEffect()?.intelligentInfo?.value?.takeIf {
            it.isNotEmpty()
        }?.let { value ->
            jsonObject?.put(KEY_KIntelligentFlatConfigKey, JSONObject(value))
        }
    }

    /**
     * 当前没有美型效果时，重置为默认美型效果
     */
    suspend fun ensureSetFace() {
        val savedFaceEffectList = getFaceEffectRepository()?.getCurFaceEffectFlow()?.value
        BeautyLog.logInfo(getLogTag(), "[ensureSetFace] curFaceEffect:$savedFaceEffectList")
        // Only a null value triggers the reset. An empty list counts as a face effect being set.
        if (savedFaceEffectList == null) {
            BeautyLog.logInfo(
                getLogTag(),
                "[ensureSetFace] no server face, resetDefaultFaceEffect start==")
            getFaceEffectRepository()?.resetDefaultFaceServerEffect()
            BeautyLog.logInfo(
                getLogTag(),
                "[ensureSetFace] no server face, resetDefaultFaceEffect end==")
        }
    }


    /**
     * Holds the last restore launched by parseBeautyConfig, so a new call can cancel one still
     * running.
     */
    private var beautyConfigJob: Job? = null

    /**
     * string to int
     *
     * @return result
     */
    fun String.toSafeInt(): Int {
        // Falls back to 0 when the string is not a valid integer, and the error is logged.
        var result = 0
        try {
            result = toInt()
        } catch (e: Exception) {
            BeautyLog.logError(TAG, "[toSafeInt] string:$this, e:$e")
        }
        return result
    }

    /**
     * 智能美颜相关参数恢复
     *
     * @param flatObject
     */
    fun parseIntelligentInfo(flatObject: JSONObject) {
        // A missing or non-object value gives null, and null is passed on to setIntelligentInfo.
        val intelligentInfo =
            flatObject.optJSONObject(KEY_KIntelligentFlatConfigKey)
        BeautyLog.logInfo(getLogTag(), "[parseIntelligentInfo] intelligentInfo:$intelligentInfo")
        getIntelligentEffect()?.setIntelligentInfo(intelligentInfo?.toString())
    }

    /**
     * 获取所需的美颜参数，进行平滑，美白，红润，锐化，强度参数的restore
     *
     * @param jsonObject
     */
    fun parseBeautyConfig(jsonObject: JSONObject) {
        // Cancelling first means only the latest config is applied if calls overlap.
        beautyConfigJob?.cancel()
        beautyConfigJob = getScope().launch {
            // Returns before the finish flag is touched when no beauty repository exists yet.
            val repository = getBeautyEffectRepository()?:return@launch
            BeautyLog.logInfo(getLogTag(), "[parseBeautyConfig] start")
            getBeautyEffectRepository()?.setParseBeautyConfigFinishFlag(false)
            // optInt gives 0 for a missing key, so only an explicit 2 selects "alpha" and every
            // other value selects "Opacity".
            val mPolishType = jsonObject.optInt(KEY_KUserDefaultPolishType)
            if (mPolishType == 2) {
                repository.waitChangeUsingOpacityType("alpha")
            } else {
                repository.waitChangeUsingOpacityType("Opacity")
            }

            // The opacity type has to finish switching before the server params below are applied.
            repository.waitRenderOpacityFinish()

            // Each key missing from the JSON yields null here, not a default number.
            repository.updateServerParams(
                "ComplexionBalance",
                jsonObject.optHasFloat(KEY_KUserDefaultColorScaleValue)
            )
            repository.updateServerParams(
                "Opacity",
                jsonObject.optHasFloat(KEY_KUserDefaultBuffingValue)
            )
            repository.updateServerParams(
                "BrightnessBalance",
                jsonObject.optHasFloat(KEY_KUserDefaultOpticalEnhanceValue)
            )
            repository.updateServerParams(
                "Sharpen",
                jsonObject.optHasFloat(KEY_KUserDefaultSharpIntensityValue)
            )
            repository.updateServerParams(
                "alpha",
                jsonObject.optHasFloat(KEY_KUserDefaultAlphaValue)
            )
            // Waits 200 ms after the updates before reporting the applied effect.
            delay(200)
            getBeautyEffectRepository()?.reportEffectApplyBySwitch(true,false)

            // Set to true only when the coroutine runs to the end. A cancelled run leaves the flag
            // false until a later run completes.
            getBeautyEffectRepository()?.setParseBeautyConfigFinishFlag(true)
            BeautyLog.logInfo(getLogTag(), "[parseBeautyConfig] end")
        }
    }

    /**
     * Marks parsing as finished without restoring any values, and switches the opacity type to the
     * currently active effect id.
     */
    fun setDefaultUsingOpacity() {
        BeautyLog.logInfo(TAG, "setDefaultUsingOpacity")
        getBeautyEffectRepository()?.setParseBeautyConfigFinishFlag(true)
        getBeautyEffectRepository()?.changeUsingOpacityType(getEffectConfig().getActiveEffectId())
    }

    private fun JSONObject.optHasFloat(key: String): Float? {
        val has = has(key)
        BeautyLog.logInfo(TAG, "[optHasFloat] key:$key, has:$has")
        // Reads the value only when the key exists. A non-numeric value makes optDouble return
        // NaN, which toSafeFloat turns into 0f.
        return if (has) toSafeFloat(optDouble(key)) else null
    }

    /**
     * double to float
     *
     * @param double double value
     * @return result
     */
    fun Double.toSafeFloat(): Float = toSafeFloat(this)

    /**
     * The Double extension above compiles to the same JVM signature as this function, so this one
     * needs a different JVM name.
     */
    @JvmName("toSafeFloatOf")
    private fun toSafeFloat(double: Double): Float {
        val result: Float = double.toFloat()
        // Only NaN is replaced. An out-of-range double still becomes Float infinity.
        if (result.isNaN()) {
            return 0f
        }
        return result
    }

    companion object {
        private const val TAG = "AbsUserConfigHandler"
        /**
         * The same key is used by saveIntelligentConfig to write and by parseIntelligentInfo to
         * read.
         */
        private const val KEY_KIntelligentFlatConfigKey = "kIntelligentFlatConfigKey"
        private const val KEY_KUserDefaultPolishType = "kUserDefaultPolishType"
        private const val KEY_KUserDefaultColorScaleValue = "kUserDefaultColorScaleValue"
        private const val KEY_KUserDefaultBuffingValue = "kUserDefaultBuffingValue"
        private const val KEY_KUserDefaultOpticalEnhanceValue = "kUserDefaultOpticalEnhanceValue"
        private const val KEY_KUserDefaultSharpIntensityValue = "kUserDefaultSharpIntensityValue"
        private const val KEY_KUserDefaultAlphaValue = "kUserDefaultAlphaValue"
    }
}

// The handlers override vals where the base reads them through get calls, and read the base's get
// functions as properties: both forms lead to the same members.
fun AbsUserConfigHandler.getLogTag() = logTag
fun AbsUserConfigHandler.getScope() = scope
fun AbsUserConfigHandler.getConfigRepository() = configRepository
fun AbsUserConfigHandler.getViewModel() = viewModel
/**
 * Each read goes through the getter to the view model flow's current value, so two reads can
 * return different objects.
 */
val AbsUserConfigHandler.editRepository get() = getEditRepository()
val AbsUserConfigHandler.beautyEffectRepository get() = getBeautyEffectRepository()
val AbsUserConfigHandler.bodyEffectManage get() = getBodyEffectManage()
val AbsUserConfigHandler.faceEffectRepository get() = getFaceEffectRepository()
val AbsUserConfigHandler.filterEffectRepository get() = getFilterEffectRepository()
