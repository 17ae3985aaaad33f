/*
 * Open base for VideoPlayStatusListener. Its four player-progress callbacks delegate to the
 * interface's default bodies, while the switch-URL and play-state callbacks are left empty.
 */
package tv.athena.live.api.simple

import app.player.extend.info.LiveInfoBeans
import tv.athena.live.api.entity.AudioPlayInfo
import tv.athena.live.api.entity.VideoPlayInfo
import tv.athena.live.api.playstatus.VideoPlayStatusListener
import tv.athena.live.streamaudience.ILivePlayer

@Deprecated("")
open class SimpleVideoPlayStatusListener : VideoPlayStatusListener {

    override fun onPlayerLoading(playerLoadingState: Int) {
        // super<VideoPlayStatusListener> runs the interface's own default, so an override that
        // calls super keeps that behaviour.
        super<VideoPlayStatusListener>.onPlayerLoading(playerLoadingState)
    }

    override fun onPlayerPlayPositionUpdate(playerPosition: Long) {
        super<VideoPlayStatusListener>.onPlayerPlayPositionUpdate(playerPosition)
    }

    override fun onPlayerPlayCompletionOneLoop() {
        super<VideoPlayStatusListener>.onPlayerPlayCompletionOneLoop()
    }

    override fun onPlayerPlayCompletion() {
        super<VideoPlayStatusListener>.onPlayerPlayCompletion()
    }

    override fun onSwitchUrlResult(player: ILivePlayer?, result: LiveInfoBeans.CdnSwitchUrlResult?) {
    }

    /**
     * onLoading, onPlaying, onPlayFailed and onStop all take a non-null VideoPlayInfo. Only
     * onPlayFailed adds a code, and that code may be null.
     */
    override fun onLoading(playInfo: VideoPlayInfo) {
    }

    override fun onPlaying(playInfo: VideoPlayInfo) {
    }

    override fun onPlayFailed(playInfo: VideoPlayInfo, code: Int?) {
    }

    override fun onStop(playInfo: VideoPlayInfo) {

    }

    /**
     * Audio playback is reported on its own callback, with an AudioPlayInfo.
     */
    override fun onAudioPlaying(playInfo: AudioPlayInfo) {
    }
}
