/*
 * Keeps a set of single-effect renders keyed by render id, all sharing one engine, and sends each
 * per-id call to the matching render. addEffect either reuses a render that already shows an equal
 * effect file or creates and registers a new one, then starts the effect on it. Events from each
 * render are wrapped so that frame, progress and error callbacks reach the one shared handler,
 * tagged with the render id. Render-param updates run as keyed tasks on the engine's worker, and
 * once release has run, the handler and render-param setters return early.
 */
package tv.athena.live.videoeffect.api.render

import app.effect.io.EffectLog
import app.effect.render.VideoEffectRenderImpl
import app.effect2.EffectFile
import app.effect2.FrameDataHolder
import app.effect2.RenderParams
import sdk.video.live.effect.impl.callback.BooleanResultCallback
import sdk.video.live.effect.impl.callback.EffectEventAdapter
import sdk.video.live.effect.impl.callback.EffectListenerAdapter
import sdk.video.live.effect.impl.callback.PreloadResultCallback
import app.orientation.engine.BaseEffectEngine
import tv.athena.live.videoeffect.api.EffectInfo
import java.util.concurrent.ConcurrentHashMap

class MultiVideoEffectRenderImpl constructor(
    private var renderName: String,
    val engine: BaseEffectEngine
) : IMultiVideoEffectRender {

    /**
     * Skips renders that have no current effect; the order follows the map's iteration order, not
     * the order in which renders were added.
     */
    override fun getAllEffectInfo(): List<EffectInfo> {
        return renderList
            .values
            .mapNotNull {
                it.getCurEffectInfo()
            }
    }
    private val hexId = Integer.toHexString(this.hashCode())
    /**
     * Built again on every access, so logs written after updateRenderName show the new name.
     */
    private val debugTag get() = "${this::class.java.simpleName}@$hexId[${renderName}]"

    /**
     * A concurrent map, because tasks posted to the engine worker also read and iterate it.
     */
    private val renderList by lazy { ConcurrentHashMap<String, IVideoEffectRender>() }
    private var eventHandler: EffectListenerAdapter? = null
    /**
     * Holds the last params given to setRenderParams; addEffect applies them to a new render when
     * no explicit params are passed.
     */
    private var renderParams: RenderParams? = null

    /**
     * Once true, setEventHandler, setRenderParams and setRenderParam do nothing; other methods
     * still act on the map, which release leaves empty.
     */
    private var released: Boolean = false

    init {
        EffectLog.info(debugTag, "render new instance")
    }

    /**
     * 更新renderId的特效
     * @param renderId
     * @param effect
     */
    override fun updateEffect(renderId: String, effect: EffectFile, callback: PreloadResultCallback?) {
        EffectLog.info(debugTag, "updateEffect: renderId=$renderId, totalCount=${renderList.size}, file=$effect")
        // For an unknown id, nothing is created and the callback receives a null result.
        val videoEffectRender = renderList[renderId]
        if (videoEffectRender != null) {
            // Creates the new effect on the existing render and rewires its event adapter.
            createEffect(renderId, videoEffectRender, effect, callback)
        } else {
            EffectLog.error(debugTag, "updateEffect: ignore, render not exist! renderId=$renderId")
            callback?.onResult(null)
        }
    }

    /**
     * 更新渲染实例标识，可用于区分多路渲染时的日志
     */
    override fun updateRenderName(renderName: String) {
        EffectLog.info(debugTag, "updateRenderName: $renderName")
        this.renderName = renderName
        // Renames renders that already exist; renders made later by addEffect are named
        // "renderName-displayName".
        renderList.forEach { (renderId, render) -> render.updateRenderName(renderName) }
    }

    override fun addEffect(effect: EffectFile, params: RenderParams?, callback: PreloadResultCallback?): String {
        EffectLog.info(debugTag, "addEffect: totalCount=${renderList.size}, file=$effect")
        val fileName = "$renderName-${effect.displayName}"
        // When a render already holds an equal effect file, it is reused and its id is returned,
        // so adding the same file twice yields one render. In that case the params passed here are
        // not applied.
        val render: IVideoEffectRender = with(findRenderByFile(effect)) {
            this ?: VideoEffectRenderImpl(fileName, engine).apply {
                // The new render is registered under its own id before its effect is created.
                renderList[getRenderId()] = this
                // Explicit params take priority; otherwise the params stored by setRenderParams
                // are used, if any exist.
                params?.run {
                    setRenderParams(this)
                } ?: kotlin.run {
                    renderParams?.let {
                        setRenderParams(it)
                    }
                }
            }
        }
        // Runs for both new and reused renders, so a reused render restarts creation with this
        // file and callback.
        createEffect(render.getRenderId(), render, effect, callback)
        return render.getRenderId()
    }

    override fun checkRenderIdExist(renderId: String): Boolean {
        return renderList[renderId] != null
    }

    override fun getCurEffectFile(renderId: String): EffectFile? {
        return renderList[renderId]?.getCurEffectFile()
    }

    override fun getCurEffectInfo(renderId: String): EffectInfo? {
        return renderList[renderId]?.getCurEffectInfo()
    }

    override fun getFilterParam(renderId: String, groupId: Int, key: String): EffectInfo.ParamInfo? {
        renderList[renderId]?.getFilterParam(groupId, key)?.let {
            return it
        }
        return null
    }

    override fun getRenderIds(): List<String> {
        val idList = mutableListOf<String>()
        // Ids are read from the renders themselves, not from the map keys.
        renderList.onEach {
            idList.add(it.value.getRenderId())
        }
        return idList
    }

    override fun holdOn(renderId: String, holding: Boolean) {
        renderList[renderId]?.holdOn(holding)
    }

    override fun holdOnAll(holding: Boolean) {
        // Iterates over a snapshot copy of the values.
        renderList.values.toList().onEach {
            it.holdOn(holding)
        }
    }

    override fun isEffectCreated(renderId: String): Boolean {
        return renderList[renderId]?.isEffectCreated() ?: false
    }

    override fun release() {
        EffectLog.info(debugTag, "release: $renderList")
        // The flag is set before the renders are released; the eventHandler field itself is not
        // cleared.
        released = true
        renderList.entries.onEach { (_, render) ->
            render.release()
        }
        renderList.clear()
    }

    override fun removeAllEffect() {
        EffectLog.info(debugTag, "removeAllEffect")
        // The key enumeration of ConcurrentHashMap tolerates removals made during the loop.
        for (key in renderList.keys()) {
            removeEffect(key)
        }
    }

    override fun removeEffect(renderId: String) {
        EffectLog.info(debugTag, "removeEffect: id=$renderId")
        // Removes the entry first, then destroys the effect and detaches the handler so this
        // render no longer forwards events.
        renderList.remove(renderId)?.run {
            destroyEffect()
            setEventHandler(null)
        } ?: EffectLog.info(debugTag, "removeEffect: id=$renderId, ignore, render not found")
    }

    override fun restartEffect(renderId: String) {
        renderList[renderId]?.restartEffect()
    }

    override fun setEffectCompatParameter(renderId: String, jsonParameter: String) {
        val videoEffectRender = renderList[renderId]
        if (videoEffectRender != null) {
            videoEffectRender.setEffectCompatParameter(jsonParameter)
        } else {
            EffectLog.warn(debugTag, "setEffectCompatParameter: ignore, render not exist! renderId=$renderId")
        }
    }

    override fun setEventHandler(handler: EffectListenerAdapter?) {
        if (released) {
            return
        }
        EffectLog.info(debugTag, "setEventHandler: $handler")
        eventHandler = handler
    }

    override fun setFilterParam(renderId: String, groupId: Int, key: String, value: Float, callback: BooleanResultCallback?) {
        // A missing render is logged and reported to the callback as false.
        renderList[renderId]?.setFilterParam(groupId, key, value, callback) ?: kotlin.run {
            EffectLog.warn(debugTag, "setFilterParam: ignore, render not exist! renderId=$renderId")
            callback?.onResult(false)
        }
    }

    override fun setMixedParam(renderId: String, value: Float, callback: BooleanResultCallback?) {
        renderList[renderId]?.setMixedParam(value, callback) ?: kotlin.run {
            EffectLog.warn(debugTag, "setMixedParam: ignore, render not exist! renderId=$renderId")
            callback?.onResult(false)
        }
    }

    override fun setRenderParams(params: RenderParams) {
        if (released) {
            return
        }
        // The key combines the method label with the params. The block stores the params and
        // applies them to the renders present when the task runs, so renders added before then
        // also receive them.
        postTask(buildTaskKey("setRenderParams", params)) {
            renderParams = params
            renderList.onEach { (_, render) ->
                render.setRenderParams(params)
            }
        }
    }

    override fun setRenderParam(renderId: String, params: RenderParams) {
        if (released) {
            return
        }
        // The key also includes renderId. Only that render is updated, and only if it still exists
        // when the task runs; the stored renderParams stay unchanged.
        postTask(buildTaskKey("setRenderParams", renderId, params)) {
            renderList[renderId]?.run {
                setRenderParams(params)
            }
        }
    }

    override fun setMixedParam(renderId: String, mixedConfig: EffectInfo.MixedConfig, value: Float, callback: BooleanResultCallback?) {
        renderList[renderId]?.setMixedParam(mixedConfig, value, callback) ?: kotlin.run {
            EffectLog.warn(debugTag, "setMixedParam: ignore, render not exist! renderId=$renderId")
            callback?.onResult(false)
        }
    }

    /**
     * 根据效果特效文件查找是否存在已有的渲染实例
     */
    private fun findRenderByFile(effect: EffectFile): IVideoEffectRender? {
        // A linear scan that compares with equals; the first match is returned.
        renderList.entries.forEach { (_, video) ->
            if(video.getCurEffectFile() == effect) {
                EffectLog.info("MultiVideoEffectRenderImpl", "Hit exist render: $video")
                return video
            }
        }
        return null
    }

    private fun createEffect(renderId: String, render: IVideoEffectRender, file: EffectFile, callback: PreloadResultCallback?) {
        EffectLog.info(debugTag, "createEffect: renderId=${renderId}, api=$render, file=${file.describe()}")
        // The event adapter is replaced on each call, so each render keeps only the adapter from
        // its latest creation.
        render.createEffect(file, callback)
        render.setEventHandler(object : EffectEventAdapter() {
            // Frames are forwarded without the render id.
            override fun onFrame(data: FrameDataHolder) {
                // eventHandler is read when the event fires, so a later setEventHandler also takes
                // effect for renders that already exist.
                eventHandler?.onFrame(data)
            }

            // Progress is reported as onEffectChanged, with the render id and the remaining count.
            override fun onEffectProgress(info: EffectInfo?, left: Int) {
                eventHandler?.onEffectChanged(renderId, info, left)
            }

            override fun onError(code: Int, message: String) {
                eventHandler?.onError(renderId, code, message)
            }
        })
    }

    private fun buildTaskKey(vararg args: Any): String {
        // The key text comes from the worker's joinArgs over all the arguments.
        return engine.worker.joinArgs(*args)
    }

    private fun postTask(taskKey: String, block: Runnable) {
        // How the worker treats tasks with the same key is decided by the worker.
        engine.worker.post(taskKey, block)
    }
}
