/*
 * A single process-wide object creates the Thunder engine lazily, with itself as the event
 * handler, and turns engine callbacks into app state. Joining is a suspend call: joinRoom stores a
 * continuation, which onJoinRoomSuccess, onLeaveRoom, a failed join call or leaveRoom2 then
 * completes or cancels. Remote audio and video arrival events update a map of MemberPermission
 * keyed by uid. Connection status and local video stats are published through LiveData, and volume
 * callbacks go to the status repository's listener.
 */
package com.yy.mshowpro.live.room.repository.thunder

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.annotation.DependencyHolder
import app.pgm.room.permission.MemberPermission
import com.pelmezo.livesdk.ThunderEngine
import com.pelmezo.livesdk.ThunderEngineConfig
import com.pelmezo.livesdk.ThunderEventHandler
import com.yy.mshowpro.framework.file.AppPath
import com.yy.mshowpro.live.room.LiveRoomViewModel
import com.yy.mshowpro.live.room.repository.thunder.repository.LiveRoomThunderStatusRepository
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import tv.athena.klog.api.KLog
import kotlin.coroutines.resume

object ThunderBolt : ThunderEventHandler() {

    private const val TAG = "ThunderSdk"

    /**
     * Returns the object itself, so ThunderBolt.instance and ThunderBolt are the same.
     */
    val instance: ThunderBolt
        get() = this

    /**
     * This and the next four properties are getters, so each access reads its source again instead
     * of a stored copy.
     */
    private val application: Application get() = DependencyHolder.application

    private val statusRepository: LiveRoomThunderStatusRepository
        get() = LiveRoomViewModel.thunderStatusRepository()

    private val localUid: Long get() = DependencyHolder.configProvider.uid

    private val appId: Long get() = DependencyHolder.timeSource.appId

    private val isDebug: Boolean get() = DependencyHolder.urlConfig.isDebuggable

    /**
     * 房间内成员列表
     */
    private val remoteStreams = HashMap<String, MemberPermission>()
    /**
     * Holds the suspended joinRoom caller, and is non-null only between joinRoom and its resume or
     * cancel.
     */
    private var joinContinuation: CancellableContinuation<Boolean>? = null
    /**
     * Built on the first access to thunderEngine. It sets the SDK log file and log callback first,
     * then creates the engine with this object as handler, which routes the engine's events to the
     * overrides below.
     */
    private val thunderEngineLazy = lazy {
    ThunderEngine.setLogFilePath(AppPath.getSdkLogFile("thunder"))

    // Map Thunder log levels to KLog
    ThunderEngine.setLogCallback { level, tag, msg ->
        when (level) {
            1 -> KLog.d(tag, msg)
            2, 3 -> KLog.w(tag, msg)

            4,
            10 -> KLog.e(tag, msg)

            else -> KLog.i(tag, msg)
        }
    }

    val config = ThunderEngineConfig()
    config.context = application
    config.appId = appId.toString()
    config.sceneId = 1021
    config.areaType = 2
    config.handler = this

    ThunderEngine.createEngine(config)

    }
    val thunderEngine: ThunderEngine get() = thunderEngineLazy.value


    private val localVideoStats = MutableLiveData<LocalVideoStats>()
    /**
     * Reads CONNECTING until the first onConnectionStatus arrives.
     */
    private val connectionStatus = MutableLiveData(ConnectionStatus.CONNECTION_STATUS_CONNECTING) // Connection status of engine

    override fun onLocalVideoStats(stats: LocalVideoStats?) {
        // Stats are posted only when neither encoded width nor height equals 65535. For null
        // stats, both comparisons hold, so nulls are logged but let skips the post.
        if (stats?.encodedFrameWidth != 65535 && stats?.encodedFrameHeight != 65535) {
            KLog.i(
                TAG,
                "sentBitrate = ${stats?.sentBitrate} , sentFrameRate = ${stats?.sentFrameRate}" +
                        "encodedFrameWidth=${stats?.encodedFrameWidth},encodedFrameHeight=${stats?.encodedFrameHeight}"
            )
            stats?.let { localVideoStats.postValue(it) }
        }
    }

    override fun onJoinRoomSuccess(roomName: String?, uid: String?, elapsed: Int) {
        super.onJoinRoomSuccess(roomName, uid, elapsed)
        KLog.i(TAG, "onJoinRoomSuccess, room: $roomName, uid: $uid, elapsed: $elapsed")
        resumeJoinRoom(true)
    }

    override fun onLeaveRoom(stats: RoomStats?) {
        super.onLeaveRoom(stats)
        // Completes a still-pending join with false, then drops all member permissions.
        resumeJoinRoom(false)
        remoteStreams.clear()
    }

    override fun onCaptureVolumeIndication(
        totalVolume: Int,
        micVolume: Int,
        micAmp: Int
    ) {
        super.onCaptureVolumeIndication(totalVolume, micVolume, micAmp)
        val data = AudioVolumeInfo()
        // The local entry takes micAmp as its volume, not totalVolume or micVolume.
        data.uid = localUid.toString()
        data.volume = micAmp
        statusRepository.listener?.onSpeakingVolume(data)
        if (isDebug) {
            KLog.i(TAG, "onCaptureVolumeIndication, totalVolume: $totalVolume")
        }
    }

    override fun onConnectionStatus(status: Int) {
        KLog.i(TAG, "nConnectionStatus: $status")
        // Codes 0, 1 and 2 map in order to CONNECTING, CONNECTED and DISCONNECTED, and any other
        // code is treated as CONNECTING.
        val connectionStatus = when (status) {
            0 -> {
                ConnectionStatus.CONNECTION_STATUS_CONNECTING
            }

            1 -> {
                ConnectionStatus.CONNECTION_STATUS_CONNECTED
            }

            2 -> {
                ConnectionStatus.CONNECTION_STATUS_DISCONNECTED
            }

            else -> {
                ConnectionStatus.CONNECTION_STATUS_CONNECTING
            }
        }

        // postValue lets this be called from threads other than main.
        this.connectionStatus.postValue(connectionStatus)
    }

    override fun onRemoteVideoStatsOfUid(uid: String?, stats: RemoteVideoStats?) {
        super.onRemoteVideoStatsOfUid(uid, stats)
        KLog.i(TAG, "onRemoteVideoStatsOfUid, uid: $uid stats: $stats")
    }

    override fun onPlayVolumeIndication(
        speakers: Array<out AudioVolumeInfo>?,
        totalVolume: Int
    ) {
        super.onPlayVolumeIndication(speakers, totalVolume)
        if (isDebug) {
            speakers?.forEach {
                KLog.i(TAG, "onPlayVolumeIndication, uid: ${it.uid}, volume: ${it.volume}, totalVolume: $totalVolume")
            }
        }
        // Forwarded only when speakers is non-null and a listener is set.
        speakers?.let { statusRepository.listener?.onSpeakersVolume(it as Array<AudioVolumeInfo>) }
    }

    override fun onRemoteAudioPlay(uid: String?, elapsed: Int) {
        super.onRemoteAudioPlay(uid, elapsed)
        KLog.i(TAG, "onRemoteAudioPlay,uid:$uid , elapsed: $elapsed")
    }
    override fun onRemoteAudioArrived(account: String?, uid: String?, arrived: Boolean) {
        super.onRemoteAudioArrived(account, uid, arrived)
        // arrived is inverted into a stopped flag for both the status repository and the
        // permission map.
        statusRepository.handleRemoteAudioStopped(uid, !arrived)
        setRemoteAudio(uid ?: "", !arrived)
    }
    override fun onRemoteVideoArrived(account: String?, uid: String?, arrived: Boolean) {
        super.onRemoteVideoArrived(account, uid, arrived)
        KLog.i(TAG, "onRemoteVideoStopped: uid:$uid, stop:${!arrived}")
        setRemoteVideo(uid ?: "", !arrived)
    }

    /**
     * 设置房间中用户视频权限
     * @param uid 流Uid
     * @param stopped 是否停止流
     */
    fun setRemoteVideo(uid: String, stopped: Boolean) {
        // Stopping video goes through removeRemoteStream, which may drop the member entirely;
        // resuming goes through updateRemoteVideo.
        if (stopped) {
            removeRemoteStream(uid, stopped)
        } else {
            updateRemoteVideo(uid, stopped)
        }
    }

    fun updateRemoteVideo(uid: String, stopped: Boolean) {
        if (remoteStreams.containsKey(uid)) {
            remoteStreams[uid]?.setVideoPermission(!stopped)
        } else {
            // A new member gets video set to !stopped and audio set to false.
            val stream = MemberPermission(uid, !stopped, false)
            remoteStreams[uid] = stream
        }
    }

    /**
     * 设置房间中用户音频权限
     * @param uid 流Uid
     * @param stopped 是否停止流
     */
    fun setRemoteAudio(uid: String, stopped: Boolean) {
        // Unlike video, stopping audio never removes the member; it only changes the audio
        // permission.
        updateRemoteAudio(uid, stopped)
    }
    fun updateRemoteAudio(uid: String, stopped: Boolean) {
        if (remoteStreams.containsKey(uid)) {
            remoteStreams[uid]?.setAudioPermission(!stopped)
        } else {
            // For example, audio arriving for an unknown uid creates an entry with video false and
            // audio true.
            val stream = MemberPermission(uid, false, !stopped)
            remoteStreams[uid] = stream
        }
    }

    fun removeRemoteStream(uid: String, stopped: Boolean) {
        // Does nothing for an unknown uid. A member whose isRestricted() is true is removed;
        // otherwise only its video permission changes.
        if (remoteStreams.containsKey(uid)) {
            remoteStreams[uid]?.let {
                if (it.isRestricted()) {
                    remoteStreams.remove(uid)
                } else {
                    it.setVideoPermission(!stopped)
                }
            }
        }

    }

    fun getConnectionStatus(): LiveData<ConnectionStatus> {
        return connectionStatus
    }

    fun getLocalVideoStats(): MutableLiveData<LocalVideoStats> {
        return localVideoStats
    }

    /**
     * Returns the HashMap itself, so callers see and can change the same entries the callbacks
     * update.
     */
    fun getRemoteStreams() = remoteStreams


        /**
         * 加入房间
         */
        suspend fun joinRoom(tk: String, roomId: Long) = suspendCancellableCoroutine<Boolean> {
            val engine = thunderEngine
            // The engine is set up on every join before the join call, with all remote video and
            // audio streams stopped first.
            engine.stopAllRemoteVideoStreams(true)
            engine.stopAllRemoteAudioStreams(true)
            engine.setAudioVolumeIndication(500, 0, 0, 0)
            engine.enableCaptureVolumeIndication(500, 0, 0, 0);

            engine.setMediaMode(1)
            engine.setRoomMode(0);

            // Any join still waiting is cancelled before this one is stored, so only the latest
            // caller can be resumed.
            joinContinuation?.cancel()
            joinContinuation = it

            val result = thunderEngine.joinRoom(tk.toByteArray(), "$roomId", localUid.toString())
            KLog.i(TAG, "joinRoom call result : $result")

            // A non-zero return resumes at once with false. A return of 0 leaves the caller
            // suspended until onJoinRoomSuccess or onLeaveRoom.
            if (result != 0) {
                KLog.e(TAG, "joinRoom call failed")
                resumeJoinRoom(false)
            } else {
                KLog.i(TAG, "joinRoom call successfully, wait for onJoinRoomSuccess")
            }
        }


        /**
         * The continuation is cleared after use, so a later callback finds null and only logs.
         */
        fun resumeJoinRoom(isSuccess: Boolean) {
            KLog.i(TAG, "try to resume join room result, isSuccess: $isSuccess")


            if (joinContinuation == null) {
                KLog.w(TAG, "continuation is null, resume nothing")
            } else {
                KLog.i(TAG, "continuation is not null, do resume join room result, isSuccess: $isSuccess")
                joinContinuation?.resume(isSuccess)
            }

            joinContinuation = null
        }

        fun leaveRoom2() {
            // Cancelling first makes a waiting joinRoom end with CancellationException; the
            // onLeaveRoom that follows then finds no continuation.
            joinContinuation?.cancel()
            joinContinuation = null
            thunderEngine.leaveRoom()
        }

    override fun onBizAuthResult(published: Boolean, result: Int) {
        super.onBizAuthResult(published, result)
        KLog.i("ThunderSdk", "onBizAuthResult, bPublish: $published, result: $result")
    }

    override fun onSdkAuthResult(result: Int) {
        super.onSdkAuthResult(result)
        KLog.i("ThunderSdk", "onSdkAuthResult, result: $result")
    }

    override fun onTokenWillExpire(token: ByteArray?) {
        super.onTokenWillExpire(token)
        // Only logged, and string interpolation of a ByteArray prints its identity, not its
        // contents.
        KLog.i("ThunderSdk", "onTokenWillExpire, token: $token")
    }

}
