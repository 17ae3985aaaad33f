package tv.athena.live.streamanagerchor.api

import android.media.projection.MediaProjection
import app.player.listener.LiveEventListener
import app.player.listener.PublishListenerAdapter
import m.thunder.core.media.base.AudioEncodedFrameObserver

/**
 * <p class="note">
 * 发布模块 -> 声音采集模块接口。（包括3A、采集音量监控
 *
 */
interface IMicrophoneApi {
    /**
     * <p>
     * 增加麦克风事件
     *
     * @param
     * [handler]
     *
     */
    fun addMicEventHandler(handler: PublishListenerAdapter?)

    /**
     * <p>
     * 使能AGC
     *
     * @param
     * [enable]
     *
     */
    fun enableAGC(enable: Boolean)

    /**
     * <p>
     * 开启或关闭采集音频PCM数据回调
     *
     * @param
     * [enable]
     *
     */
    fun enableAudioCapturePcmDataCallback(enable: Boolean, sampleRate: Int, channels: Int)

    /**
     * isSDKSupportAudioPlaybackCapture reports whether the SDK supports this, so query it before
     * enabling.
     */
    fun enableAudioPlaybackCapture(enable: Boolean) : Int

    /**
     * <p>
     * 采集音量监测，主播端用来监测采集到的音量大小。
     *
     * @param
     * [interval] 监测间隔
     * [smooth] 平滑系数
     * [report_vad] 是否返回vad 检测结果
     *
     */
    fun enableCaptureVolumeDisplay(interval: Int, smooth: Int, report_vad: Int, volumeType: Int)


    /**
     * <p>
     * 采集音量监测，主播端用来监测采集到的音量大小。
     *
     * @param
     * [interval] 监测间隔
     * [smooth] 平滑系数
     * [report_vad] 是否返回vad 检测结果
     *
     */
    fun enableCaptureVolumeDisplay(interval: Int, smooth: Int, report_vad: Int, volumeType: Int,
                                   eventListenerAdapter: PublishListenerAdapter?)
    /**
     * <p>
     * 判断主播是否开启了音效降噪。
     *
     * @return
     * 一个boolean值，指明音效降噪是否打开.true为降噪，false为不降噪
     *
     */
    fun isMicDenoise(): Boolean

    /**
     * <p>
     * 开启主播的音效降噪。
     *
     */
    fun enableDenoise(enable: Boolean)

    /**
     * <p>
     * 开启外音效果。
     *
     * @return
     * true为OK，false为不OK
     *
     */
    fun enableLoudspeaker(enable: Boolean): Boolean

    /**
     * <p>
     * 获取当前播放器的外放音效是否启用
     *
     * @return
     * true为启用，false为禁用
     *
     */
    fun isLoudspeakerEnabled(): Boolean

    /**
     * <p>
     * 查询麦克风状态
     *
     */
    fun queryMicStatus()

    /**
     * <p>
     * 设置麦克风响应事件
     *
     * @param
     * [handler] 如果需要对麦克风响应监听，则需要传进一个PublishListenerAdapter，否则传入null
     *
     */
    fun setMicEventHandler(handler: PublishListenerAdapter?)

    /**
     * <p>
     * 设置麦克风的音量大小
     *
     * @param
     * [volume]
     *
     */
    fun setMicVolume(volume: Int): Boolean

    /**
     * <p>
     * 设置扬声器的音量
     *
     * @param
     * [volume]
     *
     */
    fun setLoudSpeakerVolume(volume: Int): Boolean

    /**
     * <p>
     * 设置音频参数
     * @param
     * [sampleRate] 音频采样率
     * [channel] 音频声道
     * [audioVolume] 调整麦克风采集音量
     *
     */
    fun setAudioConfig(sampleRate: Int, channel: Int, audioVolume: Int): Int

    /**
     * <p>
     * 设置麦克风事件监听
     *
     * @param
     * [eventHandler]
     *
     */
    @Deprecated(message = "deprecated")
    fun setMicEventHandler(eventHandler: LiveEventListener?)

    /**
     * <p>
     * 注册AudioFrameObserver，监测音频编码数据
     * @param
     * [observer]音频编码后的数据
     *
     */
    fun registerAudioEncodedFrameObserver(observer : AudioEncodedFrameObserver?): Int

    /**
     * <p>
     * 视频录屏时开启系统容器音频录制
     * @param
     * [mediaProjection]
     */
    fun setAudioPlaybackCaptureProjection(mediaProjection: MediaProjection?)
    /**
     * Nullable, because setAudioPlaybackCaptureProjection accepts null, so callers must handle a
     * missing projection.
     */
    fun getAudioPlaybackCaptureProjection(): MediaProjection?
    fun isSDKSupportAudioPlaybackCapture() : Boolean
    /**
     * Separate from setMicVolume and setLoudSpeakerVolume, and unlike those it returns no result.
     */
    fun setAudioPlaybackCaptureVolume(volume: Int)

    /**
     * 本地音频采集与编码开关
     */
    fun enableLocalAudioCapture(enable: Boolean): Int
    /**
     * Capture and encoder are switched independently, and each returns its own Int result.
     */
    fun enableLocalAudioEncoder(enable: Boolean): Int
    /**
     * Reports capture only. This interface has no matching query for the encoder switch.
     */
    fun isAudioCaptureEnabled():Boolean
    /**
     * Mode is a raw Int, and this interface defines no constants for it.
     */
    fun setAudioPlaybackCaptureMode(mode: Int)
    /**
     * Takes a list of uids, and the signature also accepts null.
     */
    fun setAudioPlaybackCaptureUid(uidList : IntArray?)
}
