/*
 * Runs a live room on a Thunder engine: it joins and publishes local streams, applies the server's
 * mute status to mic volume, and leaves after a sustained disconnect. destroyCamera starts the
 * status sync, the mic-state listener and the connection observer, and stopCapture undoes them and
 * leaves the room. Connection reports go to onConnectionStatusChanged, which arms one delayed quit
 * job. The job is cancelled on reconnect. Mic changes reach the engine and loadingLiveData only
 * after micStateCommandRepository accepts them.
 */
package com.yy.mshowpro.live.room.repository.thunder.repository

import androidx.lifecycle.Observer
import app.live.definition.IdleChoice
import app.live.definition.LoadingChoice
import app.pgm.room.ProgramViewModel
import com.pelmezo.livesdk.ThunderVideoEncoderConfiguration
import com.yy.mshowpro.live.data.JoinLiveInfo
import com.yy.mshowpro.live.room.MicStateCommandRepository
import com.yy.mshowpro.live.room.proto.LiveRoomProtocol
import com.yy.mshowpro.live.room.repository.BaseLiveRoomRepository
import com.yy.mshowpro.live.room.repository.thunder.ConnectionStatus
import com.yy.mshowpro.live.room.repository.thunder.ThunderBolt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.athena.klog.api.KLog

class ThunderLiveRepository(
    private val mScope: CoroutineScope,
    private val mJoinLiveInfo: JoinLiveInfo,
    private val controllerEvent: ProgramViewModel,
) : BaseLiveRoomRepository(controllerEvent) {

    override val scope: CoroutineScope
        get() = mScope

    private val micStateCommandRepository = MicStateCommandRepository(mScope, mJoinLiveInfo)
    private val liveRoomProtocol = LiveRoomProtocol()
    /**
     * Starts as CONNECTING, so an initial CONNECTING report counts as unchanged and arms nothing.
     */
    private var connectionStatus = ConnectionStatus.CONNECTION_STATUS_CONNECTING
    private val connectionStatusObserver = Observer<ConnectionStatus> {
        onConnectionStatusChanged(it)
    }
    /**
     * Holds the pending quit timer, and the null check in onConnectionStatusChanged keeps it to
     * one job at a time.
     */
    private var quitLiveByDisconnectJob: Job? = null

    /**
     * Counts as connected only while broadcastState holds IdleChoice, so leaveChannel returns
     * false once the LoadingChoice from quitLiveByDisconnect lands.
     */
    private fun isConnected() = broadcastState.value == IdleChoice

    private fun quitLiveByDisconnect() {
        KLog.w(TAG, "onQuitByDisconnect")
        ThunderBolt.instance.getConnectionStatus().removeObserver(connectionStatusObserver)
        broadcastState.postValue(LoadingChoice)
    }

    /**
     * A null query result leaves the mic as it is. muteAudio or forbidAudio turns it off, and any
     * other answer turns it on.
     */
    private fun syncMyStatus() = scope.launch(context = Dispatchers.Default) {
        KLog.i(TAG, "doSyncMyStatus")
        val rs = liveRoomProtocol.queryUserStatus(mJoinLiveInfo.programId, currentUid)
        if (rs != null) {
            if (rs.muteAudio || rs.forbidAudio) {
                KLog.i(TAG, "server said mute audio, so set mic off")
                switchCamera(false)
            } else {
                switchCamera(true)
            }
        }
    }

    private fun onConnectionStatusChanged(status: ConnectionStatus) {
        // Repeated reports of the same status are ignored.
        if (status != connectionStatus) {
            KLog.i(TAG, "connect status changed from $connectionStatus to $status")
            setConnectionStatus(status)

            // Any status other than CONNECTED counts as down. For example, CONNECTED, then
            // CONNECTING, then another non-connected status keeps the first job's 30000 ms
            // deadline rather than restarting it.
            if (status != ConnectionStatus.CONNECTION_STATUS_CONNECTED) {
                if (quitLiveByDisconnectJob == null) {
                    KLog.i(TAG, "connect status is not connected and disconnect job not running")
                    setQuitLiveByDisconnectJob(scope.launch {
                        KLog.i(TAG, "disconnect job scheduled, wait for timeout")
                        delay(DELAY_CHECK_CONNECTION)
                        quitLiveByDisconnect()
                    })
                }
            } else {
                // The field is cleared after cancelling so that the next drop can arm a fresh job.
                quitLiveByDisconnectJob?.let {
                    KLog.i(TAG, "connection connected and disconnect job is running, cancel it")
                    it.cancel()
                    quitLiveByDisconnectJob = null
                }
            }
        }
    }

    private fun setConnectionStatus(status: ConnectionStatus) {
        KLog.i(TAG, "connectionStatus from: $connectionStatus to $status")
        connectionStatus = status
    }

    private fun setQuitLiveByDisconnectJob(job: Job?) {
        quitLiveByDisconnectJob = job
        job?.let {
            KLog.i(TAG, "start quitLiveByDisconnectJob")
        }
    }


    private fun setSytaToMode(startVideo: Boolean) {
        KLog.i(TAG, "set thunder link mic mode: $startVideo")
        thunderEngine.setVideoEncoderConfig(
            ThunderVideoEncoderConfiguration(
                1,
                if (startVideo) 2
                else 3
            )
        )
    }

    /**
     * Sets volume 100 for on and 0 for off. The engine result is only logged, and loadingLiveData
     * receives the requested state either way.
     */
    private fun applyMicVolume(toBeOn: Boolean) {
        val r = if (toBeOn) {
            thunderEngine.setMicVolume(100)
        } else {
            thunderEngine.setMicVolume(0)
        }
        KLog.i(TAG, "setMicVolume toBeOn: $toBeOn, result: $r")

        loadingLiveData.postValue(toBeOn)
    }

    override suspend fun switchCamera(toBeOn: Boolean) {
        KLog.i(TAG, "mic to be on: $toBeOn")
        // Volume is applied only when setMyAudioState returns true, so a refused change leaves the
        // engine and loadingLiveData untouched.
        if (micStateCommandRepository.setMyAudioState(toBeOn)) {
            applyMicVolume(toBeOn)
        }
    }

    /**
     * Runs on Main because LiveData values are assigned directly below.
     */
    override suspend fun leaveChannel(): Boolean = withContext(Dispatchers.Main) {
        if (!isConnected()) {
            return@withContext false
        }
        // Flips the mute flag, with null treated as false. For example, null gives newState true
        // and then stopAllRemoteAudioStreams(false).
        val newState = !(muteLiveData.value ?: false)
        KLog.i(TAG, "to link mic: $newState")

        val audioResult = thunderEngine.stopAllRemoteAudioStreams(!newState)
        KLog.i(TAG, "set link mic state: $newState, result: $audioResult")

        // Only a zero engine result commits newState to both LiveData fields and the encoder mode.
        // Any other code returns false and changes nothing.
        return@withContext (audioResult == 0).also {
            if (it) {
                muteLiveData.value = newState
                controllerEvent.camMuted.value = newState
                setSytaToMode(newState)
            }
        }
    }

    override suspend fun startBroadcast(adminUid: Long, channelId: String): Boolean {
        // Checks cancellation on both sides of the join, so a cancelled caller never goes on to
        // publish.
        currentCoroutineContext().ensureActive()
        val joinResult = ThunderBolt.instance.joinRoom(channelId, adminUid)
        currentCoroutineContext().ensureActive()

        KLog.i(TAG, "publish")
        return if (joinResult) {
            thunderEngine.setAudioConfig(4, 2, 0)
            val pubVideoResult = thunderEngine.stopLocalAudioStream(false)
            KLog.i(TAG, "publish audio result: $pubVideoResult")

            val pubAudioResult = thunderEngine.stopLocalVideoStream(false)
            KLog.i(TAG, "publish video result: $pubAudioResult")

            // Success rests only on the stopLocalVideoStream result, and the stopLocalAudioStream
            // result is just logged.
            val result = pubAudioResult == 0
            KLog.i(TAG, "publish result: $result")
            result
        } else {
            false
        }
    }

    override suspend fun releaseCamera() {}

    /**
     * Always stops all remote audio first, then passes mirror to both local stop calls.
     */
    override fun setMirror(mirror: Boolean) {
        thunderEngine.stopAllRemoteAudioStreams(true)
        thunderEngine.stopLocalVideoStream(mirror)
        val pubAudioResult = thunderEngine.stopLocalAudioStream(mirror)
        KLog.i(TAG, "publish audio result: $pubAudioResult")
    }

    override fun stopCapture() {
        super.stopCapture()
        KLog.i(TAG, "cleanup")
        // Removing the observer and cancelling the job before leaving means later status reports
        // can no longer schedule a quit.
        ThunderBolt.instance.getConnectionStatus().removeObserver(connectionStatusObserver)
        quitLiveByDisconnectJob?.cancel()
        quitLiveByDisconnectJob = null

        ThunderBolt.instance.leaveRoom2()
    }

    override fun destroyCamera() {
        // Registers the connection observer with observeForever, so it stays active until
        // stopCapture or quitLiveByDisconnect removes it.
        syncMyStatus()
        micStateCommandRepository.start {
            applyMicVolume(it)
        }
        ThunderBolt.instance.getConnectionStatus().observeForever(connectionStatusObserver)
    }

    companion object {
        private const val TAG = "ThunderLive"

        // Time to wait for a reconnect before quitting the live room
        private const val DELAY_CHECK_CONNECTION = 30000L
    }

}
