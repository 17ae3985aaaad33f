package app.pgm.room.permission

import com.pelmezo.livesdk.video.ThunderPlayerView
import com.pelmezo.livesdk.video.ThunderPreviewView

/**
 * Sets the local and remote canvases of a live program and stops or resumes remote video.
 */
interface PermissionObserver {
    fun clear()

    fun setPreviewView(localView: ThunderPreviewView)

    fun setPlayerView(playerView: ThunderPlayerView, uid: String)

    fun stopRemoteVideo(uid: String, stop: Boolean)

    fun stopAllRemoteVideos(stop: Boolean)
}
