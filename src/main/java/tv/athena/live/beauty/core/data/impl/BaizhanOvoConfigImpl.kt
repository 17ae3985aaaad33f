/*
 * Supplies beauty-panel data for one business line on top of AbsOvoConfigImpl, mapping the
 * interface getters onto inherited state flows and using a DefaultTemplateRequest as the remote
 * source. Expression and flat fetches write into those flows and fall back to file caches when the
 * request does not succeed, recording in the fetch-state map whether the data came from the server
 * or the cache. cacheAllDataMonitor starts long-lived collectors that turn these flows into the
 * detail-face, simple-face, filter, makeup and emoji panel values. Those collectors share one job
 * list with release, which cancels them. Red points come from comparing fresh effect ids with the
 * last cached snapshot, so each comparison must run before that snapshot is overwritten.
 */
package tv.athena.live.beauty.core.data.impl

import app.beauty.effect.EffectSource
import m.a.n.i.g.publess.BeautyLocalDefaultData
import effect.remote.request.DefaultTemplateRequest
import m.a.n.i.g.effect.formatEffectGroups
import app.beauty.live.BeautyDataSource
import app.beauty.result.Result2
import app.beauty.util.BeautyLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.core.api.bean.RedPoint
import tv.athena.live.beauty.core.api.channel.IChannelConfig
import tv.athena.live.beauty.core.data.PublessConfigManager
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.ServerEffect

/**
 * 该业务专用的美颜配置
 */

class BaizhanOvoConfigImpl(scope: CoroutineScope, publessConfigManager: PublessConfigManager,
                           liveBeautyConfig: ILiveBeautyConfig,
                           loginService: BeautyDataSource,
                           channelConfig: IChannelConfig,
                           defaultData: BeautyLocalDefaultData) : AbsOvoConfigImpl(scope, liveBeautyConfig, loginService, channelConfig, defaultData) {

    private val coroutineScope = scope
    private val publessConfigManager = publessConfigManager

    /**
     * Holds the collector coroutines started by cacheAllDataMonitor so they can be cancelled
     * later; a copy-on-write list can be iterated for cancellation while another thread adds to it
     * without a ConcurrentModificationException.
     */
    private var dataMonitorJobList= CopyOnWriteArrayList<Job>()

    init {
        // Set in init so every later fetchEffectGroups call goes through this request; if the
        // inherited property were null, the fetch methods get a null response and take the cache
        // branch.
        remoteEffectSource = DefaultTemplateRequest(liveBeautyConfig, loginService, channelConfig, publessConfigManager)
    }


    /**
     * 表情与动效气氛数据合并生成表情面板数据
     */
    private fun handleEmojiEffectGroups(): Flow<List<EffectGroup>> {

        // combine emits only after both flows have produced a value, then rebuilds a fresh list
        // whenever either flow updates.
        return combine(this.getExpressionFlow(), getEffectFlow()){expressions ,atmospheres ->

            val shapeEffectGroup = expressions?.filter { it.categoryGroupId == "1" }

            // The blacklist is read on each emission only, so a blacklist change alone does not
            // rebuild the list until the expression or effect flow emits again.
            var atmosphereGroups :List<EffectGroup>? = null
             if (isAtmosphereEnabled()){
                 atmosphereGroups=atmospheres
            }else{
                BeautyLog.logInfo(tag(),"handleEmojiEffectGroups: disable atmosphere")
             }

            // Placeholder group that always sits at index 0, ahead of every real group.
            val perfectGroup = EffectGroup(0, "emoji_follow", "", "", "", "", "", "", null, emptyList())

            val temp = mutableListOf<EffectGroup>()

            temp.add(0,perfectGroup)
            shapeEffectGroup?.let { temp.addAll(it) }

            atmosphereGroups?.let { group ->
                group.forEach { it.effectGroupType = "Atmosphere" }

                //动效气氛是加入到emoji_type接口的
                if (temp.size > 4){
                    temp.addAll(3,group)
                }else{
                    temp.addAll(group)
                }
            }

            // handleRedPoint reads the "emoji_type" snapshot before cacheEffectListToFile
            // overwrites it; swapping the two calls would compare the list with itself and never
            // raise the red point.
            if (shapeEffectGroup != null && atmosphereGroups != null){
                //拿面部表情 和 动效气氛数据 的红点 禁用情：
                // 1.只拿到一个接口的数据；
                // 2.发现当前有禁用动效！
                handleRedPoint("emoji_type", temp, RedPoint.EMOJI_CATEGORY)
                cacheEffectListToFile("emoji_type", temp)
            }

           // apply returns temp itself, which becomes the value the combine lambda emits.
           temp.apply {
               BeautyLog.logInfo(tag(), "handleEmojiEffectGroups: value=${this.formatEffectGroups()}")
           }


        }
    }

    private fun isAtmosphereEnabled(): Boolean {
        return if (publessConfigManager.getBlackListFlow().value?.contains("atmosphere") == true){
            //有禁用- 动效气氛不可用
            false
        }else{
            //没有禁用- 动效气氛可用
            true
        }
    }

    /**
     * 详情美颜 数据
     */
    private suspend fun getDetailFaceEffectList() {

        // The flag is read once when the collector starts; switching between expression and flat
        // data afterwards needs cacheAllDataMonitor to relaunch the collectors.
        val isFaceWhiteConfig = publessConfigManager.getFaceWhiteFlow().value ?: false
        BeautyLog.logInfo(tag(),"getDetailFaceEffectList: isFaceWhiteConfig=$isFaceWhiteConfig")
        // Holds the formatted text of the last applied value so identical re-emissions are
        // dropped; a null value formats to "" and, matching the initial "", is skipped before any
        // real data arrives.
        var lastItem = ""


        when(isFaceWhiteConfig){
            true -> {
                getFaceWhiteEffectFlow()
                        .collect {value ->
                            val formatted = value?.formatEffectGroups() ?: ""
                            if (lastItem == formatted){
                                return@collect
                            }

                            lastItem = formatted

                            setDetailFaceEffectListValue(value)
                        }
            }

            false -> {
                getFlatEffectFlow()
                        .collect {list ->
                            val formatted = list?.formatEffectGroups() ?: ""
                            if (lastItem == formatted){
                                return@collect
                            }

                            lastItem = formatted

                            setDetailFaceEffectListValue(list)
                        }
            }
        }


    }

    /**
     * 美型 数据
     */
    private suspend fun getSimpleFaceEffectList() {

        // Same one-time flag read and duplicate filtering as the detail list, but results go to
        // handleIntelligentShapeData instead of a panel setter.
        val isFaceWhiteConfig = publessConfigManager.getFaceWhiteFlow().value ?: false
        BeautyLog.logInfo(tag(),"getSimpleFaceEffectList: isFaceWhiteConfig=$isFaceWhiteConfig")
        var lastItem = ""

        when(isFaceWhiteConfig){
            true -> {
                getFaceWhiteEffectFlow()
                        .collect {list ->
                            val formatted = list?.formatEffectGroups() ?: ""
                            if (lastItem == formatted){
                                return@collect
                            }
                            lastItem = formatted
                            handleIntelligentShapeData(list)
                        }
            }

            false -> {
                getFlatEffectFlow()
                        .collect {list ->
                            val formatted = list?.formatEffectGroups() ?: ""
                            if (lastItem == formatted){
                                return@collect
                            }
                            lastItem = formatted
                            // Passing "flat" makes handleIntelligentShapeData check the flat fetch
                            // state rather than the expression one before clearing the pair.
                            handleIntelligentShapeData(list, "flat")
                        }
            }
        }
    }

    /**
     * 常用滤镜
     */
    private suspend fun getCommonFilterEffectList() {
        getFilterFlow().collect {
            // Null or empty filter lists are skipped, so the previously set common filters stay in
            // place.
            if (it.isNullOrEmpty()){
                return@collect
            }
            setCommonFilterEffectListValue(it)
        }
    }

    /**
     * 美妆
     */
    private suspend  fun getStyleMakeupEffectList() {
        // Unlike the common filter collector, null and empty values are passed through unchanged.
        getFilterFlow().collect {
            setStyleMakeupEffectListValue(it)
        }
    }


    override fun getFavoriteEffectGroups(): StateFlow<List<EffectGroup>?> = getGroupListFlow()

    override fun getRecommendEffectGroups(): StateFlow<List<EffectGroup>?> = getGestureFlow()


    override fun getSelectedServerEffects(): StateFlow<List<ServerEffect>?> = getBodyListFlow()

    override fun getDownloadedEffectGroups(): StateFlow<List<EffectGroup>> {
        val emojiListFlow = getGroupFlow()
        BeautyLog.logInfo(tag(), "getEmojiListFlow: size=${emojiListFlow.value.size}")
        return emojiListFlow
    }

    override fun getSelectedEffectPair(): StateFlow<Pair<ServerEffect?, ServerEffect?>?> {
        return getBodyPairFlow()
    }

    /**
     * A new flow is created on every call and nothing emits into it, so callers only ever observe
     * null.
     */
    override fun getRecentServerEffects(): StateFlow<List<ServerEffect>?> {
        return MutableStateFlow<List<ServerEffect>?>(null)
    }




    /**
     * Both fetches are awaited in order; the emoji collector started by cacheAllDataMonitor then
     * rebuilds the group flow from their results.
     */
    override suspend fun getAndUpdateEmojiListFlow(): StateFlow<List<EffectGroup>> {
        BeautyLog.logInfo(tag(), "getAndUpdateEmojiListFlow: fetchEffectData --> fetchExpressData")
        fetchEffectData()
        fetchExpressData()
        return getGroupFlow()
    }

    /**
     * Picks the fetch by the face-white flag and, once it finishes, returns whatever
     * getGroupListFlow currently holds.
     */
    override suspend fun getAndUpdateDetailFaceEffectList(): List<EffectGroup>? {
        val isFaceWhiteConfig = publessConfigManager.getFaceWhiteFlow().value == true
        if (isFaceWhiteConfig){
            BeautyLog.logInfo(tag(), "getAndUpdateDetailFaceEffectList: -> fetchExpressData")
            fetchExpressData()
        }else{
            BeautyLog.logInfo(tag(), "getAndUpdateDetailFaceEffectList: -> fetchFlatData")
            fetchFlatData()
        }
        return getGroupListFlow().value
    }

    /**
     * Same flag choice as the detail variant, returning the current value of getServerEffectsFlow2
     * after the fetch.
     */
    override suspend fun getAndUpdateSimpleFaceEffectList(): List<ServerEffect>? {
        val isFaceWhiteConfig = publessConfigManager.getFaceWhiteFlow().value == true
        if (isFaceWhiteConfig){
            BeautyLog.logInfo(tag(), "getAndUpdateSimpleFaceEffectList: -> fetchExpressData")
            fetchExpressData()
        }else{
            BeautyLog.logInfo(tag(), "getAndUpdateSimpleFaceEffectList: -> fetchFlatData")
            fetchFlatData()
        }
        return getServerEffectsFlow2().value
    }

    /**
     * After the parent clears its state, the group-list and server-effect flows are reset to the
     * local default data.
     */
    override fun clearRedPointCache() {
        super.clearRedPointCache()
        getGroupListFlow().tryEmit(getDefaultData().getDefaultBeautyListsOld())
        getServerEffectsFlow2().tryEmit(listOf(getDefaultData().getLocalDefaultFaceOld()))
    }

    override fun tag()= BaizhanOvoConfigImpl.TAG

    /**
     * 简单美型 和 详情美颜 的数据来源取决于白名单配置
     */
    override fun getFetchState(type: String): EffectSource {
        // The two panel types are redirected to another key and resolved once more; for example
        // "simple_face_type" with the flag false becomes getFetchState("flat"), which falls
        // through to the map lookup; keys absent from the map give UnknownSource.
        return if (type == "simple_face_type") {
            if (publessConfigManager.getFaceWhiteFlow().value == true) {
                getFetchState("expression")
            } else {
                getFetchState("flat")
            }
        } else if (type == "detical_face_type") {
            if (publessConfigManager.getFaceWhiteFlow().value == true) {
                getFetchState("expression")
            } else {
                getFetchState("flat")
            }
        } else {
            getFetchStateMap()[type] ?: EffectSource.UnknownSource
        }
    }

    /**
     * 单独拉取 表情的数据
     */
    private suspend fun fetchExpressData() {
        // A null remote source yields a null response, which is not Success and therefore loads
        // the file cache.
        val response = remoteEffectSource?.fetchEffectGroups("expression")
        if (response is Result2.Success) {
            BeautyLog.logInfo(tag(), "fetchExpressData: from net finish, value=${response.describe()}")
            getFetchStateMap()["expression"]  = EffectSource.ServerSource

            getExpressionFlow().tryEmit(response.getValueOrNull())
            cacheEffectListToFile("expression", response.getValueOrNull())
        } else {
            val last = fetchEffectListFromFile("expression")
            getFetchStateMap()["expression"]  = EffectSource.CacheSource

            getExpressionFlow().tryEmit(last)

            BeautyLog.logInfo(tag(), "fetchExpressData: from cache finish, value=${response?.describe()}")
        }
    }


    private suspend fun fetchFlatData() {
        // Mirrors fetchExpressData for the "flat" key: success updates the flat flow and its cache
        // file, anything else reloads the cached list and marks the source as cache.
        val response = remoteEffectSource?.fetchEffectGroups("flat")
        if (response is Result2.Success) {
            getFetchStateMap()["flat"]  = EffectSource.ServerSource

            getFlatFlow().tryEmit(response.getValueOrNull())
            cacheEffectListToFile("flat", response.getValueOrNull())
            BeautyLog.logInfo(tag(), "fetchFlatData: from net finish, value=${response.describe()}")
        } else {
            val result = fetchEffectListFromFile("flat")
            getFetchStateMap()["flat"]  = EffectSource.CacheSource

            getFlatFlow().tryEmit(result)
            BeautyLog.logInfo(tag(), "fetchFlatData: from cache, value=${result?.formatEffectGroups()}")
        }
    }


    /**
     * Collects effect ids from the cached list under tag and from the new groups, and sets the red
     * point only when the new set has an id absent from the cache; it never clears the red point.
     * Example: cache {1, 2}, new {2, 3} gives dif {3}, so the red point is set; new {2} gives an
     * empty dif.
     */
    override suspend fun handleRedPoint(tag: String, effectGroups: List<EffectGroup>?, redPoint: RedPoint) {
        //比较这次的 与 上次缓存的 该 typeName 有没有 变化.
        //有变化 则设置 红点 true

        val cacheResult = HashSet<Any>()
        fetchEffectListFromFile(tag)?.forEach {
            BeautyLog.logDebug(this@BaizhanOvoConfigImpl.tag(), "handleRedPoint: groupname = ${it.name} emotionListSize = ${it.emoticonsList.size}")
            it.emoticonsList.forEach { effect ->
                cacheResult.add(effect.id)
            }
        }

        // With no cached ids, for example on the first load, no red point is raised at all.
        if (cacheResult.isEmpty()) {
            BeautyLog.logDebug(this.tag(), "handleRedPoint: cacheResult isEmpty")
            return
        }
        BeautyLog.logDebug(this.tag(), "handleRedPoint: cacheResult = $cacheResult")
        val newResultById = HashSet<Any>()
        effectGroups?.forEach {
            it.emoticonsList.forEach { effect ->
                newResultById.add(effect.id)
            }
        }
        BeautyLog.logDebug(this@BaizhanOvoConfigImpl.tag(), "handleRedPoint: newResultById = $newResultById")

        // Set difference counts only additions; removed ids never trigger the red point.
        val dif = newResultById - cacheResult



        BeautyLog.logInfo(this.tag(), "handleRedPoint: tag=${tag}, redPoint=$redPoint, dif=${dif}")
        if (dif.isNotEmpty()) {
            //说明在备份的里面不存在的iD
            setRedPoint(redPoint, true)
        }
    }

    /**
     * 按 typeName 分发数据, 贴纸和手势需要处理红点并缓存
     */
    override suspend fun parseData(list: List<EffectGroup>) {
        BeautyLog.logInfo(tag(), "parseData: all data=${list.formatEffectGroups()}")
        // Each key of mGroupsForMap receives the groups whose typeName matches it, an empty list
        // when none match; groups with an unlisted typeName are dropped.
        for (entry in mGroupsForMap.entries) {
            val groups = list.filter { it.typeName == entry.key }
            if (mGroupsForMap.containsKey(entry.key)) {
                mGroupsForMap[entry.key]!!.tryEmit(groups)
                when (entry.key) {
                    "gesture" -> {
                        // Red point is checked against the previous snapshot before the new groups
                        // are written to the cache.
                        handleRedPoint("gesture", groups, RedPoint.GESTURE_CATEGORY)
                        cacheEffectListToFile("gesture", groups)
                    }
                    "decal" -> {
                        handleRedPoint("decal", groups, RedPoint.STICKER_CATEGORY)
                        cacheEffectListToFile("decal", groups)
                    }
                }
                BeautyLog.logInfo(tag(), "parseData: typeName=${entry.key}, value=${mGroupsForMap[entry.key]?.value?.formatEffectGroups()}")
            } else {
                BeautyLog.logError(tag(), "parseData: miss typeName=${entry.key}")
            }
        }
    }

    override fun getLocalEffectGroups(): StateFlow<List<EffectGroup>?> {
        return getSkinFlow()
    }

    /**
     * Like getRecentServerEffects, a fresh null-valued flow that nothing emits into.
     */
    override fun getNewEffectGroups(): StateFlow<List<EffectGroup>?> {
        return MutableStateFlow<List<EffectGroup>?>(null)
    }

    override fun getExtraEffectGroups(): StateFlow<List<EffectGroup>?> = getExtraFlow()

    override fun getCustomServerEffects(): StateFlow<List<ServerEffect>?> = getServerEffectFlow()

    override fun getServerEffectsFlow(): StateFlow<List<ServerEffect>?> {
        val result = getServerEffectsFlow2()
        BeautyLog.logInfo(tag(), "getSimpleFaceEffectListFlow: size=${result.value?.size}")
        return result
    }

    override fun getAllEffectGroups(): StateFlow<List<EffectGroup>?> {
        return getFilterFlow()
    }


    /**
     * Triggers the matting fetch and then returns pcyyBackgroundFlow, which that fetch is expected
     * to fill.
     */
    override suspend fun fetchEffectGroupFlows() : StateFlow<List<EffectGroup>?>{
        fetchMattingData()
        return pcyyBackgroundFlow
    }

    /**
     * Returns null without fetching anything.
     */
    override suspend fun fetchServerEffectFlows() : List<ServerEffect>?{
        return null
    }

    override suspend fun fetchEffectGroupList() : List<EffectGroup>?{
        return null
    }

    fun getFaceWhiteEffectFlow(): StateFlow<List<EffectGroup>?> {
        return getExpressionFlow()
    }
    fun getFlatEffectFlow(): StateFlow<List<EffectGroup>?> {
        return getFlatFlow()
    }


       /**
        * Looks for the group with bid "intellect_flat" and emits a pair of its first effect with
        * both thumbnails set and its first effect with neither thumbnail set; when the group or
        * either effect is missing, emitted stays null and the fallback below runs.
        */
       private fun handleIntelligentShapeData(list: List<EffectGroup>?, type: String = "expression") {
           val emitted = list?.firstOrNull { it.bid == "intellect_flat" }
               ?.let {   intellectEffectGroup ->
                   BeautyLog.logInfo(TAG, "handleIntelligentShapeData: value=${intellectEffectGroup.toSimpleString()}")
                   // Example: effects [A with both thumbs, B with none] give targetRender A and
                   // targetCalculate B, emitted as Pair(A, B); an effect with only one thumbnail
                   // matches neither search.
                   val targetCalculate = intellectEffectGroup.emoticonsList.firstOrNull {
                       it.selectedThumb.isNullOrEmpty() && it.normalThumb.isNullOrEmpty()
                   }
                   val targetRender = intellectEffectGroup.emoticonsList.firstOrNull {
                       !it.normalThumb.isNullOrEmpty() && !it.selectedThumb.isNullOrEmpty()
                   }

                   if (targetRender != null && targetCalculate != null) {
                       Pair(targetRender, targetCalculate).let {
                           BeautyLog.logInfo(TAG, "handleIntelligentShapeData: targetRender=${targetRender.toSimpleString()}, targetCalculate=${targetCalculate.toSimpleString()}")
                           getBodyPairFlow().tryEmit(it)
                       }
                   } else {
                       null
                   }
               }
           // emitted is non-null only when a pair was built, because it then holds the tryEmit
           // result.
           if (emitted != null) {
               return
           }
           // The pair is cleared only when the list's data (expression or flat) came from the
           // server. With cached data the previous pair is kept.
           val isSourceServer = getFetchStateMap()[type] == EffectSource.ServerSource
           BeautyLog.logWarn(TAG, "handleIntelligentShapeData: data empty, isSourceServer=$isSourceServer")
           if (isSourceServer){
               getBodyPairFlow().tryEmit(null)
           }
        }

    /**
     * Monitor jobs are cancelled before the parent release so no collector writes into flows while
     * they are being torn down.
     */
    override fun release() {
        BeautyLog.logInfo(tag(), "resetData: cancel dataMonitorJob, size=${dataMonitorJobList.size}")
        dataMonitorJobList.forEach {
            it.cancel()
        }
        dataMonitorJobList.clear()
        super.release()
    }


   /**
    * Cancelling the previous jobs first keeps repeated calls from stacking duplicate collectors on
    * the same flows.
    */
   override suspend fun cacheAllDataMonitor() {
       BeautyLog.logInfo(tag(), "fetchData: dataMonitorJobList:${dataMonitorJobList.size}")
       dataMonitorJobList.forEach {
           it.cancel()
       }
       dataMonitorJobList.clear()

       dataMonitorJobList.add(
               coroutineScope.launch {
                   getDetailFaceEffectList()
               }
       )

       dataMonitorJobList.add(
               coroutineScope.launch {
                   getSimpleFaceEffectList()
               }
       )

       dataMonitorJobList.add(
               coroutineScope.launch {
                   getCommonFilterEffectList()
               }
       )

       dataMonitorJobList.add(
               coroutineScope.launch {
                   getStyleMakeupEffectList()
               }
       )

       // Every merged emoji list produced by handleEmojiEffectGroups is pushed into the group flow
       // that getDownloadedEffectGroups and getAndUpdateEmojiListFlow expose.
       dataMonitorJobList.add(
               coroutineScope.launch {
                   handleEmojiEffectGroups()
                           .collect {
                               getGroupFlow().tryEmit(it)
                           }
               }

       )

       // The parent's monitoring runs only after all five collectors of this class have been
       // launched.
       super.cacheAllDataMonitor()
    }

    companion object {
        /**
         * log tag
         */
        private const val TAG = "BaizhanOvoConfigImpl"
    }


}
