/*
 * Connects an NdiPipeline to the live room repository. Frames from the pipeline are written to
 * SocketStub, and the capture, broadcast, mirror and camera hooks start, pause, stop, release or
 * destroy the pipeline. The inherited loadingLiveData is the shared flag: switchCamera sets it,
 * startBroadcast and setMirror act on the pipeline only when it is true, and leaveChannel inverts
 * it after a successful SDK call. stopCapture ends everything, while releaseCamera leaves a
 * running pipeline able to start again.
 */
package com.yy.mshowpro.live.room.repository.ndi

import app.net.SocketStub
import app.pgm.room.ProgramViewModel
import app.live.filter.placeholder.FrameCallback
import app.modules.main.live.room.program.source.ndi.NdiPipeline
import com.pelmezo.livesdk.ThunderVideoEncoderConfiguration
import com.yy.mshowpro.live.room.repository.BaseLiveRoomRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.athena.klog.api.KLog

class NdiLiveRepository constructor(mScope: CoroutineScope, controllerEvent: ProgramViewModel): BaseLiveRoomRepository(
    controllerEvent){
    override val scope: CoroutineScope = mScope
    private val ndiPipeline: NdiPipeline = NdiPipeline()

    init {
        // The callback is registered once, before any start, so every frame the pipeline emits
        // reaches SocketStub; null buffers are dropped.
        ndiPipeline.setFrameCallback(object : FrameCallback {
            override fun onFrame(bs: ByteArray?, length: Int) {
                if (bs != null) {
                    // Half of length is passed with fixed remaining arguments; for example, a
                    // length of 4096 is written as 2048.
                    SocketStub.write(bs, length / 2, 1, 44100)
                }
            }
        })
    }


    override fun stopCapture() {
        super.stopCapture()
        // The room is ending: the pipeline is destroyed whether it is running or not.
        KLog.i(TAG, "cleanup")
        ndiPipeline.destroy()
        SocketStub.reset()
    }
    /**
     * Empty on purpose here: the pipeline is torn down in stopCapture and stopped or released in
     * releaseCamera.
     */
    override fun destroyCamera() {
    }

    override suspend fun releaseCamera() {
        // The pipeline work runs on Dispatchers.Default rather than the caller's dispatcher.
        withContext(Dispatchers.Default) {
            // A running pipeline is only stopped, so it keeps its frame callback and starts again
            // when NDI is chosen again; one that is not started is released and reset.
            if (ndiPipeline.isStarted()) {
                ndiPipeline.stop()
            } else {
                KLog.i(TAG, "disconnect")
                ndiPipeline.release()
                SocketStub.reset()
            }
        }
    }

    override suspend fun startBroadcast(uid: Long, channelName: String):Boolean {
        KLog.i(TAG, "publish")
        thunderEngine.setVideoEncoderConfig(ThunderVideoEncoderConfiguration(0, 2))
        // The two checks complement each other. When the flag is false or null, remote audio is
        // stopped and the pipeline stays idle. When it is true, the pipeline starts and remote
        // audio is left alone.
        if (loadingLiveData.value != true) {
            KLog.i(TAG, "stop all audio, result: ${thunderEngine.stopAllRemoteAudioStreams(true)}")
        }
        if(loadingLiveData.value == true){
            ndiPipeline.start()
        }
        KLog.i(TAG, "publish result: true")
        // Every path returns true, whatever the calls above reported.
        return true
    }

    override fun setMirror(mirror: Boolean) {
        // SocketStub output is enabled exactly when mirror is false.
        SocketStub.setEnabled(!mirror)
        if (!mirror && loadingLiveData.value == true) {
            // The stop and start restart the pipeline, but only when unmirrored and the flag is
            // true.
            ndiPipeline.stop()
            ndiPipeline.start()
        }
    }

    override suspend fun switchCamera(isBackCamera: Boolean) {
        KLog.i(TAG, "setMicOn: " + isBackCamera)
        if (isBackCamera) {
            ndiPipeline.start()
        } else {
            ndiPipeline.pause()
        }
        // postValue updates the flag later on the main thread, so reading loadingLiveData.value
        // right after this may still give the old value.
        loadingLiveData.postValue(isBackCamera)
    }

    override suspend fun leaveChannel(): Boolean{
        // Runs on Main so the flag can be read and written synchronously through value.
        return withContext(Dispatchers.Main){
            // sytaTo is the inverse of the flag, with null counted as false; for example, a true
            // flag gives sytaTo false, and stopAllRemoteAudioStreams(true) is called.
            val sytaTo = !(loadingLiveData.value ?: false)
            KLog.i(TAG, "to link mic: $sytaTo")
            val rt = thunderEngine.stopAllRemoteAudioStreams(!sytaTo)
            KLog.i(TAG, "set link mic state: $sytaTo, result: $rt")
            // The flag flips only when the SDK returns 0; any other code leaves it unchanged and
            // returns false.
            if(rt == 0){
                loadingLiveData.value = sytaTo
                return@withContext true
            }else
                return@withContext false
        }
    }

    companion object {
        private const val TAG = "NdiLive"
    }
}
