package tv.athena.live.thunderapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.os.Looper;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.util.List;

import m.thunder.core.media.PlayerEvents;
import m.thunder.core.media.ThunderParams;
import m.thunder.core.media.base.AudioEncodedFrameObserver;
import m.thunder.core.media.base.AudioFrameObserver;
import m.thunder.core.media.base.Component;
import m.thunder.core.media.base.DataSink;
import m.thunder.core.media.base.DnsHostResolveCallback;
import m.thunder.core.media.base.Lifecycle2;
import m.thunder.core.media.base.MediaExtraInfoCallback;
import m.thunder.core.media.base.VideoCaptureFrameObserver;
import m.thunder.core.media.base.VideoDecodeFrameObserver;
import m.thunder.core.media.base.VideoEncodedFrameObserver;
import m.thunder.core.media.base.VideoTextureFrameObserver2;
import m.thunder.core.media.model.CaptureReplaceVideo;
import m.thunder.core.media.model.MediaRecordingParams;
import m.thunder.core.media.model.MultiVideoViewLayout;
import m.thunder.core.media.model.LocalVideoCanvas;
import m.thunder.core.media.model.Rect2;
import m.thunder.core.media.model.ScreenCaptureSource;
import m.thunder.core.media.model.ThunderBoltImage2;
import m.thunder.core.media.model.VideoCustomExtraData;
import m.thunder.core.media.model.VideoEncoderConfig;
import m.thunder.core.media.model.VideoEncoderParam;
import m.thunder.core.media.model.VideoEncoderParam2;
import m.thunder.core.media.model.VideoTransParam;
import m.thunder.core.media.registry.ViewFactoryRegistry;

import tv.athena.live.thunderapi.callback.IAthThunderLogCallback;

/**
 * AthThunderLive SDK 接口类
 */
@Keep
public interface IAthThunderEngineApi {

    /**
     * 创建引擎。
     *
     * @param context        上下文
     * @param appId          应用的 app id
     * @param sceneId        场景 id
     * @param area           区域
     * @param ioThreadPolicy 线程策略
     * @param eventHandler   回调接口
     * @return IAthThunderEngineApi
     */
    IAthThunderEngineApi createEngine(Context context, String appId, long sceneId, int area, int ioThreadPolicy, AthThunderEventHandler eventHandler);

    /**
     * 创建引擎。
     *
     * @param context      上下文
     * @param appId        应用的 app id
     * @param sceneId      场景 id
     * @param area         区域
     * @param looper       回调线程的 Looper
     * @param eventHandler 回调接口
     * @return IAthThunderEngineApi
     */
    IAthThunderEngineApi createEngine(Context context, String appId, long sceneId, int area, Looper looper, AthThunderEventHandler eventHandler);

    /**
     * 创建引擎。
     *
     * @param context      上下文
     * @param appId        应用的 app id
     * @param sceneId      场景 id
     * @param area         区域
     * @param eventHandler 回调接口
     * @return IAthThunderEngineApi
     */
    IAthThunderEngineApi createEngine(Context context, String appId, long sceneId, int area, AthThunderEventHandler eventHandler);

    /**
     * 销毁引擎。
     */
    void destroyEngine();

    /**
     * 设置业务场景。
     *
     * @param sceneId 场景 id
     */
    void setSceneId(long sceneId);

    /**
     * join Live channel
     *
     * @param token       验证 Token
     * @param channelName 频道 id
     * @param uidStr      uid string
     * @return 0：方法调用成功；<0：方法调用失败
     */
    int joinRoom(byte[] token, String channelName, String uidStr);

    /**
     * leave Live channel
     *
     * @return 0：方法调用成功；<0：方法调用失败
     */
    int leaveRoom();

    /**
     * 更新token
     *
     * @param token 验证Token
     * @return 0：方法调用成功；<0：方法调用失败
     */
    int updateToken(byte[] token);

    /**
     * 设置媒体模式
     *
     * @param mode 媒体模式
     * @return 0：方法调用成功；<0：方法调用失败
     */
    int setMediaMode(int mode);

    /**
     * 设置房间模式
     *
     * @param roomMode 房间模式
     * @return 0：方法调用成功；<0：方法调用失败
     */
    int setRoomMode(int roomMode);

    /**
     * 切换使用其他Thunder引擎
     *
     * @param useOthers true 使用其他 thunder engine
     */
    void useOthersThunderEngine(boolean useOthers);


    /**
     * 设置区域
     *
     * @param area 区域
     * @return 0：方法调用成功；<0：方法调用失败
     */
    int setArea(int area);

    /**
     * 获取当前初始化的appId
     *
     * @return appId
     */
    long getCurrentInitAppId();

    /**
     * 获取SDK的版本号
     *
     * @return SDK版本号
     */
    String getVersion();

    /**
     * 切换前后镜头。
     *
     * @return 0：方法调用成功；<0：方法调用失败
     */
    int switchFrontCamera(boolean refreshPreview);

    /**
     * 开启视频预览。
     *
     * @return 0：方法调用成功；<0：方法调用失败
     */
    int startVideoPreview();

    /**
     * 停止视频预览。
     *
     * @return 0：方法调用成功；<0：方法调用失败
     */
    int stopVideoPreview();

    /**
     * 设置视频采集参数。
     *
     * @param cropConf 采集参数设置
     * @return 0：方法调用成功；<0：方法调用失败
     */
    int setVideoCaptureParameters(Rect2 cropConf);

    /**
     * 设置视频编码参数列表。
     *
     * @param srcParam 视频编码数据源参数
     * @param params   视频编码参数列表
     * @return 0：方法调用成功；<0：方法调用失败
     */
    int setVideoEncoderParameters(VideoEncoderParam2 srcParam, List<VideoTransParam> params);

    /**
     * 设置编码参数。
     *
     * @param configuration 视频编码配置
     * @return 0：方法调用成功；<0：方法调用失败
     */
    int setVideoEncoderConfig(VideoEncoderConfig configuration);

    /**
     * 获取编码参数。
     *
     * @param configuration 视频编码配置
     * @return VideoEncoderParam
     */
    VideoEncoderParam getVideoEncoderParam(VideoEncoderConfig configuration);

    /**
     * 暂停采集。
     *
     * @param pause 是否暂停采集。 true: 停止采集, false：继续采集
     * @return 0：方法调用成功；<0：方法调用失败
     */
    int pauseLocalVideoCapture(boolean pause);

    /**
     * 设置本地视频展示Canvas。
     *
     * @param canvas 视频展示Canvas
     * @return 0：方法调用成功；<0：方法调用失败
     */
    int setLocalVideoCanvas(LocalVideoCanvas canvas);

    /**
     * 设置本地视频采集角度。
     *
     * @param orientation 本地视频采集角度
     * @return 0：方法调用成功；<0：方法调用失败
     */
    int setVideoCaptureOrientation(int orientation);

    /**
     * 获取设置的视频采集角度。
     *
     * @return - 具体角度。
     */
    int getVideoCaptureOrientation();

    /**
     * 设置镜像模式。
     *
     * @param mirror 镜像类型。
     * @return 0：方法调用成功；<0：方法调用失败
     */
    int setLocalVideoMirrorMode(int mirror);

    /**
     * 设置远端视频展示Canvas。
     *
     * @param canvas 视频展示Canvas
     * @return 0：方法调用成功；<0：方法调用失败
     */
    int setRemoteVideoCanvas(LocalVideoCanvas canvas);

    /**
     * 获取PlayerFactoryManager
     *
     * @return 管理器
     */
    @NonNull
    ViewFactoryRegistry getPlayerFactoryManager();

    /**
     * 停止／重开 本地视频流。
     *
     * @param mute 停止/重开 本地视频流。
     *             true：关闭；
     *             false：开启。
     * @return - 0：方法调用成功。
     */
    int stopLocalVideoStream(boolean mute);

    /**
     * 停止/接收 指定用户的视频流。
     *
     * @param uid  对方用户ID。
     * @param mute 是否停止接收该用户的视频流
     * @return - 0：方法调用成功。
     */
    int stopRemoteVideoStream(String uid, boolean mute);

    /**
     * 停止/接收 所有远端用户的视频流。
     *
     * @param mute 是否停止接收所有用户的视频流。
     * @return 0：方法调用成功。
     */
    int stopAllRemoteVideoStreams(boolean mute);

    /**
     * 停止/接收 指定用户的音频流。
     *
     * @param mute 是否停止接收该用户的音频流
     * @return - 0：方法调用成功。
     */
    int stopRemoteAudioStream(String uid, boolean mute);

    /**
     * 停止/接收 所有远端用户的音频流。
     *
     * @param mute 是否停止接收所有用户的音频流。
     * @return - 0：方法调用成功；
     */
    int stopAllRemoteAudioStreams(boolean mute);

    /**
     * 停止／重开 本地音频流。
     *
     * @param mute 是否要停止发送本地音频
     * @return 0：方法调用成功
     */
    int stopLocalAudioStream(boolean mute);

    /**
     * 启用耳返功能。
     *
     * @param active 是否启动耳返功能
     * @return - 0：方法调用成功；
     */
    int setEnableInEarMonitor(boolean active);

    /**
     * 设置耳返声音的音量。
     *
     * @param volume 耳返音量
     * @return - 0：方法调用成功；
     */
    int setEarMonitoringVolume(int volume);

    /**
     * 设置麦克风音量。
     *
     * @param volume 麦克风音量
     * @return - 0：方法调用成功；
     */
    int setMicVolume(int volume);

    /**
     * 设置扬声器音量。
     *
     * @param volume 扬声器音量
     * @return - 0：方法调用成功；
     */
    int setLoudSpeakerVolume(int volume);

    /**
     * 调整某个指定的用户的播放声音的音量。
     *
     * @param uid    用户id。
     * @param volume 音量
     * @return - 0：方法调用成功；
     */
    int setRemoteAudioStreamsVolume(String uid, int volume);

    /**
     * 开关本地音频采集。
     *
     * @param enabled true：开启本地语音采集
     *                false：关闭本地语音采集
     * @return - 0：方法调用成功
     */
    int enableLocalAudioCapture(boolean enabled);

    /**
     * 开关本地音频发布。
     *
     * @param enabled 是否发布本地音频
     * @return - 0：方法调用成功
     */
    int enableLocalAudioPublisher(boolean enabled);

    /**
     * 设置音频编码参数。
     *
     * @param quality        音质
     * @param complexity     复杂度
     * @param sampleRateRecv 采样率
     * @return - 0：方法调用成功
     */
    int setAudioConfig(int quality, int complexity, int sampleRateRecv);

    /**
     * 设置自定义音频源。
     *
     * @param enable 是否使用自定义音频源
     * @return - 0：方法调用成功；
     */
    int setCustomAudioSource(boolean enable, int syncPoint, int cleanWhite);

    /**
     * 设置参数。
     *
     * @param label 参数
     * @return
     */
    int setParameters(String label);

    /**
     * 开关本地音频编码。
     *
     * @param enabled 是否进行音频编码。
     * @return 0：方法调用成功；
     */
    int enableLocalAudioEncoder(boolean enabled);

    // 音频播放相关接口

    /**
     * 设置录制时音频的回调参数。
     *
     * @param sampleRate 音频采样率
     * @param channels   音频声道数
     * @param mode       读写模式
     * @param opt        音频数据格式
     * @return - 0：方法调用成功；
     */

    int setRecordingAudioFrameParameters(int sampleRate, int channels, int mode, int opt);

    /* ===============================音频前处理相关配置================================= */

    /**
     * 开启AGC
     *
     * @param enable
     * @return
     */
    int enableAGC(boolean enable);

    /**
     * 开启麦克风降噪
     *
     * @param enable
     * @return
     */
    int enableMicDenoise(boolean enable);

    /**
     * 使用扬声器播放。
     *
     * @param enable 是否使用扬声器播放。
     * @return - 0：方法调用成功；
     */
    int enableLoudspeaker(boolean enable);
    /* ===============================音频前处理相关配置================================= */


    /* ===================================注册观察者===================================== */

    /**
     * 注册视频采集数据回调。
     *
     * @param observer 图像回调。
     * @return - 0：方法调用成功；
     */
    int registerVideoCaptureFrameObserver(VideoCaptureFrameObserver observer);

    /**
     * 去除注册过的视频采集数据回调。
     *
     * @param observer 图像回调。
     * @return - 0：方法调用成功；
     */
    int unRegisterVideoCaptureFrameObserver(VideoCaptureFrameObserver observer);

    /**
     * 注册视频编码数据回调。
     *
     * @param observer buffer回调。
     * @return - 0：方法调用成功；
     */
    int registerVideoEncodedFrameObserver(VideoEncodedFrameObserver observer);

    /**
     * 配置日志文件路径。
     *
     * @param filePath 日志文件路径
     * @return - 0：方法调用成功；
     */
    int setLogFilePath(String filePath);

    /**
     * 远端渲染缩放模式。
     *
     * @param mode 远端视频渲染模式。
     * @return 0 ：方法调用成功。
     */
    int setRemoteCanvasScaleMode(String uid, int mode);

    /**
     * 本地渲染缩放模式。
     *
     * @param mode 本地视频渲染模式。
     * @return (int) 0 ：方法调用成功
     */
    int setLocalCanvasScaleMode(int mode);

    /**
     * 获取摄像头是否打开
     *
     * @return
     */
    boolean isCameraOpen();

    /**
     * @return 是否为前置摄像头
     */
    boolean isFrontCamera();

    /**
     * 截取远端用户截图
     *
     * @return 远端用户截图
     */
    Bitmap captureRemoteScreenShot(String uid);

    /**
     * 创建音频文件播放器
     *
     * @return 音频文件播放器
     */
    PlayerEvents createAthAudioFilePlayer();

    /**
     * 开关摄像头采集。
     *
     * @return - 0：方法调用成功。
     */
    int enableLocalVideoCapture(boolean enable);

    /**
     * 开关本地视频编码。
     *
     * @return - 0：方法调用成功。
     */
    int enableLocalVideoEncoder(boolean enable);

    /**
     * 设置采集替换图片
     *
     * @param water 替换图片Bitmap
     * @return - 设置结果
     */
    int setCaptureReplaceImage(Bitmap water);

    /**
     * 设置视频替换信息。
     *
     * @param water 视频替换信息
     * @return - 设置结果
     */
    int setCaptureReplaceVideo(CaptureReplaceVideo water);

    /**
     * 添加订阅
     *
     * @param uid      用户id
     * @param streamId 流id
     * @return
     */
    int addSubscribe(String uid, String streamId);

    /**
     * 取消订阅
     *
     * @param uid      用户id
     * @param streamId 流id
     * @return
     */
    int removeSubscribe(String uid, String streamId);

    /**
     * 截取本地截图
     *
     * @return 本地截图
     */
    Bitmap captureLocalScreenShot();

    /**
     * Installs the receiver for log callbacks and returns an int status like the other setters.
     */
    int setLogCallback(IAthThunderLogCallback logCallback);

    /**
     * 是否使用64位uid
     *
     * @param use64bitUid
     * @return
     */
    int setUse64bitUid(boolean use64bitUid);

    /**
     * 开关音频播放采集
     *
     * @param enable
     * @return
     */
    int enableAudioPlaybackCapture(boolean enable);

    /**
     * The observer is registered engine-wide, not per user.
     */
    int registerAudioFrameObserver(AudioFrameObserver observer);

    /**
     * Takes a Component as the video source, unlike setScreenCaptureVideoSource, which takes a
     * ScreenCaptureSource.
     */
    int setCustomVideoSource(Component component);

    /**
     * 设置视频水印。
     *
     * @param water 水印信息。
     * @return - 设置结果
     */
    int setVideoWatermark(ThunderBoltImage2 water);

    /**
     * 获取是否开启了麦克风降噪功能
     * @return
     */
    boolean isMicDenoiseEnabled();

    /**
     * 开关是否锁定曝光
     * @param enable
     * @return
     */
    int setCameraExposureLocked(boolean enable);

    /**
     * 相机对焦
     * @param x 预览中的x坐标
     * @param y 预览中的y坐标
     * @return
     */
    int setCameraFocusPositionInPreview(float x, float y);

    /**
     * 开关是否锁定聚焦
     * @param locked
     * @return
     */
    int setCameraFocusLocked(boolean locked);

    /**
     * 开关是否锁定白平衡
     * @param locked
     * @return
     */
    int setCameraAWBLocked(boolean locked);

    /**
     * 开关闪光灯
     * @param open
     * @return
     */
    int setCameraTorchOn(boolean open);

    /**
     * 相机变焦
     * @param scale
     * @return
     */
    float setCameraZoomFactor(float scale);

    /**
     * 获取最大变焦倍数
     * @return
     */
    float getCameraMaxZoomFactor();

    /**
     * 获取变焦倍数
     * @return
     */
    float getCameraZoomFactor();

    /**
     * 开关是否锁定对焦和曝光
     * @param enable
     * @return
     */
    int setCameraFocusAndExposureModeLocked(boolean enable);

    /**
     * 设置镜头位置
     * @param pos
     * @return
     */
    int setCameraLensPosition(float pos);

    /**
     * 设置曝光 ISO
     * @param iso
     * @return
     */
    int setCameraExposureISO(float iso);

    /**
     * 设置曝光时间
     * @param duration
     * @return
     */
    int setCameraExposureDuration(float duration);

    /**
     * 曝光补偿
     * @param bias
     * @return
     */
    int setCameraExposureCompensation(float bias);

    /**
     * @param temperature
     * @return
     */
    int setCameraTemperature(float temperature);

    /**
     * 获取是否支持聚焦
     * @return
     */
    boolean isCameraFocusSupported();

    /**
     * 获取是否支持变焦
     * @return
     */
    boolean isCameraZoomSupported();

    /**
     * 获取曝光时间
     * @return
     */
    float getCameraExposureDuration();

    /**
     * 获取镜头位置
     * @return
     */
    float getCameraLensPosition();

    /**
     * 获取曝光时间范围
     * @return
     */
    float[] getCameraExposureDurationRange();

    /**
     * 获取曝光 ISO
     * @return
     */
    float getCameraExposureISO();

    /**
     * 获取曝光 ISO 取值范围
     * @return
     */
    float[] getCameraExposureISORange();

    /**
     * 获取曝光补偿值
     * @return
     */
    float getCameraExposureCompensation();

    /**
     * 获取曝光补偿取值范围
     * @return
     */
    float[] getCameraExposureCompensationRange();

    /**
     * 获取色温配置值
     * @return
     */
    float getCameraTemperature();

    /**
     * 开关混响
     * @param enable
     * @return
     */
    int setEnableReverb(boolean enable);

    /**
     * 开关均衡器
     * @param enable
     * @return
     */
    int setEnableEqualizer(boolean enable);

    /**
     * 设置均衡器增益
     * @param level
     * @return
     */
    int setEqGains(int[] level);

    /**
     * 开关限幅器
     * @param enable
     * @return
     */
    int setEnableLimiter(boolean enable);

    /**
     * Takes a ThunderParams holder, the same family as setReverbExParameter.
     */
    int setLimiterParam(ThunderParams.LimiterParams param);

    /**
     * 设置混响参数
     * @param preset
     * @return
     */
    int setReverbExParameter(ThunderParams.ReverbParams preset);

    /**
     * Registers a DataSink rather than an observer interface.
     */
    int registerCameraEncodedFrameObserver(DataSink enable);

    /**
     * Registration is keyed by uid, so each remote user needs its own call.
     */
    int registerVideoDecodeFrameObserver(String uid, VideoDecodeFrameObserver observer);

    int registerAudioEncodedFrameObserver(AudioEncodedFrameObserver observer);

    int setMediaExtraInfoCallback(MediaExtraInfoCallback callback);

    /**
     * The byte count is passed separately from the ByteBuffer. Keep size consistent with the data
     * actually in the buffer.
     */
    int sendMediaExtraInfo(ByteBuffer buffer, int size);

    /**
     * Sends a raw byte array; the framing is left to the caller.
     */
    int sendUserAppMsgData(byte[] msgData);

    /**
     * Returns nothing, so there is no status to check, unlike most setters here.
     */
    void setSoundEffect(int mEffectType);

    /**
     * Returns nothing, so there is no status to check.
     */
    void setVoiceChanger(int voiceType);

    /**
     * Takes a list, so several custom entries go out in one call.
     */
    int sendVideoCustomExtraInfo(List<VideoCustomExtraData> customInfoList);

    /**
     * Same four parameters, in the same order, as setAudioVolumeIndication; keep arguments aligned
     * between the two.
     */
    int enableCaptureVolumeIndication(int interval, int smooth, int reportVextThreshold, int loudnessSize);

    /**
     * Texture-based variant, separate from registerVideoCaptureFrameObserver.
     */
    int registerVideoCaptureTextureObserver(VideoTextureFrameObserver2 observer);

    /**
     * Returns nothing; the mode value is passed through unchecked by this signature.
     */
    void setAudioPlaybackCaptureMode(int mode);

    /**
     * Takes an array of int uids, whereas most calls here take String uids.
     */
    void setAudioPlaybackCaptureUid(int[] allowList);

    boolean isAudioEncoderEnabled();

    boolean isAudioPublisherEnabled();

    boolean isLoudspeakerEnabled();

    boolean isAudioCaptureEnabled();

    /**
     * Same parameters as enableCaptureVolumeIndication.
     */
    int setAudioVolumeIndication(int interval, int smooth, int reportVextThreshold, int loudnessSize);

    int setMultiVideoViewLayout(MultiVideoViewLayout layout);

    void setDnsHostResolveCallback(DnsHostResolveCallback callback);

    /**
     * Query only; returns a boolean rather than a status code.
     */
    boolean checkEngineCreated();

    /**
     * Paired with removePreviewListener; pass the same instance to remove.
     */
    void addPreviewListener(final Lifecycle2 lifecycle);

    void removePreviewListener(final Lifecycle2 lifecycle);

    /**
     * Paired with stopMediaRecording.
     */
    int startMediaRecording(MediaRecordingParams params);

    int stopMediaRecording();

    /**
     * Returns nothing, so a rejected volume cannot be seen from the return value.
     */
    void setAudioPlaybackCaptureVolume(int volume);

    /**
     * Overload without a connection id; the other overload also takes a connection id and two int
     * arguments.
     */
    int pushCustomAudioFrame(byte[] buffer, long timeStamp);

    boolean isCameraFocusAndExposureModeLocked();

    boolean isSDKSupportAudioPlaybackCapture();

    /**
     * Paired with getAudioPlaybackCaptureProjection, which returns a MediaProjection.
     */
    void setAudioPlaybackCaptureProjection(MediaProjection projection);

    MediaProjection getAudioPlaybackCaptureProjection();

    int setScreenCaptureVideoSource(ScreenCaptureSource mediaProjection);

    /**
     * Overload taking a connection id plus two extra int arguments.
     */
    int pushCustomAudioFrame(int connectedId, byte[] buffer, int var, int var1, long timeStamp);

    /**
     * Paired with stopInputDeviceTest.
     */
    int startInputDeviceTest();

    int stopInputDeviceTest();

}
