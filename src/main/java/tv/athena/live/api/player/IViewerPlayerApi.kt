/*
 * Declares the viewer-side live player contract, through which a room obtains a player, starts it
 * with StartVideoParams, adjusts it while playing, and finally stops and releases it.
 * setDynamicParams is documented for use before playback. The screenshot callbacks expect a
 * container to be set and a stream to be already playing. Quality changes go through
 * updateStartParam, setCdps and the switchQuality overloads, whose docs point callers to a single
 * utility entry instead. Render objects come from the create methods and are handed back through
 * destroyRender, and re-entering a room calls prepareLivePlayerInstance and init again.
 */
package tv.athena.live.api.player

import android.view.View
import android.view.ViewGroup
import app.config2.PreloadPlayerReuseEntry
import app.player.extend.LivePlayerExtendConfig
import app.player.extend.PlayerExtendConfig
import app.settings2.AnnotatedMarker
import tv.athena.live.api.entity.MainPlayerReuseParams
import tv.athena.live.api.entity.StartVideoParams
import tv.athena.live.api.entity.VideoScaleMode
import tv.athena.live.api.ofprender.IPlayerRender
import tv.athena.live.player.bean.ATHJoyPkPipParameter
import tv.athena.live.streamaudience.model.VideoGearInfo

/**
 * The contract carries several overlapping entry points: two release overloads that differ by a
 * force flag, three switchQuality overloads that add isForce and then isSuccess, a plain and a
 * suspending createCommonRender, and two player-id binding methods, one of which is marked
 * deprecated.
 */
interface IViewerPlayerApi {
    /**
     * 获取当前的播放器ID。
     */
    val playerId: String?

    /**
     * (已废弃)
     * 当配置了主播放器预拉流信息时，在预拉流单独创建的播放器如需开始播放，必须先使用这个接口绑定已创建播放器的id
     * 谨慎评估使用场景，否则可能出现预期之外的资源冲突！
     */
    fun bindPlayerId(playerId: String?): Boolean

    /**
     * (已废弃)绑定主播放器的params信息
     *
     * 谨慎评估使用场景，否则可能出现不可捉摸的bug
     * */
    fun bindPlayerReuseParams(params: MainPlayerReuseParams?): Boolean

    /**
     * 再次构造播放器实例,case:重新进入房间时使用
     */
    fun prepareLivePlayerInstance(): Boolean

    /**
     * 再次初始化,case:重新进入房间时使用
     */
    fun init()

    /**
     * 设置黑白屏检测
     */
    @f.l_2
    fun setExtendConfig(extendConfig: PlayerExtendConfig?)

    /**
     * 开始播放
     *
     * @param params 播放参数
     */
    fun startPlay(params: StartVideoParams)
    /**
     * A mutable, nullable property of type LivePlayerExtendConfig, whereas setExtendConfig takes a
     * PlayerExtendConfig. The interface declares no link between the two, so callers should not
     * assume that setting one updates the other.
     */
    var extendConfig: LivePlayerExtendConfig?

    /**
     * 停止视频播放
     */
    fun stopPlay(stopReceiveVideo: Boolean)

    /**
     * 释放播放器
     */
    fun release(releasePlayerInstance: Boolean, force: Boolean)

    /**
     * 释放播放器
     */
    fun release(releasePlayerInstance: Boolean)

    /**
     * 创建了或者替换被销毁了的
     */
    fun getRenderView(): View?

    /**
     *  设置视频显示模式。
     *
     * <p>如果需要播放投屏音视频流，则需要设置视频显示模式。
     * 该方法设置会覆盖云侧的设置。
     */
    fun setScaleMode(scaleMode: VideoScaleMode?)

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
     * 设置播放器Video的层级关系，注意换ZOrderOnTop请谨慎使用，可能导致黑屏问题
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
     * 默认情况下，不同View的层级关系未定义，多个View可能重叠在一起。
     * 但是同一个应用下可能需要视频小画面在前的场景。
     * 您可以调用此方法设置当前SurfaceView在其他SurfaceView之上，但仍在当前窗口之下。
     * @param zOrderMediaOverlay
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
     *@param params 动态参数，参考ATHDynamicParams
     */
    fun setDynamicParams(params: ATHJoyPkPipParameter?)

    /**
     * 是否优先选择流类型清晰度
     */
    fun enableSDR(streamPickPriority: Boolean): Int

    /**
     * 更新playerId对应的render,与之前的可以走到相同逻辑之后重构替换掉
     */
    fun updateStartParam(
        position: Int? = null,
        line: Int? = null,
        gearInfo: VideoGearInfo? = null
    )

    /**
     * 设置播放cdp
     */
    fun setCdps(cdps: String?)

    /**
     * 切换清晰度(已废弃)
     * 请使用ISLiveSdk.utils.switchQuality
     * 这个逻辑参考播放器逻辑,新逻辑更为通用
     */
    fun switchQuality(gearInfo: VideoGearInfo, position: Int, line: Int)
    /**
     * 切换清晰度(已废弃)
     * 请使用ISLiveSdk.utils.switchQuality
     * 这个逻辑参考播放器逻辑,新逻辑更为通用
     */
    fun switchQuality(gearInfo: VideoGearInfo, position: Int, line: Int, isForce: Boolean)
    /**
     * 切换清晰度
     * 请使用统一的切清晰度接口入口 ISLiveSdk.utils.switchQuality
     * @param gearInfo 即将切换的清晰度
     */
    fun switchQuality(
        gearInfo: VideoGearInfo,
        position: Int,
        line: Int,
        isForce: Boolean,
        isSuccess: Boolean
    )

    /**
     * 根据WithUserScene更新详细参数, 该参数在通过[startPlay]启动时,此API已废弃
     */
    fun updatePlayerStatistics(params: Map<String?, String?>?)

    /**
     * 更新目前正在使用的预览播放器更新的线路
     * 目前只在切换清晰度时使用
     * 这个会存在一些时序的问题,可靠用在V1V25(单一房间)
     */
    fun updatePreloadPlayerReuseEntry(playerConfig: PreloadPlayerReuseEntry?)

    /**
     * 释放渲染资源
     */
    fun destroyRender(render: IPlayerRender)

    /**
     * 创建通用渲染器
     */
    fun createCommonRender(callName: String): IPlayerRender?

    /**
     * 创建通用渲染器
     * 保证线程安全
     */
    suspend fun createCommonRenderV2(callName: String): IPlayerRender?
    fun createIPlayerLayoutRender(callName: String): IPlayerRender?

    /**
     * 视频流帧回调。
     *
     * 播放视频流后，您可以调用本接口，获取视频流当前帧画面的缩略图。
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
     * 释放播放器，在内部增加了预拉流对应的播放器的清理流程
     */
    @f.l_2
    fun releaseDeeply()

    /**
     * 设置预拉流ID，复用该ID的预拉流播放器实例（在实际seek中仍然会有例外）
     */
    fun bindPreloadPlayerId(playerId: String?): Boolean

    /**
     * Takes no parameters and returns nothing. ISimpleMainPlayerApi.releasePlayer lists removing
     * the player unique key as the third step of its forced release, after stopping the pull and
     * the render and before ylkLive.remove.
     */
    fun removePlayerUniqueKey()
    /**
     * Takes one Boolean with no default and returns nothing, so every call must pass the intended
     * state explicitly and gets no confirmation back.
     */
    fun setKeepPlaying(isKeepPlaying: Boolean)

    /**
     * 内部代码实际走到point层的地方，并切没有[public fun ]或者[public internal]或者[public open]
     */
    fun setVideoContainer(viewGroup: ViewGroup)

    /**
     * Unlike ISimpleMainPlayerApi.setAudioStreamsVolume, which documents a range of 0 to 200 with
     * 100 meaning unchanged, this takes a bare Int with no stated range. Callers should not assume
     * the same scale applies here.
     */
    fun setAudioVolume(volume: Int)
}
