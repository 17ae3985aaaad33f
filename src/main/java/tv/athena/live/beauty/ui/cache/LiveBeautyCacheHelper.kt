/*
 * Records which users have used live beauty and when each effect was last used, then uses those
 * preferences to decide which cached effect files may be deleted, and runs a cache-clear strategy.
 * getIgnoreClearIds gathers every listed user's last-chosen filter, makeup, emoji, gesture and
 * sticker IDs. getCanDeleteFiles walks the cache root and six category subdirectories, skipping
 * entries whose names match those IDs, and getCanDeleteCacheSizeInBytes sums what it returns.
 * clearBeautyCache sets the shared ClearBeautyCacheRepository state to cleaning and picks a
 * BeautyCacheClearer by strategy type. On both of its return paths, logClearResult sets that state
 * back to idle.
 */
package tv.athena.live.beauty.ui.cache

import android.content.Context
import com.google.gson.Gson
import app.monitor.JsonUtils
import app.beauty.cache.CacheDir
import app.beauty.cache.CacheState
import app.beauty.result.UserConfig
import app.beauty.live.BeautySdkLifecycle
import app.beauty.face.BeautyCacheClearer
import app.beauty.util.BeautyLog
import app.beauty.util.EffectFileUtils
import app.beauty.util.SpUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.core.api.cache.CacheClearStrategy
import tv.athena.live.beauty.core.cache.ClearBeautyCacheRepository
import tv.athena.live.beauty.ui.cache.sticker.LivingHistoryStickerList

/**
 * 直播美颜缓存帮助类。
 */
object LiveBeautyCacheHelper {

    private const val TAG = "LiveBeautyCacheHelper"

    /**
     * SupervisorJob keeps one failed cacheEffectUseTime launch from cancelling the scope, so later
     * launches still run on the IO dispatcher.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Guards the read-modify-write of the effect-use-time JSON, so two concurrent
     * cacheEffectUseTime calls cannot overwrite each other's entry.
     */
    private val mLock = Any()

    /**
     * Adds uid to the set of live beauty users kept in default preferences; getIgnoreClearIds
     * later walks that set to protect each user's recent effects from deletion.
     */
    fun cacheUseLiveBeautyUser(uid: Long) {
        BeautyLog.logInfo(TAG, "[cacheUseLiveBeautyUser] uid:$uid")
        val userIds = SpUtils.getDefaultPreferences().getStringSet(
            "sp_key_use_live_beauty_users", null)
        BeautyLog.logDebug(TAG, "lastUserIds:$userIds")
        // Builds a new set instead of adding to the one getStringSet returned, since
        // SharedPreferences does not allow changing that instance. For example, stored {"7"} and
        // uid 9 give {"7","9"}, while uid 7 returns early without writing.
        val newUserIds = when {
            userIds.isNullOrEmpty() -> setOf(uid.toString())
            userIds.contains(uid.toString()) -> {
                BeautyLog.logWarn(
                    TAG,
                    "[cacheUseLiveBeautyUser] uid:$uid already cache, ignore!"
                )
                return
            }
            else -> mutableSetOf<String>().apply {
                addAll(userIds)
                add(uid.toString())
            }
        }
        BeautyLog.logInfo(TAG, "[cacheUseLiveBeautyUser] userIds:$newUserIds")
        SpUtils.getDefaultPreferences().edit()
            .putStringSet("sp_key_use_live_beauty_users", newUserIds)
            .apply()
    }

    /**
     * Stores the current time under the effect ID in a JSON map, e.g. {"12":1000} plus ovoId 15
     * gives {"12":1000,"15":<now>}; a second call for 12 overwrites its time.
     */
    fun cacheEffectUseTime(ovoId: Int) {
        BeautyLog.logInfo(TAG, "[cacheEffectUseTime] ovoId:$ovoId")
        // The write runs asynchronously, so the entry may not yet be stored when this function
        // returns.
        ioScope.launch {
            synchronized(mLock) {
                val effectUseTimeCache =
                    SpUtils.getDefaultPreferences().getString("sp_key_effect_use_time", null)
                try {
                    val jsonObject = if (effectUseTimeCache == null) {
                        JSONObject()
                    } else {
                        try {
                            JSONObject(effectUseTimeCache)
                        } catch (e: Exception) {
                            BeautyLog.logErrorThrowable(
                                TAG,
                                "[cacheEffectUseTime] parse effectUseTimeCache:$effectUseTimeCache error:",
                                e
                            )
                            // An unparsable stored value is replaced by an empty map, so every
                            // earlier timestamp is lost on the next write.
                            JSONObject()
                        }
                    }
                    jsonObject.put(ovoId.toString(), System.currentTimeMillis())
                    val cacheJson = jsonObject.toString()
                    BeautyLog.logDebug(TAG, "[cacheEffectUseTime] cacheJson:$cacheJson")
                    SpUtils.getDefaultPreferences().edit()
                        .putString("sp_key_effect_use_time", cacheJson)
                        .apply()
                } catch (e: Exception) {
                    BeautyLog.logErrorThrowable(TAG, "[cacheEffectUseTime] ovoId:$ovoId error:", e)
                }
            }
        }
    }

    /**
     * optString returns an empty string for a missing key, so this gives null only when jsonObject
     * is null; callers drop empty results themselves.
     */
    fun getMakeUpId(jsonObject: JSONObject?): String? {
        return jsonObject?.optString("kUserDefaultSimplifiedMakeUpID")
    }

    fun getFilterId(jsonObject: JSONObject?): String? {
        return jsonObject?.optString("kUserDefaultFilterID")
    }

    /**
     * The emoji ID is stored per user, so each user in the live-beauty set contributes at most one
     * emoji ID to the kept set.
     */
    fun getEmojiLastId(context: Context, beautyMode: BeautyMode, userId: String): String? {
        return SpUtils.getPreferences(context, beautyMode)
            .getString("sp_key_last_emoji_id_$userId", null)
    }

    /**
     * An empty or missing stored path falls back to the app's files directory plus "Effect", e.g.
     * files dir D gives D/Effect.
     */
    fun getCacheRootPath(context: Context, beautyMode: BeautyMode): String {
        val outPath = SpUtils.getPreferences(context, beautyMode)
            .getString("sp_key_beauty_effect_file_cache_root_path", "")
            ?.takeIf { it.isNotEmpty() }
        val cacheRootPath = outPath ?: (context.filesDir.path + File.separator + "Effect")
        BeautyLog.logInfo(TAG, "outPath:$outPath, cacheRootPath:$cacheRootPath")
        return cacheRootPath
    }

    /**
     * Switches to the IO dispatcher and adds up the sizes of the entries getCanDeleteFiles
     * returns. A null list or any exception gives 0, so callers cannot tell "nothing to delete"
     * from a failure.
     */
    suspend fun getCanDeleteCacheSizeInBytes(context: Context, beautyMode: BeautyMode): Long {
        return withContext(Dispatchers.IO) {
            try {
                val files = getCanDeleteFiles(context, beautyMode)
                var sumSize: Long = 0
                // Each entry's size comes from EffectFileUtils, so a directory entry counts
                // whatever that utility reports for it.
                files?.forEach { file ->
                    val size = EffectFileUtils.getFileSizeInBytes(file)
                    BeautyLog.logInfo(
                        TAG,
                        "[getCanDeleteCacheSizeInBytes] file:${file.absolutePath}, size:$size"
                    )
                    sumSize += size
                }
                BeautyLog.logInfo(TAG, "[getCanDeleteCacheSizeInBytes] sumSize:$sumSize")
                return@withContext sumSize
            } catch (e: Exception) {
                BeautyLog.logErrorThrowable(
                    TAG,
                    "[getCanDeleteCacheSizeInBytes] calculate cache size error",
                    e
                )
                return@withContext 0L
            }
        }
    }

    /**
     * Marked suspend but does not switch dispatcher itself, so its file I/O runs on the caller's
     * context; getCanDeleteCacheSizeInBytes wraps it in Dispatchers.IO. Returns null when the root
     * is missing, not a directory or empty, or on any exception.
     */
    suspend fun getCanDeleteFiles(context: Context, beautyMode: BeautyMode): ArrayList<File>? {
        return try {
            val cacheRootPath = getCacheRootPath(context, beautyMode)
            BeautyLog.logInfo(TAG, "[getCanDeleteFiles] cacheRootPath:$cacheRootPath")
            // 先判断缓存主目录是否存在
            val rootFile = File(cacheRootPath)
            val isRootFileValid = checkDirectoryValid(rootFile)
            if (!isRootFileValid) {
                BeautyLog.logWarn(
                    TAG,
                    "[getCanDeleteFiles] check directory:${rootFile.absolutePath} is invalid, ignore"
                )
                return null
            }
            // 获取需要保留的最近使用特效Id
            val ignoreClearDirectory =
                getIgnoreClearIds(context, beautyMode)
            // 定义子目录名称映射到类型，扫描子目录下可以删除的文件
            val dirEffectTypes = listOf(
                CacheDir.FilterCache,
                CacheDir.StyleUpCache,
                CacheDir.GestureCache,
                CacheDir.SpecialEffectCache,
                CacheDir.ImageStickerCache,
                CacheDir.TextStickerCache
            )
            // Collects deletable entries from each category subdirectory first; a category whose
            // directory is missing or empty adds nothing.
            val dirCanDeleteFiles = mutableListOf<File>()
            dirEffectTypes.forEach {
                val canDeleteFiles = findDirCanDeleteFiles(
                    it,
                    cacheRootPath,
                    ignoreClearDirectory
                )
                // findDirCanDeleteFiles filters only by name, so plain files and directories
                // inside a category directory are both collected.
                if (!canDeleteFiles.isNullOrEmpty()) {
                    dirCanDeleteFiles.addAll(canDeleteFiles)
                }
            }
            // 定义不可清理的子目录名称库
            val unDeleteableRootSubDirectories = hashSetOf<String>().apply {
                // Root-level names that must never be collected themselves: the six category
                // directories, plus the skin and effect-config directories.
                addAll(dirEffectTypes.map { it.dirName })
                add(CacheDir.SkinCache.dirName)
                add(CacheDir.EffectConfigCache.dirName)
            }
            // 加载根目录下特效目录到类别的映射
            val ovoEffectCacheMapping = SpUtils.getPreferences(
                context,
                beautyMode
            )
                .getString("sp_key_beauty_file_cache_categorize_mapping", null)
                ?.run {
                    BeautyLog.logInfo(
                        TAG,
                        "[getCanDeleteFiles] ovoEffectCacheMapping:$this"
                    )
                    // A stored mapping that cannot be parsed becomes null, which then excludes
                    // every root-level effect directory in the filter below.
                    try {
                        JSONObject(this)
                    } catch (e: Exception) {
                        BeautyLog.logErrorThrowable(
                            TAG,
                            "[getCanDeleteFiles] parse ovoEffectCacheMapping error",
                            e
                        )
                        null
                    }
                }
            // 扫描根目录下按映射归类到上述类别的特效目录
            val rootDirUnDeleteableFiles =
                rootFile.listFiles()?.filter { effectFile ->
                    checkDirectoryValid(effectFile)
                            && !unDeleteableRootSubDirectories.contains(effectFile.name)
                            && !ignoreClearDirectory.contains(effectFile.name)
                            && (ovoEffectCacheMapping?.optString(effectFile.name)
                        ?.let {
                            // A root entry is collected only if it is a non-empty directory, is
                            // not a reserved category name, is not a kept ID, and the mapping
                            // places its name in one of the six categories. An effect missing from
                            // the mapping is therefore kept.
                            dirEffectTypes.any { dirType -> dirType.dirName == it }
                        } ?: false)
                }

            rootDirUnDeleteableFiles?.let { dirCanDeleteFiles.addAll(it) }
            // Returns a fresh ArrayList of category entries followed by root entries; entries
            // found by both passes are not merged.
            ArrayList(dirCanDeleteFiles)
        } catch (e: Exception) {
            BeautyLog.logErrorThrowable(
                TAG,
                "[getCanDeleteFiles] beautyMode:$beautyMode error",
                e
            )
            null
        }
    }

    /**
     * Reads the same JSON key that cacheEffectUseTime writes, but from the store chosen by context
     * and beautyMode rather than the default store. Returns null when the value is absent, empty
     * or not valid JSON.
     */
    fun getEffectUseTimeMapJSONObject(
        context: Context,
        beautyMode: BeautyMode
    ): JSONObject? {
        val effectUseTimeCache = SpUtils.getPreferences(context, beautyMode)
            .getString("sp_key_effect_use_time", null)
        if (effectUseTimeCache.isNullOrEmpty()) {
            BeautyLog.logWarn(
                TAG,
                "[getEffectUseTimeMapJSONObject] no effectUseTimeCache, ignore!"
            )
            return null
        } else {
            BeautyLog.logInfo(
                TAG,
                "[getEffectUseTimeMapJSONObject] effectUseTimeCache:$effectUseTimeCache"
            )
        }

        val effectUseTimeMap: JSONObject?
        try {
            effectUseTimeMap = JSONObject(effectUseTimeCache)
        } catch (e: Exception) {
            BeautyLog.logErrorThrowable(
                TAG,
                "[getEffectUseTimeMapJSONObject] parse effectUseTimeCache error",
                e
            )
            return null
        }
        return effectUseTimeMap
    }

    /**
     * Returns the entries of the category subdirectory whose names are not in
     * ignoreClearDirectory. Returns null if the subdirectory fails checkDirectoryValid or cannot
     * be listed.
     */
    fun findDirCanDeleteFiles(
        effectCacheType: CacheDir,
        cacheRootPath: String,
        ignoreClearDirectory: Set<String>
    ): List<File>? {
        // 检测类型对应的子目录是否存在
        val subDirectory = File(
            cacheRootPath + File.separator +
                    effectCacheType.dirName
        )
        val isSubDirectoryValid = checkDirectoryValid(subDirectory)
        if (!isSubDirectoryValid) {
            BeautyLog.logWarn(
                TAG,
                "[findDirCanDeleteFiles] check directory:${subDirectory.absolutePath} is invalid, ignore"
            )
            return null
        }
        // 找出可删除的文件
        val effectFiles = subDirectory.listFiles()
        BeautyLog.logInfo(
            TAG,
            "[findDirCanDeleteFiles] effectCacheType:$effectCacheType, " +
                    "subDirectory:${subDirectory.absolutePath}, " +
                    "effectFiles.size:${effectFiles?.size}"
        )
        // Names are compared whole and case-sensitively; an effect directory named "105" is kept
        // only if "105" is in the set.
        val canDeleteFiles = effectFiles?.filter { effectFile ->
            !ignoreClearDirectory.contains(effectFile.name)
        }
        BeautyLog.logInfo(
            TAG, "[findDirCanDeleteFiles] canDelete size:${canDeleteFiles?.size}," +
                    " files:${canDeleteFiles?.map { it.name }}"
        )

        return canDeleteFiles
    }

    /**
     * 校验目录合法性。
     *
     * @param file 待校验的目录。
     */
    fun checkDirectoryValid(file: File): Boolean {
        BeautyLog.logInfo(
            TAG,
            "[checkDirectoryValid] start check file:${file.absolutePath}"
        )
        // A directory counts as valid only if it exists, is a directory and lists at least one
        // entry. An empty directory is skipped like a missing one, so an empty category yields
        // null rather than an empty list.
        val exists = file.exists()
        if (!exists) {
            BeautyLog.logWarn(
                TAG,
                "[checkDirectoryValid] not exists file:${file.name}, ignore!"
            )
            return false
        }
        val isDir = file.isDirectory
        if (!isDir) {
            BeautyLog.logWarn(
                TAG,
                "[checkDirectoryValid] not is a directory file:${file.name}, ignore!"
            )
            return false
        }
        val effectFiles = file.listFiles()
        if (effectFiles.isNullOrEmpty()) {
            BeautyLog.logWarn(
                TAG,
                "[checkDirectoryValid] effectFiles isNullOrEmpty, ignore!"
            )
            return false
        }
        BeautyLog.logInfo(
            TAG,
            "[checkDirectoryValid] file:${file.name} is valid"
        )
        return true
    }

    /**
     * Parses the user's sticker history with Gson and returns effect IDs as strings, in order:
     * image stickers, then text, then multi-text. Returns null when nothing is stored or parsing
     * yields null.
     */
    fun getStickLastIds(
        context: Context, beautyMode: BeautyMode,
        userId: String
    ): List<String>? {
        // Declared outside the try, so if mapping throws partway, the IDs already added are still
        // returned.
        var stickIds: MutableList<String>? = null
        val historyStickersStr = SpUtils.getPreferences(context, beautyMode)
            .getString("key_sticker_history_living_$userId", "")
        try {
            if (historyStickersStr.isNullOrEmpty()) {
                return null
            }

            val livingHistoryStickerList = Gson().fromJson<LivingHistoryStickerList>(
                historyStickersStr,
                LivingHistoryStickerList::class.java
            )
            if (livingHistoryStickerList != null) {
                stickIds = mutableListOf()

                livingHistoryStickerList.lastImageListStickers?.let { list ->
                    stickIds.addAll(list.map { it.effectId.toString() })
                }
                livingHistoryStickerList.lastTextSListStickers?.let { list ->
                    stickIds.addAll(list.map { it.effectId.toString() })
                }
                livingHistoryStickerList.lastMultiTextListStickers?.let { list ->
                    stickIds.addAll(list.map { it.effectId.toString() })
                }
            }
        } catch (e: Exception) {
            BeautyLog.logErrorThrowable(TAG, "get sticker history living error", e)
        }
        return stickIds
    }

    /**
     * Reads the user's gesture cache as a JSON array whose elements are JSON object strings, and
     * collects each object's "_2f_aa" integer as a string.
     */
    fun getGestureLastIds(
        context: Context, beautyMode: BeautyMode,
        userId: String
    ): List<String>? {
        val btyCache = SpUtils.getPreferences(context, beautyMode)
            .getString("bty_key_effect_gesture_$userId", null)
            ?.takeIf { it.isNotEmpty() }
        BeautyLog.logInfo(
            TAG,
            "[getGestureLastIds] btyCache:$btyCache"
        )
        val toGestureList = btyCache?.let {
            try {
                val btyCacheArray = JSONArray(it)
                val gestureList = mutableListOf<String>()
                for (index in 0 until btyCacheArray.length()) {
                    val optString = btyCacheArray.optString(index)
                    if (optString != null) {
                        val optJSONObject = JSONObject(optString)
                        // optInt gives 0 when the key is missing or not numeric, so such an
                        // element adds "0" to the kept IDs.
                        val ovoId = optJSONObject.optInt("_2f_aa")
                        gestureList.add(ovoId.toString())
                    }
                }
                return@let gestureList
            } catch (e: Exception) {
                BeautyLog.logErrorThrowable(
                    TAG,
                    "[getGestureLastIds] error:",
                    e
                )
                // Any element that fails to parse, e.g. a bare 5 whose string "5" is not a JSON
                // object, discards the whole list, so this user's gesture IDs are not protected.
                return@let null
            }

        }
        BeautyLog.logInfo(
            TAG,
            "[getGestureLastIds] toGestureList:$toGestureList"
        )
        return toGestureList
    }

    /**
     * 获取各直播美颜用户最近使用、不应被清理的特效Id。
     */
    fun getIgnoreClearIds(
        context: Context,
        beautyMode: BeautyMode
    ): Set<String> {
        // A set, so an ID kept by several users, or by several sources of the same user, appears
        // once. With no stored users the result is empty and nothing is protected.
        val directories = mutableSetOf<String>()
        val userIds = SpUtils.getPreferences(context, beautyMode)
            .getStringSet("sp_key_use_live_beauty_users", null)
        BeautyLog.logInfo(
            TAG,
            "[getIgnoreClearDirectory] userIds:$userIds, beautyMode:$beautyMode"
        )
        if (!userIds.isNullOrEmpty()) {
            userIds.forEach { userId ->
                if (userId == null) return@forEach
                val userConfigJson = SpUtils.getPreferences(context, beautyMode)
                    .getString("key_effect_user_config_data_$userId", "")
                BeautyLog.logInfo(
                    TAG,
                    "[getIgnoreClearDirectory] userConfigJson:$userConfigJson"
                )
                val userConfig = JsonUtils.fromJson(userConfigJson, UserConfig::class.java)
                BeautyLog.logInfo(
                    TAG,
                    "[getIgnoreClearDirectory] userConfig:$userConfig"
                )
                userConfig?.let {
                    try {
                        // BASE mode reads the flat config and every other mode reads yyData. The
                        // filter and makeup IDs sit under kSkinBeautyConfigKey in either one.
                        val yyData = if (beautyMode == BeautyMode.BASE) it.yyDataFlat else it.yyData
                        if (!yyData.isNullOrEmpty()) {
                            val yyDataJSONObject = JSONObject(yyData)
                            // optJSONObject gives null when the key is absent, and getFilterId and
                            // getMakeUpId then return null, so the user adds no filter or makeup
                            // ID.
                            val beautyConfigJsonObject = yyDataJSONObject.optJSONObject("kSkinBeautyConfigKey")
                            val getFilterLastId = getFilterId(beautyConfigJsonObject)
                                ?.takeIf { it.isNotEmpty() }
                            if (!getFilterLastId.isNullOrEmpty()) {
                                BeautyLog.logInfo(
                                    TAG,
                                    "[getIgnoreClearDirectory] yyData getFilterLastId:$getFilterLastId"
                                )
                                directories.add(getFilterLastId)
                            }
                            val getMakeUpLastId = getMakeUpId(beautyConfigJsonObject)
                                ?.takeIf { it.isNotEmpty() }
                            if (!getMakeUpLastId.isNullOrEmpty()) {
                                BeautyLog.logInfo(
                                    TAG,
                                    "[getIgnoreClearDirectory] yyData getMakeUpLastId:$getMakeUpLastId"
                                )
                                directories.add(getMakeUpLastId)
                            }
                        }
                    } catch (e: Exception) {
                        BeautyLog.logErrorThrowable(
                            TAG,
                            "[getIgnoreClearDirectory] parse yyData error:",
                            e
                        )
                    }
                }

                val getEmojiLastId = getEmojiLastId(context, beautyMode, userId)
                    ?.takeIf { it.isNotEmpty() }
                if (!getEmojiLastId.isNullOrEmpty()) {
                    BeautyLog.logInfo(
                        TAG,
                        "[getIgnoreClearDirectory] getEmojiLastId:$getEmojiLastId"
                    )
                    directories.add(getEmojiLastId)
                }
                val getGestureLastIds = getGestureLastIds(context, beautyMode, userId)
                    ?.takeIf { it.isNotEmpty() }

                if (!getGestureLastIds.isNullOrEmpty()) {
                    BeautyLog.logInfo(
                        TAG,
                        "[getIgnoreClearDirectory] getGestureLastIds:$getGestureLastIds"
                    )
                    directories.addAll(getGestureLastIds)
                }
                val getStickLastIds = getStickLastIds(
                    context, beautyMode,
                    userId
                )?.takeIf { it.isNotEmpty() }
                if (!getStickLastIds.isNullOrEmpty()) {
                    BeautyLog.logInfo(
                        TAG,
                        "[getIgnoreClearDirectory] getStickLastIds:$getStickLastIds"
                    )
                    directories.addAll(getStickLastIds)
                }
            }
        }
        // These IDs are matched against file and directory names in getCanDeleteFiles, so they
        // protect cache entries only where the entry name equals the effect ID.
        return directories
    }


    /**
     * Returns the chosen clearer's result, or 1 when the call is refused.
     */
    suspend fun clearBeautyCache(
        context: Context,
        beautyMode: BeautyMode,
        cacheClearStrategy: CacheClearStrategy
    ): Int {
        BeautyLog.logInfo(TAG, "[clearBeautyCache] start, cacheClearStrategy:$cacheClearStrategy")
        val startClearTimestamp = System.currentTimeMillis()
        // The cleaning state set here is reset to idle only by logClearResult.
        ClearBeautyCacheRepository.updateState(CacheState.CleaningState)
        val hasLivingService = BeautySdkLifecycle.hasLivingService()
        BeautyLog.logInfo(
            TAG,
            "[clearBeautyCache] beauty sdk lifecycle:$hasLivingService"
        )
        // A full clear is refused while a living service is active. Other strategies go ahead even
        // then.
        if (hasLivingService && cacheClearStrategy is CacheClearStrategy.AllClear) {
            BeautyLog.logWarn(
                TAG,
                "[clearBeautyCache] is not allow clear, beauty sdk lifecycle:$hasLivingService" +
                        ", and cacheClearStrategy is AllClear, please destroy sdk ones again, ignore!"
            )
            // Calls logClearResult before the early return so the repository state goes back to
            // idle.
            logClearResult(cacheClearStrategy, startClearTimestamp, 1)
            return 1
        }

        // 按策略选择清理实现
        val clearStrategy: BeautyCacheClearer = when (cacheClearStrategy) {
            is CacheClearStrategy.AllClear -> {
                // 全部清理
                AllClearStrategyImpl()
            }
            is CacheClearStrategy.AllCanDeleteClear -> {
                // 全部可删除清理
                AllCanDeleteClearStrategyImpl()
            }
            is CacheClearStrategy.TimeClear -> {
                TimeoutClearStrategyImpl()
            }
            is CacheClearStrategy.LruClear -> {
                LruClearStrategyImpl()
            }
        }
        // Each strategy object is created anew per call and receives the strategy value, so its
        // parameters travel with it.
        val clearResult = clearStrategy.clearBeautyCache(
            context,
            beautyMode,
            cacheClearStrategy
        )

        logClearResult(cacheClearStrategy, startClearTimestamp, clearResult)

        return clearResult
    }

    /**
     * Sets the repository state back to idle and logs the elapsed milliseconds, e.g. a start time
     * of 1000 and a current time of 1250 log 250.
     */
    fun logClearResult(
        cacheClearStrategy: CacheClearStrategy,
        startClearTimestamp: Long,
        clearResult: Int
    ) {
        ClearBeautyCacheRepository.updateState(CacheState.IdleState)
        BeautyLog.logInfo(
            TAG,
            "[clearBeautyCache] end, use time:${System.currentTimeMillis() - startClearTimestamp}," +
                    " cacheClearStrategy:$cacheClearStrategy" +
                    " clear result:$clearResult"
        )
    }

}
