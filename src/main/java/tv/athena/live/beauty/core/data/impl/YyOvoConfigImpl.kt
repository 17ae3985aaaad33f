/*
 * Keeps this configuration's beauty effect lists as state flows. It fetches them through a remote
 * device-info request and falls back to file caches when a request fails. fetchData cancels any
 * earlier fetch job and starts long-running collectors that derive secondary flows (filter and
 * makeup effects, detail and simple face lists, the intelligent-shape pair) from primary ones. It
 * then fetches every type name, with flat handled separately. Two collectors started in init merge
 * groups into the emoji and matting lists, and mCacheDataFrom records per type key whether the
 * latest data came from the server or the cache.
 */
package tv.athena.live.beauty.core.data.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import m.a.n.i.g.effect.formatEffectGroups
import app.beauty.live.BeautyDataSource
import m.a.n.i.g.publess.BeautyLocalDefaultData
import m.a.n.i.g.publess.EffectListUtil
import effect.remote.request.DeviceInfoRequest
import app.beauty.result.Result2
import app.beauty.effect.EffectSource as EffectDataSource
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.core.api.bean.RedPoint
import tv.athena.live.beauty.core.api.channel.IChannelConfig
import tv.athena.live.beauty.core.data.PublessConfigManager
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.ServerEffect

/**
 * Fills the flows declared by AbsOvoConfigImpl, plus the 811300 flat groups kept here, which feed
 * both the detail and simple face lists.
 */
@Suppress("SpellCheckingInspection")
class YyOvoConfigImpl(
        private val scope: CoroutineScope,
        private val publessConfigManager: PublessConfigManager,
        liveBeautyConfig: ILiveBeautyConfig,
        loginService: BeautyDataSource,
        channelConfig: IChannelConfig,
        defaultData: BeautyLocalDefaultData,
) : AbsOvoConfigImpl(scope, liveBeautyConfig, loginService, channelConfig, defaultData) {
    override val logTag: String
        get() = "YyOvoConfigImpl"

    init {
        // The remote source must be set before any fetch runs; while it is null, every fetch below
        // takes its cache branch.
        remoteSource = DeviceInfoRequest(liveBeautyConfig, loginService, channelConfig, publessConfigManager)
        // Starting as UnKnowCache means handleIntelligentShapeData will not clear the shape pair
        // until a server fetch has actually succeeded.
        mCacheDataFrom["811300_flat_type"] = EffectDataSource.UnKnowCache
        // Both merge collectors live for the life of scope, not of fetchJob, so fetchData and
        // release do not restart or stop them.
        scope.launch {
            handleEmojiEffectData()
        }
        scope.launch {
            handleVirBgEffectData()
        }
    }

    /**
     * Parent of the derived-data collectors started by fetchData; cancelling it stops all five
     * together.
     */
    private var fetchJob: Job? = null

    /**
     * 811300_flat_type 数据
     */
    private val flatEffectGroups: MutableStateFlow<List<EffectGroup>?> = MutableStateFlow(EffectListUtil.emptyEffectList())

    /**
     * 新美颜详细美颜数据
     */
    private val detailFaceGroups: MutableStateFlow<List<EffectGroup>?> = MutableStateFlow(null)
    val detailFaceGroupsState: StateFlow<List<EffectGroup>?>
        get() = flatFlow

    /**
     * Atmosphere stays enabled when the blacklist value is null; it is disabled only when the list
     * contains "atmosphere".
     */
    private fun isAtmosphereEnabled(): Boolean {
        return publessConfigManager.getBlackListFlow().value?.contains("atmosphere")?.not() ?: true
    }

    override val simpleFaceEffectListFlow: StateFlow<List<ServerEffect>?>
        get() = serverEffectsFlow2

    /**
     * 新美颜简单美颜数据
     */
    private val simpleFaceServerEffects: MutableStateFlow<List<ServerEffect>?> = MutableStateFlow(null)
    override val serverEffectFlow2: StateFlow<List<ServerEffect>?>
        get() = simpleFaceServerEffects

    /**
     * 恢复为本地默认数据
     */
    override fun clearRedPointCache() {
        // Runs the base reset first, then pushes the local defaults into both the new and old face
        // flows so the UI shows defaults until the next fetch.
        super.clearRedPointCache()
        simpleFaceServerEffects.tryEmit(listOf(defaultData.localDefaultFace))
        detailFaceGroups.tryEmit(defaultData.defaultBeautyLists)
        serverEffectsFlow2.tryEmit(listOf(defaultData.localDefaultFaceOld))
        groupListFlow.tryEmit(defaultData.defaultBeautyListsOld)
    }

    override suspend fun fetchData() {
        BeautyLog.logInfo(logTag, "fetchData")
        // Cancelling the previous job before launching again keeps each derived flow fed by at
        // most one collector from this job.
        fetchJob?.cancel()
        fetchJob = scope.launch {
            launch {
                getCommonFilterEffectList()
            }
            launch {
                getStyleMakeupEffectList()
            }
            launch {
                handle811FaceEffectData()
            }
            launch {
                handle811300FaceEffectData()
            }
            launch {
                handleIntelligentShapeData()
            }
        }
        // Works on a copy so typeNames itself keeps "flat"; remove returns true only if "flat" was
        // present. Example: [flat, gesture] leaves [gesture] for fetchAllDataAndParse, with
        // execute true.
        val beautyTypes = ArrayList(typeNames)
        val execute = beautyTypes.remove("flat")
        BeautyLog.logInfo(logTag, "fetchData: start: typeNames=$beautyTypes")
        fetchAllDataAndParse(beautyTypes)
        if (execute) {
            // Flat groups are fetched by subtype, once with 811 into flatFlow and once with 811300
            // into flatEffectGroups, and only after the other types are done.
            fetchFlatData()
            fetchNewFlatEffectGroups()
        }
    }

    suspend fun fetchFlatData() {
        // A null remoteSource gives a null result, which is not Success, so the cached file is
        // used.
        val result = remoteSource?.fetchEffectGroupsBySubType("flat", "811")
        if (result is Result2.Success) {
            mCacheDataFrom["flat"] = EffectDataSource.ServerSource
            flatFlow.tryEmit(result.value)
            // Only server data is written back to the cache file, so a failed request never
            // overwrites the last good copy.
            cacheEffectListToFile("flat", result.value)
            BeautyLog.logInfo(logTag, "fetchFlatData: from net finish, value=${result.describe()}")
        } else {
            val value = fetchEffectListFromFile("flat")
            mCacheDataFrom["flat"] = EffectDataSource.CacheSource
            flatFlow.tryEmit(value)
            BeautyLog.logInfo(logTag, "fetchFlatData: from cache finish, value=${value?.formatEffectGroups()}")
        }
    }

    override val filterEffectGroups: StateFlow<List<EffectGroup>?>
        get() = filterFlow

    override val stickerGroups: StateFlow<List<EffectGroup>?>
        get() = stickerFlow

    override val filterEffects: StateFlow<List<ServerEffect>?>
        get() = filterEffectsFlow

    override val emojiListFlow: StateFlow<List<EffectGroup>?>
        get() = groupFlow

    override val intelligentShapePairFlow: StateFlow<Pair<ServerEffect, ServerEffect>?>
        get() = bodyPairFlow

    override val detailFaceEffectListFlow: StateFlow<List<EffectGroup>?>
        get() = groupListFlow

    override val makeupEffects: StateFlow<List<ServerEffect>?>
        get() = makeupEffectsFlow

    override val newBeautyDetailFaceEffectListFlow: StateFlow<List<EffectGroup>?>
        get() = detailFaceGroups

    override val gestureGroups: StateFlow<List<EffectGroup>?>
        get() = gestureFlow

    override val makeupGroups: StateFlow<List<EffectGroup>?>
        get() = makeupFlow

    /**
     * Fetches expressions and effects; the emoji collector started in init then combines them into
     * groupFlow, which is returned as a live flow.
     */
    override suspend fun getAndUpdateEmojiListFlow(): StateFlow<List<EffectGroup>?> {
        fetchExpressData()
        fetchEffectData()
        return groupFlow
    }

    override suspend fun getAndUpdateNewBeautyDetailFaceEffectList(): List<EffectGroup>? {
        BeautyLog.logInfo(logTag, "getAndUpdateNewBeautyDetailFaceEffectList: -> fetchNewFlatEffectGroups")
        fetchNewFlatEffectGroups()
        // Returns whatever fetchNewFlatEffectGroups emitted, from the server or the cache; this
        // can be null if the cache read returns null.
        return flatEffectGroups.value
    }

    override suspend fun getAndUpdateNewBeautySimpleFaceEffectList(): List<ServerEffect>? {
        BeautyLog.logInfo(logTag, "getAndUpdateNewBeautySimpleFaceEffectList: -> fetchNewFlatEffectGroups")
        fetchNewFlatEffectGroups()
        // Flattens the effects of every group into one list in group order; for example, groups
        // holding 2 and 3 effects give 5.
        return flatEffectGroups.value?.flatMap { it.emoticonsList }
    }

    override suspend fun getAndUpdateSimpleFaceEffectList(): List<ServerEffect>? {
        fetchFlatData()
        return flatFlow.value?.flatMap { it.emoticonsList }
    }

    override suspend fun getAndUpdateDetailFaceEffectList(): List<EffectGroup>? {
        fetchFlatData()
        return flatFlow.value
    }

    override suspend fun getAndUpdateMattingListFlow(): StateFlow<List<EffectGroup>?> {
        // The returned flow is filled by the matting collector started in init once
        // fetchMattingData updates its source flow.
        fetchMattingData()
        return effectGroupsFlow
    }
    override fun release() {
        // The collectors are stopped before the base release so they cannot re-emit into flows the
        // base has just reset.
        fetchJob?.cancel()
        fetchJob = null
        super.release()
        // Reset after super.release so the 811300 groups fall back to their initial empty list.
        flatEffectGroups.tryEmit(EffectListUtil.emptyEffectList())
    }

    override fun getEffectSource(type: String): EffectDataSource {
        // The two new face types read the 811300 source key, and the two old face types read the
        // flat key; any other type reads its own key, and an unrecorded one reports UnKnowCache.
        return when (type) {
            "new_simple_face_type" -> getEffectSource("811300_flat_type")
            "new_detail_face_type" -> getEffectSource("811300_flat_type")
            "simple_face_type" -> getEffectSource("flat")
            "detical_face_type" -> getEffectSource("flat")
            else -> {
                mCacheDataFrom[type] ?: EffectDataSource.UnKnowCache
            }
        }
    }

    override suspend fun parseData(list: List<EffectGroup>) {
        BeautyLog.logInfo(logTag, "parseData: all data=${list.formatEffectGroups()}")
        // Each registered type gets the subset of the combined list whose typeName matches its
        // key; a type with no matching groups gets an empty list.
        for (entry in mGroupsForMap.entries) {
            val groups = list.filter { it.typeName == entry.key }
            if (mGroupsForMap.containsKey(entry.key)) {
                mGroupsForMap[entry.key]!!.tryEmit(groups)
                when (entry.key) {
                    "gesture" -> {
                        // Gesture and decal also refresh their red-point state and rewrite their
                        // cache file from the freshly parsed groups.
                        handleRedPoint("gesture", groups, RedPoint.GESTURE_CATEGORY)
                        cacheEffectListToFile("gesture", groups)
                    }
                    "decal" -> {
                        handleRedPoint("decal", groups, RedPoint.STICKER_CATEGORY)
                        cacheEffectListToFile("decal", groups)
                    }
                }
                BeautyLog.logInfo(logTag, "parseData: typeName=${entry.key}, value=${mGroupsForMap[entry.key]?.value?.formatEffectGroups()}")
            } else {
                BeautyLog.logError(logTag, "parseData: miss typeName=${entry.key}")
            }
        }
    }

    /**
     * Same server-first, cache-fallback pattern as fetchFlatData, applied to expression groups in
     * expressionFlow.
     */
    suspend fun fetchExpressData() {
        val result = remoteSource?.fetchEffectGroups("expression")
        if (result is Result2.Success) {
            mCacheDataFrom["expression"] = EffectDataSource.ServerSource
            expressionFlow.tryEmit(result.value)
            cacheEffectListToFile("expression", result.value)
            BeautyLog.logInfo(logTag, "fetchExpressData: from net finish, value=${result.describe()}")
        } else {
            val value = fetchEffectListFromFile("expression")
            mCacheDataFrom["expression"] = EffectDataSource.CacheSource
            expressionFlow.tryEmit(value)
            BeautyLog.logInfo(logTag, "fetchExpressData: from cache finish, value=${result?.describe()}")
        }
    }

    /**
     * 获取 811300_flat_type 数据，网络失败时读取缓存
     */
    private suspend fun fetchNewFlatEffectGroups() {
        // Success marks the 811300 key as server data, which allows handleIntelligentShapeData to
        // clear the shape pair when that data lacks it.
        val result = remoteSource?.fetchEffectGroupsBySubType("flat", "811300")
        if (result is Result2.Success) {
            mCacheDataFrom["811300_flat_type"] = EffectDataSource.ServerSource
            flatEffectGroups.tryEmit(result.value)
            cacheEffectListToFile("811300_flat_type", result.value)
            BeautyLog.logInfo(logTag, "fetchNewFlatEffectGroups: from net finish, value=${result.describe()}")
        } else {
            val value = fetchEffectListFromFile("811300_flat_type")
            mCacheDataFrom["811300_flat_type"] = EffectDataSource.CacheSource
            flatEffectGroups.tryEmit(value)
            BeautyLog.logInfo(logTag, "fetchNewFlatEffectGroups: from cache finish, value=${value?.formatEffectGroups()}")
        }
    }

    /**
     * 从滤镜分组中取出滤镜效果
     */
    private suspend fun getCommonFilterEffectList() {
        // Runs until fetchJob is cancelled, re-flattening the filter groups into one effect list
        // on every emission.
        filterFlow.collect { groups ->
            filterEffectsFlow.tryEmit(groups?.flatMap { it.emoticonsList })
        }
    }

    private suspend fun getStyleMakeupEffectList() {
        // Also collects filterFlow, so makeupEffectsFlow gets the same flattened effects as
        // filterEffectsFlow.
        filterFlow.collect { groups ->
            makeupEffectsFlow.tryEmit(groups?.flatMap { it.emoticonsList })
        }
    }

    private suspend fun handle811300FaceEffectData() {
        // Each 811300 emission updates the new detail groups and the flattened new simple effects
        // together.
        flatEffectGroups.collect { groups ->
            detailFaceGroups.tryEmit(groups)
            simpleFaceServerEffects.tryEmit(groups?.flatMap { it.emoticonsList })
        }
    }

    private suspend fun handle811FaceEffectData() {
        // detailFaceGroupsState reads flatFlow, so this mirrors the 811 flat groups into the old
        // detail and simple face flows.
        detailFaceGroupsState.collect { groups ->
            groupListFlow.tryEmit(groups)
            serverEffectsFlow2.tryEmit(groups?.flatMap { it.emoticonsList })
        }
    }

    private suspend fun handleEmojiEffectData() {
        BeautyLog.logInfo(logTag, "[handleEmojiEffectGroups] ")
        // combine waits until both flows have emitted once, then rebuilds the emoji list whenever
        // either one emits.
        combine(expressionFlow, effectFlow) { t1, t2 ->
            val targetExpressList = t1?.filter {
                it.categoryGroupId == "1"
            }
            BeautyLog.logInfo(logTag, "[handleEmojiEffectGroups] targetExpressList = $targetExpressList")
            val targetEffectList = if (isAtmosphereEnabled()) {
                t2?.filter { group ->
                    group.bid == "auraeffect"
                }
            } else {
                BeautyLog.logInfo(logTag, "handleEmojiEffectGroups: disable atmosphere")
                null
            }
            // Placeholder group always kept at index 0 of the emoji list.
            val emptyEffectGroup = EffectGroup(0, "emoji_follow", "", "", "", "", "", "", null, emptyList())

            // 表情数据
            val resultData = mutableListOf<EffectGroup>().apply {
                add(0, emptyEffectGroup)
                targetExpressList?.let { addAll(it) }
                targetEffectList?.let { effectList ->
                    effectList.forEach {
                        it.effectGroupType = "Atmosphere"
                    }
                    // Atmosphere groups go in at index 3 only when the list already holds more
                    // than 4 groups. Example: the placeholder plus 5 expression groups makes 6, so
                    // they land after the placeholder and the first two expressions. The
                    // placeholder plus 2 makes 3, so they are appended.
                    if (this.size > 4) {
                        addAll(3, effectList)
                    } else {
                        addAll(effectList)
                    }
                }
            }

            // Red points and the cache file are updated only when both source lists are present;
            // with atmosphere disabled, neither ever happens.
            if (targetEffectList != null && targetExpressList != null) {
                // 表情
                handleRedPoint("emoji_type", resultData, RedPoint.EMOJI_CATEGORY)
                cacheEffectListToFile("emoji_type", resultData)
            }
            BeautyLog.logInfo(logTag, "handleEmojiEffectData size=${resultData.size} value=${resultData.formatEffectGroups()}")
            resultData
        }.collect {
            BeautyLog.logInfo(logTag, "[handleEmojiEffectGroups] collect:${it.size} ")
            groupFlow.tryEmit(it)
        }
    }

    private suspend fun handleIntelligentShapeData() {
        flatEffectGroups.collect {

            // Uses the first group whose bid is intellect_flat; within it, the first effect with
            // both thumbs set is the render entry and the first with neither set is the calculate
            // entry.
            val intelligentShape = it?.firstOrNull { group ->
                group.bid == "intellect_flat"
            }
            if (intelligentShape != null) {
                BeautyLog.logInfo(logTag, "handleIntelligentShapeData: value=${intelligentShape.toSimpleString()}")
                val targetCalculate = intelligentShape.emoticonsList.firstOrNull { emo ->
                    emo.selectedThumb.isNullOrEmpty() && emo.normalThumb.isNullOrEmpty()
                }
                val targetRender = intelligentShape.emoticonsList.firstOrNull { emo ->
                    !emo.normalThumb.isNullOrEmpty() && !emo.selectedThumb.isNullOrEmpty()
                }
                if (targetRender != null && targetCalculate != null) {
                    BeautyLog.logInfo(logTag, "handleIntelligentShapeData: targetRender=${targetRender.toSimpleString()}, targetCalculate=${targetCalculate.toSimpleString()}")
                    // The pair is emitted as (render, calculate), and return@collect skips the
                    // clearing step for this emission only.
                    bodyPairFlow.tryEmit(targetRender to targetCalculate)
                    return@collect
                }
            }
            val isSourceServer = mCacheDataFrom["811300_flat_type"] == EffectDataSource.ServerSource
            BeautyLog.logWarn(logTag, "handleIntelligentShapeData: data empty, isSourceServer=$isSourceServer")
            // With incomplete data from the cache or an unknown source, the previous pair is kept;
            // only server data that lacks a usable pair clears it to null.
            if (isSourceServer) {
                bodyPairFlow.tryEmit(null)
            }
        }
    }

    /**
     * 处理虚拟背景数据
     */
    private suspend fun handleVirBgEffectData() {
        BeautyLog.logInfo(logTag, "[handleVirBgEffectData] ")
        combine(pcyyBackgroundFlow, effectFlow) { virData, bgData ->
            val bgGroup = bgData?.firstOrNull { group ->
                group.bid == "backgroundeffect"
            }
            val combineList = mutableListOf<EffectGroup>().apply {
                // Two placeholder groups always lead the matting list, at ids 0 and 1.
                add(EffectGroup(0, "matting_follow", "", "", "", "", "", "", null, emptyList()))
                add(EffectGroup(1, "matting_my_local", "", "", "", "", "", "", null, emptyList()))
                if (virData != null) {
                    var added = false
                    virData.forEach {
                        add(it)
                        // The background group is inserted right after each virtual_indoor group.
                        // If there is none, it is appended after all virtual groups, or after the
                        // placeholders when there is no virtual data.
                        if (it.bid == "virtual_indoor") {
                            bgGroup?.let { group ->
                                add(group)
                                added = true
                            }
                        }
                    }
                    if (bgGroup != null && !added) {
                        add(bgGroup)
                    }
                } else if (bgGroup != null) {
                    add(bgGroup)
                }
            }
            // The combined list is cached only when both the virtual groups and the background
            // group exist.
            if (virData != null && bgGroup != null) {
                cacheEffectListToFile("matting_combine", combineList)
            }
            BeautyLog.logInfo(logTag, "handleVirBgEffectData size=${combineList.size} value=${combineList.formatEffectGroups()}")
            combineList
        }.collect {
            effectGroupsFlow.tryEmit(it)
        }
    }
}
