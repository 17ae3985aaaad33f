package tv.athena.live.api.playstatus

/**
 * 上下滑房间需要监听的一些播放状态
 */
abstract class AbsSlidePlayerEventHandler : AbsBasePlayerEventHandler()
