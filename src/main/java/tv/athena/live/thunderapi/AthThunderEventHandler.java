package tv.athena.live.thunderapi;

import android.util.Log;

import androidx.annotation.Keep;

import m.thunder.core.media.model.RoomEvents;

/**
 * AthThunderLive SDK 回调事件类
 */
@Keep
public abstract class AthThunderEventHandler {

    /**
     * 错误信息回调
     *
     * @param err 错误码
     */
    public void onError(int err) {

    }

    /**
     * 加入房间成功回调
     *
     * @param room    房间
     * @param uid     用户ID
     * @param elapsed 耗时
     */
    public void onJoinRoomSuccess(String room, String uid, int elapsed) {

    }

    /**
     * SDK鉴权结果回调
     *
     * @param result 鉴权结果
     */
    public void onSdkAuthResult(int result) {

    }

    /**
     * 房间内用户切换网络类型回调
     *
     * @param type 网络类型
     */
    public void onNetworkTypeChanged(int type) {

    }

    /**
     * 用户在房间内的状态变化回调
     *
     * @param status 用户状态
     */
    public void onConnectionStatus(int status) {

    }

    /**
     * 通知应用程序更新token。
     */
    public void onTokenRequested() {

    }

    /**
     * 通知token即将过期
     *
     * @param token 临期token
     */
    public void onTokenWillExpire(byte[] token) {

    }

    /**
     * 业务鉴权结果回调
     */
    public void onBizAuthResult(boolean result, int uid) {

    }

    /**
     * 多业务流业务鉴权结果回调
     *
     * @param isSucceed 是否成功
     * @param result    错误码
     * @param bizId     业务id
     */
    public void onBizAuthStreamResult(boolean isSucceed, int result, int bizId) {

    }

    /**
     * 通知客户端连接已经断开
     */
    public void onConnectionLost() {
    }

    /**
     * 当sdk与服务器连接中断时触发该事件
     */
    public void onConnectionInterrupted() {
    }

    /**
     * 本地流出现回音时收到此回调。
     */
    public void onEchoDetectResult(boolean echo) {

    }

    /**
     * 用户被封禁回调
     */
    public void onUserBanned(boolean isBackground) {

    }

    /**
     * 设置参数的回调
     *
     * @param result 结果
     * @param data   结果数据
     */
    public void onParamsCallback(int result, String data) {

    }

    /**
     * 本地音频统计信息回调
     *
     * @param localAudioStats 本地音频统计信息。
     */
    public void onLocalAudioStats(LocalAudioStats localAudioStats) {
    }

    /**
     * 通知远端渲染视频自身的宽和高。
     *
     * @param uid    用户ID。
     * @param width  视频宽。
     * @param height 视频高。
     * @param degree 旋转度数。
     */
    public void onVideoSizeChanged(String uid, int width, int height, int degree) {
    }

    /**
     * 本地第一帧视频已发送回调。
     *
     * @param elapsed 耗时，单位为毫秒
     */
    public void onFirstLocalVideoFrameSent(int elapsed) {
    }

    /**
     * 本地视频的统计信息回调
     *
     * @param localVideoStats 本地视频统计信息。详见 {@link LocalVideoStats}
     */
    public void onLocalVideoStats(LocalVideoStats localVideoStats) {
    }

    /**
     * 远端视频流状态发生改变回调
     *
     * @param uid     用户ID。
     * @param state   远端视频流状态。
     * @param reason  远端视频流状态改变的原因。
     * @param elapsed 耗时
     */
    public void onRemoteVideoStateChangedOfUid(String uid, int state, int reason, int elapsed) {
        // This is the only callback whose default does anything. An override that skips super
        // loses this debug log.
        Log.d("AthThunderEventHandler", "onRemoteVideoStateChangedOfUid: uid=" + uid);

    }

    /**
     * 远端音频流状态发生改变回调
     *
     * @param uid     用户ID。
     * @param state   远端音频流状态。
     * @param reason  远端音频流状态改变的原因。
     * @param elapsed 耗时
     */
    public void onRemoteAudioStateChangedOfUid(String uid, int state, int reason, int elapsed) {

    }

    /**
     * 本地第一帧音频已发送回调。
     *
     * @param elapsed 耗时（ms）
     */
    public void onFirstLocalAudioFrameSent(int elapsed) {
    }

    /**
     * 本地视频状态发生改变回调
     *
     * @param localVideoState  本地视频流状态
     * @param localVideoReason 本地视频状态改变的原因
     */
    public void onLocalVideoStatusChanged(int localVideoState, int localVideoReason) {
    }

    /**
     * 本地音频状态发生改变回调
     *
     * @param localAudioState  本地音频流状态
     * @param localAudioReason 本地音频状态改变的原因
     */
    public void onLocalAudioStatusChanged(int localAudioState, int localAudioReason) {
    }

    /**
     * 远端用户音频流加入回调。
     * uid<br/>用户ID。
     * streamID<br/>流ID。
     */
    public void onRemoteAudioArrived(String uid, String streamID, boolean isSubscribe) {
    }

    /**
     * 远端用户视频流加入回调。
     * uid<br/>用户ID。
     * streamID<br/>流ID。
     */
    public void onRemoteVideoArrived(String uid, String streamID, boolean isSubscribe) {
    }

    /**
     * 远端音频播放回调。
     *
     * @param uid          远端用户的ID。
     * @param playerStatus 播放状态
     */
    public void onRemoteAudioPlay(String uid, int playerStatus) {
    }

    /**
     * 远端视频播放状态改变的回调。
     *
     * @param uid          远端视频流的ID。
     * @param playerStatus 远端视频播放器状态。
     * @param reason       远端视频状态改变的原因。
     * @param elapsed      耗时（ms）
     */
    public void onRemoteVideoPlay(String uid, int playerStatus, int reason, int elapsed) {

    }

    /**
     * 远端音频统计信息回调方法。
     *
     * @param statsInfo 远端音频统计信息，详见 {@link RemoteAudioStats}
     */
    public void onRemoteAudioStatsOfUid(String uid, RemoteAudioStats statsInfo) {
    }

    /**
     * 远端视频统计信息回调方法。
     *
     * @param statsInfo 远端视频统计信息，详见 {@link RemoteVideoStats}
     */
    public void onRemoteVideoStatsOfUid(String uid, RemoteVideoStats statsInfo) {
    }

    /**
     * 网络上下行质量回调。
     *
     * @param uid       用户 uid
     * @param txQuality 上行网络质量
     * @param rxQuality 下行网络质量
     */
    public void onNetworkQuality(String uid, int txQuality, int rxQuality) {

    }

    /**
     * 播放音量回调
     *
     * @param speakers    说话的用户
     * @param totalVolume 总音量
     */
    public void onPlayVolumeIndication(SpeakerInfo[] speakers, int totalVolume) {


    }

    /**
     * 音频播放数据回调
     */
    public void onAudioPlayData(byte[] data, long cpt, long pts, String uid, long duration) {

    }

    /**
     * 音频播放频谱数据回调
     *
     * @param data 频谱数据
     */
    public void onAudioPlaySpectrumData(byte[] data) {

    }

    /**
     * 音频采集设备状态回调
     *
     * @param code 音频采集状态码
     */
    public void onAudioCaptureStatus(int code) {

    }

    /**
     * 视频采集设备状态回调
     *
     * @param code 视频采集状态码
     */
    public void onVideoCaptureStatus(int code) {

    }

    /**
     * 相机打开成功回调
     */
    public void onCameraOpenSuccess() {

    }

    /**
     * 相机预览第一帧回调
     */
    public void onCameraFirstPreviewFrame() {

    }

    /**
     * 相机参数变化回调
     */
    public void onCameraParameterChanged(String uid, int type, int value) {

    }

    /**
     * 媒体录制状态回调
     *
     * @param status 录制状态
     */
    public void onMediaRecordingStatus(int status) {

    }

    /**
     * 房间统计信息回调
     */
    public void onRoomStats(RoomEvents.RoomStats roomStats) {

    }

    /**
     * 离开房间回调
     */
    public void onLeaveRoom(LeaveRoomInfo audioAndVideoDuration) {
    }

    /**
     * 音频质量回调
     */
    public void onAudioQuality(String uid, int quality, short delay, short lost) {

    }

    /**
     * 麦克风音量回调
     *
     * @param totalVolume 音量
     */
    public void onCaptureVolumeIndication(int totalVolume, int vad, int voicePitch) {
    }

    /**
     * device information
     *
     * @param deviceStats 设备信息
     */
    public void onDeviceStats(DeviceStats deviceStats) {

    }

    /**
     * 通知本地声音是否存在啸叫回调。
     *
     * @param isHowlingSound 是否发生了啸叫。
     */
    public void onHowlingDetectResult(boolean isHowlingSound) {

    }

    /**
     * 音频路由变化回调。
     *
     * @param routing 音频路由
     */
    public void onAudioRouteChanged(int routing) {


    }

    /**
     * 发送用户消息失败状态回调
     *
     * @param code 错误码信息。
     */
    public void onSendAppMsgDataFailedStatus(int code) {

    }

    /**
     * 推流到CDN状态回调
     *
     * @param publishUrl 推CDN的地址
     * @param status     推CDN的状态
     */
    public void onPublishStreamToCDNStatus(String publishUrl, int status) {

    }

    /**
     * 远程用户消息回调
     *
     * @param buffer 消息内容
     * @param uid    发送方 uid
     */
    public void onRecvUserAppMsgData(byte[] buffer, String uid) {

    }

    /**
     * Carries no fields; an instance conveys only that the event happened.
     */
    public static class DeviceStats {}

    /**
     * Carries no fields.
     */
    public static class AudioDeviceInfo {}

    /**
     * Plain mutable holder. Every field is an int that reads 0 until assigned, so an unfilled
     * instance cannot be told apart from real zeros.
     */
    public static class RemoteAudioStats {
        public int quality;
        public int networkTransportDelay;
        public int jitterBufferDelay;
        public int totalDelay;
        public int frameLossRate;
        public int numChannels;
        public int receivedSampleRate;
        public int receivedBitrate;
        public int totalFrozenTime;
        public int frozenRate;

        /**
         * Lists every field in declaration order; a new field must be added here too, or it will
         * be missing from logs.
         */
        @Override
        public String toString() {
            return "RemoteAudioStats{quality=" + quality + ", networkTransportDelay=" + networkTransportDelay
                    + ", jitterBufferDelay=" + jitterBufferDelay + ", totalDelay=" + totalDelay
                    + ", frameLossRate=" + frameLossRate + ", numChannels=" + numChannels
                    + ", receivedSampleRate=" + receivedSampleRate + ", receivedBitrate=" + receivedBitrate
                    + ", totalFrozenTime=" + totalFrozenTime + ", frozenRate=" + frozenRate + "}";
        }
    }

    /**
     * Carries no fields.
     */
    public static class RemoteVideoStats {}

    /**
     * Carries no fields.
     */
    public static class LocalAudioStats {}

    /**
     * Mutable int holder whose fields read 0 until assigned. It does not override toString, so
     * logging it prints only the class name and hash.
     */
    public static class LocalVideoStats {
        public int sentBitrate;
        public int sentFrameRate;
        public int renderOutputFrameRate;
        public int targetBitrate;
        public int targetFrameRate;
        public int encodedBitrate;
        public int encodedFrameWidth;
        public int encodedFrameHeight;
        public int encodedFrameCount;
        public int encoderType;
        public int codecType;
        public int encoderOutputFrameRate;
        public int encodedType;
        public int configBitRate;
        public int configFrameRate;
        public int configWidth;
        public int configHeight;
    }

    /**
     * Single public field, null until assigned. There is no equals override, so instances compare
     * by identity.
     */
    public static class UserInfo {
        public String uid;
    }

    /**
     * Single public field, null until assigned. Instances compare by identity.
     */
    public static class StreamInfo {
        public String streamId;
    }

    /**
     * Carries no fields; onLeaveRoom receives only the fact of leaving.
     */
    public static class LeaveRoomInfo {}

    /**
     * Single public field, null until assigned. Instances compare by identity.
     */
    public static class SpeakerInfo {
        public String uid;
    }

    /**
     * One uid's share of the mixed audio.
     */
    public static class RoomStatsInfo {
        public String roomText;
    }

    /**
     * One uid's place in the mixed video.
     */
    public static class ParamsInfo {
        public String paramsText;
    }
}
