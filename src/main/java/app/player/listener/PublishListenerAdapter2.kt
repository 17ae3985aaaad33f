/*
 * Gives empty bodies to the PublishEventListener callbacks it overrides, so a subclass overrides
 * only the events it handles. Instances are what PublisherApi.publish accepts. It also adds three
 * open hooks of its own that are not part of that interface.
 */
package app.player.listener

import app.player.listener.encode.LocalVideoStats
import tv.athena.live.streamanagerchor.bean.OnPublisherLag
import tv.athena.live.streamanagerchor.bean.VideoEncoderType

/**
 * Publish listener，默认首选这个，如果确定不需要实现某个方法则不需要去实现
 * 就用 {@link PublishEventListener}
 */
abstract class PublishListenerAdapter2: PublishEventListener {

    /**
     * Declared open rather than override, so this hook and the next two can be reached only by
     * code holding a PublishListenerAdapter2, not through PublishEventListener.
     */
    open fun onPreStopPublish(publishStatus: Int) {}

    /**
     * 上传质量
     */
    open fun onNetworkQuality(uid: String?, txQuality: Int, rxQuality: Int) {}

    /**
     * sdk登录注册成功回调
     */
    open fun onPublishSdkAuthResult(authResult: Int) {
    }

    /**
     * Each override below is a no-op by default. The class stays abstract, so it can only be used
     * through a subclass.
     */
    override fun onPublishAuthFailed(byReconnect: Boolean, oldAuthState: Int, newAuthState: Int) {
    }
    override fun onPublishFailed(errorCode: Int, errType: Int, extraInfo: String?) {
    }
    override fun onPublishSuccess(publishStatus: Int) {
    }
    override fun onPublishLagNotify(event: OnPublisherLag?) {
    }
    override fun onConnectionStatus(status: Int) {
    }

    override fun onPublishAudioParams(audioParams: Int, publishingStreamType: String?) {
    }
    override fun onVideoEncodeType(encodeType: VideoEncoderType?) {
    }
    override fun onVideoEncodeResolution(width: Int, height: Int) {
    }
    override fun onVideoUploadRateEvent(framerate: Int, bitrate: Int) {
    }
    override fun onVideoPackBitrate(packageLossRate: Int, videoBitrate: Int) {
    }
    override fun onVideoUploadPackageLossRate(rate: Int, upFPS: Int) {
    }
    override fun onVideoDownloadPackageLossRate(rate: Int, downFPS: Int) {
    }
    override fun onSeiSendFail(reason: Int) {
    }

    override fun onAudioCaptureErrorEvent(errCode: Long, currentAudioEncoder: Int) {
    }

    override fun onFirstLocalAudioFrameSent(elapsed: Int) {
    }

    override fun onFirstLocalVideoFrameSent(elapsed: Int) {
    }

    override fun onLocalVideoStats(stats: LocalVideoStats?) {
    }
}
