package tv.athena.live.api.playstatus

import app.settings2.AnnotatedMarker as Marker
import app.player.extend.info.LiveInfoBeans
import tv.athena.live.api.entity.AudioPlayInfo
import tv.athena.live.api.entity.VideoPlayInfo
import tv.athena.live.player.bean.NetRequestStatusInfoSM
import tv.athena.live.streamaudience.ILivePlayer

/**
 * 抽象PlayerStatusListener，可重写需要关心的事件
 */
abstract class AbsPlayStatusListener : VideoPlayStatusListener {
    /**
     * SwitchUrl切流 视频码率切换
     */
    override fun onSwitchUrlResult(player: ILivePlayer?, sw: LiveInfoBeans.CdnSwitchUrlResult?) {
    }
    
    /**
     * 视频播放出错
     */
    override fun onPlayFailed(playInfo: VideoPlayInfo, code: Int?) {
    }
    
    /**
     * 视频正在播放
     */
    override fun onPlaying(playInfo: VideoPlayInfo) {
    }
    
    /**
     * 音频正在播放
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
     * 播放时候的相关的状态回调
     */
    open fun onPlayerNetRequestStatus(marker: Marker?, sourceId: Int, info: NetRequestStatusInfoSM?) {
    }
    
    /**
     * 视频码率切换通知
     */
    open fun onPlayBitRateBps(marker: Marker?, curBps: Int, loop: Int) {
    }
    
    /**
     * p2p状态通知
     */
    open fun onP2pStats(marker: Marker?, built: String?) {
    }
    
    /**
     * 画面渲染帧率回调
     */
    open fun onPlayFrameRate(marker: Marker?, frameRate: Int) {
    }
    
    /**
     * 首帧解码方式 (硬解 or 软解)
     */
    open fun onPlayDecodeType(marker: Marker?, decodeType: Int, codeMode: Int) {
    }
    
    /**
     * 视频大小回调
     */
    open fun onVideoSizeChanged(marker: Marker?, w: Int, h: Int) {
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
     * 视频播放 时长
     */
    open fun onPlayerDuration(duration: Long) {
    }
    
    /**
     * 仅音频在播放
     */
    open fun onOnlyAudioPlaying(playInfo: VideoPlayInfo) {
    }
}
