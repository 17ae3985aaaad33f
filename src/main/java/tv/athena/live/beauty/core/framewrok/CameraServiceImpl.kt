/*
 * Tracks camera preview state and exposes it as coroutine flows. Construction registers this
 * object as a preview listener on the thunder engine, and destroy unregisters it and detaches the
 * camera event handler. pause marks preview as running, attaches the handler and stamps the start
 * time. resume and destroy mark it stopped and clear the stamp, so getElapsedTime measures from
 * the latest pause.
 */
package tv.athena.live.beauty.core.framewrok

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import app.beauty.live.LiveMarker
import app.beauty.live.StreamController
import app.beauty.util.BeautyLog
import m.thunder.core.media.base.BaseComponent
import m.thunder.core.media.base.Lifecycle2
import tv.athena.live.streamanagerchor.api.IYLKCameraApi
import tv.athena.live.thunderapi.IAthThunderEngineApi

class CameraServiceImpl(
    val yylkCameraApi: IYLKCameraApi?,
    val thunderEngineApi: IAthThunderEngineApi?
) : Lifecycle2(), StreamController, LiveMarker {
    private var previewStartTime = 0L

    /**
     * A StateFlow keeps only its latest value and drops equal repeats, so emitting the same
     * Boolean twice notifies collectors once.
     */
    private val previewState: MutableStateFlow<Boolean> by lazy { MutableStateFlow(false) }
    /**
     * A replay of 1 lets a late collector still receive the most recent event.
     */
    private val cameraReOpenState: MutableSharedFlow<Boolean> by lazy { MutableSharedFlow(1) }
    private val cameraSwitchState: MutableSharedFlow<Boolean> by lazy { MutableSharedFlow(1) }

    private val previewOn = MutableStateFlow(false)

    override val cameraApi: IYLKCameraApi? = yylkCameraApi

    override fun getElapsedTime(): Long {
        return System.currentTimeMillis() - previewStartTime
    }

    override fun getRunningFlow(): MutableStateFlow<Boolean> = previewState

    override fun getStopEventsFlow(): MutableSharedFlow<Boolean> = cameraReOpenState

    override fun getLiveEventsFlow(): MutableSharedFlow<Boolean> = cameraSwitchState

    override fun getLiveStartedFlow(): MutableStateFlow<Boolean> = previewOn

    fun getLogTag(): String = "CameraServiceImpl@${hashCode()}"

    /**
     * One fixed instance is kept so that destroy removes the same object that pause added.
     */
    private val cameraEventHandler = object : BaseComponent() {}

    init {
        BeautyLog.logInfo(getLogTag(), "new CameraServiceImpl@${hashCode()}, cameraEventHandler=${cameraEventHandler}")
        thunderEngineApi?.addPreviewListener(this)
    }

    override fun destroy() {
        BeautyLog.logInfo(getLogTag(), "destroy")
        // tryEmit on a MutableStateFlow always succeeds without suspending, which suits these
        // non-suspending lifecycle calls.
        getRunningFlow().tryEmit(false)
        thunderEngineApi?.removePreviewListener(this)
        cameraApi?.removeCameraEventHandler(cameraEventHandler)
        previewStartTime = 0
    }

    override fun pause() {
        BeautyLog.logInfo(getLogTag(), "onStartPreview")
        getRunningFlow().tryEmit(true)
        cameraApi?.addCameraEventHandler(cameraEventHandler)
        previewStartTime = System.currentTimeMillis()
    }

    override fun resume() {
        BeautyLog.logInfo(getLogTag(), "onStopPreview")
        getRunningFlow().tryEmit(false)
        previewStartTime = 0
    }

    companion object
}
