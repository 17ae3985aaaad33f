/*
 * Saves and restores the green-screen matting settings in a user-config JSON object that the view
 * model owns. On save, the segment params go under kChromakey, the background params under
 * kChromaWraping, and the switch, background id and color mode under commonGreenConfig. On
 * restore, parseUserConfig reads those same keys on the IO dispatcher and pushes the rebuilt
 * params and history info into the green matting repository. Both repositories are read from
 * view-model StateFlows at each call, so while they are still null nothing is saved or restored.
 */
package tv.athena.live.beauty.component.matting.userconfig

import app.beauty.room.LiveBeautyContext
import app.beauty.matting.params.GreenMattingUsingParams
import app.matting.green.util.MattingParamUtils
import app.matting.effect.GreenMattingHistoryInfo
import app.beauty.util.BeautyLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import tv.athena.live.beauty.component.matting.MattingComponentViewModel
import tv.athena.live.beauty.component.matting.data.GreenMattingParam
import tv.athena.live.beauty.component.matting.repository.GreenMattingRepository
import tv.athena.live.beauty.component.matting.repository.MattingEffectRepository
import tv.athena.live.beauty.ui.matting.model.MattingResType

internal class MattingUserConfigHandler(
    private val componentContext: LiveBeautyContext,
    private val componentViewModel: MattingComponentViewModel,
    private val userScope: CoroutineScope
) {
    /**
     * Re-read on every access, so each put writes into whatever object the view model returns at
     * that moment; when it returns null, saves are silently dropped.
     */
    private val userConfig: JSONObject?
        get() = componentViewModel.getUserConfigJson()

    private val greenMattingRepoState: StateFlow<GreenMattingRepository?>
        get() = componentViewModel.greenMattingFlow

    private val mattingEffectRepoState: StateFlow<MattingEffectRepository?>
        get() = componentViewModel.mattingEffectRepositoryFlow

    /**
     * Only green-matting settings are saved here; it delegates to updateSaveGreenMattingConfig.
     */
    fun updateComponentUserConfig() {
        BeautyLog.logInfo(TAG, "[updateComponentUserConfig]")
        updateSaveGreenMattingConfig()
    }

    /**
     * Resets the repository to default GreenMattingUsingParams and to history info with a null
     * background id and a false switch; the work is launched on userScope, so it finishes after
     * this returns.
     */
    fun updateDefaultCurUsingGreenMattingParams() {
        val greenMattingRepo = greenMattingRepoState.value
        if (greenMattingRepo == null) {
            BeautyLog.logError(TAG, "[updateDefaultCurUsingGreenMattingParams] error mGreenMattingRepo null")
            return
        }
        userScope.launch {
            val defaultUsingParams = GreenMattingUsingParams()
            greenMattingRepo.updateCurUsingGreenMattingParams(defaultUsingParams)
            greenMattingRepo.updateGreenMattingHistoryInfo(GreenMattingHistoryInfo(null, false))
        }
    }

    fun updateSaveGreenMattingConfig() {
        BeautyLog.logInfo(TAG, "[updateSaveGreenMattingConfig]")
        // The three saves run in order, and an exception in one skips the ones after it; the catch
        // logs the exception and keeps it from reaching the caller.
        try {
            saveKChromakeyParams()
            saveKChromaWrapingParams()
            saveCommonGreenConfig()
        } catch (e: Exception) {
            BeautyLog.logErrorThrowable(TAG, "updateSaveGreenMattingConfig error", e)
        }
    }

    private fun saveCommonGreenConfig() {
        // Returning early here leaves any previously stored commonGreenConfig untouched.
        val greenMattingRepo = greenMattingRepoState.value ?: return
        val switchInfoFlow = greenMattingRepo.switchInfoFlow ?: return
        val isOpenGreenMatting = switchInfoFlow.value?.open == true
        val commonGreenMattingJson = JSONObject()
        commonGreenMattingJson.put(LAST_GREEN_MATTING_SWITCH, isOpenGreenMatting)
        // A background id is recorded only when matting is on, the resource is an image or a
        // video, and it is not the default background. For example, an open switch with a
        // non-default video resource whose id is 12 gives
        // {"lastGreenMattingSwitch":true,"lastGreenMattingBgResId":12}.
        if (isOpenGreenMatting) {
            val mattingRepo = mattingEffectRepoState.value
            val curBgResState = mattingRepo?.curMattingBgRes?.value
            if (curBgResState != null) {
                if ((curBgResState.resType == MattingResType.IMAGE_RES) || (curBgResState.resType == MattingResType.VIDEO_RES)) {
                    if (curBgResState.defaultGreenMattingBg == true) {
                        BeautyLog.logInfo(TAG, "[saveCommonGreenConfig] is default,ignore curMattingBgRes:$curBgResState")
                    } else {
                        commonGreenMattingJson.put(LAST_GREEN_MATTING_BG_RES_ID, curBgResState.id)
                    }
                }
            }
        }
        // The color mode is saved whatever the switch state is, but only when one is set.
        val curColorOptType = greenMattingRepo.colorOptTypeFlow.value
        curColorOptType?.let {
            commonGreenMattingJson.put(KEY_COLOR_MODE, it.type)
        }
        BeautyLog.logInfo(TAG, "[saveCommonGreenConfig] commonGreenMattingJson:$commonGreenMattingJson")
        // Replaces the whole commonGreenConfig entry, so keys saved earlier but left out this time
        // are lost.
        userConfig?.put(COMMON_GREEN_CONFIG, commonGreenMattingJson)
    }

    private fun saveKChromaWrapingParams() {
        val bgJsonParams = JSONObject()
        // Stores the curValue of each background param under its map key. A missing repository or
        // missing params still writes an empty object, which overwrites the earlier entry.
        greenMattingRepoState.value?.usingParamsFlow?.value?.bgParams
            ?.value?.forEach { (key, bgParam) ->
                bgJsonParams.put(key, bgParam.curValue)
            }
        BeautyLog.logInfo(TAG, "[savekChromaWrapingParams] kChromaWrapingJSONObject:$bgJsonParams")
        userConfig?.put(K_CHROMA_WRAPING, bgJsonParams)
    }

    private fun saveKChromakeyParams() {
        val segmentJsonParams = JSONObject()
        greenMattingRepoState.value?.usingParamsFlow?.value?.segmentParams
            ?.value?.forEach { (key, segmentParam) ->
                segmentJsonParams.put(key, segmentParam.curValue)
            }
        BeautyLog.logInfo(TAG, "[savekChromakeyParams] kChromakeyJsonObject:${segmentJsonParams}")
        userConfig?.put(K_CHROMAKEY, segmentJsonParams)
    }

    /**
     * Falls back to the defaults when the config is null or empty and when parsing throws.
     */
    suspend fun parseUserConfig() {
        withContext(Dispatchers.IO) {
            BeautyLog.logInfo(TAG, "last visualEffectsJsonObject:${userConfig?.toString()}")
            try {
                // The takeIf makes a config with no keys count as absent.
                userConfig?.takeIf { it.keys().hasNext() }?.let {
                    val kChromaWrapingJson = it.optJSONObject(K_CHROMA_WRAPING)
                    val kChromakeyJson = it.optJSONObject(K_CHROMAKEY)
                    parseGreenMattingParams(kChromaWrapingJson, kChromakeyJson)

                    val comGreenMattingConfig = it.optJSONObject(COMMON_GREEN_CONFIG)
                    parseComGreenMattingConfig(comGreenMattingConfig)
                    // Returning here skips the default fallback below.
                    return@withContext
                }
                // No saved config: fall back to the default params
                updateDefaultCurUsingGreenMattingParams()
                BeautyLog.logWarn(TAG, "[parseUserConfig] mVisualEffectsJsonObject null")
            } catch (e: Exception) {
                updateDefaultCurUsingGreenMattingParams()
                BeautyLog.logErrorThrowable(TAG, "[parseUserConfig] parse yyData config error", e)
            }
        }
    }

    /**
     * Missing JSON objects give empty maps, so the repository is still updated, with no background
     * or segment params.
     */
    private fun parseGreenMattingParams(kChromaWrapingJson: JSONObject?, kChromakeyJson: JSONObject?) {
        BeautyLog.logInfo(TAG, "[parseGreenMattingParams] chromaWrapingJson:$kChromaWrapingJson, chromakeyJson:$kChromakeyJson")
        val greenMattingRepo = greenMattingRepoState.value
        if (greenMattingRepo == null) {
            BeautyLog.logError(TAG, "[parseGreenMattingParams] error mGreenMattingRepo null")
            return
        }
        val saveBgParams = mutableMapOf<String, GreenMattingParam>()
        kChromaWrapingJson?.let {
            val keys = it.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // optString turns a stored number into its text form, and the GreenMattingParam
                // keeps that text as its value.
                val value = it.optString(key)
                val greenMattingParam = GreenMattingParam(key, value, GreenMattingParam.ParamsType.BG.id)
                saveBgParams[key] = greenMattingParam
            }
        }
        val saveSegmentParams = mutableMapOf<String, GreenMattingParam>()
        kChromakeyJson?.let {
            val keys = it.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = it.optString(key)
                val greenMattingParam = GreenMattingParam(key, value, GreenMattingParam.ParamsType.SEGMENT.id)
                saveSegmentParams[key] = greenMattingParam
            }
        }
        // Launched on userScope, so the params are applied after parseUserConfig has returned.
        userScope.launch {
            val usingParams = GreenMattingUsingParams()
            usingParams.updateBgUseParams(saveBgParams)
            usingParams.updateSegmentUseParams(saveSegmentParams)
            greenMattingRepo.updateCurUsingGreenMattingParams(usingParams)
        }
    }

    /**
     * History info is updated whenever the repository exists, even when the JSON is null, in which
     * case all its fields are null.
     */
    private fun parseComGreenMattingConfig(commonGreenConfigJson: JSONObject?) {
        BeautyLog.logInfo(TAG, "[parseComGreenMattingConfig] commonGreenConfigJson:${commonGreenConfigJson}")
        val greenMattingRepo = greenMattingRepoState.value
        if (greenMattingRepo == null) {
            return
        }
        val lastGreenMattingSwitch: Boolean?
        val lastGreenMattingBgResId: Int?
        val keyColorModeType: Int?
        if (commonGreenConfigJson != null) {
            // optInt and optBoolean return 0 and false for missing keys. A config saved with the
            // switch off therefore restores a bg id of 0 rather than null, with the switch false.
            lastGreenMattingBgResId = commonGreenConfigJson.optInt(LAST_GREEN_MATTING_BG_RES_ID)
            lastGreenMattingSwitch = commonGreenConfigJson.optBoolean(LAST_GREEN_MATTING_SWITCH)
            keyColorModeType = commonGreenConfigJson.optInt(KEY_COLOR_MODE)
        } else {
            lastGreenMattingBgResId = null
            lastGreenMattingSwitch = null
            keyColorModeType = null
        }
        val historyInfo = GreenMattingHistoryInfo(lastGreenMattingBgResId, lastGreenMattingSwitch)
        greenMattingRepo.updateGreenMattingHistoryInfo(historyInfo)

        // Never null once the JSON exists, because a missing key yields 0; the mode is applied
        // only if toColorOptType maps the value to a non-null type.
        if (keyColorModeType != null) {
            val colorOptType = MattingParamUtils.toColorOptType(keyColorModeType)
            colorOptType?.let {
                greenMattingRepo.updateCurColorOptType(colorOptType)
            }
        }
    }

    companion object {
        private const val TAG = "MattingUserConfigHandler"

        /**
         * The save and parse paths share these key names, so renaming one makes configs saved
         * earlier unreadable.
         */
        private const val COMMON_GREEN_CONFIG = "commonGreenConfig"
        private const val LAST_GREEN_MATTING_SWITCH = "lastGreenMattingSwitch"
        private const val LAST_GREEN_MATTING_BG_RES_ID = "lastGreenMattingBgResId"
        private const val KEY_COLOR_MODE = "keyColorMode"

        private const val K_CHROMA_WRAPING = "kChromaWraping"

        private const val K_CHROMAKEY = "kChromakey"

    }

}
