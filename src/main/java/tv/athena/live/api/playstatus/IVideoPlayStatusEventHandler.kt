/*
 * Add/remove registration contract for the player's listener families. Because
 * AbsPlayStatusListener implements VideoPlayStatusListener, Kotlin resolves an argument whose
 * static type is AbsPlayStatusListener, or a bare null, to the more specific AbsPlayStatusListener
 * overload. The deprecated VideoPlayStatusListener adder is chosen only for other implementations.
 * Its remove overload is not deprecated, so older registrations can still be removed.
 */
package tv.athena.live.api.playstatus

import tv.athena.live.streamaudience.ILivePlayer

/**
 * 拉流开播，关播，视频恢复，卡顿等事件的监听
 */
interface IVideoPlayStatusEventHandler {

    //添加视频状态监听
    @Deprecated("")
    fun addPlayStatusListener(handler: VideoPlayStatusListener?)

    //删除视频状态监听
    fun removePlayStatusListener(handler: VideoPlayStatusListener?)

    //添加视频状态监听
    fun addPlayStatusListener(handler: AbsPlayStatusListener?)

    //删除视频状态监听
    fun removePlayStatusListener(handler: AbsPlayStatusListener?)

    /**
     * Unlike the play-status overloads, misc handlers must be non-null.
     */
    fun addMiscEventHandler(handler: IMiscEventHandler)
    fun removeMiscEventHandler(handler: IMiscEventHandler)

    /**
     * 添加拉流事件监听
     */
    fun addStreamEventHandler(handler: ILivePlayer.PlayerEvents)

    fun removeStreamEventHandler(handler: ILivePlayer.PlayerEvents)

    /**
     * 添加QoS事件监听
     */
    fun addQosEventHandler(handler: ILivePlayer.DeprecatedListener)

    /**
     * 删除QoS事件监听
     */
    fun removeQosEventHandler(handler: ILivePlayer.DeprecatedListener)

    /**
     * 视频的一些播放首帧回调，loading回调，当前播放位置回调等
     */
    fun addViewerEventHandler(handler: ILivePlayer.AbstractPlayerListener)

    /**
     * ViewerEventListener and AbstractPlayerListener are separate overloads, chosen by the
     * argument's static type.
     */
    @Deprecated("")
    fun addViewerEventHandler(handler: ILivePlayer.ViewerEventListener)

    /**
     * 视频的一些播放首帧回调，loading回调，当前播放位置回调等
     */
    fun removeViewerEventHandler(handler: ILivePlayer.AbstractPlayerListener)

    /**
     * Deprecated counterpart of the deprecated ViewerEventListener adder above.
     */
    @Deprecated("")
    fun removeViewerEventHandler(handler: ILivePlayer.ViewerEventListener)

    //自定义Sei消息回调
    fun addCustomSeiCallback(handler: CustomSeiCallback)

    fun removeCustomSeiCallback(handler: CustomSeiCallback)

    // 添加播放器额外事件监听
    fun addPlayerExtraEventHandler(handler: ILivePlayer.PlayerBase)

    // 删除播放器额外事件监听
    fun removePlayerExtraEventHandler(handler: ILivePlayer.PlayerBase)
}
