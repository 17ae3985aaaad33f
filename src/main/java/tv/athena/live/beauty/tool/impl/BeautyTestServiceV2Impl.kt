/*
 * Runs several independent test renders of the new effect engine side by side, each keyed by an id
 * of the form "ovoId-renderIndex" and tuned on its own. injectBeautyService must run first to
 * supply the effect service, effect repository, config and component manager. Until then, start
 * requests log a warning and stop. A start call launches a coroutine that fills the effect cache,
 * finds the effect, loads its file and creates or reuses a render. The create callback records the
 * EffectInfo and may apply a mixed or filter value. Setters and stop find renders and EffectInfo
 * through the same id, and clearAllRender and release free every render.
 */
package tv.athena.live.beauty.tool.impl

import androidx.annotation.Keep
import app.beauty.api.BeautyServiceLegacy
import app.beauty.effect.BeautyEffectRepo
import app.beauty.room.BeautyRoomComponentManager
import app.beauty.util.BeautyLog
import app.effect2.RenderParams
import sdk.video.live.effect.impl.callback.BooleanResultCallback
import sdk.video.live.effect.impl.callback.PreloadResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import tv.athena.annotation.ServiceRegister
import tv.athena.live.beauty.component.beauty.api.IBeautyComponentApi
import tv.athena.live.beauty.component.effect.api.IEffectComponentApi
import tv.athena.live.beauty.component.gesture.api.IGestureComponentApi
import tv.athena.live.beauty.component.sticker.api.IStickerComponentApi
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.business.utils.loadFaceEffectFile
import tv.athena.live.videoeffect.api.EffectInfo
import tv.athena.live.videoeffect.api.IVideoEffectService
import tv.athena.live.videoeffect.api.render.IVideoEffectRender

/**
 * 特效组件的render测试：多个场景同时渲染、各自动态调节参数，不影响其他渲染场景
 */
@Keep
@ServiceRegister(serviceInterface = BeautyServiceLegacy::class)
class BeautyTestServiceV2Impl : BeautyServiceLegacy {

    companion object {
        private const val TAG = "BeautyTestServiceV2Impl"
    }

    /**
     * Set by injectBeautyService and reset to null by release; every render is created through it.
     */
    private var videoEffectService: IVideoEffectService? = null
    /**
     * Effect repository whose flows fill cacheEffectList; a null value makes start requests stop
     * with a warning.
     */
    private var coreEffectDataApi: BeautyEffectRepo? = null

    private var liveBeautyConfig: ILiveBeautyConfig? = null

    /**
     * Unconfined starts each launched block at once on the caller's thread, and SupervisorJob
     * keeps one failing job from cancelling the scope or the other jobs.
     */
    private val mScope = CoroutineScope(Dispatchers.Unconfined + SupervisorJob())
    /**
     * Flat snapshot of every effect taken from the repository flows; findTarget searches it and
     * getAllEffectList rebuilds it.
     */
    private val cacheEffectList: ArrayList<ServerEffect> by lazy { ArrayList<ServerEffect>() }

    /**
     * One render per id from getRenderId; an entry stays until destroyRenderApi, clearAllRender or
     * release removes it and releases the render.
     */
    private val renderMap: HashMap<String, IVideoEffectRender> by lazy { HashMap<String, IVideoEffectRender>() }
    /**
     * Filled only when a createEffect callback delivers a non-null EffectInfo, so filter
     * parameters set before that callback are ignored.
     */
    private val effectInfoMap: HashMap<String, EffectInfo> by lazy { HashMap<String, EffectInfo>() }
    private var mBeautyComponentManager: BeautyRoomComponentManager? = null

    init {
        BeautyLog.logInfo(TAG, "new BeautyTestServiceV2Impl")
    }

    /**
     * Removes both map entries for the id and releases the render if there was one; returns the
     * released render, or null when the id was unknown.
     */
    private fun destroyRenderApi(renderId: String): IVideoEffectRender? {
        BeautyLog.logInfo(TAG, "destroyRenderApi: renderId$renderId")
        effectInfoMap.remove(renderId)
        return renderMap.remove(renderId)?.apply {
            release()
        }
    }

    /**
     * Linear scan that returns the first match. If an id shows up in several flows, the copy added
     * earliest by getAllEffectList wins.
     */
    private fun findTarget(ovoId: Int): ServerEffect? {
        for (item in cacheEffectList) {
            if (item.id == ovoId) {
                return item
            }
        }
        return null
    }

    /**
     * The same ovoId and renderIndex reuse the stored render; otherwise a new one is created and
     * stored. The result is null if the effect service is absent.
     */
    private fun getOrCreateRenderApi(ovoId: Int, renderIndex: Int): IVideoEffectRender? {
        val renderId = getRenderId(ovoId, renderIndex)
        return renderMap[renderId] ?: videoEffectService?.createEffectRender("NewAutoTest")?.apply {
            renderMap[renderId] = this
        }
    }

    private fun getRenderApi(renderId: String): IVideoEffectRender? {
        BeautyLog.logInfo(TAG, "getRenderApi: renderId$renderId")
        return renderMap[renderId]
    }

    /**
     * Returns the id at once and does the loading in a coroutine, so a returned id does not mean
     * the render was created.
     */
    private fun innerStartBeautyTestRender(ovoId: Int, name: String, renderIndex: Int, paramName: String? = null, mixedValue: Float? = null): String {
        val renderId = getRenderId(ovoId, renderIndex)
        mScope.launch {
            BeautyLog.logInfo(TAG, "innerStartBeautyTestRender: ovoId=$ovoId name=$name")
            // The cache is rebuilt only when empty, so effects that reach the repository later are
            // missed until the cache is cleared or getAllEffectList runs again.
            if (cacheEffectList.isEmpty()) {
                getAllEffectList()
            }
            val fileDownloadProvider = liveBeautyConfig?.fileDownloadProvider
            val videoEffectApi = videoEffectService
            if (fileDownloadProvider == null || videoEffectApi == null) {
                BeautyLog.logWarn(
                    TAG,
                    "innerStartBeautyTestRender: ignore, fileDownloadProvider:$fileDownloadProvider, videoEffectApi:$videoEffectApi"
                )
                return@launch
            }
            if (coreEffectDataApi == null) {
                BeautyLog.logWarn(TAG, "innerStartBeautyTestRender: ignore, coreEffectDataApi null")
                return@launch
            }
            // The effect must be in the cached list; an id found in no flow is logged and dropped.
            val target = findTarget(ovoId)
            if (target == null) {
                BeautyLog.logWarn(TAG, "innerStartBeautyTestRender: ignore, id not exist")
                return@launch
            }

            // The beauty mode may be null if the config is absent, and it is passed through as is.
            val beautyMode = liveBeautyConfig?.beautyMode
            val effectFile =
                loadFaceEffectFile(
                    target,
                    videoEffectApi,
                    coreEffectDataApi,
                    beautyMode,
                    fileDownloadProvider
                )
            // startFlag is null when no effect file was loaded and false when no render could be
            // obtained; both cases end in the warning below.
            val startFlag = effectFile?.let {
                val api = getOrCreateRenderApi(ovoId, renderIndex)
                if (api != null) {
                    // Binds the render to its renderIndex before the effect is created on it.
                    api.setRenderParams(RenderParams(renderIndex))
                    api.createEffect(it,
                        object : PreloadResultCallback() {
                            override fun onResult(effectInfo: EffectInfo?) {
                                if (effectInfo != null) {
                                    effectInfoMap.put(renderId, effectInfo)
                                }
                                BeautyLog.logInfo(TAG, "innerStartBeautyTestRender createEffect: onResult effectInfo$effectInfo")

                                // A value is applied only when mixedValue was given. With a
                                // paramName it sets that filter parameter, and without one it sets
                                // the mixed parameter. Example: ovoId 5, renderIndex 0, mixedValue
                                // 0.5 sets mixed 0.5 on "5-0".
                                mixedValue?.also {
                                    paramName?.also {
                                        BeautyLog.logInfo(TAG, "innerStartBeautyTestRender setBeautyTestRenderFilterParam paramName=$paramName mixedValue$mixedValue")
                                        setBeautyTestRenderFilterParam(renderId, paramName, mixedValue)
                                    } ?: run {
                                        BeautyLog.logInfo(TAG, "innerStartBeautyTestRender setBeautyTestRenderMixedParam mixedValue$mixedValue")
                                        setBeautyTestRenderMixedParam(renderId, mixedValue)
                                    }
                                }
                            }
                        })
                    true
                } else {
                    false
                }
            }
            // This is the last step of the coroutine, so returning here only skips nothing but
            // ends after logging the failure.
            if (startFlag != true) {
                BeautyLog.logWarn(TAG, "innerStartBeautyTestRender: ignore, 资源加载出错~")
                return@launch
            }
        }
        // The id is built the same way as in the coroutine, so the caller can later stop or tune
        // this render even while loading is still under way.
        return renderId
    }

    /**
     * Joins each effect's short form with no separator, for logging only.
     */
    private fun printCacheEffectList() {
        var log = ""
        for (item in cacheEffectList) {
            log += item.toSimpleString()
        }
        BeautyLog.logInfo(TAG, "getAllEffectList: cacheEffectList=$log")
    }

    /**
     * Releases every render and empties both maps. Then it resumes rendering in the room's
     * components by calling holdOnComponentRender(false).
     */
    fun clearAllRender() {
        BeautyLog.logInfo(TAG, "clearAllRender: renderMap$renderMap")
        for (item in renderMap.values) {
            item.release()
        }
        renderMap.clear()
        effectInfoMap.clear()
        holdOnComponentRender(false)
    }

    /**
     * 获取所有特效列表
     */
    fun getAllEffectList(): List<ServerEffect>? {
        // The cache is emptied first, so with no repository the method returns an empty list.
        cacheEffectList.clear()
        coreEffectDataApi?.apply {
            // Reads the current value of each flow. Null values are skipped, and grouped flows add
            // each group's emoticonsList.
            getSimpleFaceEffectListFlow().value?.run {
                cacheEffectList.addAll(this)
            }
            getNewBeautySimpleFaceEffectListFlow().value?.run {
                cacheEffectList.addAll(this)
            }
            getBodyEffectListFlow().value?.run {
                cacheEffectList.addAll(this)
            }
            getNewBeautyDetailFaceEffectListFlow().value?.forEach {
                cacheEffectList.addAll(it.emoticonsList)
            }
            getNewBodyEffectListFlow().value?.run {
                cacheEffectList.addAll(this)
            }
            getBuffingEffectListFlow().value?.run {
                cacheEffectList.addAll(this)
            }
            recommendedGroupsFlow?.value?.forEach {
                cacheEffectList.addAll(it.emoticonsList)
            }
            getStickerEffectListFlow().value?.forEach {
                cacheEffectList.addAll(it.emoticonsList)
            }
            downloadedGroupsFlow?.value?.forEach {
                cacheEffectList.addAll(it.emoticonsList)
            }
            getFilterEffectListFlow().value?.forEach {
                cacheEffectList.addAll(it.emoticonsList)
            }
            availableGroupsFlow?.value?.forEach {
                cacheEffectList.addAll(it.emoticonsList)
            }
        }
        printCacheEffectList()
        // Returns the cache list itself, so later rebuilds or clears change what the caller holds.
        return cacheEffectList
    }

    /**
     * Example: ovoId 12 and renderIndex 1 give "12-1"; the same pair always maps to the same
     * render.
     */
    fun getRenderId(ovoId: Int, renderIndex: Int) = "$ovoId-$renderIndex"

    /**
     * 暂停/恢复特效的渲染
     */
    fun holdOnComponentRender(holdOn: Boolean) {
        // Holds or resumes rendering in the beauty, effect, gesture and sticker components; a
        // component the manager does not return is skipped.
        BeautyLog.logInfo(TAG, "holdOnComponentRender: holdOn=$holdOn")
        mBeautyComponentManager?.getComponentApi(IBeautyComponentApi::class.java)
            ?.holdOnComponentAllRender(holdOn)
        mBeautyComponentManager?.getComponentApi(IEffectComponentApi::class.java)
            ?.holdOnRender(holdOn)
        mBeautyComponentManager?.getComponentApi(IGestureComponentApi::class.java)
            ?.holdOnRender(holdOn)
        mBeautyComponentManager?.getComponentApi(IStickerComponentApi::class.java)
            ?.holdOnRender(holdOn)
    }

    override fun injectBeautyService(
        beautyComponentManager: BeautyRoomComponentManager,
        coreEffectDataApi: BeautyEffectRepo,
        videoEffectService: IVideoEffectService,
        liveBeautyConfig: ILiveBeautyConfig
    ) {
        BeautyLog.logInfo(
            TAG,
            "[injectBeautyService] beautyComponentManager:${beautyComponentManager.hashCode()}" +
                    ", coreEffectDataApi:${coreEffectDataApi.hashCode()}" +
                    ", videoEffectService:${videoEffectService.hashCode()}" +
                    ", liveBeautyConfig:${liveBeautyConfig.hashCode()}"
        )
        // The references are only stored here; nothing is loaded until a start request runs.
        this.videoEffectService = videoEffectService
        this.coreEffectDataApi = coreEffectDataApi
        this.liveBeautyConfig = liveBeautyConfig
        mBeautyComponentManager = beautyComponentManager
    }

    /**
     * Drops the service references, empties the cache and releases every render. It does not
     * change the components' hold state.
     */
    override fun release() {
        BeautyLog.logInfo(TAG, "[release]")
        videoEffectService = null
        coreEffectDataApi = null
        mBeautyComponentManager = null
        cacheEffectList.clear()
        for (item in renderMap.values) {
            item.release()
        }
        renderMap.clear()
        effectInfoMap.clear()
    }

    /**
     * 调整新特效引擎的[filterParams]的属性
     */
    fun setBeautyTestRenderFilterParam(
        renderId: String,
        paramName: String,
        value: Float
    ) {
        BeautyLog.logInfo(
            TAG,
            "setBeautyTestRenderFilterParam: paramName=$paramName value=$value renderId=$renderId"
        )
        // Needs the EffectInfo stored by the create callback; without it, the warning at the end
        // is logged.
        effectInfoMap[renderId]?.apply {
            // Every filter whose parameter list has an entry with the given name gets the value,
            // each at that entry's paramIndex.
            if (filterList != null) {
                filterList?.forEach { filter ->
                    val paramList = filter.filterParams
                    if(paramList!= null){
                        paramList.forEach{
                            BeautyLog.logInfo(TAG, "//paramInfo:" + it)
                        }
                        paramList.firstOrNull{ param ->
                            param.name == paramName
                        }?.also {
                            BeautyLog.logInfo( TAG,
                                "[setFilterParams] set filter params  ,filterIndex=${it.paramIndex},value =${it}"
                            )
                            // The parameter is addressed by the matched entry's paramIndex and
                            // name. If the render was already removed, a warning is logged.
                            getRenderApi(renderId)?.setFilterParam(it.paramIndex,
                                it.name, value,
                                object : BooleanResultCallback() {
                                    override fun onResult(result: Boolean?) {
                                        BeautyLog.logInfo(TAG, "setBeautyTestRenderFilterParam onResult: paramName=$paramName value=$value renderId=$renderId onResult=$result")
                                    }
                                }) ?: run {
                                BeautyLog.logWarn(TAG, "setBeautyTestRenderFilterParam: renderId$renderId, ignore by renderApi not exist")
                            }
                        }
                    }
                }
                // Returns once filterList exists, even if no parameter matched; in that case no
                // warning is logged.
                return
            }
        }
        BeautyLog.logWarn(TAG, "setBeautyTestRenderFilterParam: renderId$renderId, ignore by effectInfo not exist")
    }

    /**
     * 调整新特效引擎的[mixedParam]属性
     */
    fun setBeautyTestRenderMixedParam(
        renderId: String,
        mixedValue: Float
    ) {
        BeautyLog.logInfo(
            TAG,
            "setBeautyTestRenderMixedParam: mixedValue=$mixedValue renderId=$renderId"
        )
        // Needs only the render, not its EffectInfo, so it works as soon as the render exists.
        getRenderApi(renderId)?.setMixedParam(mixedValue, object : BooleanResultCallback() {
            override fun onResult(result: Boolean?) {
                BeautyLog.logInfo(TAG, "setFaceEffectMixedParam onResult: mixedValue=$mixedValue onResult=$result")
            }
        }) ?: run {
            BeautyLog.logWarn(TAG, "setBeautyTestRenderMixedParam: renderId$renderId, ignore by renderApi not exist")
        }
    }

    /**
     * 新特效的调试API：开启
     */
    fun startBeautyTestRender(
        ovoId: Int,
        name: String,
        renderIndex: Int
    ): String {
        BeautyLog.logInfo(TAG, "startBeautyTestRender: ovoId=$ovoId name=$name renderIndex=$renderIndex")
        // Starts the render without changing any parameter after creation.
        return innerStartBeautyTestRender(ovoId, name, renderIndex)
    }

    /**
     * 新特效的调试API：开启
     */
    fun startBeautyTestRender(
        ovoId: Int,
        name: String,
        renderIndex: Int,
        mixedValue: Float
    ): String {
        BeautyLog.logInfo(
            TAG,
            "startBeautyTestRender: ovoId=$ovoId name=$name renderIndex=$renderIndex mixedValue=$mixedValue"
        )
        // The mixed value is applied in the create callback, once the effect is ready.
        return innerStartBeautyTestRender(ovoId, name, renderIndex, mixedValue = mixedValue)
    }

    /**
     * 新特效的调试API：开启
     * @param paramName 特效参数
     */
    fun startBeautyTestRender(
        ovoId: Int,
        name: String,
        renderIndex: Int,
        paramName: String,
        mixedValue: Float
    ): String {
        BeautyLog.logInfo(
            TAG,
            "startBeautyTestRender: ovoId=$ovoId name=$name renderIndex=$renderIndex mixedValue=$mixedValue paramName=$paramName"
        )
        // Sets the named filter parameter to mixedValue after creation, instead of the mixed
        // parameter.
        return innerStartBeautyTestRender(ovoId, name, renderIndex, paramName, mixedValue)
    }

    /**
     * 新特效的调试API：结束
     */
    fun stopBeautyTestRender(renderId: String) {
        // Runs in the same scope as the start coroutines, and because of Unconfined it starts on
        // the caller's thread.
        mScope.launch {
            if (getRenderApi(renderId) != null) {
                BeautyLog.logInfo(TAG, "stopBeautyTestRender: renderId$renderId")
                // The render was just found, so destroyRenderApi returns it and the coroutine
                // ends; the warning is logged only for an unknown id.
                destroyRenderApi(renderId)?.apply {
                    return@launch
                }
            }
            BeautyLog.logWarn(TAG, "stopBeautyTestRender: renderId$renderId, ignore by id not exist")
        }
    }

    /**
     * 新特效的调试API：结束
     */
    fun stopBeautyTestRender(ovoId: Int, renderIndex: Int) {
        BeautyLog.logInfo(TAG, "stopBeautyTestRender: ovoId=$ovoId renderIndex=$renderIndex")
        // Builds the same id that the start call returned for this ovoId and renderIndex.
        stopBeautyTestRender(getRenderId(ovoId, renderIndex))
    }

}
