/*
 * Owns the room's single ProgramViewModel and chooses which CameraController serves it: an NDI
 * repository or a Thunder repository. Each is created on first selection, then cached and reused,
 * and both share the same ProgramViewModel. Switching mirrors and releases the old controller's
 * camera, selects the new one and clears its mirror. connectTypeLiveData reports every selection.
 * cleanup stops capture on both cached controllers and drops them.
 */
package com.yy.mshowpro.live.room.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.pgm.room.CameraController
import app.pgm.room.ProgramViewModel
import com.yy.mshowpro.live.data.ConnectLiveRoomRepositoryType
import com.yy.mshowpro.live.data.JoinLiveInfo
import com.yy.mshowpro.live.room.LiveRoomViewModel
import com.yy.mshowpro.live.room.repository.ndi.NdiLiveRepository
import com.yy.mshowpro.live.room.repository.thunder.repository.ThunderLiveRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import tv.athena.klog.api.KLog

private const val TAG = "LiveRoom"

class LiveRoomDelegateRepository(
    private val viewModelScope: CoroutineScope,
    private val joinLiveInfo: JoinLiveInfo,
) {

    val connectTypeLiveData = MutableLiveData<ConnectLiveRoomRepositoryType>()

    val controllerEvent: ProgramViewModel = ProgramViewModel()

    private var thunderRepository: CameraController? = null

    private var ndiRepository: CameraController? = null

    /**
     * Always assigned in init, so it is set after construction; cleanup does not clear it.
     */
    lateinit var currentRepository: CameraController
        private set

    init {
        KLog.i(TAG, "init ViewModel: $joinLiveInfo")
        // INTENT is not NDI, so the initial controller is a Thunder repository. Because
        // selectRepository sets LiveData with setValue, construction has to happen on the main
        // thread.
        selectRepository(ConnectLiveRoomRepositoryType.INTENT)
    }

    @Suppress("SuspendFunctionOnCoroutineScope")
    suspend fun CoroutineScope.switchMode(type: ConnectLiveRoomRepositoryType): Boolean {
        if (isRepositoryOfType(type, currentRepository)) {
            return true
        }
        currentCoroutineContext().ensureActive()
        currentRepository.setMirror(true)
        currentRepository.releaseCamera()
        selectRepository(type)
        currentCoroutineContext().ensureActive()
        currentRepository.setMirror(false)
        return true
    }

    /**
     * The extension receiver compiles to a first parameter, so without this JvmName both
     * switchMode functions would have the same JVM signature.
     */
    @JvmName("switchModeIn")
    suspend fun switchMode(scope: CoroutineScope, type: ConnectLiveRoomRepositoryType): Boolean =
        scope.switchMode(type)

    /** The room's live state (publish state, canvas, mic, camera), shared by both repositories. */
    fun getRoomState(): ProgramViewModel = controllerEvent

    /** The canvas state lives in the same room state. */
    val canvasRepository: ProgramViewModel
        /**
         * JvmName avoids a clash with getCanvasRepository, which has the getter's default JVM
         * name.
         */
        @JvmName("canvasRepository") get() = controllerEvent

    fun getCanvasRepository(): ProgramViewModel = controllerEvent

    val cameraController: CameraController
        get() = currentRepository

    val connectLiveRoomType: LiveData<ConnectLiveRoomRepositoryType>
        get() = connectTypeLiveData

    /**
     * After this, the next selectRepository call creates new instances, while currentRepository
     * still refers to the stopped one.
     */
    fun cleanup() {
        KLog.i("BaseLive", "cleanup")
        thunderRepository?.stopCapture()
        ndiRepository?.stopCapture()
        ndiRepository = null
        thunderRepository = null
    }

    /**
     * Every type other than NDI counts as matching a Thunder repository.
     */
    private fun isRepositoryOfType(type: ConnectLiveRoomRepositoryType, repository: CameraController): Boolean {
        return when (type) {
            ConnectLiveRoomRepositoryType.NDI -> repository is NdiLiveRepository
            else -> repository is ThunderLiveRepository
        }
    }

    private fun selectRepository(type: ConnectLiveRoomRepositoryType) {
        currentRepository = when (type) {
            ConnectLiveRoomRepositoryType.NDI -> ndiRepository ?: NdiLiveRepository(viewModelScope, controllerEvent).also {
                this.ndiRepository = it
            }
            else -> thunderRepository ?: ThunderLiveRepository(viewModelScope, joinLiveInfo, controllerEvent).also {
                this.thunderRepository = it
            }
        }
        // setValue, so the caller must be on the main thread; this value is updated even when a
        // cached instance is reused.
        connectTypeLiveData.value = type
    }

}
