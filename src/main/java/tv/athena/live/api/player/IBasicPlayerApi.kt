package tv.athena.live.api.player

import android.graphics.Bitmap
import android.view.ViewGroup
import app.config2.StreamPreloadEntry
import app.settings2.AnnotatedMarker
import tv.athena.live.api.entity.BasePlayerStartParams
import tv.athena.live.api.entity.VideoScaleMode
import tv.athena.live.api.playstatus.AbsBasePlayerEventHandler
import tv.athena.live.player.bean.ATHJoyPkPipParameter
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streambase.api.IYLKLive

/**
 * Contract for one player, identified by getPlayerId and tied to one peer uid. The URL overload of
 * startPlay defaults to audio and video enabled, no cdps and an empty tag. Both overloads return a
 * nullable StreamPreloadEntry, so callers must handle null. release defaults to force = false, and
 * its doc has playback stopped and listeners removed as part of it. The object from getYLKLive is
 * released with the player, so do not keep it past release. getVideoScreenShotOriginSize needs a
 * prior successful getVideoScreenShot, or it returns an error. getVideoScreenShotSync needs
 * setVideoContainer and running playback, and may still return null.
 */
interface IBasicPlayerApi {

    /**
     * 获取当前peerUid
     */
    fun getUid(): Long

    /**
     * 获取当前stream拉流信息
     */
    fun getPlayStreamInfo(): StreamInfo?

    /**
     * 获取当前yl拉流信息
     */
    fun getPlayLiveInfo(): LiveInfo?

    /**
     * 获取当前的播放地址。
     *
     * @return 当前播放的流地址信息。
     */
    fun getPlayingUrl(): String?

    /**
     *
     * 设置播放event 回调
     */
    fun addPlayEventHandler(handler: AbsBasePlayerEventHandler?)

    /**
     * 取消播放event 回调
     */
    fun removePlayEventHandler(handler: AbsBasePlayerEventHandler?)

    /**
     * 设置播放器Video的承载容器
     *
     * 例如：一个FrameLayout的viewGroup，这个容器决定了渲染View的大小和布局。
     */
    fun setVideoContainer(viewGroup: ViewGroup)

    /**
     * 获取播放器Video的承载容器
     */
    fun getVideoContainer(): ViewGroup?

    /**
     * 获取当前的播放器ID。
     */
    fun getPlayerId(): String

    /**
     * 绑定预拉流ID。
     *
     * @param playerId 播放器ID
     * @return true表示绑定成功，false表示绑定失败。
     */
    fun bindPreloadPlayerId(playerId: String?): Boolean


    /**
     * 播放参数的Android封装，播放器只管执行，不需要知道业务细节。传入的参数尽量简单，删除enablePreload。
     */
    fun startPlay(params: BasePlayerStartParams): StreamPreloadEntry?

    /**
     * 播放流。
     *
     * @param playUrl 要播放的URL地址。
     * @param uid 操作流的peerUid。
     * @param enableAudio 是否启用音频（默认true）。
     * @param enableVideo 是否启用视频（默认true）。
     * @param cdps HD相关CDP参数json字符串（默认null）。
     */
    @f.l_2
    fun startPlay(
        playUrl: String?, uid: Long, enableAudio: Boolean = true,
        enableVideo: Boolean = true, cdps: String? = null, tag: String? = ""
    ): StreamPreloadEntry?

    /**
     * 停止播放
     */

    fun stopPlay()

    //渲染相关设置

    /**
     *  设置视频显示模式。
     *
     * <p>如果需要播放投屏音视频流，则需要设置视频显示模式。
     * 该方法设置会覆盖云侧的设置。
     */
    fun setScaleMode(scaleMode: VideoScaleMode?)

    /**
     * Reads back the scale mode. It is nullable, so allow for no mode being set. A mode set
     * through setScaleMode overrides the cloud-side setting.
     */
    fun getScaleMode(): VideoScaleMode?


    /**
     * 启用或者禁用语音播放。
     * <p>
     *   <li>`true`：禁用语音播放。</li>
     *   <li>`false`：启用语音播放（默认）。</li>
     *
     */
    fun enableAudio(enable: Boolean)

    /**
     * 是否禁用语音播放。
     *   <li>`true`：禁用语音播放。</li>
     *   <li>`false`：启用语音播放（默认）。</li>
     *
     */
    fun isAudioEnable(): Boolean

    /**
     * 启用或者禁用视频流播放。
     * <p>
     *   <li>`true`：禁用视频流播放。</li>
     *   <li>`false`：启用视频流播放（默认）。</li>
     *
     */
    fun enableVideo(enable: Boolean)

    /**
     * 是否禁用语音播放。
     * <p>
     *   <li>`true`：禁用视频流播放。</li>
     *   <li>`false`：启用视频流播放（默认）。</li>
     *
     */
    fun isVideoEnable(): Boolean

    /**
     * 是否启用视频帧信息回调。
     */
    fun enableMediaExtraInfoCallBack(enable: Boolean)

    /**
     * 设置Video的层级关系。
     * 该方法在视频播放之前配置层级关系。
     *
     * 设置SurfaceView和其他SurfaceView的层级关系。
     * <p>默认情况下，不同View的层级关系未定义，多个View可能重叠在一起。
     * 但是同一个应用下可能需要视频小画面在前的场景。
     * 您可以调用此方法设置当前SurfaceView在其他SurfaceView之上。</p>
     *
     * @param zOrderOnTop
     *   <li>`true`：设置SurfaceView为最顶层。</li>
     *   <li>`false`：默认的层级。</li>
     */
    fun setZOrderOnTop(zOrderOnTop: Boolean)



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
     * 视频流帧回调
     */
    fun getVideoScreenShot(callback: AnnotatedMarker)

    /**
     * 原画质直播流帧回调。
     *
     * <p>您必须在成功调用 [getVideoScreenShot] 方法后调用此方法，否则系统会返回错误。</p>
     */
    fun getVideoScreenShotOriginSize(callback: AnnotatedMarker)

    /**
     * 同步获取视频流截帧
     *
     * 原画质直播流帧截图同步接口。
     *
     * 该方法获取视频的当前图像。您必须在调用 [setVideoContainer] 方法
     * 并且直播视频已经成功播放之后，调用本方法。
     *
     *  @return 返回视频流的当前图像，可能为空
     */
    fun getVideoScreenShotSync(): Bitmap?


    /**
     * 获取当前播放器的所有配置参数，释放播放器时将被一并释放。
     * 一般在播放器需要传递给播放器插件时调用。
     */
    fun getYLKLive(): IYLKLive?


    /**
     * 释放播放器
     * stopPlay之后 removeListen
     */
    fun release(force: Boolean = false)

}
