/*
 * Runs one video pipeline through an OrangeFilter native context. Capture byte frames enter
 * through onCaptureVideoFrame and go through processImage2, which fills frame data such as face
 * count and an optional segmentation mask; the same frames also serve any queued keying requests.
 * Draw textures enter through onDraw: they are copied into an offscreen texture, the attached
 * effects render them with renderFrame2, and the result is drawn back into the caller's
 * framebuffer. The context is created lazily on the GL thread that calls onInit or onDraw and is
 * rebuilt if that thread changes. Both paths do nothing until onInit sets initialized. The
 * destroying flag doubles as a monitor, so releasing the context waits for a capture frame already
 * in progress.
 */
package tv.athena.live.videoeffect.engine

import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.Matrix
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Size
import com.cydaria.OrangeFilter
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.IntBuffer
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import app.effect2.EffectFile
import app.effect2.EffectInitParam
import app.effect2.PerformanceConfig
import sdk.video.live.effect.impl.identifier.EffectFilterBase
import app.effect.io.CyclicCounter
import app.effect.io.EffectLog
import app.effect.io.FileTreeLogger
import app.effect.io.NullSafeInvoker
import app.effect.io.RotationHelper
import app.effect.io.EffectParamSwapper
import app.orientation.OrientationSensor
import app.orientation.engine.AttachEffectWrapper
import app.orientation.engine.BaseEffectEngine
import app.orientation.engine.TimestampListener
import app.orientation.texture.GLTexture2
import app.orientation.texture.GlHandlerQueue
import app.orientation.texture.GlProgram
import app.orientation.texture.EffectManager as OfpEffectManager
import app.perf.fps.PerformanceHandler
import tv.athena.live.videoeffect.api.EffectInfo
import tv.athena.live.videoeffect.api.FaceDetectionThreadMode
import tv.athena.live.videoeffect.api.IPerformanceEventHandler
import tv.athena.live.videoeffect.api.IVideoCaptureProducer
import tv.athena.live.videoeffect.api.IVideoRenderProducer
import tv.athena.live.videoeffect.api.callback.IDrawEffectListener
import tv.athena.live.videoeffect.api.greenmatting.IKeyingRequest

/**
 * 光魔法的实现类
 */
class OfpVideoEffectEngine(override val config: EffectInitParam) :
        BaseEffectEngine(),
        IVideoRenderProducer,
        IVideoCaptureProducer {

    private val TAG = "OfpVideoEffectEngine"

    /**
     * 绘制用的方形drawable对象
     */
    val rectDrawable by lazy { Drawable2d() }

    /**
     * 顶点坐标缓存
     */
    private val vertexBuffer: FloatBuffer by lazy { ByteBuffer.allocateDirect(vertexCoords.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer() }

    /**
     * 前置摄像机变换矩阵
     */
    private val frontCameraTransform: FloatArray by lazy { FloatArray(16) }

    /**
     * 后置置摄像机变换矩阵
     */
    private val backCameraTransform: FloatArray by lazy { FloatArray(16) }

    /**
     * 渲染数据：包括纹理和滤镜列表
     */
    private val renderFrameData: OrangeFilter.OFP_RenderFrameData by lazy { OrangeFilter.OFP_RenderFrameData() }

    /**
     * 帧数据：包括顶点信息以及人脸数量等
     */
    private val frameData: OrangeFilter.OFP_FrameData by lazy { OrangeFilter.OFP_FrameData() }

    /**
     * 分割数据
     */
    private val segmentMaskData: OrangeFilter.OFPSegmentMaskData by lazy { OrangeFilter.OFPSegmentMaskData() }

    /**
     * 相机输入数据：图片，宽高，旋转信息等
     */
    private val cameraImageInfo: OrangeFilter.OFP_ImageInfo by lazy { OrangeFilter.OFP_ImageInfo() }

    /**
     * 帧时间戳的起点（毫秒），使浮点秒数保持毫秒级精度
     */
    private val startTimeMs = System.currentTimeMillis()

    /**
     * 用户数据：由用户传入，在回调中返回
     */
    private val cameraUserData: OrangeFilter.OFP_UserData by lazy { OrangeFilter.OFP_UserData() }

    /**
     * 挂载的特效对象列表，应该只是加锁操作
     */
    private val attachEffectList: CopyOnWriteArrayList<AttachEffectWrapper> by lazy { CopyOnWriteArrayList<AttachEffectWrapper>() }

    /**
     * Of上下文生命周期监听
     */
    private val ofContextLifecycleListeners: CopyOnWriteArrayList<TimestampListener> by lazy { CopyOnWriteArrayList<TimestampListener>() }

    /**
     * 同步锁工具
     */
    private val lock = Any()

    /**
     * 是否已经准备好渲染
     */
    private var initialized = false

    /**
     * OF上下文是否正在销毁
     */
    private val destroying = AtomicBoolean(false)

    /**
     * 最后一次处理的帧图片类型：前置，后置
     */
    private var lastFrontCamera: Boolean? = null

    /**
     * 是否镜像翻转
     */
    private var mirrorEnabled = true

    /**
     * 识别检测效果列表
     */
    private val identifyProcessors: CopyOnWriteArrayList<EffectFilterBase> by lazy { CopyOnWriteArrayList<EffectFilterBase>() }

    /**
     * 抠图请求
     */
    private val manualKeyingRequests: CopyOnWriteArrayList<IKeyingRequest> by lazy { CopyOnWriteArrayList<IKeyingRequest>() }
    /**
     * Filled by setKeyingRequest. handleAutoKeying drains every pending entry on the next
     * processed frame and answers them all with one shared result. manualKeyingRequests, filled by
     * releaseKeyingRequest, are instead answered one by one, each at its own position.
     */
    private val autoKeyingRequests: CopyOnWriteArrayList<IKeyingRequest> by lazy { CopyOnWriteArrayList<IKeyingRequest>() }

    /**
     * 当前期望的识别类型（由所有识别类型按位或产生）
     */
    private var identifyType: Int = 0

    /**
     * Read only when a context is created, where SYNC turns on mFrameSync. A change through
     * setFaceDetectionThreadMode therefore takes effect only when the context is next rebuilt.
     */
    private var threadMode: FaceDetectionThreadMode = FaceDetectionThreadMode.ASYNC

    /**
     * 输出宽高
     */
    private var width: Int = 0
    /**
     * Output size used to size the textures and the final viewport. It is set by onInit and
     * onOutputSizeChanged and stays 0 before onInit, so outputSize and getViewport report 0x0
     * until then.
     */
    private var height: Int = 0

    /**
     * 光魔法上下文
     */
    private var ofContext: OrangeFilter.OFP_Context? = null

    /**
     * 回调分发器
     */
    private var callbackDispatcher: GlHandlerQueue = GlHandlerQueue()

    /**
     * 绘制日志打印限制
     */
    private val drawLogLimiter = CyclicCounter(500)

    /**
     * 捕获日志打印限制
     */
    private val captureLogLimiter = CyclicCounter(500)

    /**
     * 模型校验日志打印限制
     */
    private val modelLogLimiter = CyclicCounter(300)

    /**
     * 视频特效要用的输入纹理对象
     */
    private var inputTexture: GLTexture2? = null

    /**
     * 视频特效要用的输出纹理对象
     */
    private var outputTexture: GLTexture2? = null

    /**
     * 由外部传入的输入纹理的target
     */
    private var textureTarget: Int = 0

    /**
     * 屏幕方向监听
     */
    private val orientationSensor: OrientationSensor by lazy { OrientationSensor(config.context) }

    /**
     * 绘制用的帧缓存
     */
    private var framebuffer: IntBuffer? = null
    /**
     * Holds the framebuffer binding read just before the offscreen passes, so processEffects2 can
     * rebind the caller's target afterwards.
     */
    private var oldFramebuffer: IntBuffer? = null

    /**
     * Draws the caller's texture into inputTexture. onInit picks the external-OES or the sampler2D
     * fragment shader from textureTarget. normalProgram draws inputTexture back out.
     */
    private var oesProgram: GlProgram? = null
    private var normalProgram: GlProgram? = null
    /**
     * Four clip-space corners in triangle-strip order: bottom-left, bottom-right, top-left,
     * top-right. They form two triangles that cover the viewport. onInit copies these 8 floats (32
     * bytes) into vertexBuffer; that buffer is lazy so this array, declared after it, is already
     * set when first used.
     */
    private val vertexCoords = floatArrayOf(
        -1.0f, -1.0f,
        1.0f, -1.0f,
        -1.0f, 1.0f,
        1.0f, 1.0f
    )

    /**
     * 提供给OF的回调
     */
    private val stepCallback = OrangeFilter.OFP_StepCallback { ctx, p1, p2 ->
        onOfpStep(ctx, p1, p2)
    }

    /**
     * 是否释放过了
     */
    private var released = false

    /**
     * 性能统计
     */
    private val statistics: PerformanceHandler = PerformanceHandler()

    /**
     * 人脸数量
     */
    private var faceCount = 0

    /**
     * Uses config.eventLooper when one is given, otherwise the main looper. It is created on the
     * first access of handler.
     */
    private val mainHandler: Handler by lazy {
        Handler(config.eventLooper ?: Looper.getMainLooper())
    }

    /**
     * 重新开始特效动画
     */
    override fun restartEffect(info: EffectInfo) {
        // Needs both a live context and an effect registered with the manager under info.effectId.
        // If either is missing, only a warning is logged.
        NullSafeInvoker.ifBothNonNull(
                ofContext,
                OfpEffectManager.getEffect(info.effectId)
        ) { ctx, ofEffect ->
            OrangeFilter.restartEffectAnimation(ctx, ofEffect)
        } ?: let {
            EffectLog.warn(TAG, "restartEffectAnimation: ignore, mOfpContext=$ofContext")
        }
    }

    /**
     * Queues the request at most once on the auto-keying list. The next capture frame that reaches
     * processImage removes it and answers through its result listener.
     */
    override fun setKeyingRequest(request: IKeyingRequest?) {
        EffectLog.info(TAG, "addAutoKeyingRequest: $request}")
        if (!autoKeyingRequests.contains(request)) {
            autoKeyingRequests.add(request)
        }
    }

    /**
     * Queues the request at most once on the manual-keying list. handleManualKeying serves it on
     * the next processed capture frame, using the request's own position parameters.
     */
    override fun releaseKeyingRequest(request: IKeyingRequest) {
        EffectLog.info(TAG, "addManualKeyingRequest: $request}")
        if (!manualKeyingRequests.contains(request)) {
            manualKeyingRequests.add(request)
        }
    }

    init {
        EffectLog.info(TAG, "~~~~new OfpVideoEffectEngine@${hashCode()}~~~")
    }

    /**
     * Registers the statistics callback and sets configs 111 and 112 only while performanceEnabled
     * is true and a context exists. Turning performance off does not unregister anything here; the
     * callback is cleared only in destroyContextIfNeeded. It runs on the worker queue through
     * checkStatisticCallback.
     */
    private fun applyStatisticCallback(engine: OfpVideoEffectEngine) {
        val ctx = engine.ofContext
        if (ctx != null) {
            val needStatistic = engine.performanceEnabled
            EffectLog.info(TAG, "checkNeedOfpStatisticCallback: isNeedOfpStatistic=$needStatistic")
            if (needStatistic) {
                OrangeFilter.setStatisticCallback(ctx.nativePtr, engine.statistics)
                OrangeFilter.setConfigBool(ctx, 111, needStatistic)
                OrangeFilter.setConfigInt(ctx, 112, 3)
            }
        }
    }

    /**
     * Holds lock so attach and detach cannot change the list mid-walk. Each name gets a comma
     * prefix, so effects named a and b give "renderSize=2 [, a, b]".
     */
    fun getRenderString(): String {
        synchronized(lock) {
            var str = "renderSize=${attachEffectList.size} ["
            attachEffectList.forEach {
                str += ", ${it.listener?.getRenderName()}"
            }
            str += "]"
            return str
        }
    }

    /**
     * Rebuilds both fixed camera matrices on each onInit. multiplyMatrix(lhs, rhs) stores lhs*rhs
     * into rhs, so each flip is applied on top of what the matrix already holds.
     */
    private fun initTransforms() {
        val mirrorMat = FloatArray(16)
        Matrix.setIdentityM(frontCameraTransform, 0)
        Matrix.setIdentityM(backCameraTransform, 0)
        Matrix.rotateM(frontCameraTransform, 0, 90f, 0f, 0f, 1f)

        // 左右翻转 前置的
        Matrix.setIdentityM(mirrorMat, 0)
        // Together with the vertical flip below, this horizontal flip equals scaling by (-1, -1),
        // which is a 180-degree turn. The front matrix therefore ends as a net -90-degree rotation
        // about z, with no mirror left in it.
        Matrix.scaleM(mirrorMat, 0, -1f, 1f, 1f)
        multiplyMatrix(mirrorMat, frontCameraTransform)

        // 上下反转 前置的
        Matrix.setIdentityM(mirrorMat, 0)
        Matrix.scaleM(mirrorMat, 0, 1f, -1f, 1f)
        multiplyMatrix(mirrorMat, frontCameraTransform)

        // The back matrix gets a -90-degree turn followed by a single vertical flip. Unlike the
        // front matrix, it therefore stays a reflection.
        Matrix.rotateM(backCameraTransform, 0, -90f, 0f, 0f, 1f)
        // 上下反转 后置的
        Matrix.setIdentityM(mirrorMat, 0)
        Matrix.scaleM(mirrorMat, 0, 1f, -1f, 1f)
        multiplyMatrix(mirrorMat, backCameraTransform)
    }

    /**
     * 恢复识别类型
     */
    private fun recoverIdentifyType() {
        // Called last in onInit to push the combined type of processors registered before the
        // context existed. Unlike refreshIdentifyType, it does nothing when the list is empty, so
        // the context is not told about a 0 type.
        EffectLog.info(TAG, "recoverRefreshIdentifyType: size= ${identifyProcessors.size}")
        if (identifyProcessors.size > 0) {
            var type = 0
            // Filter types are OR'd together, so processors with types 1 and 32 give 33. Two
            // processors sharing a bit add nothing extra.
            identifyProcessors.forEach {
                type = type or it.getFilterType()
            }
            this.identifyType = type
            ofContext?.let {
                EffectLog.info(TAG, "recoverRefreshIdentifyType: type=$type")
                OrangeFilter.setCustomRequiredFrameData(it, type)
            } ?: kotlin.run {
                EffectLog.warn(TAG, "recoverRefreshIdentifyType: ignore, ctx is null")
            }
        }
    }

    /**
     * 刷新识别类型
     */
    private fun refreshIdentifyType() {
        // Recomputes from scratch after every add or remove. Removing the last processor of a bit
        // clears that bit, and with no processors 0 is sent. Without a context only identifyType
        // is stored.
        var type = 0
        identifyProcessors.forEach {
            type = type or it.getFilterType()
        }
        this.identifyType = type
        ofContext?.let {
            EffectLog.info(TAG, "refreshIdentifyType: type=$type")
            OrangeFilter.setCustomRequiredFrameData(it, type)
        } ?: kotlin.run {
            EffectLog.warn(TAG, "refreshIdentifyType: ignore, ctx is null")
        }
    }

    /**
     * 尝试创建ctx
     */
    private fun createContextIfNeeded() {
        // Called from onInit and at the start of every onDraw, so it must stay cheap. It returns
        // at once when a context already exists on this thread.
        if (ofContext != null) {
            // 当前已经初始化成功了
            if (Thread.currentThread().id == glThreadId) {
                // 在相同的gl线程里面，就不用管了
                return
            }
            // The context is tied to the thread that created it. On a different GL thread,
            // listeners are told first, attached effects are dropped and the old context is
            // released, then a new one is built below.
            EffectLog.warn(TAG, "createOfContextIfNeed: diff glThread id, newId=${Thread.currentThread().id}, oldId=$glThreadId, ctx=${ofContext?.nativePtr}")
            dispatchOfDestroy()
            attachEffectList.clear()
            destroyContextIfNeeded()
        }
        // 开始性能统计
        statistics.startAnalysis()

        // When identification is enabled but the model path is null, empty or missing on disk,
        // this returns with no context. Because onDraw calls it every frame, creation is retried
        // each frame, and modelLogLimiter thins the error log.
        if (config.notInitIdentify) {
            EffectLog.info(TAG, "createOfContextIfNeed: not initIdentify func")
        } else {
            // 不会初始化人像识别的情况下，就不用验证model的正确性了
            if (!isValidModel(venusModelPath)) {
                return
            }
        }
        EffectLog.info(TAG, "createOfContextIfNeed: create start")
        // 创建环境前要先清理旧数据
        renderFrameData.effectArray.clear()
        val vn2ABValue: Int = config.vn2ABValue
        OrangeFilter.setGlobalConfigInt(200, vn2ABValue)
        val time = System.currentTimeMillis()
        // 创建环境
        val builder = OrangeFilter.OFPBuilderParam()
        builder.mFrameSync = threadMode == FaceDetectionThreadMode.SYNC
        builder.mOFPDetectMode = 2
        val modelPath = if (config.notInitIdentify) {
            // 使用空字符串，不执行初始化操作
            ""
        } else {
            venusModelPath
        }
        builder.mVenusModelPath = modelPath
        ofContext = OrangeFilter.createContext2(modelPath, builder)

        setConfigFlag(15, true)
        // 当前线程实在GL线程里面的，这个id作为已完成的标示
        glThreadId = Thread.currentThread().id
        EffectLog.info(TAG, "createOfContextIfNeed: create finish, context=${ofContext?.nativePtr}, cost=${System.currentTimeMillis() - time}ms, frameSync=${builder.mFrameSync}, vn2ABValue=${vn2ABValue}")
        // stepCallback is a field, so the same callback instance stays referenced for the engine's
        // whole life.
        ofContext?.setStepCallback(stepCallback)
        checkStatisticCallback()
        OfpEffectManager.clearAll()
        // Binds the callback queue to this thread's Looper, so work posted to worker runs on the
        // GL thread. The !! throws if this thread has no Looper.
        callbackDispatcher.start(Handler(Looper.myLooper()!!))
        // Listeners get the new native pointer only after the context, step callback and queue are
        // all in place.
        dispatchOfCreate()
    }

    /**
     * 尝试销毁ctx
     */
    private fun destroyContextIfNeeded() {
        // Clearing glThreadId makes the next createContextIfNeeded build a new context on
        // whichever thread calls it.
        statistics.stopAnalysis()
        glThreadId = null
        ofContext?.let {
            EffectLog.info(TAG, "destroyOfContextIfNeed: destroy")
            // 释放ctx前要先清除回调
            OrangeFilter.setStatisticCallback(it.nativePtr, null)
            // Setting the flag before taking the monitor makes capture frames that arrive now
            // return early. A frame already inside processImage holds the monitor, so the native
            // release waits for it to finish.
            destroying.set(true)
            synchronized(destroying) {
                OrangeFilter.release(it)
                ofContext = null
            }
            destroying.set(false)
        }
    }

    private var venusModelPath: String? = null

    override fun setName(res: String) {
        // Only one trailing slash is removed: "models/" becomes "models", and "models//" becomes
        // "models/".
        venusModelPath = res.removeSuffix("/")
        EffectLog.info(TAG, "setVenusModelRes: $res, final=$venusModelPath")
    }

    /**
     * Passes the current native pointer, or 0 when no context exists, to each listener's
     * onFrameEnd. The list is locked, so add and remove wait until every listener has been told.
     */
    fun dispatchOfCreate() {
        // 通知外面已经创建
        EffectLog.info(TAG, "dispatchOfCreate: listenerCount=${ofContextLifecycleListeners.size}, $ofContextLifecycleListeners")
        synchronized(ofContextLifecycleListeners) {
            ofContextLifecycleListeners.forEach {
                it.onFrameEnd(ofContext?.nativePtr ?: 0L)
            }
        }
    }

    /**
     * Reports through each listener's onFrameStart. Callers run this before releasing the context,
     * so listeners still receive the live pointer.
     */
    fun dispatchOfDestroy() {
        EffectLog.info(TAG, "dispatchOfDestroy: listenerCount=${ofContextLifecycleListeners.size}")
        synchronized(ofContextLifecycleListeners) {
            ofContextLifecycleListeners.forEach {
                it.onFrameStart(ofContext?.nativePtr ?: 0L)// 这个0代表ctx已经销毁了
            }
        }
    }

    /**
     * Id of the thread that created the current context, or null when there is none. It is set
     * only after a creation attempt gets past the model check.
     */
    private var glThreadId: Long? = null

    /**
     * 刷新渲染数据
     */
    fun flushRenderData() {
        // Collections.sort is stable, so effects with equal render index keep their attach order.
        // Indices 2, 0, 1 end up ordered 0, 1, 2. attach and detach call this while holding lock.
        val sortedList = ArrayList(attachEffectList)
        Collections.sort(sortedList, Comparator { ef1, ef2 -> compareEffects(ef1, ef2) })
        attachEffectList.clear()
        attachEffectList.addAll(sortedList)
        // effectArray is rebuilt in the same order as attachEffectList. dispatchRenderData relies
        // on this to match each result to its listener by position.
        renderFrameData.effectArray.clear()
        var indexInfo = StringBuilder()
        attachEffectList.forEach {
            indexInfo.append("${it.listener?.getRenderName()} -> ${it.listener?.getRenderIndex()}, ")
            renderFrameData.effectArray.add(it.effect)
        }
        EffectLog.info(TAG, "flushRenderData: $indexInfo")
    }

    /**
     * 获取监听角度
     */
    fun getDirectionTracker(): OrientationSensor {
        return orientationSensor
    }

    /**
     * 画面捕获回调
     */
    override fun onCaptureVideoFrame(width: Int, height: Int, buf: ByteArray?, needProcess: Boolean, frameIndex: Long, isCameraFrame: Boolean) {
        // Any Throwable from native processing or listeners is logged and swallowed here, so it
        // does not reach the capture producer.
        try {
            // 随时要判断系统是不是在销毁环境
            if (destroying.get()) {
                EffectLog.info(TAG, "onCaptureVideoFrameReal: ignore1, cur destroy of context")
                return
            }
            // The unlocked check above drops frames cheaply during teardown. This recheck inside
            // the monitor catches a destroy that began between the two checks, and holding the
            // monitor makes the release wait for processImage.
            synchronized(destroying) {
                if (destroying.get()) {
                    EffectLog.info(TAG, "onCaptureVideoFrameReal: ignore2, cur destroy of context")
                    return
                }
                processImage(width, height, buf, needProcess, frameIndex, isCameraFrame)
            }
        } catch (e: Throwable) {
            EffectLog.error(TAG, "onCaptureVideoFrame: error: ${Log.getStackTraceString(e)}")
        }
    }

    override fun onDestroy() {
        EffectLog.info(TAG, "onDestroy: ${hashCode()}")
        // initialized is cleared first, so draw and capture calls arriving during teardown return
        // early.
        initialized = false
        lastFrontCamera = null
        identifyType = 0
        // 需要在ctx销毁之前就通知到外部
        dispatchOfDestroy()
        attachEffectList.clear()
        renderFrameData.effectArray.clear()
        // Deletes GL objects, so onDestroy has to run on a thread where the GL context is current.
        framebuffer?.let {
            GLES20.glDeleteFramebuffers(1, it)
        }
        statistics.stopAnalysis()
        // Runs after dispatchOfDestroy and the list clears, so no listener or render list still
        // refers to the context when it is released.
        destroyContextIfNeeded()
        inputTexture?.release()
        outputTexture?.release()
        inputTexture = null
        outputTexture = null
        oesProgram?.release()
        normalProgram?.release()
        getDirectionTracker().stop()
        callbackDispatcher.stop()
        OfpEffectManager.clearAll()
    }

    /**
     * The whole draw is wrapped, so a GL or native error is logged instead of propagating to the
     * caller's render loop.
     */
    override fun onDraw(textureId: Int, cubeBuffer: FloatBuffer?, textureCords: ByteArray?, frameIndex: Long) {
        try {
            processEffects2(textureId, cubeBuffer, textureCords, frameIndex)
        } catch (e: Throwable) {
            EffectLog.error(TAG, "onDraw: error: ${Log.getStackTraceString(e)}")
        }
    }

    /**
     * Order matters here. GL resources come first, then the context, then the camera matrices.
     * initialized is set only after all of them are ready, and recoverIdentifyType comes last
     * because it needs the context.
     */
    override fun onInit(textureTarget: Int, width: Int, height: Int) {
        EffectLog.info(TAG, "onInit: texture=$textureTarget, size=[${width}-${height}], ${hashCode()}, 2.2.16-yy")
        this.width = width
        this.height = height
        this.textureTarget = textureTarget
        // 创建输入纹理
        this@OfpVideoEffectEngine.inputTexture = GLTexture2(GLES20.GL_TEXTURE_2D)
        // 创建输出纹理
        this@OfpVideoEffectEngine.outputTexture = GLTexture2(GLES20.GL_TEXTURE_2D)
        // 准备顶点数据
        vertexBuffer.put(vertexCoords).position(0)
        framebuffer = IntBuffer.allocate(1)
        // 备份FBO，用于绘制结束之后恢复
        oldFramebuffer = IntBuffer.allocate(1)
        // 创建展示用FBO
        GLES20.glGenFramebuffers(1, framebuffer)
        // The copy program must match how the caller's texture is sampled. External-OES textures
        // need the samplerExternalOES shader; anything else uses sampler2D.
        oesProgram = GlProgram().apply {
            if (textureTarget == GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {
                create(vertexShader, oesFragmentShader)
            } else {
                create(vertexShader, fragmentShader)
            }
        }
        normalProgram = GlProgram().apply {
            create(rectVertexShader, rectFragmentShader)
        }
        createContextIfNeeded()
        getDirectionTracker().start()
        initTransforms()
        initialized = true
        recoverIdentifyType()
    }

    override fun onOutputSizeChanged(newWidth: Int, newHeight: Int) {
        EffectLog.info(TAG, "onOutputSizeChanged: [${newWidth} x ${newHeight}]")
        val oldWidth = width
        val oldHeight = height
        // Notifies only when a previous size exists and the orientation flips. For example,
        // 720x1280 to 1280x720 turns w<h from true to false and notifies, while a call with old
        // width 0 does not. Textures are resized lazily on the next draw.
        val notifyDirection: Boolean = (oldWidth > 0 && oldHeight > 0) && ((oldWidth < oldHeight) != (newWidth < newHeight))
        width = newWidth
        height = newHeight
        if (notifyDirection) {
            notifyDrawDirectionChanged(newWidth, newHeight)
        }
    }

    /**
     * Only existence is checked, not the directory's contents. Error logs are thinned by
     * modelLogLimiter because this can run on every draw while the model is missing.
     */
    private fun isValidModel(venusModelPath: String?): Boolean {
        if (venusModelPath == null || venusModelPath.isEmpty()) {
            if (modelLogLimiter.advance()) {
                EffectLog.error(TAG, "checkVenusModelValid: false, path is null")
            }
            return false
        }
        val fontDir = File(venusModelPath)
        if (!fontDir.exists()) {
            if (modelLogLimiter.advance()) {
                EffectLog.error(TAG, "checkVenusModelValid: false, path dir is not exit")
            }
            return false
        }
        FileTreeLogger.printDirectory(TAG, venusModelPath)
        return true
    }

    /**
     * 通知外部，角度变化了
     */
    private fun notifyDrawDirectionChanged(newWidth: Int, newHeight: Int) {
        // Runs under lock, so attach and detach cannot change the list while listeners are being
        // told.
        synchronized(lock) {
            attachEffectList.forEach {
                it.listener?.onDrawDirectionChanged(newWidth, newHeight)
            }
        }
    }

    /**
     * 创建特效
     */
    override fun findEffectInfo(file: EffectFile): EffectInfo? {
        // Returns null when no context exists. Otherwise the manager creates the effect in the
        // current context, and the start time and cost go to statistics under the file's display
        // name.
        ofContext?.let {
            EffectLog.info(TAG, "createEffect: ${file.describe()}")
            val time = System.currentTimeMillis()
            val effectInfo = OfpEffectManager.createEffect(it, file)
            val cost = System.currentTimeMillis() - time
            statistics.postDumpFrameInfo(file.displayName, time, cost)
            return effectInfo
        } ?: kotlin.run {
            EffectLog.error(TAG, "createEffect: ignore, ctx is null: $file")
            return null
        }
    }

    override fun addEffect(effectInfo: EffectInfo) {
        // Asks the manager to destroy the effect with this id. attachEffectList is not touched
        // here.
        EffectLog.info(TAG, "destroyEffect: ${effectInfo.effectId}")
        OfpEffectManager.destroyEffect(effectInfo.effectId)
    }

    /**
     * Ignored when the id is unknown to the manager or the same native effect is already attached.
     * A null listener gives render index 0. The list is resorted at once, so the next renderFrame2
     * uses the new order.
     */
    override fun addEffectWithDrawListener(info: EffectInfo, listener: IDrawEffectListener?) {
        synchronized(lock) {
            OfpEffectManager.getEffect(info.effectId)?.let {
                if (hasEffect(it)) {
                    EffectLog.info(TAG, "attachEffect: ignore, ${info.effectId}, nativePtr=${it.nativePtr}")
                } else {
                    EffectLog.info(TAG, "attachEffect: ${info.effectId}, nativePtr=${it.nativePtr}")
                    val effectIndex = listener?.getRenderIndex() ?: 0
                    attachEffectList.add(AttachEffectWrapper(effectIndex, it, listener))
                    flushRenderData()
                }
            } ?: let {
                EffectLog.warn(TAG, "attachEffect: ignore, ofEffect not exist: ${info.effectId}")
            }
        }
    }

    /**
     * Compares with ==, that is equals on the effect objects. This keeps each effect attached at
     * most once.
     */
    private fun hasEffect(it: OrangeFilter.OFP_Effect): Boolean {
        attachEffectList.forEach { effect ->
            if (it == effect.effect) {
                return true
            }
        }
        return false
    }

    /**
     * Removes every wrapper holding this effect, then resorts. An id the manager no longer knows
     * is ignored, even if a wrapper for it is still attached.
     */
    override fun removeEffect(info: EffectInfo) {
        synchronized(lock) {
            OfpEffectManager.getEffect(info.effectId)?.let {
                EffectLog.info(TAG, "detachEffect: ${info.effectId}")
                // 收集将要删除的效果列表
                val detachEffectList = ArrayList<AttachEffectWrapper>()
                attachEffectList.forEach { effect ->
                    if (it == effect.effect) {
                        detachEffectList.add(effect)
                    }
                }
                attachEffectList.removeAll(detachEffectList)
                flushRenderData()
            } ?: let {
                EffectLog.warn(TAG, "detachEffect: ignore, ofEffect not exist: ${info.effectId}")
            }
        }
    }

    /**
     * Adds a listener at most once. It shares its lock with the create and destroy dispatch.
     */
    override fun addTimestampListener(listener: TimestampListener) {
        synchronized(ofContextLifecycleListeners) {
            if (!ofContextLifecycleListeners.contains(listener)) {
                ofContextLifecycleListeners.add(listener)
            }
        }
    }

    override fun removeTimestampListener(listener: TimestampListener) {
        synchronized(ofContextLifecycleListeners) {
            ofContextLifecycleListeners.remove(listener)
        }
    }

    /**
     * Duplicate processors are ignored. A new processor triggers a recompute of identifyType, so
     * the context starts producing the data it needs.
     */
    override fun addFrameListener(processor: EffectFilterBase) {
        EffectLog.info(TAG, "addIdentifyProcessor: $processor, type=${processor.getFilterType()}")
        if (!identifyProcessors.contains(processor)) {
            identifyProcessors.add(processor)
            refreshIdentifyType()
        }
    }

    /**
     * Recomputes identifyType even if the processor was not in the list.
     */
    override fun removeFrameListener(processor: EffectFilterBase) {
        identifyProcessors.remove(processor)
        refreshIdentifyType()
    }

    override val worker: GlHandlerQueue get() {
        return callbackDispatcher
    }

    /**
     * Returns a new array of {width, height}, which is 0x0 before onInit.
     */
    override fun getViewport(): IntArray {
        config.thunderEngineAdapter.getProducerType()
        return intArrayOf(width, height)
    }

    override val outputSize: Size? get() {
        return Size(width, height)
    }

    override val handler: Handler get() {
        return mainHandler
    }

    /**
     * True only after release(); onDestroy leaves it false.
     */
    override val isDestroyed: Boolean get() {
        return released
    }

    /**
     * Affects only front-camera frames. processImage sets mirrorResult from this flag for
     * front-camera frames and to false for all others.
     */
    override fun setEnabled(enable: Boolean) {
        EffectLog.info(TAG, "setMirrorEnable: $enable, before=$mirrorEnabled")
        mirrorEnabled = enable
    }

    private var performanceEnabled = false

    /**
     * A null handler turns statistics off. The callback setup is then posted to the worker queue,
     * where it does nothing if no context exists yet.
     */
    override fun setPerformanceEventHandler(handler: IPerformanceEventHandler?) {
        statistics.setEventHandler(handler)
        performanceEnabled = handler != null
        checkStatisticCallback()
    }

    override fun setEventListener(config: PerformanceConfig) {
        statistics.setPerformanceConfig(config)
    }

    /**
     * Returns the manager's result, or false when no effect is registered under info.effectId. The
     * other setEffectParam methods follow the same pattern.
     */
    override fun setEffectParamInt(info: EffectInfo, filterIndex: Int, paramName: String, value: Int): Boolean {
        OfpEffectManager.getEffect(info.effectId)?.let {
            EffectLog.info(TAG, "setFilterIntParam: filterIndex=$filterIndex, paramName=$paramName, val=$value, tag=${info.effectId}")
            return OfpEffectManager.setIntParam(it, filterIndex, paramName, value)
        } ?: let {
            EffectLog.warn(TAG, "setFilterIntParam: ignore, tag=${info.effectId}")
        }
        return false
    }

    override fun setEffectParamBoolean(info: EffectInfo, filterIndex: Int, paramName: String, value: Boolean): Boolean {
        OfpEffectManager.getEffect(info.effectId)?.let {
            EffectLog.info(TAG, "setFilterBoolParam: filterIndex=$filterIndex, paramName=$paramName, val=$value, tag=${info.effectId}")
            return OfpEffectManager.setBoolParam(it, filterIndex, paramName, value)
        } ?: let {
            EffectLog.warn(TAG, "setFilterBoolParam: ignore, tag=${info.effectId}")
        }
        return false
    }

    override fun setEffectParamFloat(info: EffectInfo, filterIndex: Int, paramName: String, value: Float): Boolean {
        OfpEffectManager.getEffect(info.effectId)?.let {
            return OfpEffectManager.setFloatParam(it, filterIndex, paramName, value)
        } ?: let {
            EffectLog.warn(TAG, "setFilterParam: ignore, tag=${info.effectId}")
        }
        return false
    }

    override fun setEffectParamString(info: EffectInfo, filterIndex: Int, paramName: String, value: String): Boolean {
        OfpEffectManager.getEffect(info.effectId)?.let {
            return OfpEffectManager.setStringParam(it, filterIndex, paramName, value)
        } ?: let {
            EffectLog.warn(TAG, "setFilterParam: ignore, tag=${info.effectId}")
        }
        return false
    }

    /**
     * Wraps the floats as a color parameter, using the same array as both the current and the
     * default value. For {0.5, 1.0} the log lists "0.5 、1.0 、".
     */
    override fun setEffectParamFloats(info: EffectInfo, filterIndex: Int, paramName: String, value: FloatArray): Boolean {
        OfpEffectManager.getEffect(info.effectId)?.let {
            val ofpParamColor = OrangeFilter.OFP_ParamColor()
            ofpParamColor.`val` = value
            ofpParamColor.defVal = value
            ofpParamColor.name = paramName
            val sb = StringBuilder()
            value.forEach {
                sb.append(it.toString() + " 、")
            }
            EffectLog.warn(TAG, "setFilterColorParam " + "paramName = ${paramName} ; $sb")
            return OfpEffectManager.setColorParam(it, filterIndex, paramName, ofpParamColor)
        } ?: let {
            EffectLog.warn(TAG, "setFilterColorParam: ignore, tag=${info.effectId}")
        }
        return false
    }

    override fun sendEffectMessage(info: EffectInfo, message: String) {
        NullSafeInvoker.ifBothNonNull(
                ofContext,
                OfpEffectManager.getEffect(info.effectId)
        ) { ctx, effect ->
            OrangeFilter.sendCompatParameter(ctx, effect, message)
        } ?: let {
            EffectLog.warn(TAG, "sendCompatParameter: ignore, mOfpContext=$ofContext")
        }
    }

    /**
     * Passing null detaches the message callback for this effect; release does this for every
     * effect the manager lists.
     */
    override fun addEffectWithMessageListener(info: EffectInfo, messageListener: OrangeFilter.OFPMessageListener?) {
        NullSafeInvoker.ifBothNonNull(
                ofContext,
                OfpEffectManager.getEffect(info.effectId)
        ) { ctx, effect ->
            OrangeFilter.setReceiveMessageCallback(ctx.nativePtr, effect.nativePtr, messageListener)
        } ?: let {
            EffectLog.warn(TAG, "setReceiveMessageCallback: ignore, mOfpContext=$ofContext")
        }
    }

    private fun checkStatisticCallback() {
        worker.post("checkNeedOfpStatisticCallback") {
            applyStatisticCallback(this)
        }
    }

    override fun setEffectEnabled(info: EffectInfo, trackOn: Boolean) {
        NullSafeInvoker.ifBothNonNull(
                ofContext,
                OfpEffectManager.getEffect(info.effectId)
        ) { ctx, effect ->
            OrangeFilter.updateTrackOn(ctx, effect, trackOn)
        } ?: let {
            EffectLog.warn(TAG, "updateCameraMat: ignore, mOfpContext=$ofContext")
        }
    }

    override fun setEffectVector(info: EffectInfo, cameraMat: FloatArray) {
        NullSafeInvoker.ifBothNonNull(
                ofContext,
                OfpEffectManager.getEffect(info.effectId)
        ) { ctx, effect ->
            OrangeFilter.updateCameraMat(ctx, effect, cameraMat)
        } ?: let {
            EffectLog.warn(TAG, "updateCameraMat: ignore, mOfpContext=$ofContext")
        }
    }

    /**
     * Without a context, these config setters do nothing, and the value is not kept for a later
     * context.
     */
    override fun setIntParam(configKey: Int, value: Int) {
        ofContext?.let {
            OrangeFilter.setConfigInt(it, configKey, value)
        }
    }

    override fun setFloatParam(configKey: Int, value: Float) {
        ofContext?.let {
            OrangeFilter.setConfigFloat(it, configKey, value)
        }
    }

    fun setConfigFlag(configKey: Int, value: Boolean) {
        ofContext?.let {
            OrangeFilter.setConfigBool(it, configKey, value)
        }
    }

    /**
     * Exposes the orientation sensor that processImage reads for each camera frame's device
     * direction.
     */
    override val renderer: OrientationSensor get() {
        return getDirectionTracker()
    }

    /**
     * Clears queued keying requests, attached effects and lifecycle listeners. If a context
     * exists, it is released on the GL queue when that queue is still alive; otherwise only the
     * reference is dropped.
     */
    override fun release() {
        EffectLog.info(TAG, "release: ${hashCode()}")
        autoKeyingRequests.clear()
        manualKeyingRequests.clear()
        lastFrontCamera = null
        released = true
        identifyType = 0
        synchronized(lock) {
            attachEffectList.clear()
        }
        synchronized(ofContextLifecycleListeners) {
            ofContextLifecycleListeners.clear()
        }
        // 提供一种强制释放ofContext的方案
        ofContext?.let {
            // 清除所有消息通道
            EffectLog.info(TAG, "force release ofContext")
            // Detaches the message callback of every effect the manager lists, before the context
            // goes away.
            OfpEffectManager.listEffects().forEach { ofEffect ->
                OrangeFilter.setReceiveMessageCallback(it.nativePtr, ofEffect.nativePtr, null as OrangeFilter.OFPMessageListener?)
            }
            if (callbackDispatcher.isGlThreadAlive()) {
                callbackDispatcher.post("ForceReleaseOf") {
                    destroyContextIfNeeded()
                }
            } else {
                ofContext = null
            }
        }
        callbackDispatcher.stop()
        OfpEffectManager.clearAll()
    }

    /**
     * 处理图片
     */
    private fun processImage(width: Int, height: Int, buf: ByteArray?, needProcess: Boolean, frameIndex: Long, isCameraFrame: Boolean) {
        // Works on a local copy of the context. Frames are skipped silently until onInit has
        // finished and a context exists.
        val ctx = ofContext
        if (!initialized || buf == null || ctx == null) {
            return
        }
        val isPrintLog = captureLogLimiter.advance()
        if (isPrintLog) {
            EffectLog.info(TAG, "onCaptureVideoFrameReal: ${hashCode()}, ctx=${ctx.nativePtr}")
        }
        val frontCamera: Boolean = isCameraFrame && (config.thunderEngineAdapter.isReady())
        val cameraOrientation = (config.thunderEngineAdapter.getProducerType())
        val deviceDirection = getDirectionTracker().getDirection()
        cameraImageInfo.data = buf
        cameraImageInfo.width = width
        cameraImageInfo.height = height
        // bytesPerRow equals width, so rows are read as tightly packed.
        cameraImageInfo.bytesPerRow = width
        cameraImageInfo.format = 9
        // mirrorResult follows mirrorEnabled only for front-camera frames. The timestamp below
        // divides Long elapsed milliseconds by a Float, giving Float seconds: 2500 ms after
        // construction becomes 2.5.
        cameraImageInfo.mirrorResult = if (frontCamera) mirrorEnabled else false
        // Seconds since the engine was made, as a float.
        cameraImageInfo.timestamp = (System.currentTimeMillis() - startTimeMs) / 1000.0f
        cameraImageInfo.transform = if (frontCamera) frontCameraTransform else backCameraTransform
        if (isCameraFrame) {
            RotationHelper.applyRotation(cameraImageInfo, deviceDirection, frontCamera, cameraOrientation)
        } else {
            // 非预览帧
            if (width <= height) {
                cameraImageInfo.rotateType = 0
                cameraImageInfo.rotateResultType = 0
            } else {
                cameraImageInfo.rotateType = 3
                cameraImageInfo.rotateResultType = 0
            }
        }
        // lastFrontCamera starts as null and is reset in onDestroy and release. The first frame
        // after those therefore sends the flag, and later frames send it only when the camera side
        // changes.
        if (lastFrontCamera != frontCamera) {
            lastFrontCamera = frontCamera
            // 更新前后摄像头切换的状态值
            OrangeFilter.setConfigBool(ctx, 101, frontCamera)
        }
        cameraUserData.frameIndex = frameIndex
        // 需要分割数据时才传入分割缓存
        if ((identifyType and 0x20) == 32) {
            // Reached when bit 0x20 is set. For example, processor types 1 and 32 give
            // identifyType 33, and 33 and 0x20 is 32.
            frameData.segmentMaskData = segmentMaskData
        } else {
            frameData.segmentMaskData = null
        }
        val processImageRet = OrangeFilter.processImage2(ctx, cameraImageInfo, cameraUserData, renderFrameData.effectArray, frameData)
        // Keying runs on every processed frame, whether or not processImage2 succeeded, using the
        // rotation and mirror chosen above. Frame data goes to processors and listeners only when
        // the return value is 0.
        handleKeyingRequests(isPrintLog, ctx, width, height, buf, frameIndex, cameraImageInfo.rotateType, cameraImageInfo.mirrorResult)
        if (processImageRet == 0) {
            dispatchFrameData(frameData)
        }
        if (isPrintLog) {
            EffectLog.info(TAG, "processImage: index=$frameIndex, processRet=$processImageRet, w=$width, h=$height" +
                    ", frontCamera=$frontCamera" +
                    ", rotateType=${cameraImageInfo.rotateType}, " +
                    "rotateResultType=${cameraImageInfo.rotateResultType}" +
                    ", mFaceCount=${frameData.faceFrameDataArr.faceCount}" +
                    ", isCameraFrame=$isCameraFrame")
        }
    }

    /**
     * 先处理手动抠图请求，再处理自动抠图请求
     */
    private fun handleKeyingRequests(needLogPrint: Boolean, ctx: OrangeFilter.OFP_Context, width: Int, height: Int, buf: ByteArray?, frameIndex: Long, rotateType: Int, mirror: Boolean) {
        handleManualKeying(needLogPrint, ctx, width, height, buf, frameIndex, rotateType, mirror)
        handleAutoKeying(needLogPrint, ctx, width, height, buf, frameIndex, rotateType, mirror)
    }

    private fun handleManualKeying(needLogPrint: Boolean, ctx: OrangeFilter.OFP_Context, width: Int, height: Int, buf: ByteArray?, frameIndex: Long, rotateType: Int, mirror: Boolean) {
        // All requests seen in this pass are removed after the loop. That includes ones with fewer
        // than two position values, which get onStartRequest but never onResult. Requests added
        // during the pass are not in the snapshot, so they wait for the next frame.
        if (manualKeyingRequests.isEmpty()) {
            if (needLogPrint) {
                EffectLog.info(TAG, "handleManualKeyingRequest: ${hashCode()}, no request,ignore")
            }
            return
        }
        EffectLog.info(TAG, "handleManualKeyingRequest start manualKeying size:${manualKeyingRequests.size}")
        val curKeyingRequestList = ArrayList<IKeyingRequest>()
        manualKeyingRequests.forEach {
            curKeyingRequestList.add(it)
            it.getResultListener().onStartRequest()
            val posParams = it.getRequestParams()
            if (posParams != null && posParams.size >= 2) {
                EffectLog.info(TAG, "handleManualKeyingRequest start manualKeying posParams:${Arrays.toString(posParams)}" +
                        " request=$it frameIndex:$frameIndex rotateType:$rotateType yuvWidth:$width yuvHeight:$height mirror:$mirror")
                // For rotateType 1 or 3 the sides swap: a 640x480 frame gives paramWidth 480 and
                // paramHeight 640. paramWidth is also passed as the row stride.
                val paramWidth = if (rotateType == 1 || rotateType == 3) height else width
                val paramHeight = if (rotateType == 1 || rotateType == 3) width else height
                val rotateData = rotateNv21(width, height, buf, rotateType, mirror)
                // When rotateNV21Bytes returns null, a copy of the frame is used instead, so the
                // caller's buffer itself is not handed to keying.
                val modifyBuf = rotateData ?: buf?.copyOf()
                val outKeyData = OrangeFilter.KeyData()
                val ff = System.currentTimeMillis()
                val ret = OrangeFilter.manualKeying(ctx.nativePtr, paramWidth, paramHeight, 6, modifyBuf, paramWidth, posParams[0], posParams[1], outKeyData)
                val dt = System.currentTimeMillis() - ff
                // posParams is passed back, so the listener can tell which requested point this
                // result belongs to.
                it.getResultListener().onResult(outKeyData.r, outKeyData.g, outKeyData.b, outKeyData.a, outKeyData.score, posParams)
                EffectLog.info(TAG, "handleManualKeyingRequest manualKeying: ${hashCode()} ret:$ret outKeyData:$outKeyData request=$it costTime:$dt ms frameIndex:$frameIndex paramWidth:$paramWidth paramHeight:$paramHeight")
            } else {
                EffectLog.error(TAG, "handleManualKeyingRequest error posParams: $${if (posParams != null) Arrays.toString(posParams) else null}")
            }
        }
        manualKeyingRequests.removeAll(curKeyingRequestList)
    }

    private fun rotateNv21(yuvWidth: Int, yuvHeight: Int, buf: ByteArray?, rotateType: Int, mirror: Boolean): ByteArray? {
        return OrangeFilter.rotateNV21Bytes(buf, yuvWidth, yuvHeight, rotateType, mirror)
    }

    private fun handleAutoKeying(needLogPrint: Boolean, ctx: OrangeFilter.OFP_Context, yuvWidth: Int, yuvHeight: Int, buf: ByteArray?, frameIndex: Long, rotateType: Int, mirror: Boolean) {
        if (autoKeyingRequests.isEmpty()) {
            if (needLogPrint) {
                EffectLog.info(TAG, "handleAutoKeyingRequest: ${hashCode()}, no request,ignore")
            }
            return
        }
        EffectLog.info(TAG, "handleAutoKeyingRequest start manualKeying size:${autoKeyingRequests.size}" +
                " yuvWidth:$yuvWidth" +
                " yuvHeight:$yuvHeight" +
                "  rotateType:$rotateType" +
                " frameIndex:$frameIndex"
        )
        // Unlike manual keying, requests are removed before the native call. One autoKeying call
        // on this frame serves all of them, and every listener receives the same result with null
        // position parameters.
        val curKeyingRequestList = ArrayList<IKeyingRequest>()
        autoKeyingRequests.forEach {
            it.getResultListener().onStartRequest()
            curKeyingRequestList.add(it)
        }
        autoKeyingRequests.removeAll(curKeyingRequestList)
        val paramWidth = if (rotateType == 1 || rotateType == 3) yuvHeight else yuvWidth
        val paramHeight = if (rotateType == 1 || rotateType == 3) yuvWidth else yuvHeight
        val rotateData = rotateNv21(yuvWidth, yuvHeight, buf, rotateType, mirror)
        val modifyBuf = rotateData ?: buf?.copyOf()
        val outKeyData = OrangeFilter.KeyData()
        val ff = System.currentTimeMillis()
        val ret = OrangeFilter.autoKeying(ctx.nativePtr, paramWidth, paramHeight, 6, modifyBuf, paramWidth, frameIndex, outKeyData)
        val dt = System.currentTimeMillis() - ff
        curKeyingRequestList.forEach {
            it.getResultListener().onResult(outKeyData.r, outKeyData.g, outKeyData.b, outKeyData.a, outKeyData.score, null)
        }
        EffectLog.info(TAG, "handleAutoKeyingRequest autoKeying: ${hashCode()} ret:$ret outKeyData:$outKeyData curKeyingRequestList:${curKeyingRequestList.size} costTime:$dt ms frameIndex=${frameIndex} paramWidth=${paramWidth}  paramHeight=${paramHeight} mirror=${mirror}")
    }

    /**
     * 处理特效
     */
    private fun processEffects2(textureId: Int, cubeBuffer: FloatBuffer?, textureCords: ByteArray?, frameIndex: Long) {
        if (!initialized) {
            // 没初始化好，不进行绘制
            EffectLog.error(TAG, "onDraw: ignore, not init")
            return
        }
        // Also rebuilds the context if onDraw has moved to another thread. If creation fails, the
        // frame is still copied through without effects.
        createContextIfNeeded()
        // If any of these five is null, nothing is drawn this frame, though statistics.postFrame
        // is still called. cubeBuffer serves as the texture coordinates of the copy pass.
        NullSafeInvoker.ifAllNonNull(
                cubeBuffer,
                inputTexture,
                outputTexture,
                framebuffer,
                oldFramebuffer
        ) { bufBuffer, mInputTexture, mOutputTexture, mFrameBuffer, mOldFrameBuffer ->
            if (mInputTexture.width != width || mInputTexture.height != height) {
                EffectLog.info(TAG, "onDraw: size change, rebuild input output texture")
                // width and height change through onOutputSizeChanged, so both textures follow the
                // output size on the first draw after a change.
                mInputTexture.resize(width, height, GLES20.GL_RGBA)
                mOutputTexture.resize(width, height, GLES20.GL_RGBA)
                EffectLog.info(TAG, "mInputTexture=$mInputTexture")
                EffectLog.info(TAG, "mOutputTexture=$mOutputTexture")
            }
            // Saves the caller's framebuffer binding, so it can be restored after the offscreen
            // passes.
            GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, mOldFrameBuffer)
            mInputTexture.bindFramebuffer(mFrameBuffer.get(0))
            GLES20.glClearColor(0f, 0f, 0f, 1f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

            // Copies the caller's texture through the full-screen quad into the GL_TEXTURE_2D
            // inputTexture. The effect pass therefore always starts from a 2D copy, whatever
            // textureTarget is.
            oesProgram?.let {
                it.use()
                it.bindTexture("uTexture0", 0, textureId, textureTarget)
                this@OfpVideoEffectEngine.drawQuad(it, vertexBuffer, bufBuffer)
            }
            // Effect errors are caught here, so the framebuffer is still restored and a frame is
            // still drawn.
            try {
                processEffects(frameIndex)
            } catch (e: Exception) {
                EffectLog.error(TAG, "onDrawEffect: error, $e")
            }
            // Restores the saved binding and resets the viewport to the output size before the
            // final draw.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mOldFrameBuffer.get(0))
            GLES20.glViewport(0, 0, width, height)
            normalProgram?.let {
                it.use()
                // Draws inputTexture using the rectangle geometry from rectDrawable rather than
                // vertexBuffer.
                it.bindTexture("uTexture0", 0, mInputTexture.textureId, mInputTexture.target)
                val vertexBuffer: FloatBuffer = rectDrawable.vertexArray
                val textureBuffer: FloatBuffer = rectDrawable.texCoordArray
                this@OfpVideoEffectEngine.drawQuad(it, vertexBuffer, textureBuffer)
            }
            // Unbinds textureTarget on the active unit once both passes are done.
            GLES20.glBindTexture(textureTarget, 0)
        }
        statistics.postFrame()
    }

    /**
     * OF相关的步骤回调
     */
    private companion object {
        /**
         * Only logs. The engine's stepCallback field forwards each native step notification here.
         */
        private fun onOfpStep(ctx: com.cydaria.OrangeFilter.OFP_Context?, p1: Int, p2: Long) {
            EffectLog.info("OfpVideoEffectEngine", "onOFPStep: p1=$p1, p2=$p2, ctx=$ctx")
        }

        /**
         * Sorts by ascending index, so lower render indices come first in effectArray. Equal
         * indices compare as 0.
         */
        private fun compareEffects(wp1: AttachEffectWrapper, wp2: AttachEffectWrapper): Int {
            if (wp1.index > wp2.index) {
                return 1
            } else if (wp1.index < wp2.index) {
                return -1
            } else {
                return 0
            }
        }
    }

    /**
     * Passes positions through unchanged and forwards the xy of the texture coordinate. oesProgram
     * uses it with either fragment shader.
     */
    private val vertexShader = """attribute vec4 aPosition;
attribute vec4 aTextureCoord;
varying vec2 vTexCoord;

void main()
{
   gl_Position = aPosition;
   vTexCoord = aTextureCoord.xy;
}"""
    private val fragmentShader = """precision mediump float;
varying vec2 vTexCoord;
uniform sampler2D uTexture0;

void main()
{
   vec4 color = texture2D(uTexture0, vTexCoord);
   gl_FragColor = color; //vec4(color.y, color.y, color.y, 1.0);
}"""

    /**
     * Used by normalProgram for the final draw of inputTexture into the caller's framebuffer.
     */
    private val rectVertexShader = """attribute vec4 aPosition;
attribute vec4 aTextureCoord;
varying vec2 vTexCoord;

void main()
{
   gl_Position = aPosition;
   vTexCoord = aTextureCoord.xy;
}"""

    private val rectFragmentShader = """precision mediump float;
varying vec2 vTexCoord;
uniform sampler2D uTexture0;

void main()
{
   vec4 color = texture2D(uTexture0, vTexCoord);
   gl_FragColor = color; //vec4(color.y, color.y, color.y, 1.0);
}"""

    /**
     * Same as fragmentShader, but samples a samplerExternalOES, which needs the
     * GL_OES_EGL_image_external extension. Chosen when textureTarget is GL_TEXTURE_EXTERNAL_OES.
     */
    private val oesFragmentShader = """#extension GL_OES_EGL_image_external : require
precision mediump float;
varying vec2 vTexCoord;
uniform samplerExternalOES uTexture0;

void main()
{
vec4 color = texture2D(uTexture0, vTexCoord);
   gl_FragColor = color; //vec4(color.y, color.y, color.y, 1.0);
}"""

    /**
     * 分发数据到各个效果层
     * @param data 识别数据
     */
    private fun dispatchFrameData(data: OrangeFilter.OFP_FrameData) {
        // faceCount is kept only to log changes, for example 0 -> 1 when a face appears.
        val _faceCount = data.faceFrameDataArr.faceCount
        if (faceCount != _faceCount) {
            EffectLog.info(TAG, "faceCount change: $faceCount -> $_faceCount")
            faceCount = _faceCount
        }
        // Each processor runs in its own try, so one failure does not stop the remaining
        // processors or the attached listeners.
        identifyProcessors.forEach {
            try {
                it.onFrame(data)
            } catch (e: Throwable) {
                EffectLog.errorWithThrowable(TAG, "onIdentify: error", e)
            }
        }
        synchronized(lock) {
            attachEffectList.forEach {
                it.listener?.onOfpFrameData(data)
            }
        }
    }

    /**
     * 绘制结果通知
     */
    private fun dispatchRenderData(data: OrangeFilter.OFP_RenderFrameData) {
        synchronized(lock) {
            // Results are matched to listeners by position, so they are sent only when the result,
            // effect and attached lists all have the same length; otherwise no listener is told.
            // Each result is read as a Number and narrowed to Int.
            if (data.resultArray.size == data.effectArray.size &&
                    data.resultArray.size == attachEffectList.size
            ) {
                attachEffectList.forEachIndexed { index, wp ->
                    wp.listener?.onDrawResult((data.resultArray[index] as Number).toInt())
                }
            }
        }
    }

    /**
     * 应用所有的遮罩滤镜到目标纹理上
     */
    private fun processEffects(frameIndex: Long) {
        // Describes the current textures to the native renderer. A null texture leaves the earlier
        // description in place.
        renderFrameData.inputTexture.apply {
            inputTexture?.let {
                width = it.width
                height = it.height
                format = it.format
                target = it.target
                textureId = it.textureId
            }
        }
        renderFrameData.outputTexture.apply {
            outputTexture?.let {
                width = it.width
                height = it.height
                format = it.format
                target = it.target
                textureId = it.textureId
            }
        }
        renderFrameData.frameIndex = frameIndex
        // With no attached effects, nothing is rendered, and processEffects2 draws the copied
        // camera image still in inputTexture.
        if (renderFrameData.effectArray.size > 0) {
            OrangeFilter.renderFrame2(ofContext, renderFrameData)
            dispatchRenderData(renderFrameData)
            EffectParamSwapper.swapValues(inputTexture, outputTexture)
        }
        // This log is thinned by drawLogLimiter. Through getRenderString it also takes lock.
        if (drawLogLimiter.advance()) {
            var result = ""
            renderFrameData.resultArray?.forEach {
                result += ",$it"
            }
            EffectLog.info(TAG, "onDrawEffect: index=$frameIndex, effectSize=${renderFrameData.effectArray.size}, result=$result, ${getRenderString()}")
        }
    }

    /**
     * Computes lhs*rhs into a temporary and copies it back into rhs, because multiplyMM's result
     * array must not overlap its inputs.
     */
    private fun multiplyMatrix(lhs: FloatArray, rhs: FloatArray) {
        val result = FloatArray(16)
        Matrix.multiplyMM(result, 0, lhs, 0, rhs, 0)
        System.arraycopy(result, 0, rhs, 0, rhs.size)
    }

    /**
     * Both buffers are rewound because they are reused every frame. Each holds two floats per
     * vertex, and four vertices drawn as a triangle strip cover the quad. The attributes are
     * disabled afterwards, so the next program starts with none enabled.
     */
    private fun drawQuad(program: GlProgram, vertexBuffer: FloatBuffer, textureBuffer: FloatBuffer) {
        vertexBuffer.position(0)
        program.setVertexAttrib("aPosition", 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)
        textureBuffer.position(0)
        program.setVertexAttrib("aTextureCoord", 2, GLES20.GL_FLOAT, false, 0, textureBuffer)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        program.disableVertexAttrib("aPosition")
        program.disableVertexAttrib("aTextureCoord")
    }

    override fun setFaceDetectionThreadMode(mode: FaceDetectionThreadMode) {
        this.threadMode = mode
    }
}
