/*
 * Fans out publisher SDK callbacks to every handler currently registered with this dispatcher. The
 * constructor hands this object to the publisher through publish(this), and handlers are then
 * added or removed through the addPublishCallback and removePublishCallback overloads. Each
 * callback runs the matching handler method on the set of registered handlers. Start, stop,
 * success and failure events are first logged with uid, sid, ssid and service environment. release
 * empties the set.
 */
package tv.athena.live.api.stream

import app.player.listener.PublishListenerAdapter2
import app.player.listener.PublisherApi
import app.player.listener.encode.LocalVideoStats
import app.request.env.EnvHolder
import java.util.concurrent.CopyOnWriteArraySet
import tv.athena.live.api.ILiveKitChannelComponentApi
import tv.athena.live.api.Releasable
import tv.athena.live.api.log.LiveLog
import tv.athena.live.streamanagerchor.bean.OnPublisherLag
import tv.athena.live.streamanagerchor.bean.VideoEncoderType

/**
 * 将推流回调分发给已注册的 PublisherEventHandlerEx
 */
class PublisherCallbackDispatcher(
        publisher: PublisherApi,
        val livekitChannelApi: ILiveKitChannelComponentApi
) : PublishListenerAdapter2(), Releasable {
    companion object {
        const val TAG = "PublisherCallbackDispatcher"
    }

    init {
        publisher.publish(this)
    }

    /**
     * A copy-on-write set ignores duplicate registrations and lets dispatch iterate over a
     * snapshot, so a handler may add or remove handlers during a callback without a
     * ConcurrentModificationException.
     */
    private val mCallbackSet = CopyOnWriteArraySet<PublisherEventHandlerEx>()

    /**
     * Runs the action with each handler as receiver, in insertion order. An exception from one
     * handler propagates out and skips the handlers after it.
     */
    private fun dispatch(action: PublisherEventHandlerEx.() -> Unit) {
        mCallbackSet.forEach { action(it) }
    }

    override fun onFirstLocalAudioFrameSent(elapsed: Int) {
        dispatch { onFirstLocalAudioFrameSent(elapsed) }
    }

    override fun onFirstLocalVideoFrameSent(elapsed: Int) {
        dispatch { onFirstLocalVideoFrameSent(elapsed) }
    }

    override fun onSeiSendFail(failCode: Int) {
        dispatch { onSeiSendFail(failCode) }
    }

    override fun onVideoUploadPackageLossRate(txPacketLossRate: Int, lastmileDelay: Int) {
        dispatch { onVideoUploadPackageLossRate(txPacketLossRate, lastmileDelay) }
    }

    override fun onVideoDownloadPackageLossRate(rxPacketLossRate: Int, lastmileDelay: Int) {
        dispatch { onVideoDownloadPackageLossRate(rxPacketLossRate, lastmileDelay) }
    }

    override fun onVideoPackBitrate(sendBitrate: Int, receiveBitrate: Int) {
        dispatch { onVideoPackBitrate(sendBitrate, receiveBitrate) }
    }

    override fun onVideoEncodeType(encodeType: VideoEncoderType?) {
        dispatch { onVideoEncodeType(encodeType) }
    }

    override fun onPublishSuccess(streamType: Int) {
        // streamTypeToStr turns the raw type into a label for the log only, e.g. 2 becomes
        // "Video". Handlers still receive the integer.
        LiveLog.i(TAG,"pcd==onPublishSuccess, streamType = ${streamTypeToStr(streamType)}, ${getBasicLogInfo()}")
        dispatch { onPublishSuccess(streamType) }
    }

    override fun onPublishFailed(streamType: Int, code: Int, message: String?) {
        LiveLog.e(TAG, "pcd==onPublishFailed, streamType = ${streamTypeToStr(streamType)}, code = $code, message = $message, ${getBasicLogInfo()}")
        dispatch { onPublishFailed(streamType, code, message) }
    }

    override fun onAudioCaptureErrorEvent(uid: Long, errorType: Int) {
        LiveLog.e(TAG, "pcd==onAudioCaptureErrorEvent, uid = $uid, errorType = $errorType")
        dispatch { onAudioCaptureErrorEvent(uid, errorType) }
    }

    override fun onLocalVideoStats(ylkLocalVideoStats: LocalVideoStats?) {
        dispatch { onLocalVideoStats(ylkLocalVideoStats) }
    }

    override fun onVideoUploadRateEvent(bitrate: Int, frameRate: Int) {
        dispatch { onVideoUploadRateEvent(bitrate, frameRate) }
    }

    override fun onPublishAuthFailed(bPublish: Boolean, bizAuthStreamType: Int, bizAuthResult: Int) {
        // Every value other than 1, including unexpected ones, is logged as "Audio". The raw value
        // is passed to handlers unchanged.
        val bizAuthStreamTypeDescription = when(bizAuthStreamType) {
            1 -> "Video"
            else -> "Audio"
        }
        LiveLog.e(TAG, "onPublishAuthFailed, isPublish = $bPublish, bizAuthStreamType = $bizAuthStreamTypeDescription, bizAuthResult = $bizAuthResult")
        dispatch { onPublishAuthFailed(bPublish, bizAuthStreamType, bizAuthResult) }
    }

    override fun onVideoEncodeResolution(width: Int, height: Int) {
        dispatch { onVideoEncodeResolution(width, height) }
    }

    override fun onPublishLagNotify(onPublisherLag: OnPublisherLag?) {
        dispatch { onPublishLagNotify(onPublisherLag) }
    }

    override fun onPreStopPublish(streamType: Int) {
        // Pre-stop is reported to handlers as onStopPublish, so they see the stop as soon as the
        // publisher announces it, with the same log line.
        onStopPublish(streamType)
    }

    override fun onPublishAudioParams(thunderProfile: Int, params: String?) {
        dispatch { onPublishAudioParams(thunderProfile, params) }
    }

    fun onStopPublish(streamType: Int) {
        LiveLog.i(TAG,"pcd==onStopPublish, streamType = ${streamTypeToStr(streamType)}, ${getBasicLogInfo()}")
        dispatch { onStopPublish(streamType) }
    }

    /**
     * This is not an adapter override, so it fires only when called directly on this dispatcher.
     */
    fun onStartPublish(streamType: Int) {
        LiveLog.i(TAG,"pcd==onStartPublish, streamType = ${streamTypeToStr(streamType)}, ${getBasicLogInfo()}")
        dispatch { onStartPublish(streamType) }
    }

    /**
     * The deprecated overload and the AbsPublisherEventHandlerEx overload add to the same set. A
     * handler registered through either one receives every dispatched event.
     */
    @Deprecated("use AbsPublisherEventHandlerEx")
    fun addPublishCallback(handler: PublisherEventHandlerEx) {
        LiveLog.i(TAG, "addPublishCallback， handler = $handler")
        mCallbackSet.add(handler)
    }

    @Deprecated("use AbsPublisherEventHandlerEx")
    fun removePublishCallback(handler: PublisherEventHandlerEx) {
        LiveLog.i(TAG, "removePublishCallback， handler = $handler")
        mCallbackSet.remove(handler)
    }

    override fun onPublishSdkAuthResult(result: Int) {
        // Result 10007 returns without logging. For any result, nothing is dispatched to handlers.
        if(result == 10007) {
            return
        }
        LiveLog.i(TAG, "onPublishSdkAuthResult result=$result")
    }

    fun addPublishCallback(handler: AbsPublisherEventHandlerEx) {
        LiveLog.i(TAG, "addPublishCallback， handler = $handler")
        mCallbackSet.add(handler)
    }

    fun removePublishCallback(handler: AbsPublisherEventHandlerEx) {
        LiveLog.i(TAG, "removePublishCallback， handler = $handler")
        mCallbackSet.remove(handler)
    }

    override fun onConnectionStatus(status: Int) {
        dispatch { onConnectionStatus(status) }
    }

    override fun onNetworkQuality(uid: String?, txQuality: Int, rxQuality: Int) {
        // Only handlers that are AbsPublisherEventHandlerEx receive network quality. The safe cast
        // turns the call into a no-op for the rest.
        dispatch { (this as? AbsPublisherEventHandlerEx)?.onNetworkQuality(uid, txQuality, rxQuality) }
    }

    override fun release() {
        // Only the handlers are dropped. The dispatcher stays registered with the publisher, so
        // later callbacks still arrive but reach no one.
        mCallbackSet.clear()
    }

    private fun getBasicLogInfo(): String {
        // getChannelInfo may return null. In that case sid and ssid print as "null", giving e.g. "
        // uid = 5, sid = null, ssid = null, currentServiceEnv = …".
        val info = livekitChannelApi.getChannelInfo()
        val uid = livekitChannelApi.getYLKLive().uid
        val currServer = EnvHolder.serviceEnv
        return StringBuilder().append(" uid = ").append(uid).append(", sid = ").append(info?.sid).append(", ssid = ").append(info?.ssid).append(", currentServiceEnv = ").append(currServer).toString()
    }
    /**
     * Maps 1, 2, 3 and 5 to labels. Every other value, 4 included, becomes "Unknown".
     */
    private fun streamTypeToStr(type: Int): String {
        return when (type) {
            1 -> "Audio"
            2 -> "Video"
            3 -> "Group"
            5 -> "BcAudio"
            else -> "Unknown"
        }
    }
}
