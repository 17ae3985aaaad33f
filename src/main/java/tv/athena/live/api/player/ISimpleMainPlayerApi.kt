package tv.athena.live.api.player

import android.view.View
import android.view.ViewGroup
import app.settings2.AnnotatedMarker
import tv.athena.live.api.entity.HomePageItemPlayerParams
import tv.athena.live.api.entity.LivePlayerStreamParams
import tv.athena.live.api.entity.MainPlayerParams
import tv.athena.live.api.entity.VideoScaleMode
import tv.athena.live.api.player.callback.AbsStreamStatusListener
import tv.athena.live.api.player.callback.ISmpStreamUpdateListener
import tv.athena.live.api.playstatus.AbsPlayStatusListener
import tv.athena.live.api.playstatus.VideoPlayStatusListener
import tv.athena.live.player.bean.ATHJoyPkPipParameter
import tv.athena.live.streambase.api.IYLKLive

/**
 * Main-player contract. Integer startPlay results are the ErrorConstant codes: START_SUCCESS (0)
 * means started, and every failure code is negative. releasePlayer() maps to releasePlayer(false),
 * which only marks the player for destruction. releasePlayer(true) stops pulling, stops rendering,
 * removes the unique key and calls ylkLive.remove, in that order. setAudioStreamsVolume takes 0 to
 * 200 with 100 as unchanged, for example 150 boosts and 80 attenuates. To mix another stream,
 * setNumberOfLoops must be set and the volume must not be 0. Otherwise the stream is treated as
 * ear return and muted. getYLKLive is non-null, but only the main flow gets the expected object.
 */
public interface ISimpleMainPlayerApi {
    /********************************************获取播放器相关信息********************************************/
    /**
     * 获取ylk实例，由于reay流程的限制，只有主流程能按预期拿到该对象
     */
    fun getYLKLive(): IYLKLive

    /**
     * 获取当前播放cdn
     */
    fun getCdnPlayUrl(): String?

    /**
     * 获取当前播放对应的线路标号 无播放返回 -1
     */
    fun getLineNum(): Int

    /**
     * 获取视频试图
     */
    fun getVideoView(): View?

    /**
     * 获取播放器ID
     */
    fun getPlayerId(): String

    /**
     * 传递转化一个裸播放器,不对外开放，这里只考虑将YLK包含在内传递给
     * 若后续播放器模块放到Yl中则无需该接口
     */
    fun toNakedPlayer(): String

    /************************************************播放器操作*************************************************/
    /**
     * 播放入口
     * 启动播放
     * @param params [MainPlayerParams]
     * @return 启动是否成功 [START_SUCCESS]为成功
     */
    fun startPlay(params: MainPlayerParams?): Int

    /**
     * Home-page item variant of startPlay. It accepts null params and reports its outcome as an
     * Int, like the MainPlayerParams overload.
     */
    fun startPlay(params: HomePageItemPlayerParams?): Int

    /**
     * Unlike the other two overloads this one returns nothing, so a failed start cannot be seen
     * from the call itself.
     */
    fun startPlay(params: LivePlayerStreamParams?)


    /**
     *  停止视频播放
     */
    fun stopPlay()

    /**
     * 暂停播放
     */
    fun pausePlay()

    /**
     * 恢复播放
     */
    fun resumePlay()

    /**
     * 是否正在播放
     */
    fun isPlaying(): Boolean

    /**
     * 播放器混音 0-200之间，100表示不变，当对别的流进行混音必须使用  [setNumberOfLoops] 并且不能将混音音量设置为0
     * 取值小200(包括)小于100(包括)表示衰减，大于100表示增益
     */
    fun setAudioStreamsVolume(volume: Int)

    /**
     * 播放器轮播次数，默认是无限轮播，当需要对别的流进行混音必须设置，不然会被认为是耳返而屏蔽音量
     */
    fun setNumberOfLoops(loops: Int)

    /**
     * 释放播放器，为了与新版接口统一
     *
     * @param force false:释放播放器仅打上待销毁标志
     * true:强制依次停止拉流/停止渲染/ removePlayerUniqueKey/ ylkLive.remove
     *
     */
    fun releasePlayer(force: Boolean)


    /**
     * 释放播放器, false:释放播放器仅打上待销毁标志
     * 这个会映射到[releasePlayer(false)]
     * 这个的出现是为了与业务方的接口统一,最好重构时移这个
     */
    fun releasePlayer()

    /********************************************播放器设置********************************************/
    /**
     * 设置播放器代回调,当播放器线路线路切换神偶业务处理新切换线路和清晰度
     */
    fun setStreamChangeListener(listener: ISmpStreamUpdateListener?)

    /**
     * 对于播放有错和状态的监听回调
     */
    fun setStreamStatusListener(listener: AbsStreamStatusListener?)

    /**
     * 启用或者禁用语音播放。
     *
     * 停止播放后，此方法不生效。
     * 设置视频流播放后，可以调用这个方法停止播放或者回复播放。
     * 默认启用返回
     *
     * @param enable
     *   <li>`true`：禁用语音播放。</li>
     *   <li>`false`：启用语音播放（默认）。</li>
     */
    fun enableAudio(enable: Boolean)

    /**
     * 启用或者禁用视频流播放。
     *
     * 停止播放后，此方法不生效。
     * 设置视频流播放后，可以调用这个方法停止播放或者回复播放。
     * 默认启用返回
     *
     * @param enable
     *   <li>`true`：停止播放视频流。</li>
     *   <li>`false`：恢复播放视频流（默认）。</li>
     */
    fun enableVideo(enable: Boolean)

    /**
     * 设置动态参数。
     *
     * 在视频播放之前，您可以调用该方法设置动态参数。
     * 这些配置保留到销毁播放器时。
     * 一般设置RenderView旋转角度
     *
     * 调用该方法前，需有效创建播放器，否则播放器可以走到执行代码。
     *
     * @param params 动态参数，参考ATHDynamicParams
     */
    fun setDynamicParams(params: ATHJoyPkPipParameter?)

    /**
     * 设置视频播放自适应模式。。
     *
     */
    fun setScaleMode(scaleMode: VideoScaleMode?)

    /**
     * 设置SmpVideoContainer
     */
    fun setVideoContainer(viewGroup: ViewGroup, lp: ViewGroup.LayoutParams? = null)

    /**
     * 设置SmpVideoContainer，为了与新版接口统一
     * 这个会映射到[setVideoContainer(group, null)]
     */
    fun removeVideoView()

    /**
     * SET_VIDEO_VIEW_CORNER
     */
    fun setVideoViewCorner(cornerRadius: Float, corner: Int = SimpleMainPlayerCorner.ALL_CORNER)

    /**
     * 延迟销毁
     */
    fun setIsRecycleImmediately(isRecycleImmediately: Boolean)

    /**
     * 设置播放器Video的层级关系,与原始函数逻辑不同
     * 视频播放之前必须设置配置，否则无效
     * 注意: 1. 此方法仅限于 Android 平台
     * 2. 视频播放之前必须设置配置，否则无效
     * @param zOrderOnTop 是否覆盖在其他 Surface 之上(打开后渲染顺序将会发生变化)请谨慎使用
     */
    fun setZOrderTop(zOrderOnTop: Boolean)


    /**
     * 设置媒体播放器的层次结构。
     *
     * 默认情况下，不同View的层级关系未定义，多个View可能重叠在一起。
     * 但是同一个应用下可能需要视频小画面在前的场景。
     * 您可以调用此方法设置当前SurfaceView在其他SurfaceView之上，但仍在当前窗口之下。
     *
     * @param zOrderMediaOverlay if the surface view should be placed above the media surface view.
     * zOrderMediaOverlay = false: 当前SurfaceView渲染位于其他SurfaceView之上
     * zOrderMediaOverlay = true: 当前SurfaceView渲染位于其他SurfaceView之下
     */
    fun setZOrderMediaOverlay(zOrderMediaOverlay: Boolean)

    /********************************************播放信息获取********************************************/

    /**
     * 视频流帧回调。
     *
     * 播放视频流后，您可以调用本接口，获取视频流当前帧画面的缩略图。
     *
     *
     * @param bitmap 获取视频流当前帧画面的缩略图（AnnotatedMarker）。
     */
    fun getVideoScreenShot(bitmap: AnnotatedMarker)

    /**
     *  原画质直播流帧回调。
     *
     * 直播视频流后，您可以调用本方法获取直播流的当前图像。请先确保调用了 setVideoContainer 方法，并且直播视频已经成功播放。
     *
     * @param bitmap 获取视频流的当前图像（AnnotatedMarker）。
     */
    fun getVideoScreenShotOriginSize(bitmap: AnnotatedMarker)

    /**
     * 设置播放器状态信息
     */
    fun setPlayerStatisticInfo(key: String, value: String)

    /**
     * 添加视频播放状态监测[因为新版的接口播放停止9包内与原有的语义不同,此处做一个映射]
     */
    fun addPlayEventHandler(networkHandler: AbsPlayStatusListener?)

    /**
     * 移除视频播放状态监测
     */
    fun removePlayEventHandler(networkHandler: AbsPlayStatusListener?)

    /**
     * 添加视频播放状态监测[因为新版的接口播放停止9包内与原有的语义不同,此处做一个映射]
     * 此处的监听等于原有的 AbsPlayStatusListener?
     */
    @f.l_2
    fun addPlayEventHandler(networkHandler: VideoPlayStatusListener?)

    /**
     * 移除视频播放状态监测
     * 此处的监听等于原有的 AbsPlayStatusListener?
     */
    @f.l_2
    fun removePlayEventHandler(networkHandler: VideoPlayStatusListener?)

    /**
     * 是否启用视频帧信息回调。在播放前调用时，是否启用ATListener回调等
     * 这个关闭后无论开多少次kv都不会生效
     *@param enable 是否启用智能拉流-121KV
     */
    fun enableMediaExtraInfoCallBack(enable: Boolean)

    /**
     * Sets whether the playing URL is being switched. No getter is exposed, so a caller that needs
     * the current value must track it.
     */
    fun setIsSwitchPlayingUrl(isSwitchPlayingUrl: Boolean)
}
