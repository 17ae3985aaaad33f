package tv.athena.live.api.player.callback

/**
 * 房间流状态的监听
 */
abstract class AbsStreamStatusListener {
    
    /**
     * 房间主播停止直播时的响应
     */
    open fun onAnchorStopLive() {}
    
    /**
     * 房间主播开启直播时的响应
     */
    open fun onAnchorStartLive() {}
    
    /**
     * 房间流状态变更 通知
     * @param hasStream  true: 有流可以播放  false: 没流可以播放了
     */
    open fun onChannelStreamState(hasStream: Boolean) {}
}
