/*
 * Open, non-deprecated base for PublisherEventHandlerEx in which every method shown has an empty
 * body. A subclass overrides only the publish events it handles. Apart from onStartPublish and
 * onStopPublish, the override methods are inherited through PublishEventListener.
 */
package tv.athena.live.api.stream

import app.player.listener.encode.LocalVideoStats
import tv.athena.live.streamanagerchor.bean.OnPublisherLag
import tv.athena.live.streamanagerchor.bean.VideoEncoderType

open class AbsPublisherEventHandlerEx : PublisherEventHandlerEx {

    override fun onAudioCaptureErrorEvent(errorTime: Long, errorCode: Int) {

    }

    override fun onConnectionStatus(connectId: Int) {
    }

    override fun onFirstLocalVideoFrameSent(firstVideoKeyFrameSentInterval: Int) {
    }

    override fun onFirstLocalAudioFrameSent(firstAduioFrameSentInterval: Int) {
    }

    /**
     * onPublishSdkAuthResult and onNetworkQuality are declared open, not override. A caller must
     * therefore hold an AbsPublisherEventHandlerEx reference to invoke them.
     */
    open fun onPublishSdkAuthResult(appid: Int) {
    }

    open fun onNetworkQuality(lossrate: String?, averageuploadrate: Int, networkEstimateMosValue: Int) {

    }

    override fun onSeiSendFail(id: Int) {

    }

    /**
     * The rate and loss callbacks each pair a value with a totalTime Int, and the base discards
     * both.
     */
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

    override fun onStartPublish(errCode: Int) {
    }

    override fun onPublishSuccess(errCode: Int) {
    }

    override fun onPublishFailed(errCode: Int, streamMode: Int, errMsg: String?) {
    }

    /**
     * In this callback errCode is a Boolean, while appid and uid are Ints. The base ignores all
     * three.
     */
    override fun onPublishAuthFailed(errCode: Boolean, appid: Int, uid: Int) {
    }

    override fun onPublishLagNotify(lagInfo: OnPublisherLag?) {
    }

    override fun onStopPublish(errCode: Int) {

    }

    override fun onPublishAudioParams(sampleRate: Int, streamIndex: String?) {
    }
}
