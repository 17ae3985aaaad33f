/*
 * Deprecated abstract counterpart of AbsPublisherEventHandlerEx. It gives empty bodies for the
 * same publish callbacks but has no onNetworkQuality. Because it is abstract, it can only be used
 * through a subclass or an anonymous object.
 */
package tv.athena.live.api.stream

import app.player.listener.encode.LocalVideoStats
import tv.athena.live.streamanagerchor.bean.OnPublisherLag
import tv.athena.live.streamanagerchor.bean.VideoEncoderType

@Deprecated("")
abstract class DefaultPublisherEventHandlerEx : PublisherEventHandlerEx {
    override fun onAudioCaptureErrorEvent(errorTime: Long, errorCode: Int) {

    }

    override fun onConnectionStatus(connectId: Int) {
    }

    override fun onFirstLocalVideoFrameSent(firstVideoKeyFrameSentInterval: Int) {
    }

    override fun onFirstLocalAudioFrameSent(firstAduioFrameSentInterval: Int) {
    }

    /**
     * onPublishSdkAuthResult is a new open method, not an interface override, so it can only be
     * reached through this class's type.
     */
    open fun onPublishSdkAuthResult(appid: Int) {
    }

    override fun onSeiSendFail(id: Int) {
    }

    override fun onVideoPackBitrate(bitrate: Int, totalTime: Int) {
    }

    override fun onVideoUploadPackageLossRate(packageLossRate: Int, totalTime: Int) {
    }

    override fun onVideoDownloadPackageLossRate(packageLossRate: Int, totalTime: Int) {
    }

    override fun onVideoUploadRateEvent(uploadFps: Int, totalTime: Int) {
    }

    override fun onVideoEncodeType(videoEncoderType: VideoEncoderType?) {
    }

    override fun onVideoEncodeResolution(videoWidth: Int, videoHeight: Int) {
    }

    override fun onLocalVideoStats(videoDetailStats: LocalVideoStats?) {
    }

    /**
     * onStartPublish and onStopPublish are the two methods PublisherEventHandlerEx declares
     * itself. Both take only an error code.
     */
    override fun onStartPublish(errCode: Int) {
    }

    override fun onPublishSuccess(errCode: Int) {
    }

    /**
     * Besides the code, this callback passes a streamMode and a nullable errMsg. All three are
     * ignored here.
     */
    override fun onPublishFailed(errCode: Int, streamMode: Int, errMsg: String?) {
    }

    override fun onPublishAuthFailed(errCode: Boolean, appid: Int, uid: Int) {
    }

    override fun onPublishLagNotify(lagInfo: OnPublisherLag?) {
    }

    override fun onStopPublish(errCode: Int) {
    }

    override fun onPublishAudioParams(sampleRate: Int, streamIndex: String?) {
    }
}
