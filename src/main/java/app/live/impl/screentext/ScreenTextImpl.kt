/*
 * Connects the screen-text API to its request proxy. Setting and querying screen text are logged
 * and enqueued with the caller's ResultCallback. checkAvailable returns the proxy's
 * RequestCallback to the caller instead of enqueuing it. Audit unicasts and screen-text broadcasts
 * are subscribed with an UnpackCallback and removed by the key that each register call returns.
 * The lifecycle hooks are empty, so no subscription is torn down automatically.
 */
package app.live.impl.screentext

import app.channel.RoomInfoComponent
import app.channel.roominfo.ComponentLifecycle
import app.channel.roominfo.TagFormatter
import app.log3.AthLiveLogger
import app.request.callback.ResultCallback
import app.request.callback.UnpackCallback
import app.request2.ApiFactory
import app.request2.RequestCallback
import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext
import tv.athena.live.api.IScreenTextApi
import tv.athena.live.pbcommon.api.IScreenTextRequestApi

class ScreenTextImpl : ComponentLifecycle(), IScreenTextApi {

    private val screenTextRequestApi = ApiFactory.create(IScreenTextRequestApi::class.java)

    /**
     * Only this request is not enqueued here. The caller decides how to run the returned
     * RequestCallback.
     */
    override fun checkAvailable(req: Lpfm2ClientScreentext.CheckAvailableReq): RequestCallback<Lpfm2ClientScreentext.CheckAvailableResp> {
        AthLiveLogger.info(TAG, "checkAvailable: $req")
        return screenTextRequestApi.checkAvailable(req)
    }

    override fun queryScreenText(
        req: Lpfm2ClientScreentext.QueryScreenTextReq,
        callback: ResultCallback<Lpfm2ClientScreentext.QueryScreenTextResp>
    ) {
        AthLiveLogger.info(TAG, "queryScreenText: $req")
        // The method returns nothing. The response or failure reaches the caller only through
        // callback.
        screenTextRequestApi.queryScreenTextReq(req).enqueue(callback)
    }

    override fun registerAuditUnicast(callback: UnpackCallback<Lpfm2ClientScreentext.AuditUnitcast>): String {
        // The key is logged after registering, so this log line can be matched to the
        // unRegisterAuditUnicast line that carries the same key.
        val auditUnicastKey =
            screenTextRequestApi.auditUnicast().register(callback)
        AthLiveLogger.info(TAG, "registerAuditUnicast: $auditUnicastKey")
        return auditUnicastKey
    }

    override fun registerScreenTextBroadcast(callback: UnpackCallback<Lpfm2ClientScreentext.ScreenTextBroadcast>): String {
        val screenTextBroadcastKey =
            screenTextRequestApi.screenTextBroadcast().register(callback)
        // Logs the broadcast subscription key for the same pairing with
        // unRegisterScreenTextBroadcast.
        AthLiveLogger.info(
            TAG,
            "registerScreenTextBroadcast: $screenTextBroadcastKey"
        )
        return screenTextBroadcastKey
    }

    override fun setScreenText(
        req: Lpfm2ClientScreentext.SetScreenTextReq,
        callback: ResultCallback<Lpfm2ClientScreentext.SetScreenTextResp>
    ) {
        AthLiveLogger.info(TAG, "setScreenText: $req")
        // Like queryScreenText, the outcome arrives only through callback.
        screenTextRequestApi.setScreenTextReq(req).enqueue(callback)
    }

    override fun unRegisterAuditUnicast(key: String) {
        AthLiveLogger.info(TAG, "unRegisterAuditUnicast: $key")
        // Should be given the key from registerAuditUnicast, not one from the broadcast channel.
        screenTextRequestApi.auditUnicast().unregister(key)
    }

    override fun unRegisterScreenTextBroadcast(key: String) {
        AthLiveLogger.info(TAG, "unRegisterScreenTextBroadcast: $key")
        screenTextRequestApi.screenTextBroadcast().unregister(key)
    }

    override fun onCreate(component: RoomInfoComponent?) {}

    override fun onDestroy(component: RoomInfoComponent?) {}

    companion object {
        /**
         * Formatted once and shared by all instances.
         */
        private val TAG = TagFormatter.formatTag("ScreenTextImpl")
    }
}
