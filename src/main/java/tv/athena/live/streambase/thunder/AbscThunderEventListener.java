/*
 * Gives engine-event listeners a base class in which every callback has an empty body, so a
 * subclass overrides only the events it needs and inherits no-ops for the rest. Three methods are
 * declared without @Override: engine init, start preview and stop preview. They are extra hooks
 * beyond the handler callbacks. ThunderManager.init calls a dispatcher method named
 * onInitThunderEngine, but only after the engine reports that it was created. ThunderManager keeps
 * one anonymous subclass that reacts to join success and adds outside listeners through its
 * register and unregister methods.
 */
package tv.athena.live.streambase.thunder;

import androidx.annotation.Keep;

import m.thunder.core.media.model.RoomEvents;

import tv.athena.live.thunderapi.AthThunderEventHandler;

@Keep
public abstract class AbscThunderEventListener extends AthThunderEventHandler {

    /**
     * No-op by default; ThunderManager.init calls the dispatcher's method of this name only once
     * isEngineCreated() returns true.
     */
    public void onInitThunderEngine() {

    }

    public void onStartPreview() {

    }

    public void onStopPreview() {

    }

    @Override
    public void onMediaRecordingStatus(final int code) {

    }

    @Override
    public void onConnectionStatus(int status) {

    }

    @Override
    public void onFirstLocalVideoFrameSent(int elapsed) {

    }

    @Override
    public void onFirstLocalAudioFrameSent(int elapsed) {

    }

    /**
     * Empty here; the listener inside ThunderManager overrides this, calls this no-op first, then
     * runs every operation waiting in ThunderOpQueue.
     */
    @Override
    public void onJoinRoomSuccess(final String channelId, final String uid, final int elapsed) {

    }

    @Override
    public void onLeaveRoom(final LeaveRoomInfo leaveRoomInfo) {

    }

    @Override
    public void onSendAppMsgDataFailedStatus(int status) {

    }

    @Override
    public void onRecvUserAppMsgData(byte[] data, String key) {

    }

    @Override
    public void onRemoteVideoPlay(String uid, int elapsed, int status, int streamType) {

    }

    @Override
    public void onVideoSizeChanged(final String uid, final int width, final int height, final int rotation) {

    }

    @Override
    public void onNetworkQuality(final String uid, final int upLink, final int downLink) {

    }

    @Override
    public void onRoomStats(final RoomEvents.RoomStats roomStats) {

    }

    @Override
    public void onConnectionInterrupted() {

    }

    @Override
    public void onConnectionLost() {

    }

    @Override
    public void onTokenRequested() {

    }

    @Override
    public void onLocalVideoStats(final LocalVideoStats localVideoStats) {

    }

    @Override
    public void onLocalAudioStats(final LocalAudioStats localAudioStats) {

    }

    @Override
    public void onRemoteAudioStatsOfUid(final String uid, final RemoteAudioStats remoteAudioStats) {

    }

    @Override
    public void onRemoteVideoStatsOfUid(final String uid, final RemoteVideoStats remoteVideoStats) {

    }

    @Override
    public void onLocalAudioStatusChanged(final int localAudioStatus, final int error) {

    }

    @Override
    public void onCameraOpenSuccess() {

    }

    @Override
    public void onCameraFirstPreviewFrame() {

    }

    @Override
    public void onRemoteAudioArrived(String uid, String eventName,boolean arrived) {

    }

    @Override
    public void onRemoteVideoArrived(String uid,String eventName, boolean arrived) {

    }

    @Override
    public void onError(int errorCode) {
    }

    @Override
    public void onCaptureVolumeIndication(int volume, int cpuload, int vad) {

    }

    @Override
    public void onPlayVolumeIndication(SpeakerInfo[] speakers, int totalRemoteVolume) {

    }

    @Override
    public void onVideoCaptureStatus(int status) {

    }

    @Override
    public void onAudioCaptureStatus(int status) {

    }

    @Override
    public void onAudioRouteChanged(int status) {

    }

    @Override
    public void onAudioQuality(String uid, int quality, short delay, short lost) {

    }

    @Override
    public void onNetworkTypeChanged(int status) {

    }

    @Override
    public void onAudioPlaySpectrumData(byte[] bytes) {

    }

    @Override
    public void onAudioPlayData(byte[] bytes, long unKnow, long sampleRate, String uid, long bytesPerSample) {

    }

    @Override
    public void onPublishStreamToCDNStatus(String sid, int status) {

    }

    @Override
    public void onUserBanned(boolean isBan) {

    }

    @Override
    public void onSdkAuthResult(int status) {

    }

    /**
     * With no override the token-expiry notice and its bytes are dropped here, so a subclass that
     * needs the warning must override this.
     */
    @Override
    public void onTokenWillExpire(byte[] data) {

    }

    @Override
    public void onBizAuthResult(boolean isSuccess, int status) {

    }

    @Override
    public void onBizAuthStreamResult(boolean isSuccess, int bizType, int retCode) {

    }

    @Override
    public void onParamsCallback(int status, String sid) {

    }
}
