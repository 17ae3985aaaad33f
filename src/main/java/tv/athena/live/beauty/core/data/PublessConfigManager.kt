/*
 * Loads a remote key-value configuration for the beauty module and republishes selected entries as
 * StateFlows. A fetch asks PublessManager for the JSON within 10 seconds and reports the outcome.
 * On success it writes the reply to a file named by liveTimestamp; on failure or timeout it reads
 * that file back. Either way, handlePublessConfig merges the JSON entries into configMap, then the
 * init methods read configMap and emit into their flows, and fetchState is set to Fetched last.
 * Reading the black-list or face-white flow sets notUpdateConfig, which blocks later merges unless
 * offline mode is on; resetData and clearNotUpdateFlag lift it.
 */
package tv.athena.live.beauty.core.data

import app.beauty.model.FocusBlackConfig
import app.beauty.model.StickerConfig
import app.beauty.live.BeautyDataSource
import m.a.n.i.g.publess.PublessManager
import app.beauty.result.Result2
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import app.beauty.util.BeautyUtils
import app.beauty.util.EffectFileUtils
import app.beauty.util.GsonUtil
import app.beauty.util.SpUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.core.api.bean.BeautyOfflineMode
import tv.athena.live.beauty.core.api.bean.BeautyRankEffectConfig
import tv.athena.live.beauty.core.api.bean.CameraFocusConfig
import tv.athena.live.beauty.core.api.bean.EffectBlackList
import tv.athena.live.beauty.core.api.bean.EffectFaceWhiteConfig
import tv.athena.live.beauty.core.api.bean.GreenMattingConfig
import tv.athena.live.beauty.core.api.bean.PerfConfig

/**
 * scope only runs the background perf pre-parse; loginService.liveTimestamp keys both the cache
 * file and the black-list preference.
 */
class PublessConfigManager(
    private val scope: CoroutineScope,
    private val liveBeautyConfig: ILiveBeautyConfig,
    private val loginService: BeautyDataSource) {
    /**
     * Used only as the url field of the fetch report; the request itself goes through fetcher.
     */
    private val baseUrl = "${liveBeautyConfig.hostName}/android/live/beauty/publess"

    /**
     * 拉取的加载状况
     */
    sealed class FetchState {
        /**
         * Idle after resetData, Fetched after innerFetchPublishConfig finishes; before either,
         * fetchState is uninitialized, which isConfigLoaded checks for.
         */
        object Idle : FetchState()
        object Fetched : FetchState()
    }

    private lateinit var fetchState: FetchState

    /**
     * 置为true后，非线下模式下不再更新配置
     */
    @Volatile
    private var notUpdateConfig = false

    // 是否采用线下数据的配置
    private val offlineModeFlow: MutableStateFlow<Boolean?> = MutableStateFlow(null)

    /**
     * Null until a perf JSON is parsed, from the cached preference or the fetched map; resetData
     * does not clear it.
     */
    private val perfConfigFlow = MutableStateFlow<PerfConfig?>(null)

    // 最新的黑名单
    private val blackListFlow = MutableStateFlow<List<String>?>(null)

    // 是否开启了美白
    private val faceWhiteFlow: MutableStateFlow<Boolean?> = MutableStateFlow(null)

    // 相机聚焦时间
    private val cameraFocusFlow = MutableStateFlow(CameraFocusConfig(3, 6, 30))

    // 动效配置
    private val stickerConfigFlow = MutableStateFlow(StickerConfig(5))

    private val rankEffectFlow = MutableStateFlow<BeautyRankEffectConfig?>(null)

    private val focusBlackFlow = MutableStateFlow<FocusBlackConfig?>(null)

    // 获取发布前的各个配置接口数据
    private var configMap: HashMap<String, String> = HashMap()

    // 绿幕抠图配置
    private var greenMattingFlow: MutableStateFlow<GreenMattingConfig?> = MutableStateFlow(null)

    // 当前黑名单
    private val blackListStateFlow: MutableStateFlow<List<String>?> = MutableStateFlow(null)


    /**
     * Resolved on first use, so BeautyInjects must be ready before the first save or read; each
     * liveTimestamp gets its own file under this directory.
     */
    private val mPublessConfigPath: String by lazy {
        BeautyInjects.safeContextWrapper.getRootDir().path + File.separator + "PublessConfig"
    }

    private val fetcher = PublessManager(liveBeautyConfig, loginService)

    /**
     * 黑名单的key
     */
    private fun getBlackListKey(): String {
        // Keying by liveTimestamp keeps one cached black list per value of it, so a changed
        // timestamp reads a different, possibly empty entry.
        return "key_black_list_user_config_" + loginService.liveTimestamp
    }

    /**
     * 黑名单初始化
     */
    private fun initBlackList() {
        // 本地缓存的blackList数据
        val cacheBlackList = loadBlackListPref()
        // configMap holds raw strings; a nested JSON object arrives as its JSON text, ready for
        // Gson.
        val blackListJson = configMap["beauty_config_android"]
        BeautyLog.logInfo(logTag, "initBlackList: serverConfig=$blackListJson, cacheConfig=$cacheBlackList")

        val list = mutableListOf<String>()
        if (!blackListJson.isNullOrEmpty()) { // 优先拉取server黑名单数据
            val blackList = GsonUtil.parseObject(blackListJson, EffectBlackList::class.java)
            list.addAll(blackList?.effects ?: emptyList())
        } else if (!cacheBlackList.isNullOrEmpty()) { // 备份拉取本地缓存数据
            // Example: cache "a, b," splits into a, b and an empty tail, which the filter drops,
            // giving [a, b].
            list.addAll(cacheBlackList.split("\\s*,\\s*".toRegex()).filter { it.isNotEmpty() })
        } else {
            // 没有拉到server、缓存数据
            BeautyLog.logError(logTag, "initBlackList: ignore, no server、cache data")
        }

        // 拉到黑名单后，立即更新本地缓存的blackList数据
        val tmpCache = StringBuilder()
        // [a, b] is stored as "a,b,", which the split above reads back; an empty list stores an
        // empty string, replacing any earlier cache.
        list.forEach {
            tmpCache.append("$it,")
        }
        saveBlackListPref(tmpCache.toString())

        BeautyLog.logInfo(logTag, "initBlackList: notify=$list, save cache=$tmpCache")
        // Both flows get the same list; a StateFlow ignores a value equal to its current one, so
        // an unchanged list does not re-notify collectors.
        blackListFlow.tryEmit(list)
        blackListStateFlow.tryEmit(list)
    }

    private fun loadBlackListPref(): String? {
        // Returns the empty string, not null, when nothing is stored; initBlackList treats both as
        // no cache.
        val result = SpUtils.getDefaultPreferences().getString(getBlackListKey(), "")
        BeautyLog.logInfo(logTag, "mBlackListSharePref: get=$result, key=${getBlackListKey()}")
        return result
    }

    private fun saveBlackListPref(blackList: String) {
        BeautyLog.logInfo(logTag, "mBlackListSharePref: save=$blackList, key=${getBlackListKey()}")
        SpUtils.getDefaultPreferences().edit().apply {
            putString(getBlackListKey(), blackList)
        }.apply()
    }

    /**
     * 相机聚焦时间配置
     */
    private fun initCameraFocusConfig() {
        // getConfigValue already returns the (3, 6, 30) default when focusTipsTime is absent or
        // fails to parse.
        val value: CameraFocusConfig? = getConfigValue("focusTipsTime", CameraFocusConfig::class.java, CameraFocusConfig(3, 6, 30))
        cameraFocusFlow.tryEmit(if (value != null) value else CameraFocusConfig(3, 6, 30))
        BeautyLog.logInfo(logTag, "initCameraFocusConfig: value=$value")
    }

    /**
     * 从本地缓存预解析性能配置
     */
    fun preParsePerfConfig() {
        // Skips the work once any perf config has been emitted; the read and parse run on the IO
        // dispatcher inside scope, so this returns before the flow is filled.
        if (perfConfigFlow.value == null) {
            scope.launch {
                withContext(Dispatchers.IO) {
                    val serverConfig = SpUtils.getDefaultPreferences()
                        .getString("beauty_perf_android", null)
                    parsePerfConfig(serverConfig)
                }
            }
        }
    }

    private fun parsePerfConfig(perfValue: String?) {
        BeautyLog.logInfo(logTag, "parsePerfConfig: $perfValue")
        if (perfValue != null) {
            val perfConfig = GsonUtil.parseObject(perfValue, PerfConfig::class.java)
            perfConfigFlow.tryEmit(perfConfig)
        }
    }

    /**
     * 动效配置初始化
     */
    private fun initStickConfig() {
        // An absent key yields the StickerConfig(5) default, so the flow is reset to it rather
        // than keeping an earlier value.
        val value: StickerConfig? = getConfigValue("stickerEffectConfig", StickerConfig::class.java, StickerConfig(5))
        if (value != null) {
            stickerConfigFlow.tryEmit(value)
            BeautyLog.logInfo(logTag, "initStickConfig: value=$value")
        }
    }

    /**
     * 榜单配置
     */
    private fun initRankEffectConfig() {
        // Unlike the focus-black and chroma configs, a missing value is emitted as null here,
        // clearing any earlier rank config.
        val value = getConfigValue("beauty_rankEffect_trialPeriod", BeautyRankEffectConfig::class.java, null)
        if (value != null) {
            rankEffectFlow.tryEmit(value)
            BeautyLog.logInfo(logTag, "initRankEffectConfig: value=$value")
        } else {
            BeautyLog.logInfo(logTag, "initRankEffectConfig: value is null")
            rankEffectFlow.tryEmit(null)
        }
    }

    private fun initFocusBlackConfig() {
        // A missing or unparsable entry leaves the previous value in the flow.
        val value = getConfigValue("focusBlackConfig_android", FocusBlackConfig::class.java, null)
        if (value != null) {
            BeautyLog.logInfo(logTag, "initFocusBlackConfig: $value")
            focusBlackFlow.tryEmit(value)
        } else {
            BeautyLog.logWarn(logTag, "initFocusBlackConfig: not find config")
        }
    }

    /**
     * 绿幕抠图配置
     */
    private fun initGreenMattingChromaConfig() {
        val value = getConfigValue("chroma_config", GreenMattingConfig::class.java, null)
        if (value != null) {
            BeautyLog.logInfo(logTag, "initGreenMattingChromaConfig: $value")
            greenMattingFlow.tryEmit(value)
        } else {
            BeautyLog.logWarn(logTag, "initGreenMattingChromaConfig: not find config")
        }
    }

    fun initPerfConfig() {
        // The fetched value is persisted for preParsePerfConfig to read later; passing null to
        // putString removes the key in SharedPreferences.
        val value = configMap["perf_android"]
        BeautyLog.logInfo(logTag, "initPerfConfig: newPerfConfig=$value")
        SpUtils.getDefaultPreferences().edit().apply {
            putString("beauty_perf_android", value)
        }.apply()

        // Only the first parse is emitted: if the cached pre-parse already filled the flow, the
        // fetched value is stored but not emitted by this instance.
        if (perfConfigFlow.value == null) {
            parsePerfConfig(value)
        }

    }

    suspend fun fetchPublishConfig() {
        innerFetchPublishConfig()
    }

    /**
     * 是否采用线下数据的配置
     */
    private fun initOfflineMode(offlineModeStr: String?) {
        BeautyLog.logInfo(logTag, "[initOfflineMode] offlineConfig:$offlineModeStr")
        // No entry means online mode.
        if (offlineModeStr.isNullOrEmpty()) {
            offlineModeFlow.tryEmit(false)
            BeautyLog.logWarn(logTag, "[initOfflineMode] no offlineConfig, ignore!")
            return
        }
        val mode = GsonUtil.parseObject(offlineModeStr, BeautyOfflineMode::class.java)
        BeautyLog.logInfo(logTag, "[initOfflineMode] $mode")
        // Only mode 1 counts as offline; any other mode, or a parse that yields null, gives false.
        offlineModeFlow.tryEmit(mode?.mode == 1)
    }

    /**
     * Also false while the flow is still null, before any config has been handled.
     */
    fun isBeautyDataOfflineMode(): Boolean {
        return offlineModeFlow.value == true
    }

    /**
     * 单独读取美白配置
     */
    suspend fun fetchFaceWhiteConfig() {
        // Unlike initFaceWhiteConfig, this overwrites an existing value, but only when the entry
        // is present.
        val value: EffectFaceWhiteConfig? = getConfigValue("beauty_flat_config", EffectFaceWhiteConfig::class.java, null)
        if (value != null) {
            val result = value.isWhite == 1
            faceWhiteFlow.tryEmit(result)
            BeautyLog.logInfo(logTag, "fetchFaceWhiteConfig: result=$value")
        }
    }

    /**
     * 初始化美白配置，已有值时直接返回
     */
    fun initFaceWhiteConfig(): Boolean {
        // Once the flow holds a value, later fetches do not change it through this path; only
        // fetchFaceWhiteConfig or resetData do. A missing entry caches false.
        return faceWhiteFlow.value ?: run {
            val value: EffectFaceWhiteConfig? = getConfigValue("beauty_flat_config", EffectFaceWhiteConfig::class.java, null)
            val result = value?.isWhite == 1
            faceWhiteFlow.tryEmit(result)
            BeautyLog.logInfo(logTag, "initFaceWhiteConfig: result=$result")
            return result
        }
    }

    /**
     * 解析配置项，无该项或解析失败时返回默认值
     */
    fun <T> getConfigValue(key: String, clazz: Class<T>, default: T?): T? {
        // Both an absent key and a value that parses to null return default; with a null default
        // the caller must handle null.
        val value: String? = configMap.get(key)
        return if (value == null) {
            default
        } else {
            GsonUtil.parseObject(value, clazz) ?: default
        }
    }

    suspend fun savePublessConfig(configs: String) {
        withContext(Dispatchers.IO) {
            // Same path as readLocalPublessConfig, so a successful fetch becomes the fallback for
            // a later failed one with the same liveTimestamp.
            val path = mPublessConfigPath + File.separator + loginService.liveTimestamp + "_publessconfig.txt"
            val file = File(path)
            if (!file.exists()) {
                file.exists()
            }

            // The file is overwritten before parsing, so even a reply that handlePublessConfig
            // rejects is cached as is.
            EffectFileUtils.writeFile(file.absolutePath, configs, false)
            handlePublessConfig(configs)
            BeautyLog.logInfo(logTag, "savePublessConfig: success")
        }
    }

    suspend fun readLocalPublessConfig() {
        withContext(Dispatchers.IO) {
            val path = mPublessConfigPath + File.separator + loginService.liveTimestamp + "_publessconfig.txt"
            val file = File(path)
            if (!file.exists()) {
                BeautyLog.logInfo(logTag, "[readLocalPublessConfig] not exist")
                return@withContext
            }
            val configStr: String = EffectFileUtils.copyPath(file.absolutePath)
            handlePublessConfig(configStr)
        }
    }

    private fun handlePublessConfig(configs: String) {
        try {
            // A malformed string throws here and is caught below, leaving configMap and the
            // offline flag unchanged.
            val jsonObject = JSONObject(configs)

            val map = HashMap<String, String>()
            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                val value = jsonObject.optString(key, "")
                map[key] = value
            }

            // Offline mode is updated before the notUpdateConfig check, so it changes even when
            // the merge is skipped.
            initOfflineMode(map["beauty_offline_mode"])
            val isOfflineMode = isBeautyDataOfflineMode()
            BeautyLog.logInfo(logTag, "[handlePublessConfig] isBeautyDataOfflineMode:$isOfflineMode")

            // In offline mode the merge always proceeds, even after a consumer has read the
            // black-list or face-white flow.
            if (!isOfflineMode && notUpdateConfig) {
                BeautyLog.logInfo(logTag, "handlePublessConfig: ignore, should not update")
                return
            }

            // Merges rather than replaces: keys absent from this reply keep their earlier values
            // until resetData clears the map.
            configMap.putAll(map)
            BeautyLog.logInfo(logTag, "handlePublessConfig: value=$configMap")
        } catch (e: Exception) {
            BeautyLog.logError(logTag, "handlePublessConfig: error=${e.message}")
        }
    }

    private suspend fun innerFetchPublishConfig() {
        // Starts the cached perf parse in the background so a perf config can appear before the
        // network reply.
        preParsePerfConfig()

        val beginTime = System.currentTimeMillis()
        // On timeout the result is null and takes the else branch, as does any non-Success result.
        val result = withTimeoutOrNull(10000L) { // 设置超时为10s
            fetcher.fetchConfig(liveBeautyConfig)
        }
        val endTime = System.currentTimeMillis()

        // Sent for every outcome, including timeout, with the measured wall-clock cost in
        // milliseconds.
        BeautyUtils.reportReturnCode(
            reportType = 50333,
            url = baseUrl,
            cost = endTime - beginTime,
            resultCode = BeautyUtils.buildResultCode(result),
            extraInfo = BeautyUtils.asReportMap(result)
        )

        when (result) {
            is Result2.Success -> {
                val configStr: String = result.value.toString()
                savePublessConfig(configStr)
            }
            else -> {
                readLocalPublessConfig()
            }
        }

        BeautyLog.logInfo(logTag, "innerFetchPublishConfig: uid=${loginService.liveTimestamp}, result=$result")

        // These run after the merge because each reads configMap; they also run when nothing was
        // loaded, emitting defaults or keeping earlier values.
        initBlackList()
        initFaceWhiteConfig()
        initCameraFocusConfig()
        initStickConfig()
        initFocusBlackConfig()
        initPerfConfig()
        initRankEffectConfig()
        initGreenMattingChromaConfig()

        // Set last so isConfigLoaded turns true only after every flow above has been updated.
        fetchState = FetchState.Fetched
    }

    fun getBlackListFlow(): StateFlow<List<String>?> {
        // Reading this flow freezes configMap against later online loads until clearNotUpdateFlag
        // or resetData.
        notUpdateConfig = true
        BeautyLog.logInfo(logTag, "getBlackListFlow: result=${blackListFlow.value}")
        return blackListFlow
    }

    fun getBlackListStateFlow(): MutableStateFlow<List<String>?> {
        return blackListStateFlow
    }

    fun getFaceWhiteFlow(): StateFlow<Boolean?> {
        notUpdateConfig = true
        // Fills the flow from configMap if it is still null, so the returned flow holds true or
        // false right after this call.
        initFaceWhiteConfig()
        BeautyLog.logInfo(logTag, "getIsFaceWhiteConfig: ${faceWhiteFlow.value}, notUpdateConfig=$notUpdateConfig")
        return faceWhiteFlow
    }

    fun getCameraFocusFlow(): MutableStateFlow<CameraFocusConfig> {
        return cameraFocusFlow
    }

    fun getStickerConfigFlow(): MutableStateFlow<StickerConfig> {
        return stickerConfigFlow
    }

    fun getRankEffectFlow(): MutableStateFlow<BeautyRankEffectConfig?> {
        return rankEffectFlow
    }

    fun getFocusBlackFlow(): MutableStateFlow<FocusBlackConfig?> {
        return focusBlackFlow
    }

    fun getGreenMattingFlow(): MutableStateFlow<GreenMattingConfig?> {
        return greenMattingFlow
    }

    fun getPerfConfigFlow(): MutableStateFlow<PerfConfig?> {
        return perfConfigFlow
    }

    /** True once a fetch has parsed the publish configs, until resetData. */
    fun isConfigLoaded(): Boolean = this::fetchState.isInitialized && fetchState == FetchState.Fetched

    fun clearNotUpdateFlag() {
        notUpdateConfig = false
    }

    /**
     * Resets only configMap and the black-list, face-white and camera-focus flows; the offline,
     * perf, sticker, rank, focus-black and green-matting flows keep their last values.
     */
    fun resetData() {
        BeautyLog.logInfo(logTag, "resetData")
        blackListFlow.tryEmit(null)
        faceWhiteFlow.tryEmit(null)
        cameraFocusFlow.tryEmit(CameraFocusConfig(3, 6, 30))
        configMap.clear()
        // isConfigLoaded returns false from here until the next fetch completes.
        fetchState = FetchState.Idle

        clearNotUpdateFlag()
        blackListStateFlow.tryEmit(null)
        BeautyLog.logInfo(logTag, "resetData: finish")
    }

    companion object {
        private const val logTag = "PublessConfigManager"
    }

}
