package tv.athena.live.api.player

import android.graphics.Bitmap
import android.util.Pair
import android.view.ViewGroup
import tv.athena.live.api.entity.VideoLocation
import tv.athena.live.api.player.callback.UpdateVideoSeatCallback

/**
 * Multi-seat video player. Seats are addressed by position index, and playVideo puts a uid's
 * stream into a position. stopAll and stopVideoByUid clear the image and the space it takes, so
 * showing it again needs the stream fetched and rendered anew. batchUpdateSeat takes (uid,
 * position) pairs, both nullable. Seat changes are reported through the callback given to
 * setUpdateSeatCallback. release(force) chooses whether destruction is affected by
 * foreground/background switches.
 */
interface IViewerMultiPlayerApi {
    /**
     * 初始化房间内的多视频流播放模块。
     *
     * @param viewGroup 房间内多路主播视频流播放时，视频控件在屏幕上的位置。（每个主播的视频画面所占大小位置，由您自己设置）
     * @param videoLocations 其他主播的视频位置
     * @param background 背景画面图片
     */
    fun initVideoView(viewGroup: ViewGroup, videoLocations: Array<VideoLocation?>, selfLocationInfo: VideoLocation?, background: Bitmap?)

    /**
     * 播放指定uid的视频流。
     *
     * @param position 每个主播的视频在屏幕上的位置。
     *  uid 该流的PeerUid
     */
    fun playVideo(position: Int, uid: Long)

    /**
     * 清除所有的视频流图像及其所占空间，再次显示时您需要重新获取视频流并进行渲染。
     *
     * 如果您想暂停播放，可以调用 stopVideoByPosition 方法，保留流的渲染区域，再次播放时视频画面能够自动恢复。
     */
    fun stopAll()

    /**
     * 清除指定uid的视频流图像及其所占空间。
     *
     * 如果您想暂停播放，可以调用 stopVideoByPosition 方法，保留流的渲染区域，再次播放时视频画面能够自动恢复。
     */
    fun stopVideoByUid(uid: Long)

    /**
     * 清除某个位置的视频流图像及其所占空间。
     *
     * 如果您想暂停播放，可以调用 stopVideoByPosition 方法，保留流的渲染区域，再次播放时视频画面能够自动恢复。
     */
    fun stopVideoByPosition(position: Int)

    /**
     * 释放多视频流区域。
     *
     * 您可以通过 force 参数来选择该销毁是否受到应用前后台切换影响。
     */
    fun release(force: Boolean)

    /**
     * 根据视频流数在屏幕中的位置，更换视频流的当前位置。 即：换麦
     */
    fun batchUpdateSeat(positions: List<Pair<Long?, Int?>>)

    /**
     * 设置麦位变更监听器。
     */
    fun setUpdateSeatCallback(callback: UpdateVideoSeatCallback?)

    /**
     * 启用或者禁用视频流播放。
     *  @param enable
     *  - true：禁用视频流播放。
     *  - false：启用视频流播放（默认）。
     */
    fun setVideoEnable(enable: Boolean)

    /**
     * 更换视频背景的图片。
     *  @param bitmap 视频背景的图像
     */
    fun updateBackground(bitmap: Bitmap)

    /**
     * 视频流帧回调。
     *
     *  @param position 视频流帧的回调位置。
     *  @return 返回当前帧的缩略图。（Sync）
     */
    fun getVideoScreenShot(position: Int): Bitmap?

    /**
     * 当前的视频操作位
     */
    fun getVideoScreenshot(): Bitmap?

    /**
     *  更新视频布局
     *
     *  @param videoLocations 其他主播麦位
     *  @param selfLocationInfo 自身的麦位
     *  @param bitmap 待更新背景图片
     */
    fun updateMultiVideoLayout(videoLocations: Array<VideoLocation?>, selfLocationInfo: VideoLocation?, bitmap: Bitmap?)

    /**
     * 设置多视频流播放器的层级关系。
     *
     * 设置SurfaceView和其他SurfaceView的层级关系。
     * 默认情况下，不同View的层级关系未定义，多个View可能重叠在一起。
     * 但是同一个应用下可能需要视频小画面在前的场景。
     * 您可以调用此方法设置当前SurfaceView在其他SurfaceView之上。
     *
     *  @param zOrderOnTop
     *   - true：设置SurfaceView为最顶层。
     *   - false：默认的层级。
     */
    fun setZOrderOnTop(zOrderOnTop: Boolean)

    /**
     * 设置媒体播放器的层次结构。
     * 默认情况下，不同View的层级关系未定义，多个View可能重叠在一起。
     * 但是同一个应用下可能需要视频小画面在前的场景。
     * 您可以调用此方法设置当前SurfaceView在其他SurfaceView之上，但仍在当前窗口之下。
     *
     * @param zOrderMediaOverlay if the surface view should be placed above the media surface view.
     * zOrderMediaOverlay = false: 当前SurfaceView渲染位于其他SurfaceView之上
     * zOrderMediaOverlay = true: 当前SurfaceView渲染位于其他SurfaceView之下
     */
    fun setZOrderMediaOverlay(zOrderMediaOverlay: Boolean)
}
