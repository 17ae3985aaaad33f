/*
 * Restores and saves a user's beauty settings using two JSON configs held by the base handler: an
 * older one (oldBeautyConfig) and a flat face-lift one (faceLiftConfig). The constructor arguments
 * are handed to the base class through the overridden properties. parseUserConfig reads both
 * configs on the IO dispatcher and applies them. updateSaveEffectConfig writes the current state
 * back into them. Skin and filter data live only in the older config, while face and body sections
 * go to whichever config matches the beauty switch.
 */
package tv.athena.live.beauty.component.beauty.userconfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.beauty.util.logErrorThrowable
import app.beauty.util.logInfo
import app.beauty.room.LiveBeautyContext
import app.beauty.room.panelStateApi
import org.json.JSONObject
import tv.athena.live.beauty.component.beauty.BeautyComponentViewModel

class YYUserConfigHandler(
    private val componentContext: LiveBeautyContext,
    private val componentViewModel: BeautyComponentViewModel,
    private val userScope: CoroutineScope
) : BaseYYUserConfigHandler() {
    /**
     * These overrides return the constructor values unchanged, so the base handler works on the
     * same context, view model and scope it was built with.
     */
    override val configRepository: LiveBeautyContext
        get() = componentContext

    override val viewModel: BeautyComponentViewModel
        get() = componentViewModel

    override val scope: CoroutineScope
        get() = userScope

    override val logTag: String
        get() = "YYUserConfigHandler"

    override fun updateComponentUserConfig(forceBeautySwitch: Boolean?) {
        logInfo(TAG, "[updateComponentUserConfig] forceBeautySwitch:$forceBeautySwitch")
        // When no switch is forced, the view model's current newBeautyState decides the target
        // config, so that state must hold a value because of the !! here.
        updateSaveEffectConfig(forceBeautySwitch ?: viewModel.newBeautyState.value!!)
    }

    /**
     * Restores the saved beauty settings from the yyData and yyDataFlat configs.
     */
    override suspend fun parseUserConfig() {
        withContext(Dispatchers.IO) {
            logInfo(
                TAG,
                "isNewBeautySwitchOpen:$isNewBeautySwitchOpen" +
                        ", last mYyDataJsonObject:${oldBeautyConfig?.toString()}" +
                        ", last mYyDataJsonFlatObject:${faceLiftConfig?.toString()}"
            )
            // The beauty version is synced from the last panel state, when one exists, before any
            // section is parsed.
            configRepository.commonService.panelStateApi.getLastState()?.let {
                syncBeautyVersion(it)
            }
            try {
                handleIntelligentGuide()
                // An object with no keys is treated like null and reaches the default-opacity
                // branch below.
                oldBeautyConfig?.takeIf { it.keys().hasNext() }?.let {
                    // Face and body sections are read from this config only while the new switch
                    // is closed; otherwise the flat config supplies them further down.
                    if (!isNewBeautySwitchOpen) {
                        parseFaceConfig(
                            it.optJSONObject("kSimpleBeautyConfigKey"),
                            it.optJSONObject("kPreciseBeautyConfigKey"),
                            it.optJSONObject("kBodyConfigKey")
                        )
                    }
                    try {
                        val skinBeautyConfig =
                            it.optJSONObject("kSkinBeautyConfigKey")
                        // A missing skin section and a skin parse error both fall back to the
                        // default opacity.
                        skinBeautyConfig?.let { config ->
                            parseBeautyConfig(config)
                            parseFilterConfig(config)
                        } ?: setDefaultUsingOpacity()
                    } catch (e: Exception) {
                        logErrorThrowable(
                            TAG,
                            "[parseUserConfig] kSkinBeautyConfigKey parse error:",
                            e
                        )
                        setDefaultUsingOpacity()
                    }
                } ?: also {
                    setDefaultUsingOpacity()
                }
            } catch (e: Exception) {
                logErrorThrowable(TAG, "[parseUserConfig] parse yyData config error", e)
            }

            try {
                faceLiftConfig?.let {
                    if (it.keys().hasNext()) {
                        // Intelligent info is read from the flat config whatever the switch state.
                        parseIntelligentInfo(it)
                        if (isNewBeautySwitchOpen) {
                            parseFaceConfig(
                                it.optJSONObject("kFaceLiftSimpleConfigKey"),
                                it.optJSONObject("kFaceLiftPreciseConfigKey"),
                                it.optJSONObject("kBodyFlatConfigKey")
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                logErrorThrowable(TAG, "[parseUserConfig] parse yyDataFlat config error", e)
            }
            // These two calls sit outside both try blocks, so they run even after either parse
            // fails.
            ensureSetFace()
            parseBodyConfig(oldBeautyConfig, faceLiftConfig)
        }
    }

    /**
     * Each call builds fresh JSONObjects and replaces whole sections. For example, with
     * beautySwitch true, the face sections go under the kFaceLift keys of faceLiftConfig; with
     * false, they go under the older config's keys. If a config is null, its puts are skipped.
     */
    fun updateSaveEffectConfig(beautySwitch: Boolean) {
        logInfo(
            TAG,
            "[updateSaveEffectConfig] beautySwitch:$beautySwitch"
        )
        try {
            val skinJsonObject = JSONObject()
            saveBeautyConfig(skinJsonObject)
            saveFilterConfig(skinJsonObject)
            oldBeautyConfig?.put("kSkinBeautyConfigKey", skinJsonObject)
            if (beautySwitch) {
                saveIntelligentConfig(faceLiftConfig)
                val simpleJsonObject = JSONObject()
                saveFaceSimpleConfig(simpleJsonObject, true)
                faceLiftConfig?.put("kFaceLiftSimpleConfigKey", simpleJsonObject)

                val preciseJsonObject = JSONObject()
                saveFaceTopicConfig(preciseJsonObject)
                faceLiftConfig?.put("kFaceLiftPreciseConfigKey", preciseJsonObject)

                saveBodyConfig(faceLiftConfig, "kBodyFlatConfigKey")
            } else {
                val simpleJsonObject = JSONObject()
                saveFaceSimpleConfig(simpleJsonObject, false)
                oldBeautyConfig?.put("kSimpleBeautyConfigKey", simpleJsonObject)

                val preciseJsonObject = JSONObject()
                saveFaceTopicConfig(preciseJsonObject)
                oldBeautyConfig?.put("kPreciseBeautyConfigKey", preciseJsonObject)

                saveBodyConfig(oldBeautyConfig, "kBodyConfigKey")
            }
        } catch (jsonE: Exception) {
            logErrorThrowable(
                TAG,
                "updateSaveEffectConfig error", jsonE
            )
        }
    }

    companion object {
        /**
         * This holds the same string that logTag returns.
         */
        private const val TAG = "YYUserConfigHandler"
    }

}
