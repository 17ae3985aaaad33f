/*
 * Holds a user's beauty panel configuration in memory as three JSON objects plus a version flag,
 * filled from the repository's current request and written back through the repository.
 * parseServerUserConfig loads the state, the getters expose it, isReady packages it into a
 * UserConfig and saves it in the background, and clear empties it. fetchStatus emits on the flow
 * returned by getCommonEmojiFlow, so subscribers are told to refresh their config.
 * parseServerUserConfig is what replaces nulls with empty objects, so the getters can return null
 * before it has run and again after clear.
 */
package tv.athena.live.beauty.component.common.userconfig

import effect.panel.PanelStateApi
import app.beauty.effect.BeautyEffectRepo
import app.beauty.live.BeautyDataSource
import app.beauty.result.UserConfig
import app.beauty.util.BeautyLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import tv.athena.live.beauty.core.api.bean.BeautyMode
import app.beauty.live.getLiveTimestamp

internal class UserConfigServiceImpl(
    private val coreEffectDataApi: BeautyEffectRepo,
    private val loginService: BeautyDataSource,
    private val beautyMode: BeautyMode,
    private val liveBeautyScope: CoroutineScope,
) : PanelStateApi {

    companion object {
        private const val TAG = "UserConfigServiceImpl"
    }

    /** yyData json格式参数*/
    private var yyDataJson: JSONObject? = null

    /** yyDataFlat 扁平结构参数*/
    private var yyDataFlatJson: JSONObject? = null

    /** 用于标记旧版美颜态 */
    private var lastBeautyVersion: Int? = null

    private var visualEffectsJson: JSONObject? = null

    /**
     * 用户配置更新通知
     * */
    private val userConfigUpdateFlow = MutableSharedFlow<Boolean>() // 只需一个 Boolean 标志即可。

    override fun getPanelInfo(): JSONObject? {
        return yyDataJson
    }

    fun setYyDataJson(yyDataJson: JSONObject?) {
        this.yyDataJson = yyDataJson
        BeautyLog.logInfo(TAG, "set yyDataJsonObject:${this.yyDataJson}")
    }

    override fun getExtraInfo(): JSONObject? {
        return yyDataFlatJson
    }

    /**
     * Resets all four pieces of state through their setters, so each reset is logged, and the
     * getters return null until parseServerUserConfig runs again.
     */
    override fun clear() {
        BeautyLog.logInfo(TAG, "[clear]")
        setState(null)
        setYyDataJson(null)
        setYyDataFlatJson(null)
        setVisualEffectsJson(null)
    }

    /**
     * Returns false without saving when the repository is not prepared. Otherwise it starts a save
     * and returns true at once, without waiting for its result.
     */
    override fun isReady(): Boolean {
        if (!coreEffectDataApi.isPrepared) {
            BeautyLog.logWarn(TAG,"[saveUserConfig] user config process is not done, ignore!")
            return false
        }
        val userConfig = if (beautyMode == BeautyMode.Full) {
            // put changes the stored objects in place, so later getPanelInfo and getExtraInfo
            // calls also see the experiment key. A null object is skipped, and its string becomes
            // empty.
            getPanelInfo()?.put("experiment", "811")
            getExtraInfo()?.put("experiment", "811300")
            val yyDataJsonString = getPanelInfo()?.toString() ?: ""
            val yyDataFlatJsonString = getExtraInfo()?.toString() ?: ""
            // Any state other than 1 is sent as 2, for example null gives 2, 1 gives 1 and 3 gives
            // 2.
            val lastBeautyVersion = if (getLastState() == 1) 1 else 2
            val yyVisualEffects = getDataSourceInfo()?.toString() ?: ""
            UserConfig(yyDataJsonString, yyDataFlatJsonString, lastBeautyVersion, 0, yyVisualEffects)
        } else {
            val yyDataFlatJsonString = getExtraInfo()?.toString() ?: ""
            UserConfig("", yyDataFlatJsonString, 0, 0, "")
        }
        BeautyLog.logInfo(TAG,"[saveUserConfig] uid:${loginService.liveTimestamp}, userConfig:${userConfig}")
        // The local apply runs first and the server check follows in the same coroutine, and their
        // results are only logged.
        liveBeautyScope.launch {
            val localResult = coreEffectDataApi.applyEffect(userConfig)
            val serverResult = coreEffectDataApi.checkEffect(userConfig)
            BeautyLog.logInfo(
                TAG,
                "[saveUserConfig] localResult:$localResult, serverResult:$serverResult"
            )
        }
        return true
    }


    override fun getLastState(): Int? {
        return lastBeautyVersion
    }

    override fun setState(lastBeautyVersion: Int?) {
        this.lastBeautyVersion = lastBeautyVersion
        BeautyLog.logInfo(TAG, "set lastBeautyVersion:${this.lastBeautyVersion}")
    }

    /**
     * Suspends for the repository call and returns its result unchanged, including null.
     */
    override suspend fun fetchDataSource(): String? {
        BeautyLog.logInfo(TAG, "[fetchUserConfig] start")
        val result = coreEffectDataApi.getDataVersion()
        BeautyLog.logInfo(TAG, "[fetchUserConfig] end, result:$result")
        return result
    }

    override fun getDataSourceInfo(): JSONObject? {
        return visualEffectsJson
    }

    /**
     * 通知所有组件更新用户配置
     * */
    override suspend fun fetchStatus() {
        BeautyLog.logInfo(TAG, "[callAllComponentUpdateUserConfig]")
        userConfigUpdateFlow.emit(true)
    }

    /**
     * Returns the same flow that fetchStatus emits on, exposed only as a SharedFlow.
     */
    override fun getCommonEmojiFlow(): SharedFlow<Boolean> {
        return userConfigUpdateFlow
    }

    fun setYyDataFlatJson(yyDataFlatJson: JSONObject?) {
        this.yyDataFlatJson = yyDataFlatJson
        BeautyLog.logInfo(TAG, "set yyDataFlatJsonObject:${this.yyDataFlatJson}")
    }

    fun setVisualEffectsJson(visualEffectsJson: JSONObject?) {
        this.visualEffectsJson = visualEffectsJson
        BeautyLog.logInfo(TAG, "set visualEffectsJsonObject:${this.visualEffectsJson}")
    }

    /**
     * Each JSON string is parsed on its own. A null, empty or malformed string, with the error
     * logged for malformed input, leaves an empty JSONObject, so one bad field does not affect the
     * others.
     */
    override fun parseServerUserConfig() {
        val serverUserConfig = coreEffectDataApi.getCurrentRequest()
        BeautyLog.logInfo(TAG, "[parseServerUserConfig] uid:${loginService.liveTimestamp}, is from server:${coreEffectDataApi.isEffectEnabled}, userConfig:${serverUserConfig}")
        val newBeautyVersion = serverUserConfig?.lastBeautyVersion
        // The version is stored even when it is null, for example when there is no current
        // request.
        setState(newBeautyVersion)
        val yyData = serverUserConfig?.yyData
            .takeIf { !it.isNullOrEmpty() }
            ?.let {
                try {
                    JSONObject(it)
                } catch (e: Exception) {
                    BeautyLog.logErrorThrowable(TAG, "[parseServerUserConfig] parse yyData json config error", e)
                    null
                }
            }
        setYyDataJson(yyData)
        if (getPanelInfo() == null) {
            // Replaces the missing panel data with an empty object, so isReady in Full mode can
            // add its experiment key to it.
            setYyDataJson(JSONObject())
        }
        val yyDataFlat = serverUserConfig?.yyDataFlat
            .takeIf { !it.isNullOrEmpty() }
            ?.let {
                try {
                    JSONObject(it)
                } catch (e: Exception) {
                    BeautyLog.logErrorThrowable(TAG, "[parseServerUserConfig] parse yyDataFlat json config error", e)
                    null
                }
            }
        setYyDataFlatJson(yyDataFlat)
        // Uses the same fallback for the flat data, so getExtraInfo is not null after parsing.
        if (getExtraInfo() == null) {
            setYyDataFlatJson(JSONObject())
        }
        val visualEffects = serverUserConfig?.visualEffects
            .takeIf { !it.isNullOrEmpty() }
            ?.let {
                try {
                    JSONObject(it)
                } catch (e: Exception) {
                    BeautyLog.logErrorThrowable(TAG, "[parseServerUserConfig] parse visualEffects json config error", e)
                    null
                }
            }
        setVisualEffectsJson(visualEffects)
        // Same fallback for visual effects, so isReady sends "{}" instead of an empty string.
        if (getDataSourceInfo() == null) {
            setVisualEffectsJson(JSONObject())
        }
    }
}
