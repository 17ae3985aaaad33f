/*
 * Manages beauty-effect resource lists. Each fetch asks the optional remote source for the groups
 * of one type and publishes them on that type's MutableStateFlow. It records whether the data came
 * from the server or the cache and writes it as JSON to a per-liveTimestamp cache file, which is
 * the fallback when the request fails. Red points come from comparing freshly fetched effect ids
 * with the previous cache file and are kept in the default shared preferences. Whole-body effects
 * download through a per-URL state map so concurrent callers share one download, and the resulting
 * file paths feed bodyPathFlow, which isReady checks; subclasses supply parseData and may override
 * the open getters that back the repository's interface properties.
 */
package tv.athena.live.beauty.core.data.impl

import android.util.Log
import com.google.gson.reflect.TypeToken
import app.beauty.cache.CacheDir
import m.a.n.i.g.publess.BeautyLocalDefaultData
import effect.repository.EffectRepository
import effect.repository.RemoteEffectSource
import effect.repository.recentServerEffects
import app.beauty.effect.DownloadState
import app.beauty.effect.EffectSource
import app.beauty.effect.getEffectRootDir
import app.beauty.result.Result2
import app.beauty.live.BeautyDataSource
import app.beauty.util.BeautyLog
import app.beauty.util.GsonUtil
import app.beauty.util.SpUtils
import app.beauty.util.EffectFileUtils.readFile
import app.beauty.util.EffectFileUtils.writeFile
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.core.api.bean.RedPoint
import tv.athena.live.beauty.core.api.channel.IChannelConfig
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.NoticeGroup
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.utils.downloadEffect
import tv.athena.live.beauty.utils.isWholeBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedList

/**
 * 美颜数据部分，负责美颜道具资源管理，红点状态等
 */
abstract class AbsOvoConfigImpl(
    scope: CoroutineScope,
    private val liveBeautyConfig: ILiveBeautyConfig,
    private val loginService: BeautyDataSource,
    channelConfig: IChannelConfig,
    val defaultData: BeautyLocalDefaultData
) : EffectRepository {
    /**
     * When this is null, no fetch below matches Result2.Success, so every type falls back to its
     * cache file; remoteEffectSource reads and writes this same field.
     */
    var remoteSource: RemoteEffectSource? = null

    /** 表情 */
    val expressionFlow = MutableStateFlow<List<EffectGroup>?>(null)

    /** 贴纸数据 */
    val decalFlow = MutableStateFlow<List<EffectGroup>?>(null)

    val filterFlow = MutableStateFlow<List<EffectGroup>?>(null)

    /** 效果数据 */
    val effectFlow = MutableStateFlow<List<EffectGroup>?>(null)

    val flatFlow = MutableStateFlow<List<EffectGroup>?>(null)

    /** 手势 */
    val gestureFlow = MutableStateFlow<List<EffectGroup>?>(null)

    /** 美肤 */
    val skinFlow = MutableStateFlow<List<EffectGroup>?>(null)

    /** 背景数据 */
    val pcyyBackgroundFlow = MutableStateFlow<List<EffectGroup>?>(null)

    /**
     * By default this backs simpleFaceEffectListFlow and, through getSelectedServerEffects,
     * defaultServerEffects, which isReady inspects for a whole-body effect.
     */
    val serverEffectsFlow2 = MutableStateFlow<List<ServerEffect>?>(null)

    val extraGroupFlow = MutableStateFlow<List<EffectGroup>?>(null)

    /**
     * The same instance is exposed as filterEffectsFlow, which setCommonFilterEffectListValue
     * fills with flattened effects.
     */
    val serverEffectFlow = MutableStateFlow<List<ServerEffect>?>(null)

    val bodyListFlow = MutableStateFlow<List<ServerEffect>?>(null)

    /**
     * Starts as an empty list rather than null and backs emojiListFlow by default.
     */
    val groupFlow = MutableStateFlow<List<EffectGroup>>(arrayListOf())

    /**
     * Exposed read-only through getSelectedEffectPair and intelligentShapePairFlow; the nullable
     * Pair type parameters are accepted there because StateFlow and Pair are both covariant.
     */
    var bodyPairFlow = MutableStateFlow<Pair<ServerEffect, ServerEffect>?>(null)
        private set

    /**
     * Returned by getHotEffectGroups; it starts as an empty list, not null.
     */
    val effectGroupsFlow = MutableStateFlow<List<EffectGroup>?>(arrayListOf())

    /** 整身效果下载成功后的文件路径 Map<ServerEffect.id + ServerEffect.name +
     *  ServerEffect.md5 , 文件地址> */
    private val bodyPathFlow = MutableStateFlow<Map<String, String>?>(null)

    /**
     * Keyed by effect URL, unlike bodyPathFlow, which is keyed by id_name_md5. Updates always emit
     * a fresh copy of the map, because mutating the held map in place would not make the StateFlow
     * emit.
     */
    private val downloadStateFlow = MutableStateFlow<Map<String, DownloadState>?>(null)

    /**
     * Filled by markEffectsViewed and read by fetchData; redPointIds returns this same instance,
     * so it reflects any later replacement of the contents.
     */
    val typeNames = LinkedList<String>()

    /** 当前请求数据的来源 */
    val fetchStateMap = hashMapOf<String, EffectSource>(
        "expression" to EffectSource.UnknownSource,
        "decal" to EffectSource.UnknownSource,
        "filter" to EffectSource.UnknownSource,
        "effect" to EffectSource.UnknownSource,
        "dance" to EffectSource.UnknownSource,
        "flat" to EffectSource.UnknownSource,
        "gesture" to EffectSource.UnknownSource,
        "skin" to EffectSource.UnknownSource,
        "pcyyBackground" to EffectSource.UnknownSource
    )

    /** 各数据类型对应的数据流 */
    val flowByType = hashMapOf(
        "expression" to expressionFlow,
        "decal" to decalFlow,
        "filter" to filterFlow,
        "effect" to effectFlow,
        "flat" to flatFlow,
        "gesture" to gestureFlow,
        "skin" to skinFlow,
        "pcyyBackground" to pcyyBackgroundFlow
    )

    /** 红点数据 */
    private val redPointStatus = hashMapOf(
        RedPoint.GESTURE_CATEGORY to false,
        RedPoint.STICKER_CATEGORY to false,
        RedPoint.EMOJI_CATEGORY to false,
        RedPoint.STYLE_COMMON_FILTER to false,
        RedPoint.STYLE_MAKEUP_FILTER to false
    )

    /**
     * Replaced on every queryNoticeResource call and cleared by release.
     */
    private val noticeFlow = MutableStateFlow<NoticeGroup?>(null)

    protected open val logTag: String get() = tag()

    /**
     * 构建cache文件夹路径
     */
    private fun buildCachePath(): String {
        // Example: root dir "/r" and liveTimestamp 123 give "/r/EffectConfigCache/123/". A
        // different liveTimestamp therefore reads and writes a separate set of cache files.
        val cachePath = buildString {
            append(getEffectRootDir())
            append(File.separator)
            append("EffectConfigCache")
            append(File.separator)
            append(loginService.liveTimestamp)
            append(File.separator)
        }
        return cachePath
    }

    /**
     * 创建cache文件夹 -> 下属config文件缓存
     */
    private fun createCacheDir() {
        // Runs before both reading and writing so the directory chain exists; mkdirs creates every
        // missing parent.
        val effectConfigFile = File(buildCachePath())
        if (!effectConfigFile.exists()) {
            effectConfigFile.mkdirs()
        }
    }

    /**
     * Shared pattern of the per-type fetches: a Success result marks ServerSource, emits and
     * caches; any other result, including a null remoteSource, reads the cache file and marks
     * CacheSource even when that cache yields null.
     */
    open suspend fun fetchEffectData() {
        when (val result = remoteSource?.fetchEffectGroups("effect")) {
            is Result2.Success<List<EffectGroup>?> -> {
                fetchStateMap["effect"] = EffectSource.ServerSource
                // Emitting before the cache write lets observers get the data without waiting for
                // the disk I/O in cacheEffectListToFile.
                effectFlow.tryEmit(result.value)
                cacheEffectListToFile("effect", result.value)
                BeautyLog.logInfo(logTag, "fetchEffectData: from net finish, value=$result")
            }
            else -> {
                val value = fetchEffectListFromFile("effect")
                fetchStateMap["effect"] = EffectSource.CacheSource
                effectFlow.tryEmit(value)
                BeautyLog.logInfo(logTag, "fetchEffectData: from cache finish, value=$value")
            }
        }
    }

    /**
     * Same server-then-cache flow as fetchEffectData, without red-point handling.
     */
    override suspend fun fetchFilterData() {
        when (val result = remoteSource?.fetchEffectGroups("filter")) {
            is Result2.Success<List<EffectGroup>?> -> {
                fetchStateMap["filter"] = EffectSource.ServerSource
                filterFlow.tryEmit(result.value)
                cacheEffectListToFile("filter", result.value)
                BeautyLog.logInfo(logTag, "fetchFilterData: from net finish, value=$result")
            }
            else -> {
                val value = fetchEffectListFromFile("filter")
                fetchStateMap["filter"] = EffectSource.CacheSource
                filterFlow.tryEmit(value)
                BeautyLog.logInfo(logTag, "fetchFilterData: from cache finish, value=$value")
            }
        }
    }

    override suspend fun fetchGestureData() {
        when (val result = remoteSource?.fetchEffectGroups("gesture")) {
            is Result2.Success<List<EffectGroup>?> -> {
                // This must run before cacheEffectListToFile, because it compares the new ids with
                // the previous cache file; writing first would make the difference always empty.
                handleRedPoint("gesture", result.value, RedPoint.GESTURE_CATEGORY)
                fetchStateMap["gesture"] = EffectSource.ServerSource
                gestureFlow.tryEmit(result.value)
                cacheEffectListToFile("gesture", result.value)
                BeautyLog.logInfo(logTag, "fetchGestureData: from net, value=$result")
            }
            else -> {
                val value = fetchEffectListFromFile("gesture")
                fetchStateMap["gesture"] = EffectSource.CacheSource
                gestureFlow.tryEmit(value)
                BeautyLog.logInfo(logTag, "fetchGestureData: from cache, value=$value")
            }
        }
    }

    /**
     * Covers the "pcyyBackground" type and is also what the default fetchEffectGroupFlows calls.
     */
    open suspend fun fetchMattingData() {
        when (val result = remoteSource?.fetchEffectGroups("pcyyBackground")) {
            is Result2.Success<List<EffectGroup>?> -> {
                fetchStateMap["pcyyBackground"] = EffectSource.ServerSource
                pcyyBackgroundFlow.tryEmit(result.value)
                cacheEffectListToFile("pcyyBackground", result.value)
                BeautyLog.logInfo(logTag, "fetchMattingData: from net finish, value=$result")
            }
            else -> {
                val value = fetchEffectListFromFile("pcyyBackground")
                fetchStateMap["pcyyBackground"] = EffectSource.CacheSource
                pcyyBackgroundFlow.tryEmit(value)
                BeautyLog.logInfo(logTag, "fetchMattingData: from cache finish, value=$value")
            }
        }
    }

    override suspend fun fetchSkinData() {
        when (val result = remoteSource?.fetchEffectGroups("skin")) {
            is Result2.Success<List<EffectGroup>?> -> {
                fetchStateMap["skin"] = EffectSource.ServerSource
                skinFlow.tryEmit(result.value)
                cacheEffectListToFile("skin", result.value)
                BeautyLog.logInfo(logTag, "fetchSkinData: from net, value=$result")
            }
            else -> {
                val value = fetchEffectListFromFile("skin")
                fetchStateMap["skin"] = EffectSource.CacheSource
                skinFlow.tryEmit(value)
                BeautyLog.logInfo(logTag, "fetchSkinData: from cache, value=$value")
            }
        }
    }

    override suspend fun queryNoticeResource() {
        val result = remoteSource?.fetchNoticeGroup()
        BeautyLog.logInfo(logTag, "queryNoticeResource result:${result}")
        // With a null remoteSource this is null, so the emit below clears any earlier notice.
        val noticeGroup = result?.valueOrNull
        noticeFlow.tryEmit(noticeGroup)
    }

    override suspend fun fetchDecalData() {
        //负责拉取贴纸数据&是否有新的效果 : 贴纸拉取新数据后并保存到本地，可用于下次的红点对比
        when (val result = remoteSource?.fetchEffectGroups("decal")) {
            is Result2.Success<List<EffectGroup>?> -> {
                // Same order as for gestures: compare with the old sticker cache before
                // overwriting it.
                handleRedPoint("decal", result.value, RedPoint.STICKER_CATEGORY)
                fetchStateMap["decal"] = EffectSource.ServerSource
                decalFlow.tryEmit(result.value)
                cacheEffectListToFile("decal", result.value)
                BeautyLog.logInfo(logTag, "fetchDecalData: from net finish, value=$result")
            }
            else -> {
                val value = fetchEffectListFromFile("decal")
                fetchStateMap["decal"] = EffectSource.CacheSource
                decalFlow.tryEmit(value)
                BeautyLog.logInfo(logTag, "fetchDecalData: from cache finish, value=$value")
            }
        }
    }

    override fun clearRedPointCache() {
        BeautyLog.logInfo(logTag, "initLocalDefaultData: $defaultData")
    }

    /**
     * Resets only the per-type flows, fetch sources, red-point map, body paths, download states
     * and notice. The server-effect and group flows, typeNames, cache files and stored preferences
     * are left as they are.
     */
    override fun release() {
        BeautyLog.logInfo(logTag, "resetAllData")
        //重置各种数据/信息
        fetchStateMap.keys.forEach {
            fetchStateMap[it] = EffectSource.UnknownSource
        }
        expressionFlow.tryEmit(null)
        decalFlow.tryEmit(null)
        filterFlow.tryEmit(null)
        effectFlow.tryEmit(null)
        flatFlow.tryEmit(null)
        gestureFlow.tryEmit(null)
        skinFlow.tryEmit(null)
        pcyyBackgroundFlow.tryEmit(null)
        redPointStatus.keys.forEach {
            redPointStatus[it] = false
        }
        bodyPathFlow.tryEmit(null)
        downloadStateFlow.tryEmit(null)
        noticeFlow.tryEmit(null)
        BeautyLog.logInfo(logTag, "resetAllData: finish")
    }

    /**
     * 缓存数据到文件中去
     */
    suspend fun cacheEffectListToFile(tag: String, list: List<EffectGroup>?) {
        // Null or empty lists are not written, so the previous file stays available as the
        // fallback and as the red-point baseline.
        if (list == null || list.isEmpty()) {
            BeautyLog.logWarn(logTag, "cacheEffectListToFile: tag:$tag, data empty, ignore!")
            return
        }
        // File work runs on the IO dispatcher. Any exception is only logged, so a failed write
        // leaves the earlier file in place.
        kotlinx.coroutines.withContext(Dispatchers.IO) {
            try {
                createCacheDir()
                val content = GsonUtil.toJson(list)
                if (content != null) {
                    // Built the same way as in fetchEffectListFromFile, so a tag such as "decal"
                    // is written and read through the same "decal.txt" file.
                    val filePath = "${buildCachePath()}${File.separator}$tag.txt"
                    writeFile(filePath, content)
                    BeautyLog.logInfo(logTag, "cacheEffectListToFile: success $tag, filePath = $filePath")
                }
            } catch (e: Exception) {
                BeautyLog.logInfo(logTag, "cacheEffectListToFile: onError ${e.message}")
            }
        }
    }

    /**
     * Returns null when the file content is empty, when parsing gives null, or when any exception
     * is thrown, which is logged with its stack trace.
     */
    suspend fun fetchEffectListFromFile(tag: String): List<EffectGroup>? {
        val cacheList = kotlinx.coroutines.withContext(Dispatchers.IO) {
            try {
                createCacheDir()
                val filePath = "${buildCachePath()}${File.separator}$tag.txt"
                val content = readFile(filePath)
                val effectGroupList: List<EffectGroup>? = if (content.isNotEmpty()) {
                    // The anonymous TypeToken subclass keeps List<EffectGroup> at runtime, since
                    // generics are erased; if getGson() returns null, the result is null.
                    GsonUtil.getGson()?.fromJson<List<EffectGroup>>(
                        content,
                        object : TypeToken<List<EffectGroup>>() {}.type
                    )
                } else {
                    null
                }
                if (effectGroupList != null) return@withContext effectGroupList
                else {
                    BeautyLog.logInfo(logTag, "fetchEffectListFromFile: ignore, tag:$tag no cache")
                    return@withContext null
                }
            } catch (e: Exception) {
                BeautyLog.logInfo(logTag, "fetchEffectListFromFile: onError, tag:$tag, ${Log.getStackTraceString(e)}")
                return@withContext null
            }
        }
        BeautyLog.logInfo(logTag, "fetchEffectListFromFile: cacheList = $cacheList")
        return cacheList
    }

    /**
     * 根据本地缓存比较服务器下发的数据进行红点控制
     *
     * @param tag 缓存的文件名
     * @param dataFromNet 服务器下发的数据
     * @param redPoint 根据改类型更改红点状态
     */
    open suspend fun handleRedPoint(tag: String, dataFromNet: List<EffectGroup>?, redPoint: RedPoint) {
        // Example: cached ids {1,2} and net ids {2,3} give dif {3}, which sets the red point; net
        // ids {1} give an empty dif and change nothing. This method only ever sets the point to
        // true, never clears it.
        val cacheResult = hashSetOf<Int>()
        val cacheList = fetchEffectListFromFile(tag)
        cacheList?.forEach { group ->
            BeautyLog.logDebug(logTag, "handleRedPoint: groupname=${group.name} size=${group.emoticonsList.size}")
            group.emoticonsList.forEach {
                cacheResult.add(it.id)
            }
        }
        // With no cached ids, as on the first fetch for this liveTimestamp, no red point is
        // raised, because every id would otherwise count as new.
        if (cacheResult.isEmpty()) {
            BeautyLog.logInfo(logTag, "handleRedPoint: cacheResult isEmpty")
            return
        }
        BeautyLog.logDebug(logTag, "handleRedPoint: cacheResult=$cacheResult")
        val newResultById = hashSetOf<Int>()
        dataFromNet?.forEach { group ->
            group.emoticonsList.forEach {
                newResultById.add(it.id)
            }
        }
        BeautyLog.logDebug(logTag, "handleRedPoint: newResultById=$newResultById")
        // Set difference: ids present in the new data but absent from the cache.
        val dif = newResultById - cacheResult
        BeautyLog.logInfo(logTag, "handleRedPoint: tag=$tag, redPoint=$redPoint, dif=$dif")
        if (dif.isNotEmpty()) {
            setRedPoint(redPoint, true)
        }
    }

    override fun setRedPoint(redPoint: RedPoint, isCheck: Boolean) {
        // Example: GESTURE_CATEGORY with liveTimestamp 123 gives "red_point_GESTURE_CATEGORY_123";
        // hasRedPoint builds the same key. apply() writes asynchronously.
        val key = "red_point_${redPoint.name}_${loginService.liveTimestamp}"
        val pref = SpUtils.getDefaultPreferences()
        val edit = pref.edit()
        BeautyLog.logDebug(logTag, "saveRedPointStatus: $key, $redPoint, $isCheck")
        edit.putBoolean(key, isCheck)
        edit.apply()
    }

    override fun hasRedPoint(redPoint: RedPoint): Boolean {
        // Reads the shared preferences rather than redPointStatus; a key never written reads as
        // false.
        val key = "red_point_${redPoint.name}_${loginService.liveTimestamp}"
        val pref = SpUtils.getDefaultPreferences()
        val status = pref.getBoolean(key, false)
        BeautyLog.logDebug(logTag, "getRedPointStatus: $key, $status")
        return status
    }

    /**
     * 下载整身效果文件
     * @param effect 下发的数据
     */
    override suspend fun downloadBodyEffect(effect: ServerEffect) {
        // 判断下载状态，如果下载中则等待, 已下载直接取本地path
        val value = downloadStateFlow.value
        // The state map is read once here, so the when below acts on this snapshot.
        BeautyLog.logInfo(logTag, "downloadBodyEffect: ${effect.toSimpleString()}, state=$value")

        when (val state = value?.get(effect.url)) {
            is DownloadState.DownloadingState -> { // downloading, 等待结果
                // firstOrNull suspends until some emitted map holds a non-null, non-downloading
                // state for this URL. Because a StateFlow never completes, the call stays
                // suspended until the other download reports a result.
                val afterWaitState = downloadStateFlow.firstOrNull { dMap ->
                    val downloadState = dMap?.get(effect.url)
                    downloadState != null && downloadState != DownloadState.DownloadingState
                }?.get(effect.url)

                (afterWaitState as? DownloadState.SuccessState)?.let {
                    // A waited success reuses the other caller's path and returns; a failure falls
                    // through and starts a new download below.
                    updateBodyPath(effect, it.path)
                    BeautyLog.logInfo(logTag, "downloadBodyEffect: afterWaitState=$it")
                    return
                }
                // failure, 可能是下载出错，继续下载 (下面重新下载)
            }
            is DownloadState.SuccessState -> { // 已存在成功状态
                // An earlier success skips the download but still refreshes the stored URL and the
                // path map.
                updateBodyPath(effect, state.path)
                BeautyLog.logInfo(logTag, "downloadBodyEffect: finish, id=${effect.id}, path${state.path}")
                return
            }
            else -> {
                //下载失败，可继续下载
                //没有映射关系，新下载
            }
        }

        // Marked before the suspending download, so callers arriving meanwhile take the waiting
        // branch.
        updateDownloadState(effect, DownloadState.DownloadingState)
        // The preference holds the URL last recorded for this id_name_md5. If it differs from the
        // current URL, or was never stored and reads as "", the download is forced. Example:
        // stored "u1" and effect.url "u2" give true.
        val cacheUrl = SpUtils.getDefaultPreferences().getString(
            "${SP_KEY_BODY_CACHE_URL}${effect.id}_${effect.name}_${effect.md5}",
            ""
        )
        val downloadEffect = effect.downloadEffect(
            CacheDir.ShapeCache,
            liveBeautyConfig.fileDownloadProvider,
            cacheUrl != effect.url)
        BeautyLog.logInfo(logTag, "downloadBodyEffect: $effect, effectPath=$downloadEffect, , forceDownLoad=" +
            "${cacheUrl != effect.url}, , bodyEffectUrl=$cacheUrl, , url=${effect.url}")
        // A null path only logs inside updateBodyPath and leaves the map unchanged; an empty
        // string is stored, and isReady treats it as not ready.
        updateBodyPath(effect, downloadEffect)
        // A failure state lets a later call retry through the else branch above.
        val downloadState = if (downloadEffect.isNullOrEmpty()) {
            DownloadState.FailureState
        } else {
            DownloadState.SuccessState(downloadEffect)
        }
        updateDownloadState(effect, downloadState)
    }

    /**
     * 找到第一个整身效果并下载
     */
    suspend fun findBodyEffectAndDownload(effects: List<ServerEffect>?): ServerEffect? {
        // Only the first whole-body effect is downloaded. It returns after the download has
        // finished, and returns null when the list is null or has no whole-body effect.
        val bodyEffect = effects?.firstOrNull { it.isWholeBody() }
        bodyEffect?.let {
            downloadBodyEffect(it)
        }
        return bodyEffect
    }

    suspend fun updateDownloadState(
        effect: ServerEffect,
        downloadState: DownloadState
    ) {
        // Copies the current map into a new LinkedHashMap, which keeps insertion order, so the
        // emit publishes a distinct instance.
        val map = LinkedHashMap<String, DownloadState>()
        downloadStateFlow.value?.let {
            map.putAll(it)
        }
        map[effect.url] = downloadState
        downloadStateFlow.emit(map)
    }

    private suspend fun updateBodyPath(
        effect: ServerEffect,
        bodyPathResult: String?
    ) {
        // On a null path, this logs and returns, so neither the preference nor the path map
        // changes.
        bodyPathResult ?: return BeautyLog.logError(
            logTag,
            "updateBodyPath: ignore, failed by download, ${effect.toSimpleString()}"
        )
        // Example: id 7, name "a" and md5 "m" give the key "sp_key_body_cache_url_7_a_m", the same
        // key downloadBodyEffect reads to decide on a forced download.
        SpUtils.getDefaultPreferences().edit().putString(
            "${SP_KEY_BODY_CACHE_URL}${effect.id}_${effect.name}_${effect.md5}",
            effect.url
        ).apply()

        val map = HashMap<String, String>()
        bodyPathFlow.value?.let {
            map.putAll(it)
        }
        // The "7_a_m" style key is what isReady and getEffectMd5Map consumers look up.
        map["${effect.id}_${effect.name}_${effect.md5}"] = bodyPathResult
        bodyPathFlow.emit(map)
        BeautyLog.logInfo(logTag, "updateBodyPath: value=${bodyPathFlow.value}")
    }

    /**
     * 返回当前需要拉取的数据类型
     */
    override val redPointIds: List<String>
        get() = typeNames

    /**
     * 返回当前美颜道具对应的文件地址。
     *
     * Map< ServerEffect.id + ServerEffect.name + ServerEffect.md5 , 文件地址>
     */
    override fun getEffectMd5Map(): StateFlow<Map<String, String>?> = bodyPathFlow

    /**
     * In this class, nothing emits into effectGroupsFlow beyond its initial empty list.
     */
    override fun getHotEffectGroups(): StateFlow<List<EffectGroup>?> = effectGroupsFlow

    /**
     * 返回最新获取的公告信息
     */
    override val noticeGroupFlow: StateFlow<NoticeGroup?>
        get() = noticeFlow

    /**
     * 为每个效果设置所属分组的bid
     *
     * @param dataFromNet 分组数据
     */
    fun assignGroupBids(dataFromNet: List<EffectGroup>?) {
        // Mutates the effects in place; an effect object listed in several groups keeps the bid of
        // the last group visited.
        dataFromNet?.forEach { group ->
            group.emoticonsList.forEach {
                it.groupBid = group.bid
            }
        }
    }

    /**
     * A batch fetch of all requested types in one call. The combined result is cached under
     * "all_data_type", separately from the per-type files.
     */
    suspend fun fetchAllDataAndParse(typeNames: List<String>) {
        if (typeNames.isEmpty()) {
            BeautyLog.logWarn(logTag, "fetchAllDataAndParse: ignore, typeNames is empty")
            return
        }
        val result = remoteSource?.fetchEffectGroupsByIds(typeNames)
        // A Success can still carry a null value; then nothing is cached, and the let below skips
        // parsing.
        var effectGroups = result?.valueOrNull
        when (result) {
            is Result2.Success<List<EffectGroup>?> -> {
                cacheEffectListToFile("all_data_type", effectGroups)
                // Marks every key, including types that were not requested and "dance", which has
                // no flow in flowByType.
                fetchStateMap.keys.forEach {
                    fetchStateMap[it] = EffectSource.ServerSource
                }
            }
            else -> {
                effectGroups = fetchEffectListFromFile("all_data_type")
                if (effectGroups != null) {
                    // Sources are marked as cache only when the cache actually had data; otherwise
                    // they keep their previous values.
                    fetchStateMap.keys.forEach {
                        fetchStateMap[it] = EffectSource.CacheSource
                    }
                }
                BeautyLog.logInfo(logTag, "fetchAllDataAndParse: from cache")
            }
        }
        effectGroups?.let { list ->
            val resultTypeNames = list.map { it.typeName }
            // Example: requested ["decal","skin","dance"] with results only for "decal" gives
            // skinFlow an empty list, while "dance" has no flow and emits nothing. Observers of an
            // empty type then see an empty list instead of staying at null.
            val noResultTypeNames = typeNames - resultTypeNames.toSet()
            BeautyLog.logInfo(logTag, "fetchAllDataAndParse: noResultTypeNames:$noResultTypeNames")
            noResultTypeNames.forEach {
                BeautyLog.logInfo(logTag, "fetchAllDataAndParse: ->$it, fetch empty, notify empty list")
                flowByType[it]?.tryEmit(emptyList())
            }
            parseData(list)
        }
    }

    /**
     * Receives the non-null group list from either the server or the "all_data_type" cache.
     */
    abstract suspend fun parseData(dataFromNet: List<EffectGroup>)

    /**
     * The order matters: the fetch and parse complete before cacheAllDataMonitor starts.
     */
    override suspend fun fetchData() {
        BeautyLog.logInfo(logTag, "fetchData: start, requiredTypeNames=$typeNames")
        this.fetchAllDataAndParse(typeNames)
        cacheAllDataMonitor()
    }

    /**
     * Replaces the list contents in place. Whatever it holds when fetchData runs decides which
     * types are requested; an empty list makes fetchAllDataAndParse return early.
     */
    override fun markEffectsViewed(types: ArrayList<String>) {
        BeautyLog.logInfo(logTag, "updateOvoDataTypes: typeNames=$types")
        typeNames.clear()
        typeNames.addAll(types)
    }

    /**
     * Each check yields true when its effect list is null or has no whole-body effect, because a
     * null let result != false is true. Example: the default list has a whole-body effect 7/a/m
     * and bodyPathFlow lacks "7_a_m", so isReady returns false.
     */
    override fun isReady(): Boolean {
        val map = bodyPathFlow.value

        // 没有整身效果时视为已就绪
        val bodyEffectReady = defaultServerEffects.value?.let {
            val defaultEffect = it.firstOrNull { s -> s.isWholeBody() }
            defaultEffect?.let { e -> //是否下载完毕
                val path = map?.get("${e.id}_${e.name}_${e.md5}")
                val isNullOrEmpty = path.isNullOrEmpty()
                BeautyLog.logInfo(logTag, "isBodyEffectReady: default body:${e.toSimpleString()} isNullOrEmpty:$isNullOrEmpty")
                !isNullOrEmpty //任务是否完全完成
            } != false
        } ?: true

        // The same check for the recent effects, so both the default and the recent whole-body
        // effect must have a non-empty path.
        val recentBodyEffectReady = recentServerEffects.value?.let {
            val lastEffect = it.firstOrNull { s -> s.isWholeBody() }
            lastEffect?.let { e ->
                val path = map?.get("${e.id}_${e.name}_${e.md5}")
                val isNullOrEmpty = path.isNullOrEmpty()
                BeautyLog.logInfo(logTag, "isBodyEffectReady: new body:${e.toSimpleString()} isNullOrEmpty:$isNullOrEmpty")
                !isNullOrEmpty
            } != false
        } ?: true

        return bodyEffectReady && recentBodyEffectReady
    }

    // The names the subclasses give the flows and maps above, and the lists only they fill.

    val mCacheDataFrom: HashMap<String, EffectSource> get() = fetchStateMap
    /**
     * These aliases return the same instances as the fields above, so an emit through stickerFlow
     * or makeupFlow changes decalFlow or skinFlow.
     */
    val mGroupsForMap: HashMap<String, MutableStateFlow<List<EffectGroup>?>> get() = flowByType
    val stickerFlow: MutableStateFlow<List<EffectGroup>?> get() = decalFlow
    val makeupFlow: MutableStateFlow<List<EffectGroup>?> get() = skinFlow
    /**
     * serverEffectFlow under a second name; setCommonFilterEffectListValue writes through it.
     */
    val filterEffectsFlow: MutableStateFlow<List<ServerEffect>?> get() = serverEffectFlow
    /**
     * Filled only by setStyleMakeupEffectListValue here and exposed as makeupEffects.
     */
    val makeupEffectsFlow = MutableStateFlow<List<ServerEffect>?>(null)

    /** 811 detail face groups. */
    val groupListFlow = MutableStateFlow<List<EffectGroup>?>(null)

    /**
     * Delegates to remoteSource, so setting either name changes which source every fetch uses.
     */
    var remoteEffectSource: RemoteEffectSource?
        get() = remoteSource
        set(value) {
            remoteSource = value
        }

    /**
     * JvmName gives these functions JVM names distinct from the getters Kotlin generates for the
     * properties with matching names, such as getExpressionFlow for expressionFlow, which would
     * otherwise clash.
     */
    @JvmName("expressionFlowOf") fun getExpressionFlow() = expressionFlow
    @JvmName("effectFlowOf") fun getEffectFlow() = effectFlow
    @JvmName("filterFlowOf") fun getFilterFlow() = filterFlow
    @JvmName("flatFlowOf") fun getFlatFlow() = flatFlow
    @JvmName("skinFlowOf") fun getSkinFlow() = skinFlow
    @JvmName("gestureFlowOf") fun getGestureFlow() = gestureFlow
    @JvmName("groupFlowOf") fun getGroupFlow() = groupFlow
    @JvmName("groupListFlowOf") fun getGroupListFlow() = groupListFlow
    @JvmName("bodyListFlowOf") fun getBodyListFlow() = bodyListFlow
    @JvmName("bodyPairFlowOf") fun getBodyPairFlow() = bodyPairFlow
    @JvmName("serverEffectFlowOf") fun getServerEffectFlow() = serverEffectFlow
    @JvmName("serverEffectsFlow2Of") fun getServerEffectsFlow2() = serverEffectsFlow2
    @JvmName("effectGroupsFlowOf") fun getEffectGroupsFlow() = effectGroupsFlow
    @JvmName("fetchStateMapOf") fun getFetchStateMap() = fetchStateMap
    @JvmName("defaultDataOf") fun getDefaultData() = defaultData
    /**
     * No JvmName is needed because the property is named extraGroupFlow, so its getter does not
     * clash.
     */
    fun getExtraFlow() = extraGroupFlow

    fun setDetailFaceEffectListValue(groups: List<EffectGroup>?) {
        groupListFlow.tryEmit(groups)
    }

    /**
     * Flattens the groups into one effect list. Example: groups [[e1,e2],[e3]] give [e1,e2,e3],
     * and null stays null.
     */
    fun setCommonFilterEffectListValue(groups: List<EffectGroup>?) {
        filterEffectsFlow.tryEmit(groups?.flatMap { it.emoticonsList })
    }

    fun setStyleMakeupEffectListValue(groups: List<EffectGroup>?) {
        makeupEffectsFlow.tryEmit(groups?.flatMap { it.emoticonsList })
    }

    open fun tag(): String = logTag

    /** Starts the collectors that derive the lists from the fetched groups; fetchData calls it. */
    open suspend fun cacheAllDataMonitor() {
    }

    /**
     * Any type that is not a key, for example "unknownType", reads as UnknownSource.
     */
    open fun getFetchState(type: String): EffectSource = fetchStateMap[type] ?: EffectSource.UnknownSource

    override fun getEffectSource(type: String): EffectSource = getFetchState(type)

    // The repository's lists, each under the name one subclass overrides.

    open fun getFavoriteEffectGroups(): StateFlow<List<EffectGroup>?> = groupListFlow
    /**
     * Each interface property below forwards to an open function, so overriding that function
     * changes what the interface exposes.
     */
    override val detailFaceEffectListFlow: StateFlow<List<EffectGroup>?> get() = getFavoriteEffectGroups()
    /**
     * Returns a new MutableStateFlow(null) on every call, and the property calls it on every
     * access, so by default each access gets a separate flow that stays null.
     */
    open fun getNewEffectGroups(): StateFlow<List<EffectGroup>?> = MutableStateFlow(null)
    override val newBeautyDetailFaceEffectListFlow: StateFlow<List<EffectGroup>?> get() = getNewEffectGroups()
    open fun getServerEffectsFlow(): StateFlow<List<ServerEffect>?> = serverEffectsFlow2
    override val simpleFaceEffectListFlow: StateFlow<List<ServerEffect>?> get() = getServerEffectsFlow()
    /**
     * Also a fresh null flow per access; getRecentServerEffects returns this same property by
     * default.
     */
    override val serverEffectFlow2: StateFlow<List<ServerEffect>?> get() = MutableStateFlow(null)
    open fun getAllEffectGroups(): StateFlow<List<EffectGroup>?> = filterFlow
    override val filterEffectGroups: StateFlow<List<EffectGroup>?> get() = getAllEffectGroups()
    open fun getExtraEffectGroups(): StateFlow<List<EffectGroup>?> = stickerFlow
    override val stickerGroups: StateFlow<List<EffectGroup>?> get() = getExtraEffectGroups()
    open fun getRecommendEffectGroups(): StateFlow<List<EffectGroup>?> = gestureFlow
    override val gestureGroups: StateFlow<List<EffectGroup>?> get() = getRecommendEffectGroups()
    open fun getDownloadedEffectGroups(): StateFlow<List<EffectGroup>?> = groupFlow
    override val emojiListFlow: StateFlow<List<EffectGroup>?> get() = getDownloadedEffectGroups()
    open fun getCustomServerEffects(): StateFlow<List<ServerEffect>?> = filterEffectsFlow
    override val filterEffects: StateFlow<List<ServerEffect>?> get() = getCustomServerEffects()
    override val makeupEffects: StateFlow<List<ServerEffect>?> get() = makeupEffectsFlow
    override fun getLocalEffectGroups(): StateFlow<List<EffectGroup>?> = makeupFlow
    override val makeupGroups: StateFlow<List<EffectGroup>?> get() = getLocalEffectGroups()
    /**
     * Returns the settable bodyPairFlow, viewed as a read-only StateFlow.
     */
    override fun getSelectedEffectPair(): StateFlow<Pair<ServerEffect?, ServerEffect?>?> = bodyPairFlow
    override val intelligentShapePairFlow: StateFlow<Pair<ServerEffect?, ServerEffect?>?> get() = getSelectedEffectPair()
    open fun getSelectedServerEffects(): StateFlow<List<ServerEffect>?> = simpleFaceEffectListFlow
    override val defaultServerEffects: StateFlow<List<ServerEffect>?> get() = getSelectedServerEffects()
    override fun getRecentServerEffects(): StateFlow<List<ServerEffect>?> = serverEffectFlow2

    /**
     * Defaults to null unless a subclass overrides fetchEffectGroupList.
     */
    override suspend fun getAndUpdateNewBeautyDetailFaceEffectList(): List<EffectGroup>? = fetchEffectGroupList()
    open suspend fun fetchEffectGroupList(): List<EffectGroup>? = null
    override suspend fun getAndUpdateNewBeautySimpleFaceEffectList(): List<ServerEffect>? = fetchServerEffectFlows()
    /**
     * Defaults to null unless a subclass overrides it.
     */
    open suspend fun fetchServerEffectFlows(): List<ServerEffect>? = null
    override suspend fun getAndUpdateMattingListFlow(): StateFlow<List<EffectGroup>?> = fetchEffectGroupFlows()
    /**
     * By default this fetches the matting groups first, so the returned flow already holds the
     * server or cache result.
     */
    open suspend fun fetchEffectGroupFlows(): StateFlow<List<EffectGroup>?> {
        fetchMattingData()
        return pcyyBackgroundFlow
    }

    companion object {
        /**
         * Prefix of the preference keys that store the URL last recorded for each whole-body
         * effect's id_name_md5.
         */
        private const val SP_KEY_BODY_CACHE_URL = "sp_key_body_cache_url_"
    }
}
