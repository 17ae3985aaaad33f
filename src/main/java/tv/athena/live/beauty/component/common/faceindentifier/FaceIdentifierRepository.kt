/*
 * Wraps the video effect service's face identifier and turns its per-frame detections into two
 * state flows: the latest face frame and whether any face is present. On construction it enables
 * identification, sets the interval and installs the listener. It then follows the camera's
 * running flow to switch identification on and off. Each step fetches the identifier again and
 * does nothing when it is null.
 */
package tv.athena.live.beauty.component.common.faceindentifier

import app.beauty.room.face.FaceFrameData
import app.beauty.live.StreamController
import app.beauty.util.BeautyLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import tv.athena.live.videoeffect.api.IVideoEffectService
import tv.athena.live.videoeffect.api.identifier.face.IFaceIdentifierListener

class FaceIdentifierRepository(
        mScope: CoroutineScope,
        private val videoEffectApi: IVideoEffectService,
        private val cameraService: StreamController
) {

    private val faceState =
            MutableStateFlow<FaceFrameData?>(null)

    /**
     * Exposed as mutable, so callers can also write the face state.
     */
    val faceStateFlow: MutableStateFlow<FaceFrameData?> = faceState

    private val hasFaces =
            MutableStateFlow(false)

    val hasFacesState: StateFlow<Boolean> = hasFaces


    /**
     * Used only to log when the detected count changes, for example from 0 to 1, instead of
     * logging on every callback.
     */
    private var lastFaceCount: Int = 0

    init {
        BeautyLog.logInfo(TAG, "init , faceIdentifier=${videoEffectApi.getFaceIdentifier()}")
        videoEffectApi.getFaceIdentifier()?.apply {
            enableIdentify(true)
            setIdentifyInterval(0.5)
            setFaceIdentifyListener(object : IFaceIdentifierListener {

                override fun onIdentifyFace(faces: List<IFaceIdentifierListener.FaceInfo>) {
                    if (lastFaceCount != faces.size) {
                        BeautyLog.logInfo(
                            TAG,
                            "[onIdentifyFace] faceSize=${faces.size}, lastFaceCount=${lastFaceCount}"
                        )
                        lastFaceCount = faces.size
                    }
                    faceState.value =
                            FaceFrameData(faces)
                    // An empty list gives false; StateFlow drops repeated values, so collectors
                    // see only changes.
                    hasFaces.tryEmit(faces.isNotEmpty())
                }
            })
        }

        // Collection lasts as long as mScope; each running value turns identification on or off,
        // so a stopped camera pauses detection.
        mScope.launch {
            cameraService.getRunningFlow().collect(PreviewStateCollector())
        }
    }


    private inner class PreviewStateCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            BeautyLog.logInfo(TAG, "[init] collect previewState:$value")
            videoEffectApi.getFaceIdentifier()?.apply {
                enableIdentify(value)
            }
        }
    }

    companion object {
        private const val TAG = "FaceIdentifierRepository"
    }
}
