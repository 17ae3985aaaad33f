package app.player.listener;

import app.player.listener.encode.LocalVideoStats;
import tv.athena.live.streamanagerchor.bean.OnPublisherLag;
import tv.athena.live.streamanagerchor.bean.VideoEncoderType;

/**
 * Publish事件监听回调，告知用户相关的错误码/事件
 */
@Deprecated
public interface PublishEventListener {

  /**
   * 推流成功事件
   *
   * @param streamInfo 当前网络状态信息
   */
  void onPublishSuccess(int streamInfo);

  /**
   * 推流错误事件，需要检查网络质量或检查服务器状态，具体判定请根据UI提示及结合实际业务确定
   *
   * @param oldStreamInfo 老码流信息
   * @param newStreamInfo 新码流信息
   * @param reason        错误原因
   */
  void onPublishFailed(int oldStreamInfo, int newStreamInfo, String reason);

  /**
   * 推流验证失败事件
   *
   * @param isCaptureAuth 上麦认证否
   * @param errCode       错误码
   * @param index         错误所属段
   */
  void onPublishAuthFailed(boolean isCaptureAuth, int errCode, int index);

  /**
   * 首帧video sent事件
   *
   * @param elapsed 首帧publish时间
   */
  void onFirstLocalVideoFrameSent(int elapsed);

  /**
   * 视频质量反馈变化，该事件用于提示推流质量变化
   *
   * @param fps        帧率
   * @param bitrate    视频码率
   */
  void onVideoUploadRateEvent(int fps, int bitrate);

  /**
   * 视频下行丢包率反馈
   *
   * @param fps 帧率
   */
  void onVideoDownloadPackageLossRate(int fps, int remoteUin);

  /**
   * 视频上行丢包率反馈
   *
   * @param loss 丢包率
   */
  void onVideoUploadPackageLossRate(int loss, int remoteUin);

  /**
   * 视频码率反馈
   *
   * @param bitrate 码率
   */
  void onVideoPackBitrate(int bitrate, int remoteUin);

  /**
   * 首帧audio sent事件
   */
  void onFirstLocalAudioFrameSent(int elapsed);

  /**
   * 视频连接状态变化提示
   *
   * @param state 当前状态
   */
  void onConnectionStatus(int state);

  /**
   * sdk 回调音频捕获错误码事件
   *
   * @param errcode 错误码
   * @param i       预留参数
   */
  void onAudioCaptureErrorEvent(long errcode, int i);

  /**
   * 推流音频参数回调
   *
   * @param type   类型
   * @param params 参数
   */
  void onPublishAudioParams(int type, String params);

  /**
   * 视频编码回调
   *
   * @param encoderType 视频编码类型
   */
  void onVideoEncodeType(VideoEncoderType encoderType);

  /**
   * 当前视频编码分辨率
   *
   * @param width  视频编码宽
   * @param height 视频编码高
   */
  void onVideoEncodeResolution(int width, int height);

  /**
   * 推流拥塞提示
   *
   * @param lag stream lag的一些信息，详细参照OnPublisherLag的参数
   */
  void onPublishLagNotify(OnPublisherLag lag);

  /**
   * SEI数据发送失败回调
   *
   * @param failReason 原因
   */
  void onSeiSendFail(int failReason);

  /**
   * 本地视频状态
   *
   * @param status 状态
   */
  void onLocalVideoStats(LocalVideoStats status);
}
