/*
 * Adapts the live SDK's ThunderEventHandler callbacks to a single AthThunderEventHandler: each
 * overridden callback runs on whatever thread the SDK calls it on and immediately calls the
 * same-named method on eventHandler, with no queuing and no state of its own. Integer, boolean,
 * string and byte-array arguments pass through unchanged, while stats, device and speaker objects
 * are rebuilt by StatsMapper.Companion.convert overloads before forwarding. A few camera and
 * remote-video callbacks also write a line to ThunderLog2 under the tag AthThunderEventHandlerImpl
 * before forwarding.
 */
package app.thunder.bridge;

import com.pelmezo.livesdk.ThunderEventHandler;
import com.pelmezo.livesdk.ThunderNotification;

import app.thunder.mapper.StatsMapper;

import tv.athena.live.thunderapi.AthThunderEventHandler;

/**
 * Forwards Thunder SDK events to an AthThunderEventHandler, converting stats objects on the way.
 */
public class ThunderEventForwarder extends ThunderEventHandler {

    /**
     * Target of every forwarded event. It is public and non-final, so it can be reassigned after
     * construction. No callback checks it for null, so it must be set before the SDK starts
     * calling in, or each callback throws NullPointerException.
     */
    public AthThunderEventHandler eventHandler;

    /**
     * Stores the handler as given. A null argument is accepted here and only fails when the first
     * event arrives.
     */
    public ThunderEventForwarder(AthThunderEventHandler eventHandler){
        this.eventHandler = eventHandler;
    }

    @Override
    public void onAudioCaptureStatus(int status) {
        eventHandler.onAudioCaptureStatus(status);
    }

    @Override
    public void onAudioPlayData(byte[] data, long captureTime, long presentationTime, String uid, long duration) {
        // The data array reference is passed without copying, so a handler that keeps it holds the
        // SDK's buffer.
        eventHandler.onAudioPlayData(data, captureTime, presentationTime, uid, duration);
    }

    @Override
    public void onAudioPlaySpectrumData(byte[] data) {
        eventHandler.onAudioPlaySpectrumData(data);
    }

    @Override
    public void onAudioQuality(String uid, int quality, short delay, short lost) {
        eventHandler.onAudioQuality(uid, quality, delay, lost);
    }


    @Override
    public void onAudioRouteChanged(int routing) {
        eventHandler.onAudioRouteChanged(routing);
    }

    @Override
    public void onBizAuthResult(boolean publish, int result) {
        eventHandler.onBizAuthResult(publish, result);
    }

    @Override
    public void onBizAuthStreamResult(boolean publish, int streamType, int result) {
        eventHandler.onBizAuthStreamResult(publish, streamType, result);
    }

    @Override
    public void onCameraFirstPreviewFrame() {
        // Unlike the other callbacks here, this one runs the superclass's handling first, then
        // logs, then forwards.
        super.onCameraFirstPreviewFrame();
        ThunderLog2.log("AthThunderEventHandlerImpl", "onCameraFirstPreviewFrame ");
        eventHandler.onCameraFirstPreviewFrame();
    }

    @Override
    public void onCameraOpenSuccess() {
        // Logged before forwarding, so the line is written even if the handler throws.
        ThunderLog2.log("AthThunderEventHandlerImpl", "====onCameraOpenSuccess");
        eventHandler.onCameraOpenSuccess();
    }

    @Override
    public void onCameraParameterChanged(String parameter, int value, int extra) {
        // All three arguments are joined into the message. For example, parameter "zoom", value 2
        // and extra 0 give "onCameraParameterChanged zoom - 2 - 0".
        ThunderLog2.log("AthThunderEventHandlerImpl", "onCameraParameterChanged " + parameter + " - " + value + " - " + extra);
        eventHandler.onCameraParameterChanged(parameter, value, extra);
    }

    @Override
    public void onCaptureVolumeIndication(int totalVolume, int captureTime, int micVolume) {
        eventHandler.onCaptureVolumeIndication(totalVolume, captureTime, micVolume);
    }

    @Override
    public void onConnectionInterrupted() {
        eventHandler.onConnectionInterrupted();
    }

    @Override
    public void onConnectionLost() {
        eventHandler.onConnectionLost();
    }

    @Override
    public void onConnectionStatus(int status) {
        eventHandler.onConnectionStatus(status);
    }

    @Override
    public void onDeviceStats(DeviceStats stats) {
        // The StatsMapper overload is chosen at compile time from the DeviceStats parameter type,
        // so the handler receives its own model type, not the SDK object.
        eventHandler.onDeviceStats(StatsMapper.Companion.convert(stats));
    }

    @Override
    public void onEchoDetectResult(boolean detected) {
        eventHandler.onEchoDetectResult(detected);
    }

    @Override
    public void onError(int error) {
        eventHandler.onError(error);
    }

    @Override
    public void onFirstLocalAudioFrameSent(int elapsed) {
        eventHandler.onFirstLocalAudioFrameSent(elapsed);
    }

    @Override
    public void onFirstLocalVideoFrameSent(int elapsed) {
        eventHandler.onFirstLocalVideoFrameSent(elapsed);
    }

    @Override
    public void onHowlingDetectResult(boolean detected) {
        eventHandler.onHowlingDetectResult(detected);
    }

    @Override
    public void onJoinRoomSuccess(String room, String uid, int elapsed) {
        eventHandler.onJoinRoomSuccess(room, uid, elapsed);
    }

    @Override
    public void onLeaveRoom(RoomStats stats) {
        // Leaving a room delivers RoomStats, converted like the other stats objects before the
        // handler sees them.
        eventHandler.onLeaveRoom(StatsMapper.Companion.convert(stats));
    }

    @Override
    public void onLocalAudioStats(LocalAudioStats stats) {
        eventHandler.onLocalAudioStats(StatsMapper.Companion.convert(stats));
    }

    @Override
    public void onLocalAudioStatusChanged(int status, int errorReason) {
        eventHandler.onLocalAudioStatusChanged(status, errorReason);
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        eventHandler.onLocalVideoStats(StatsMapper.Companion.convert(stats));
    }

    @Override
    public void onLocalVideoStatusChanged(int status, int error) {
        eventHandler.onLocalVideoStatusChanged(status, error);
    }

    @Override
    public void onMediaRecordingStatus(int status) {
        eventHandler.onMediaRecordingStatus(status);
    }

    @Override
    public void onNetworkQuality(String uid, int txQuality, int rxQuality) {
        eventHandler.onNetworkQuality(uid, txQuality, rxQuality);
    }

    @Override
    public void onNetworkTypeChanged(int type) {
        eventHandler.onNetworkTypeChanged(type);
    }

    @Override
    public void onParamsCallback(int type, String ex) {
        eventHandler.onParamsCallback(type, ex);
    }

    @Override
    public void onPlayVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {

        // A null speakers array is forwarded as null rather than as an empty array, so the handler
        // sees the same null the SDK sent.
        if (speakers == null) {
            eventHandler.onPlayVolumeIndication(null, totalVolume);
        } else{
            // Builds an array of the same length and converts element by element, keeping order.
            // Three AudioVolumeInfo entries yield a three-element SpeakerInfo array whose index i
            // came from speakers[i], and an empty input yields an empty array.
            AthThunderEventHandler.SpeakerInfo[] speakerInfos = new AthThunderEventHandler.SpeakerInfo[speakers.length];
            for (int i = 0; i < speakers.length; i ++){
                speakerInfos[i] = StatsMapper.Companion.convert(speakers[i]);
            }
            eventHandler.onPlayVolumeIndication(speakerInfos, totalVolume);
        }
    }

    @Override
    public void onPublishStreamToCDNStatus(String url, int errorCode) {
        eventHandler.onPublishStreamToCDNStatus(url, errorCode);
    }

    @Override
    public void onRecvUserAppMsgData(byte[] data, String uid) {
        eventHandler.onRecvUserAppMsgData(data, uid);
    }

    @Override
    public void onRemoteAudioArrived(String uid, String roomName, boolean arrive) {
        eventHandler.onRemoteAudioArrived(uid, roomName, arrive);
    }

    @Override
    public void onRemoteAudioPlay(String uid, int elapsed) {
        eventHandler.onRemoteAudioPlay(uid, elapsed);
    }

    @Override
    public void onRemoteAudioStateChangedOfUid(String uid, int state, int reason, int elapsed) {
        eventHandler.onRemoteAudioStateChangedOfUid(uid, state, reason, elapsed);
    }

    @Override
    public void onRemoteAudioStatsOfUid(String uid, RemoteAudioStats stats) {
        // Only the stats object is converted; uid passes through unchanged.
        eventHandler.onRemoteAudioStatsOfUid(uid, StatsMapper.Companion.convert(stats));

    }

    @Override
    public void onRemoteVideoArrived(String uid, String roomName, boolean arrive) {
        eventHandler.onRemoteVideoArrived(uid, roomName, arrive);
    }

    @Override
    public void onRemoteVideoPlay(String uid, int width, int height, int elapsed) {
        eventHandler.onRemoteVideoPlay(uid, width, height, elapsed);
    }


    @Override
    public void onRemoteVideoStateChangedOfUid(String uid, int state, int reason, int elapsed) {
        // Only uid is logged; state, reason and elapsed reach the handler without appearing in the
        // log.
        ThunderLog2.log("AthThunderEventHandlerImpl", "onRemoteVideoStateChangedOfUid: uid=" + uid);

        eventHandler.onRemoteVideoStateChangedOfUid(uid, state, reason, elapsed);
    }

    @Override
    public void onRemoteVideoStatsOfUid(String uid, RemoteVideoStats stats) {
        eventHandler.onRemoteVideoStatsOfUid(uid, StatsMapper.Companion.convert(stats));
    }

    @Override
    public void onRoomStats(ThunderNotification.RoomStats stats) {
        eventHandler.onRoomStats(StatsMapper.Companion.convert(stats));
    }

    @Override
    public void onSdkAuthResult(int result) {
        eventHandler.onSdkAuthResult(result);
    }

    @Override
    public void onSendAppMsgDataFailedStatus(int status) {
        eventHandler.onSendAppMsgDataFailedStatus(status);
    }

    @Override
    public void onTokenRequested() {
        eventHandler.onTokenRequested();
    }

    @Override
    public void onTokenWillExpire(byte[] token) {
        // The token bytes are handed over by reference, not copied.
        eventHandler.onTokenWillExpire(token);
    }

    @Override
    public void onUserBanned(boolean banned) {
        eventHandler.onUserBanned(banned);
    }

    @Override
    public void onVideoCaptureStatus(int status) {
        eventHandler.onVideoCaptureStatus(status);
    }

    @Override
    public void onVideoSizeChanged(String uid, int width, int height, int rotation) {
        eventHandler.onVideoSizeChanged(uid, width, height, rotation);
    }

}
