/*
 * Attaches the local preview canvas and remote player canvases to the shared Thunder engine, and
 * stops or resumes remote video streams. Each call fetches the engine again from
 * ThunderBolt.instance. The current uid is read from the config provider on every use. The
 * remote-stream map is taken once at construction and is used only to decide whether
 * stopRemoteVideo acts on a uid.
 */
package live.program.core

import app.annotation.DependencyHolder
import app.pgm.room.permission.MemberPermission
import app.pgm.room.permission.PermissionObserver
import com.pelmezo.livesdk.ThunderEngine
import com.pelmezo.livesdk.ThunderVideoCanvas
import com.pelmezo.livesdk.video.ThunderPlayerView
import com.pelmezo.livesdk.video.ThunderPreviewView
import com.yy.mshowpro.live.room.repository.thunder.ThunderBolt
import tv.athena.klog.api.KLog

/**
 * LiveProgramRepository：通过 Thunder 引擎设置本地预览、远端播放画布，控制远端视频流
 */
class LiveProgramRepository : PermissionObserver {
    //房间内远端用户数据，按 uid 索引
    private val remoteCanvasMap: HashMap<String, MemberPermission> =
        ThunderBolt.instance.getRemoteStreams()

    fun getEngine(): ThunderEngine {
        return ThunderBolt.instance.thunderEngine
    }

    fun getCurrentUid(): Long {
        return DependencyHolder.instance.getConfigProvider().getUid()
    }

    /**
     * Only writes a log line; it does not detach canvases or stop streams.
     */
    override fun clear() {
        KLog.i("LiveProgram", "LiveProgramRepository onClear")
    }

    /**
     * 设置<本地预览 画布>
     */
    override fun setPreviewView(localView: ThunderPreviewView) {
        KLog.i("LiveProgram", "set preview: ${getCurrentUid()}")
        val localCanvas = ThunderVideoCanvas(
            localView,
            2,
            getCurrentUid().toString()
        )
        val engine = getEngine()
        engine.setLocalVideoCanvas(localCanvas)
        engine.setLocalCanvasScaleMode(2)
    }

    /**
     * 设置<远端播放 画布>
     */
    override fun setPlayerView(playerView: ThunderPlayerView, uid: String) {
        KLog.i("LiveProgram", "set player uid: $uid")
        val remoteCanvas = ThunderVideoCanvas(
            playerView,
            2,
            uid,
            0
        )
        val engine = getEngine()
        engine.setRemoteVideoCanvas(remoteCanvas)
        engine.setRemoteCanvasMode(uid, 2, 0)
        // Passing false here means binding a player also asks the engine not to stop that uid's
        // stream, even if the stream was stopped earlier.
        engine.stopRemoteVideoStream(uid, false)
    }

    /**
     * 停止<远端播放>
     * 仅对远端用户集合中包含的uid生效
     */
    override fun stopRemoteVideo(uid: String, stop: Boolean) {
        // Uids missing from the remote-stream map are ignored, but the log line below still runs.
        if (hasRemoteCanvas(uid)) {
            val engine = getEngine()
            engine.stopRemoteVideoStream(uid, stop)
        }
        KLog.i("LiveProgram", "uid:${uid} stopRemoteVideoStream:${stop}")
    }

    /**
     * 停止所有<远端播放>
     */
    override fun stopAllRemoteVideos(stop: Boolean) {
        val engine = getEngine()
        // The engine call runs inside the log string, so removing this log line would also remove
        // the stop-all request.
        KLog.i("LiveProgram", "stop:${stop}, stopAllRemoteVideoStreams:${engine.stopAllRemoteVideoStreams(stop)}")
    }

    /**
     * 判断<是否为远端用户>
     */
    private fun hasRemoteCanvas(uid: String): Boolean {
        return remoteCanvasMap.containsKey(uid)
    }

    fun release() {

    }
}
