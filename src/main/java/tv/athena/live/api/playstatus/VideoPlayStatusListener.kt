/*
 * Deprecated playback-status listener. Four callbacks (position update, completion, one-loop
 * completion and loading status) have empty default bodies, so implementers may skip them. The
 * other six are abstract. AbsBasePlayerEventHandler and AbsPlayStatusListener implement it with
 * empty overrides, so subclasses pick only the events they need.
 */
package tv.athena.live.api.playstatus

import app.player.extend.info.LiveInfoBeans
import tv.athena.live.api.entity.AudioPlayInfo
import tv.athena.live.api.entity.VideoPlayInfo
import tv.athena.live.streamaudience.ILivePlayer

/**
 * Deprecated at the default warning level, so implementing or referencing this type compiles but
 * warns.
 */
@Deprecated("")
interface VideoPlayStatusListener {
    
    /**
     * SwitchUrl切流 视频码率切换 需要关注需要实现
     */
    fun onSwitchUrlResult(player: ILivePlayer?, switchUrl: LiveInfoBeans.CdnSwitchUrlResult?)
    
    /**
     * 视频播放出错
     */
    fun onPlayFailed(playInfo: VideoPlayInfo, code: Int?)
    
    /**
     * 视频播放 进度
     */
    fun onPlayerPlayPositionUpdate(videoPos: Long) {
    }
    
    /**
     * 播放器播放完成
     */
    fun onPlayerPlayCompletion() {
    }
    
    /**
     * 播放器播放完成(按照设置的loop数)
     */
    fun onPlayerPlayCompletionOneLoop() {
    }
    
    /**
     * 播放器播放加载中状态
     */
    fun onPlayerLoading(status: Int) {
    }
    
    /**
     * 视频正在播放
     */
    fun onPlaying(playInfo: VideoPlayInfo)
    
    /**
     * 音频正在播放
     * 详细请参考：AudioPlayInfo
     */
    fun onAudioPlaying(playInfo: AudioPlayInfo)
    
    /**
     * 视频正在加载
     */
    fun onLoading(playInfo: VideoPlayInfo)
    
    /**
     * 视频停止播放
     */
    fun onStop(playInfo: VideoPlayInfo)
}
