/*
 * Connects a player's texture callbacks to the OrangeFilter native renderer. On init and on every
 * frame it makes sure an OrangeFilter context exists on the calling thread, then renders the
 * attached effects from the frame's input texture into its output texture, or just copies the
 * texture when nothing is attached. Effects are created and looked up by id through EffectManager.
 * attachEffect and detachEffect keep an index-sorted wrapper list under a lock, and
 * flushRenderData mirrors it into the reused render data, so each per-effect draw result can be
 * routed back to the listener at the same position. Lifecycle listeners get the context's native
 * pointer through onFrameEnd after creation and through onFrameStart before release.
 */
package tv.athena.live.videoeffect.engine

import android.os.Handler
import android.os.Looper
import com.cydaria.OrangeFilter
import com.cydaria.OrangeFilter.OFPBuilderParam
import com.cydaria.OrangeFilter.OFPMessageListener
import com.cydaria.OrangeFilter.OFP_Context
import com.cydaria.OrangeFilter.OFP_Effect
import com.cydaria.OrangeFilter.OFP_ParamColor
import com.cydaria.OrangeFilter.OFP_RenderFrameData
import com.cydaria.OrangeFilter.OFP_StepCallback
import app.effect2.EffectFile
import app.effect2.PlayerEffectInitParam
import app.effect.io.EffectLog
import app.effect.io.NullSafeInvoker
import app.orientation.engine.AttachEffectWrapper
import app.orientation.engine.TimestampListener
import app.orientation.texture.EffectManager
import app.orientation.texture.GlHandlerQueue
import java.util.concurrent.CopyOnWriteArrayList
import tv.athena.live.videoeffect.api.EffectInfo
import tv.athena.live.videoeffect.api.IPlayerTextureListener
import tv.athena.live.videoeffect.api.bean.OfpPlayerTextureFrame
import tv.athena.live.videoeffect.api.callback.IDrawEffectListener

/**
 * engineParam is read here only for its eventLooper; the frame callbacks arrive through
 * IPlayerTextureListener.
 */
class OfpPlayerEffectEngine(private val engineParam: PlayerEffectInitParam) : IPlayerTextureListener {
    /**
     * Null until the first onInit or frame, and set back to null by destroyOfContext; it is
     * non-null exactly while glThreadId is non-null.
     */
    private var ofContext: OFP_Context? = null
    /**
     * One instance is reused for every frame; its effectArray is rebuilt only by flushRenderData
     * and is cleared whenever a context is created or destroyed.
     */
    private val renderFrameData by lazy { OFP_RenderFrameData() }
    /**
     * Started on the context thread's looper in createOfContextIfNeed and stopped in onDestroy.
     */
    var effectManager = GlHandlerQueue()
        private set
    /**
     * A copy-on-write list, so renderFrame and dispatchDrawResults can iterate it while attach and
     * detach replace its contents; after each flush it is in ascending render-index order.
     */
    private val attachEffectList by lazy {
        CopyOnWriteArrayList<AttachEffectWrapper>()
    }
    private val lifecycleListeners by lazy { CopyOnWriteArrayList<TimestampListener>() }
    private val lock = Object()
    /**
     * Built lazily on the configured event looper, falling back to the main looper; it is only
     * exposed through handler.
     */
    private val eventHandler by lazy {
        Handler(engineParam.eventLooper ?: Looper.getMainLooper())
    }
    val handler: Handler
        get() = eventHandler

    /**
     * Id of the thread that created the current context, used to detect when frames start arriving
     * on a different thread.
     */
    private var glThreadId: Long? = null

    override fun onInit() {
        EffectLog.info(TAG, "onInit ${Thread.currentThread().id} - ${Thread.currentThread().name}")
        // 创建上下文
        createOfContextIfNeed()
    }

    override fun onFrameConfig(frame: OfpPlayerTextureFrame?) {

    }

    override fun onFrameDraw(frame: OfpPlayerTextureFrame?) {
        renderFrame(frame)
    }

    override fun onDestroy() {
        EffectLog.info(
            TAG,
            "onDestroy: ${hashCode()} ${Thread.currentThread().id} - ${Thread.currentThread().name}"
        )

        // Listeners are notified before destroyOfContext so they still receive the live native
        // pointer rather than 0.
        dispatchOfDestroy()
        attachEffectList.clear()
        renderFrameData.effectArray.clear()
        destroyOfContext()

        effectManager.stop()
        EffectManager.clearAll()
    }

    /**
     * 在当前线程创建OF上下文，若已在同一线程创建过则直接返回
     *
     */
    private fun createOfContextIfNeed() {

        // A context that already exists is reused only when the caller is the thread that created
        // it; otherwise the old one is torn down and a new one is built on this thread.
        if (ofContext != null) {
            if (glThreadId != null && Thread.currentThread().id == glThreadId) {
                return
            }
            EffectLog.warn(
                TAG,
                "createOfContextIfNeed: diff glThread id, newId=${Thread.currentThread().id}, oldId=${glThreadId}, ctx=${ofContext?.nativePtr}"
            )
            // Moving to another thread drops every attachment and clears EffectManager, so effects
            // created earlier are not carried over to the new context.
            dispatchOfDestroy()
            attachEffectList.clear()
            destroyOfContext()
            EffectManager.clearAll()
        }

        EffectLog.info(TAG, "createOfContextIfNeed: create start")
        // With an empty effect array, renderFrame takes the copy path until something is attached
        // again.
        renderFrameData.effectArray.clear()

        val time = System.currentTimeMillis()
        val param = OFPBuilderParam()
        ofContext = OrangeFilter.createContext2("", param)
        // This must come after createContext2, because setConfigBool does nothing while ofContext
        // is null.
        setConfigBool(15, true)
        glThreadId = Thread.currentThread().id

        EffectLog.info(
            TAG,
            "createOfContextIfNeed: create finish, context=${ofContext?.nativePtr}, cost=${System.currentTimeMillis() - time}ms, frameSync=${param.mFrameSync}. threadId = $glThreadId"
        )
        ofContext?.setStepCallback(stepCallback)
        // The calling thread must have a Looper, or the !! throws; the queue is bound to the same
        // thread as the context.
        effectManager.start(Handler(Looper.myLooper()!!))
        // This runs last so listeners receive the newly assigned native pointer.
        dispatchOfCreate()

    }

    private fun setConfigBool(key: Int, value: Boolean) {
        ofContext?.run { OrangeFilter.setConfigBool(this, key, value) }
    }

    /**
     * glThreadId is cleared first, so a later create never mistakes a released context for a
     * reusable one; the statistic callback is removed before release.
     */
    private fun destroyOfContext() {
        glThreadId = null
        ofContext?.run {
            EffectLog.info("OfpVideoEffectEngine", "destroyOfContextIfNeed: destroy")
            OrangeFilter.setStatisticCallback(nativePtr, null)
            OrangeFilter.release(this)
            ofContext = null
        }
    }

    /**
     * The context check runs before the null check, so even a null frame can trigger creation or a
     * thread switch.
     */
    private fun renderFrame(frame: OfpPlayerTextureFrame?) {
        createOfContextIfNeed()
        frame ?: return

        renderFrameData.apply {
            val texIn = inputTexture
            texIn.width = frame.mInputWidth
            texIn.height = frame.mInputHeight
            texIn.format = frame.mInputFormat
            texIn.target = frame.mInputTarget
            texIn.textureId = frame.mInputTextureId


            val texOut = outputTexture
            texOut.width = frame.mOutputWidth
            texOut.height = frame.mOutputHeight
            texOut.format = frame.mOutputFormat
            texOut.target = frame.mOutputTarget
            texOut.textureId = frame.mOutputTextureId

            // With no effects attached, the input is copied straight to the output instead of
            // rendered.
            if (effectArray.size > 0) {
                OrangeFilter.renderFrame2(ofContext, this)
                // Results are read only after renderFrame2 has filled resultArray for this frame.
                dispatchDrawResults(this)
            } else {
                OrangeFilter.copyTexture(ofContext, texIn, texOut)
            }
        }
    }

    /**
     * Runs only when both the context and the effect for this id exist; otherwise it just logs a
     * warning.
     */
    fun restartEffectAnimation(info: EffectInfo) {
        NullSafeInvoker.ifBothNonNull(
            ofContext,
            EffectManager.getEffect(info.effectId)
        ) { context, effect ->
            EffectLog.info(TAG, "restartEffectAnimation: ${info.effectId}")
            OrangeFilter.restartEffectAnimation(context, effect)
        } ?: EffectLog.warn(TAG, "restartEffectAnimation: ignore, mOfpContext=$ofContext")
    }

    /**
     * Returns null when no context exists yet, so effects can only be created after onInit or the
     * first frame.
     */
    fun createEffect(file: EffectFile): EffectInfo? {
        ofContext?.run {
            EffectLog.info("OfpVideoEffectEngine", "createEffect: ${file.describe()}")

            return EffectManager.createEffect(this, file)
        }
        EffectLog.error("OfpVideoEffectEngine", "createEffect: ignore, ctx is null: $file")
        return null
    }

    fun destroyEffect(effectInfo: EffectInfo) {
        EffectLog.info(TAG, "destroyEffect: ${effectInfo.effectId}")

        EffectManager.destroyEffect(effectInfo.effectId)
    }

    /**
     * Attaching an effect that is already in the list is ignored. The wrapper's index comes from
     * the listener's render index, or 0 without a listener. For example, with indices 2 and 0
     * attached, attaching index 1 flushes to the order 0, 1, 2.
     */
    fun attachEffect(effectInfo: EffectInfo, listener: IDrawEffectListener?) {
        synchronized(lock) {
            EffectManager.getEffect(effectInfo.effectId)?.run {

                if (isEffectAttached(this)) {
                    EffectLog.info(
                        TAG,
                        "attachEffect: ignore, ${effectInfo.effectId}, nativePtr=$nativePtr"
                    )
                    return
                }

                EffectLog.info(TAG, "attachEffect: ${effectInfo.effectId}, nativePtr=$nativePtr")

                attachEffectList.add(AttachEffectWrapper(listener?.getRenderIndex() ?: 0, this, listener))
                flushRenderData()
            } ?: run {
                EffectLog.warn(
                    TAG,
                    "attachEffect: ignore, ofEffect not exist: ${effectInfo.effectId}"
                )
            }
        }
    }

    /**
     * Removes every wrapper holding this effect, collected first so the list is not changed while
     * it is being iterated; an unknown id only logs a warning.
     */
    fun detachEffect(effectInfo: EffectInfo) {
        synchronized(lock) {
            EffectManager.getEffect(effectInfo.effectId)?.run {
                EffectLog.info(TAG, "detachEffect: ${effectInfo.effectId}")
                val toRemovedList = mutableListOf<AttachEffectWrapper>()
                attachEffectList.forEach {
                    if (this == it.effect) {
                        toRemovedList += it
                    }
                }
                attachEffectList.removeAll(toRemovedList)
                flushRenderData()
            } ?: run {
                EffectLog.warn(
                    TAG,
                    "detachEffect: ignore, ofEffect not exist: ${effectInfo.effectId}"
                )
            }
        }
    }

    /**
     * Called only while holding lock. The list sort is stable, so wrappers with equal indices keep
     * their attach order. The wrapper list and effectArray are rewritten in the same order, which
     * dispatchDrawResults depends on.
     */
    private fun flushRenderData() {

        // 按index升序排列
        val sortedResult = ArrayList<AttachEffectWrapper>(attachEffectList).apply {
            sortWith { a1, a2 ->
                when {
                    a1.index > a2.index -> 1
                    a1.index < a2.index -> -1
                    else -> 0
                }
            }
        }

        attachEffectList.clear()
        attachEffectList.addAll(sortedResult)

        renderFrameData.effectArray.clear()

        val sb = StringBuilder()
        attachEffectList.forEach {
            sb.append("${it.listener?.getRenderName()} -> ${it.listener?.getRenderIndex()}, ")
            renderFrameData.effectArray.add(it.effect)
        }
        EffectLog.info(TAG, "flushRenderData: $sb")
    }

    /**
     * Results are handed out only when resultArray, effectArray and the wrapper list all have the
     * same size, so result i goes to wrapper i. For example, with two effects attached, listener 0
     * gets resultArray[0]. If a size differs, for instance after an attach between render and
     * dispatch, that frame's results are dropped.
     */
    private fun dispatchDrawResults(data: OFP_RenderFrameData) {
        synchronized(lock) {
            if (data.resultArray.size == data.effectArray.size && data.resultArray.size == attachEffectList.size) {
                attachEffectList.forEachIndexed { index, wrapper ->
                    wrapper.listener?.onDrawResult((data.resultArray[index] as Number).toInt())
                }
            }
        }
    }

    /**
     * Returns false when the id is unknown; otherwise it returns EffectManager's result. It does
     * not check ofContext.
     */
    fun setFilterBoolParam(
        effectInfo: EffectInfo,
        filterIndex: Int,
        paramName: String,
        value: Boolean
    ): Boolean {
        return EffectManager.getEffect(effectInfo.effectId)?.run {
            EffectLog.info(
                "OfpVideoEffectEngine",
                "setFilterBoolParam: filterIndex=$filterIndex, paramName=$paramName, val=$value, tag=${effectInfo.effectId}"
            )

            EffectManager.setBoolParam(
                this,
                filterIndex,
                paramName,
                value
            )
        } ?: kotlin.run {
            EffectLog.warn("OfpVideoEffectEngine", "setFilterBoolParam: ignore, tag=${effectInfo.effectId}")
            false
        }
    }

    /**
     * Same flow as the bool setter, for int values.
     */
    fun setFilterIntParam(
        effectInfo: EffectInfo,
        filterIndex: Int,
        paramName: String,
        value: Int
    ): Boolean {
        return EffectManager.getEffect(effectInfo.effectId)?.run {
            EffectLog.info(
                TAG,
                "setFilterIntParam: filterIndex=$filterIndex, paramName=$paramName, val=$value, tag=${effectInfo.effectId}"
            )

            EffectManager.setIntParam(
                this,
                filterIndex,
                paramName,
                value
            )
        } ?: kotlin.run {
            EffectLog.warn(TAG, "setFilterIntParam: ignore, tag=${effectInfo.effectId}")
            false
        }
    }


    /**
     * Same flow, for float values, without the info log.
     */
    fun setFilterFloatParam(
        effectInfo: EffectInfo,
        filterIndex: Int,
        paramName: String,
        value: Float
    ): Boolean {
        return EffectManager.getEffect(effectInfo.effectId)?.run {
            
            EffectManager.setFloatParam(
                this,
                filterIndex,
                paramName,
                value
            )
        } ?: kotlin.run {
            EffectLog.warn(TAG, "setFilterParam: ignore, tag=${effectInfo.effectId}")
            false
        }
    }

    fun setFilterColorParam(
        effectInfo: EffectInfo,
        filterIndex: Int,
        paramName: String,
        colorArray: FloatArray
    ): Boolean {
        return EffectManager.getEffect(effectInfo.effectId)?.run {
            // The caller's array is stored as both the current and the default value of the colour
            // parameter.
            val color = OFP_ParamColor()
            color.`val` = colorArray;
            color.defVal = colorArray;
            color.name = paramName

            val sb = StringBuilder()
            for (i in colorArray.indices) sb.append("" + colorArray[i].toString() + " 、")

            EffectLog.warn(TAG, "setFilterColorParam paramName = $paramName ; $sb")

            EffectManager.setColorParam(this, filterIndex, paramName, color)
        } ?: kotlin.run {
            EffectLog.warn(TAG, "setFilterColorParam: ignore, tag=${effectInfo.effectId}")
            false
        }
    }

    /**
     * Same flow, for string values.
     */
    fun setFilterStringParam(
        effectInfo: EffectInfo,
        filterIndex: Int,
        paramName: String,
        value: String
    ): Boolean {
        return EffectManager.getEffect(effectInfo.effectId)?.run {

            EffectManager.setStringParam(
                this,
                filterIndex,
                paramName,
                value
            )
        } ?: kotlin.run {
            EffectLog.warn(TAG, "setFilterParam: ignore, tag=${effectInfo.effectId}")
            false
        }
    }

    /**
     * Forwards the JSON text as a message to the effect; this needs both a context and a
     * registered effect.
     */
    fun sendCompatParameter(effectInfo: EffectInfo, json: String) {
        NullSafeInvoker.ifBothNonNull(ofContext, EffectManager.getEffect(effectInfo.effectId)) { context, effect ->
            EffectLog.info(TAG, "sendCompatParameter: json=${json}, tag=${effectInfo.effectId}")
            OrangeFilter.sendMessage(context, effect, json)
        } ?: run {
            EffectLog.warn(TAG, "sendCompatParameter: ignore, mOfpContext=$ofContext")
        }

    }

    private fun dispatchOfCreate() {
        EffectLog.info(
            "OfpVideoEffectEngine",
            "dispatchOfCreate: listenerCount=${lifecycleListeners.size}, $lifecycleListeners"
        )
        synchronized(lifecycleListeners) {
            lifecycleListeners.forEach {
                // 0 is passed when no context exists.
                it.onFrameEnd(ofContext?.nativePtr ?: 0L)
            }
        }
    }

    private fun dispatchOfDestroy() {
        EffectLog.info("OfpVideoEffectEngine", "dispatchOfDestroy: listenerCount=${lifecycleListeners.size}")
        synchronized(lifecycleListeners) {
            lifecycleListeners.forEach {
                // Called before release, so listeners see the pointer that is about to be freed.
                it.onFrameStart(ofContext?.nativePtr ?: 0L)
            }
        }
    }

    /**
     * It is registered on every new context and only logs the step values.
     */
    private val stepCallback = OFP_StepCallback { ctx, p1, p2 ->
        EffectLog.info(TAG, "onOFPStep: p1=$p1, p2=$p2, ctx=$ctx")
    }

    /**
     * Adding the same listener twice leaves one entry.
     */
    fun addLifecycleListener(listener: TimestampListener) {
        synchronized(lifecycleListeners) {
            if (!lifecycleListeners.contains(listener)) lifecycleListeners.add(listener)
        }
    }

    fun removeLifecycleListener(listener: TimestampListener) {
        synchronized(lifecycleListeners) {
            lifecycleListeners.remove(listener)
        }
    }

    /**
     * Matches by equality against each wrapper's effect.
     */
    private fun isEffectAttached(instance: OFP_Effect) = attachEffectList.any {
        instance == it.effect
    }

    fun setReceiveMessageCallback(
        effectInfo: EffectInfo,
        listener: OFPMessageListener?
    ) {
        NullSafeInvoker.ifBothNonNull(ofContext, EffectManager.getEffect(effectInfo.effectId)) { context, effect ->
            EffectLog.info(TAG, "setReceiveMessageCallback: ${effectInfo.effectId}, listener=$listener")
            // Registers the callback with the raw native pointers of the context and the effect; a
            // null listener is passed through unchanged.
            OrangeFilter.setReceiveMessageCallback(context.nativePtr, effect.nativePtr, listener)
        } ?: run {
            EffectLog.warn(TAG, "setReceiveMessageCallback: ignore, mOfpContext=$ofContext")
        }
    }

    companion object {
        private const val TAG = "OfpPlayerEffectEngine"
    }

}
