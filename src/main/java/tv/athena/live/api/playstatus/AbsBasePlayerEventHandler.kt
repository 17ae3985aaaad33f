package tv.athena.live.api.playstatus

import app.player.extend.info.LiveInfoBeans
import tv.athena.live.api.entity.AudioPlayInfo
import tv.athena.live.api.entity.VideoPlayInfo
import tv.athena.live.streamaudience.ILivePlayer

/**
 * 抽象PlayerEventHandler，可重写需要关心的事件
 */
abstract class AbsBasePlayerEventHandler : VideoPlayStatusListener {
    /**
     * SwitchUrl切流 视频码率切换 需要关注需要实现
     */
    override fun onSwitchUrlResult(player: ILivePlayer?, sw: LiveInfoBeans.CdnSwitchUrlResult?) {
    }
    
    /**
     * 收到SEI消息
     */
    open fun onLiveStreamSeiData(seiInfo: LiveInfoBeans.SeiData2) {
    }
    
    /**
     * 收到混画SEI消息
     */
    open fun onLiveLayoutSeiData(seiInfo: LiveInfoBeans.LiveLayoutSeiData) {
    }
    
    /**
     * 视频播放出错
     */
    override fun onPlayFailed(playInfo: VideoPlayInfo, code: Int?) {
    }
    
    /**
     * 视频播放 进度
     */
    override fun onPlayerPlayPositionUpdate(position: Long) {
    }
    
    /**
     * 播放器播放完成
     */
    override fun onPlayerPlayCompletion() {
    }
    
    /**
     * 播放器播放完成(按照设置的loop数)
     */
    override fun onPlayerPlayCompletionOneLoop() {
    }
    
    /**
     * 播放器播放加载中状态
     */
    override fun onPlayerLoading(status: Int) {
    }
    
    /**
     * 视频正在播放
     */
    override fun onPlaying(playInfo: VideoPlayInfo) {
    }
    
    /**
     * 音频正在播放
     * 详细请参考：AudioPlayInfo
     */
    override fun onAudioPlaying(playInfo: AudioPlayInfo) {
    }
    
    /**
     * 视频正在加载
     */
    override fun onLoading(playInfo: VideoPlayInfo) {
    }
    
    /**
     * 视频停止播放
     */
    override fun onStop(playInfo: VideoPlayInfo) {
    }
    
    /**
     * 视频大小回调
     */
    open fun onVideoSizeChanged(playInfo: VideoPlayInfo, width: Int, height: Int) {
    }
    
}
