package tv.athena.live.streamanagerchor.api

import m.thunder.core.media.base.AudioEncodedFrameObserver
import m.thunder.core.media.base.VideoEncodedFrameObserver
import m.thunder.core.media.model.ScreenCaptureSource
import m.thunder.core.media.model.VideoEncoderParam2
import m.thunder.core.media.model.VideoTransParam
import tv.athena.live.streamanagerchor.bean.LiveConfig
import tv.athena.live.streamanagerchor.bean.VideoOrientation
import tv.athena.live.streambase.thunder.AbscThunderEventListener

/**
 * <p class="note">
 * 媒体模块 -> 外部数据源接口
 *
 */
interface IYLKExternalSourceApi {
    /**
     * Counterpart to setScreenCaptureSource, it moves the video source from screen capture back to
     * the camera.
     */
    fun cancelScreenCaptureAndResumeCameraSource()

    /**
     * <p>
     * 释放外部视频源资源
     *
     */
    fun deInitExternalVideoSource()

    /**
     * <p>
     * 获取声音接口
     *
     */
    fun getIMicrophoneApi(): IMicrophoneApi?

    /**
     * <p>
     * 获取视频朝向
     *
     */
    fun getVideoOrientation(): VideoOrientation

    /**
     * <p>
     * 初始化外部的视频采集源
     *
     */
    fun initExternalVideoSource()

    /**
     * <p>
     * 注册外部音频编码的观察者
     *
     * @param
     * [observer] 待注册的音频编码后的观察者
     *
     */
    fun registerAudioEncodeFrameObserver(observer: AudioEncodedFrameObserver?)

    /**
     * <p>
     * 注册外部视频事件响应
     *
     * @param
     * [listener] 外部视频事件响应接口
     *
     */
    fun registerThunderEventListener(listener: AbscThunderEventListener?)

    /**
     * <p>
     * 注册外部视频编码的观察者
     *
     * @param
     * [observer] 待注册的视频编码后的观察者
     *
     */
    fun registerVideoEncodedFrameObserver(observer: VideoEncodedFrameObserver)

    /**
     * Mode is a raw Int, and this interface defines no constants for it. setVideoEncoderParameters
     * below has two overloads: one takes explicit encoder parameters with a rate list, the other
     * takes a LiveConfig.
     */
    fun setLocalCanvasScaleMode(mode: Int): Int

    /**
     * <p>
     * 设置屏幕采集源
     *
     * @param
     * [source] 设置的源
     *
     */
    fun setScreenCaptureSource(source: ScreenCaptureSource?): Int

    /**
     * <p>
     * 设置视频采集方向
     *
     * @param
     * [orientation] 视频采集方向
     *
     */
    fun setVideoCaptureOrientation(orientation: VideoOrientation): Int

    /**
     * <p>
     * 设置视频参数
     *
     * @param
     * [videoEncoderParam2] 视频编码参数
     * @param
     * [videoRateConfigs] 视频码率的相关参数
     *
     */
    fun setVideoEncoderParameters(videoEncoderParam2: VideoEncoderParam2?, videoRateConfigs: List<VideoTransParam>?): Int

    /**
     * 设置视频编码的参数
     *
     * @param liveConfig
     */
    fun setVideoEncoderParameters(liveConfig: LiveConfig?): Int



    /**
     * <p>
     * 启动外部音频源
     *
     */
    fun startAudioEncode(): Int

    /**
     * <p>
     * 停止外部音频源
     *
     */
    fun stopAudioEncode(): Int

    /**
     * <p>
     * 注销外部视频事件响应
     *
     * @param
     * [listener] 外部视频事件响应接口
     *
     */
    fun unRegisterThunderEventListener(listener: AbscThunderEventListener?)
}
