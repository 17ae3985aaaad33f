/*
 * Renders special effects by numeric effect id for testing, once the host has injected its effect
 * repository, video effect service, config and component manager. startEffectRender and
 * stopEffectRender each launch work onto a shared coroutine scope. Start finds the effect in a
 * cached list of groups, loads its config files and adds them to a render object kept per id in
 * renderMap. injectBeautyService must run before start can do anything. release drops most
 * injected references, empties the cache and releases every render.
 */
package tv.athena.live.beauty.tool.impl

import androidx.annotation.Keep
import app.beauty.api.BeautyServiceProvider
import app.beauty.room.BeautyRoomComponentManager
import app.beauty.cache.CacheDir
import app.beauty.effect.BeautyEffectRepo
import app.beauty.util.BeautyLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import tv.athena.annotation.ServiceRegister
import tv.athena.live.beauty.component.beauty.api.IBeautyComponentApi
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.business.utils.LoadEffectUtils
import tv.athena.live.videoeffect.api.IVideoEffectService
import tv.athena.live.videoeffect.api.render.IMultiVideoEffectRender

/**
 * 美颜测试服务
 * 按effectId触发和管理美颜渲染
 */
@Keep
@ServiceRegister(serviceInterface = BeautyServiceProvider::class)
class BeautyTestServiceImpl : BeautyServiceProvider {

    companion object {
        const val TAG = "BeautyTestServiceImpl"
    }

    init {
        BeautyLog.logInfo(TAG, "new BeautyTestServiceImpl")
    }

    /**
     * Unconfined runs each launched block on the calling thread until it first suspends, and the
     * SupervisorJob keeps one failing launch from cancelling the others.
     */
    private val mScope = CoroutineScope(Dispatchers.Unconfined + SupervisorJob())
    private var coreEffectDataApi: BeautyEffectRepo? = null
    private var videoEffectService: IVideoEffectService? = null
    private var mBeautyComponentManager: BeautyRoomComponentManager? = null
    private var liveBeautyConfig: ILiveBeautyConfig? = null
    /**
     * Filled only by getAllEffect and searched in list order by findTarget.
     */
    private val cacheEffectGroup: ArrayList<EffectGroup> by lazy { ArrayList() }
    /**
     * Keys are the decimal text of the effect id, so id 12 is stored under "12".
     */
    private val renderMap: HashMap<String, IMultiVideoEffectRender> by lazy { HashMap() } //渲染对象,以effectId区分,已存在则不重复创建

    /**
     * Takes the render out of the map before releasing it, so the map never holds a released
     * render; returns null when the id has no render.
     */
    private fun destroyRenderApi(effectId: Int): IMultiVideoEffectRender? {
        return renderMap.remove(effectId.toString())?.also {
            it.release()
        }
    }

    /**
     * 获取美颜渲染对象
     * 创建或获取已经存在的没有消毁的美颜渲染对象
     */
    private fun getOrCreateRenderApi(effectId: Int): IMultiVideoEffectRender {
        // Creates a render only on the first call for an id and reuses it afterwards; if
        // videoEffectService is null, the !! throws NullPointerException and nothing is stored.
        return renderMap.getOrPut(effectId.toString()) {
            videoEffectService?.createMultiEffectRender("AutoTest")!!
        }
    }

    /**
     * 获取已经存在的美颜渲染对象
     */
    private fun getRenderApi(effectId: Int): IMultiVideoEffectRender? {
        return renderMap[effectId.toString()]
    }

    /**
     * Releases every render and then empties the map, so a later start for any id creates a fresh
     * render.
     */
    fun clearAllRender() {
        renderMap.values.forEach {
            it.release()
        }
        renderMap.clear()
    }

    fun getAllEffect(): List<EffectGroup>? {
        // Rebuilds the cache on every call by appending the available groups, then
        // getEffectGroups, then the recommended groups. A group that appears in more than one
        // source is added more than once. With no repository the list stays empty. The returned
        // list is the same instance the service keeps.
        cacheEffectGroup.clear()
        coreEffectDataApi?.availableGroupsFlow?.value?.also {
            cacheEffectGroup.addAll(it)
        }
        coreEffectDataApi?.getEffectGroups()?.value?.also {
            cacheEffectGroup.addAll(it)
        }
        coreEffectDataApi?.recommendedGroupsFlow?.value?.also {
            cacheEffectGroup.addAll(it)
        }
        return cacheEffectGroup
    }


    /**
     * 通知美颜组件保持(hold on)全部渲染
     */
    fun holdOnComponentRender(isHold: Boolean) {
        BeautyLog.logInfo(TAG, "holdOnComponentRender: holdOn$isHold")
        // Does nothing when no component manager is injected or when it returns no
        // IBeautyComponentApi.
        mBeautyComponentManager?.getComponentApi(IBeautyComponentApi::class.java)?.holdOnComponentAllRender(isHold)
    }


    /**
     * 依赖注入
     * 端上把自己的美颜服务注册进来
     */
    override fun injectBeautyService(
        beautyComponentManager: BeautyRoomComponentManager,
        coreEffectDataApi: BeautyEffectRepo,
        videoEffectService: IVideoEffectService,
        liveBeautyConfig: ILiveBeautyConfig
    ) {
        BeautyLog.logInfo(
            TAG,
            "[injectBeautyService] beautyComponentManager:${beautyComponentManager.hashCode()}, coreEffectDataApi:${coreEffectDataApi.hashCode()}, videoEffectService:${videoEffectService.hashCode()}, liveBeautyConfig:${liveBeautyConfig.hashCode()}"
        )
        // Start, getAllEffect and holdOnComponentRender read these fields, so nothing renders
        // before this runs.
        this.videoEffectService = videoEffectService
        this.coreEffectDataApi = coreEffectDataApi
        this.liveBeautyConfig = liveBeautyConfig
        this.mBeautyComponentManager = beautyComponentManager
    }

    /**
     * 释放资源
     */
    override fun release() {
        BeautyLog.logInfo(TAG, "[release]")
        // After this, startEffectRender stops at its null check because videoEffectService is
        // null.
        this.videoEffectService = null
        this.coreEffectDataApi = null
        this.mBeautyComponentManager = null
        this.cacheEffectGroup.clear()
        clearAllRender()
    }

    /**
     * 创建渲染对象
     */
    fun startEffectRender(effectId: Int) {
        mScope.launch {
            BeautyLog.logInfo(TAG, "startEffectRender: effectId=$effectId")
            // Loads the groups only when the cache is empty; a cache that is already filled is not
            // refreshed here, so getAllEffect must be called to pick up new groups.
            if (cacheEffectGroup.isEmpty()) {
                getAllEffect()//容错处理有的时候其他地方没有加载元数据
            }
            val fileDownloadProvider = liveBeautyConfig?.fileDownloadProvider
            // The local copy keeps the checked value fixed for the rest of the block, even if
            // release clears the field in the meantime.
            val videoEffectService = videoEffectService
            if (fileDownloadProvider == null || videoEffectService == null) {
                BeautyLog.logWarn(
                    TAG,
                    "startEffectRender: ignore, fileDownloadProvider:${fileDownloadProvider}, videoEffectApi:${videoEffectService}"
                )
                return@launch
            }
            val effect: ServerEffect? = findTarget(this@BeautyTestServiceImpl, effectId)
            if (effect == null) {
                BeautyLog.logWarn(TAG, "startEffectRender: ignore, id not exist")
                return@launch
            }
            //创建多云贴渲染对象
            //设置路径,并启动渲染
            val configFiles = LoadEffectUtils.instance.loadMultipleEffectConfigFile(
                effectCacheType = CacheDir.SpecialEffectCache,
                effectId = effect.id.toString(),
                name = effect.name,
                url = effect.url,
                md5 = effect.md5,
                videoEffectApi = videoEffectService,
                fileDownloadProvider = fileDownloadProvider
            )
            // A null result means loading failed and no render is created. On success the id's
            // render gets every config file, so starting the same id twice adds the files to the
            // same render again.
            if (configFiles == null) {
                BeautyLog.logWarn(TAG, "startEffectRender: ignore, 资源加载出错~")
            } else {
                val render = getOrCreateRenderApi(effectId)
                configFiles.forEach {
                    render.addEffect(it)
                }
            }
        }
    }

    fun stopEffectRender(effectId: Int) {
        mScope.launch {
            // Acts only when a render exists for the id; otherwise the launch does nothing.
            getRenderApi(effectId)?.apply {
                BeautyLog.logInfo(TAG, "stopEffectRender: effectId${effectId}")
                if (destroyRenderApi(effectId) != null) {
                    BeautyLog.logWarn(
                        TAG,
                        "stopEffectRender: effectId${effectId}, ignore by id not exist"
                    )
                }
            }
        }
    }

    private fun findTarget(it: BeautyTestServiceImpl, effectId: Int): ServerEffect? {
        // Returns the first match in cache order, so if id 7 appears in both an available group
        // and a recommended group, the entry from the available group is returned.
        for (i in it.cacheEffectGroup.indices) {
            val group = it.cacheEffectGroup[i]
            for (j in group.emoticonsList.indices) {
                val effect = group.emoticonsList[j]
                if (effect.id == effectId) {
                    return effect
                }
            }
        }
        return null
    }

    fun isBeautyServiceReady(): Boolean {
        return true
    }


}
