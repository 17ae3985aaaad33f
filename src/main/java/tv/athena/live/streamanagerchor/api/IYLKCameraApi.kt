package tv.athena.live.streamanagerchor.api

import android.graphics.Bitmap
import android.view.View
import app.player.listener.encode.PreviewParams
import app.player.listener.encode.ReplaceVideoInfo
import m.thunder.core.media.base.BaseComponent
import m.thunder.core.media.base.VideoCaptureFrameObserver
import m.thunder.core.media.base.VideoTextureFrameObserver2
import m.thunder.core.media.model.Rect2
import app.thunder.core.media.model.WaterMarkImage
import tv.athena.live.streamanagerchor.bean.VideoOrientation

/**
 * <p class="note">
 * 媒体模块 -> YLKCamera 接口
 *
 */
interface IYLKCameraApi {
    /**
     * <p>
     * 添加相机事件处理器
     *
     * @param
     * [videoProcessor] 待添加的处理器
     *
     */
    fun addCameraEventHandler(videoProcessor: BaseComponent)

    /**
     * <p>
     * 设置是否镜像
     *
     * @param
     * [enable] 是否镜像
     *
     */
    fun enableMirror(enable: Boolean)

    /**
     * <p>
     * 开启相机YUV数据采集
     *
     */
    fun enableCameraYUVCapture()

    /**
     * <p>
     * 获取相机曝光补偿
     *
     */
    fun getCameraExposureCompensation(): Float

    /**
     * <p>
     * 获取相机曝光补偿范围
     *
     */
    fun getCameraExposureCompensationRange(): FloatArray?

    /**
     * <p>
     * 获取相机曝光时间
     *
     */
    fun getCameraExposureDuration(): Float

    /**
     * <p>
     * 获取相机曝光时间范围
     *
     */
    fun getCameraExposureDurationRange(): FloatArray

    /**
     * <p>
     * 获取相机曝光ISO
     *
     */
    fun getCameraExposureISO(): Float

    /**
     * <p>
     * 获取相机曝光ISO范围
     *
     */
    fun getCameraExposureISORange(): FloatArray?

    /**
     * <p>
     * 获取摄像头朝向
     *
     */
    fun getCameraFacing(): VideoOrientation?

    /**
     * <p>
     * 获取相机镜头位置
     *
     */
    fun getCameraLensPosition(): Float

    /**
     * <p>
     * 获取相机旋转角度
     *
     */
    @Deprecated(message = "deprecated")
    fun getCameraOriginRotation(): Int

    /**
     * <p>
     * 获取相机的色温
     *
     */
    fun getCameraTemperature(): Float

    /**
     * <p>
     * 获取相机变焦倍数
     *
     */
    fun getCameraZoomFactor(): Float?

    /**
     * <p>
     * 获取视频镜像模式
     *
     */
    fun getLocalVideoMirrorMode(): Int

    /**
     * <p>
     * 获取最大变焦
     *
     */
    fun getMaxZoom(): Float

    /**
     * <p>
     * 获取视频采集的朝向角度
     *
     */
    fun getVideoCaptureOrientation(): Int

    /**
     * <p>
     * 获取摄像头朝向
     *
     */
    fun getVideoOrientation(): VideoOrientation

    /**
     * <p>
     * 判断当前是否能使用Camera2
     *
     */
    fun isCamera2On(): Boolean?

    /**
     * <p>
     * 判断焦点和曝光模式是否已锁定
     *
     */
    fun isCameraFocusAndExposureModeLocked(): Boolean

    /**
     * <p>
     * 判断是否支持对焦
     *
     */
    fun isCameraFocusSupported(): Boolean

    /**
     * <p>
     * 判断当前的摄像头是否是打开状态
     *
     */
    fun isCameraOpen(): Boolean

    /**
     * <p>
     * 判断摄像头闪光灯是否打开
     *
     */
    fun isCameraTorchOn(): Boolean

    /**
     * <p>
     * 判断当前显示设备是否垂向显示
     *
     */
    @Deprecated(message = "deprecated")
    fun isDisplayRotationPortrait(): Boolean

    /**
     * <p>
     * 判断当前的摄像头是不是前置摄像头
     *
     */
    fun isFrontCamera(): Boolean

    /**
     * <p>
     * 判断当前是否在进行视频预览
     *
     */
    fun isPreviewing(): Boolean

    /**
     * <p>
     * 判断是否使用了镜像
     *
     */
    fun isUseMirror(): Boolean

    /**
     * <p>
     * 判断摄像头是否支持变焦
     *
     */
    fun isZoomSupport(): Boolean

    /**
     * true pauses capture and false resumes it, while release frees the camera resources. Several
     * getters and setters here have nullable returns and may give null: setCameraExposureLocked,
     * setCameraFocusLocked, isCamera2On, setVideoCaptureParameters, getCameraZoomFactor,
     * getCameraExposureCompensationRange and getCameraExposureISORange.
     * getCameraExposureDurationRange always returns an array.
     */
    fun pauseLocalVideoCapture(pause: Boolean): Int

    /**
     * <p>
     * 注册视频采集帧监听器
     *
     * @param
     * [observer]
     *
     */
    fun registerVideoCaptureFrameObserver(observer: VideoCaptureFrameObserver?)

    /**
     * <p>
     * 注册视频采集帧监听
     *
     */
    fun registerVideoCaptureTextureObserver(observer: VideoTextureFrameObserver2?)

    /**
     * <p>
     * 释放Camera相关资源
     *
     */
    fun release()

    /**
     * <p>
     * 移除相机事件处理器
     *
     * @param
     * [videoProcessor] 待移除的处理器
     *
     */
    fun removeCameraEventHandler(videoProcessor: BaseComponent)

    /**
     * <p>
     * 设置作为背景推流的图片
     *
     * @param
     * [bitmap] 用于背景推流的图片
     *
     */
    fun setBackgroundPublishBitmap(bitmap: Bitmap?): Int

    /**
     * <p>
     * 锁定相机白平衡值
     *
     * @param
     * [lock] 是否锁定相机白平衡值
     *
     */
    fun setCameraAWBLocked(lock: Boolean): Int

    /**
     * <p>
     * 设置相机曝光补偿
     *
     * @param
     * [exposeCompensation] 相机曝光补偿
     *
     */
    fun setCameraExposureCompensation(exposeCompensation: Float): Int

    /**
     * <p>
     * 设置相机曝光时间
     *
     * @param
     * [ExposureDuration] 相机曝光时间
     *
     */
    fun setCameraExposureDuration(ExposureDuration: Float): Int

    /**
     * <p>
     * 设置相机曝光ISO
     *
     * @param
     * [exposeISO] 相机曝光ISO
     *
     */
    fun setCameraExposureISO(exposeISO: Float): Int

    /**
     * <p>
     * 设置相机是否锁定曝光
     *
     * @param
     * [lock] 是否锁定曝光
     *
     */
    fun setCameraExposureLocked(lock: Boolean): Int?

    /**
     * <p>
     * 设置相机闪光灯模式
     *
     * @param
     * [flashMode] 闪光灯模式
     * [true] 一直打开
     * [false] 一直关闭
     *
     */
    fun setCameraFlashMode(flashMode: Boolean)

    /**
     * <p>
     * 锁定视频的相机状态(焦点和曝光)
     *
     * @param
     * [lock] 是否锁定视频的相机状态
     *
     */
    fun setCameraFocusAndExposureModeLocked(lock: Boolean): Int

    /**
     * <p>
     * 设置相机是否锁定焦点
     *
     * @param
     * [lock] 是否锁定焦点
     *
     */
    fun setCameraFocusLocked(lock: Boolean): Int?

    /**
     * <p>
     * 设置相机屏幕触摸位置
     *
     * @param
     * [x] x 轴方向位置值
     * [y] y 轴方向位置值
     *
     */
    fun setCameraFocusPositionInPreview(x: Float, y: Float): Int

    /**
     * <p>
     * 设置相机镜头位置
     *
     * @param
     * [position] 相机镜头位置
     *
     */
    fun setCameraLensPosition(position: Float): Int

    /**
     * 设置相机状态恢复
     *
     * @param enable 是否进行恢复操作
     */
    fun setCameraRecoveryStateEnable(enable: Boolean)

    /**
     * <p>
     * 设置相机的色温
     *
     * @param
     * [temperature] 相机色温
     *
     */
    fun setCameraTemperature(temperature: Float): Int

    /**
     * <p>
     * 设置打开关闭闪光灯
     *
     * @param
     * [turnOn] 是否打开闪光灯
     *
     */
    fun setCameraTorchOn(turnOn: Boolean): Int

    /**
     * <p>
     * 设置本地视频镜像模式
     *
     * @param
     * [mirrorMode] 镜像模式
     *
     */
    fun setLocalVideoMirrorMode(mirrorMode: Int): Int

    /**
     * <p>
     * 编码替换推流
     *
     * @param
     * [replaceVideoInfo] 替换的实体，具体可以看 ReplaceVideoInfo。
     *
     */
    fun setReplaceVideo(replaceVideoInfo: ReplaceVideoInfo?): Int

    /**
     * 设置采集的方向
     *
     * @param orientation
     */
    fun setVideoCaptureOrientation(orientation: VideoOrientation): Int


    /**
     * <p>
     * 设置视频采集参数
     *
     * @param
     * [cropRect] 采集区域
     *
     */
    fun setVideoCaptureParameters(cropRect: Rect2?): Int?

    /**
     * <p>
     * 设置视频的水印
     *
     * @param
     * [thunderBoltImage] 水印图片
     *
     */
    fun setVideoWaterMark(thunderBoltImage: WaterMarkImage?)

    /**
     * <p>
     * 使用Media来渲染相机视频预览
     *
     * @param
     * [setOnTop] 是否渲染方式是Media来渲染相机预览
     *
     */
    fun setZOrderMediaOverlay(setOnTop: Boolean)

    /**
     * <p>
     * 设置相机预览画布位置
     *
     * @param
     * [setOnTop] 位置
     *
     */
    fun setZOrderOnTop(setOnTop: Boolean)

    /**
     * <p>
     * 设置相机变焦
     *
     * @param
     * [zoom] 变焦
     * @return
     * 变焦的值
     *
     */
    fun setZoom(zoom: Float): Float

    /**
     * <p>
     * 开启预览（通过PreviewParams配置
     *
     * @param
     * [previewParams] 预览的参数
     *
     */
    fun startPreview(previewParams: PreviewParams?): Int

    /**
     * <p>
     * 关闭预览
     *
     */
    fun stopPreview()

    /**
     * <p>
     * 切换相机朝向
     *
     */
    fun switchCamera(): Int

    /**
     * <p>
     * 切换相机朝向
     *
     * @param
     * [front] 是否切换至前置摄像头
     *
     */
    fun switchFrontCamera(front: Boolean): Int

    /**
     * <p>
     * 请求截屏
     *
     * @param
     * [originScreenShot]  callback - 接口回调
     */
    fun takeOriginScreenShot(originScreenShot: IOriginScreenShot)

    /**
     * <p>
     * 请求截屏
     *
     * @return
     * 截屏的Bitmap
     *
     */
    fun takeScreenShot(): Bitmap?

    /**
     * <p>
     * 请求截屏（同步）
     *
     * @return
     * 同步的Bitmap
     *
     */
    fun takeScreenShotSynchronize(): Bitmap?

    /**
     * <p>
     * 返回预览视图
     *
     * @return
     * View 预览视图
     *
     */
    fun videoView(): View?
}
