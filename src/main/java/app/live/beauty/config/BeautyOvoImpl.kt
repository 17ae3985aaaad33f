/*
 * Sends OVO resource queries and usage uploads to a generated request API, but only after
 * confirming that the proto service from ServiceLocator reports a ready state. Each of the four
 * request methods calls checkServiceReady first. When that check returns false, the callback has
 * already received a failure and the request is not sent. Unicast register and unregister skip
 * this check, so a subscription can be added while the service is not ready. The lifecycle hooks
 * are empty.
 */
package app.live.beauty.config

import app.core.service.ServiceLocator
import app.channel.RoomInfoComponent
import app.channel.roominfo.ComponentLifecycle
import app.channel.roominfo.TagFormatter
import app.request2.ApiFactory
import app.request.callback.ResultCallback
import app.request.callback.UnpackCallback
import com.yy.lpfm2.livebeautyconfig.domain.pb.nano.Lpfm2ClientLivebeautyconfig
import com.yy.ovo.web.bo.pb.nano.Lpfm2Ovo
import com.bratevik.api.IProtoMgr
import tv.athena.live.api.IBeautyOvoApi
import tv.athena.live.pbcommon.api.IBeautyOvoRequestApi
import tv.athena.live.request.callback.FailureBody

internal class BeautyOvoImpl : ComponentLifecycle(), IBeautyOvoApi {

    companion object {
        private val TAG = TagFormatter.withTag("BeautyOvoImpl")
    }

    private val requestApi: IBeautyOvoRequestApi = ApiFactory.create(IBeautyOvoRequestApi::class.java)

    // Fails the callback unless the proto service reports state 2 (ready).
    fun checkServiceReady(callback: ResultCallback<*>): Boolean {
        // The service is looked up on every call, so readiness reflects its state when the request
        // is made, not when this object was constructed.
        val protoMgr: IProtoMgr? = ServiceLocator.getService(IProtoMgr::class.java)
        val svc = protoMgr?.svc
        // A missing IProtoMgr, a null svc, or a null result from currentState() all count as not
        // ready, since null never equals 2.
        val protoExists = protoMgr != null && svc != null && svc.currentState()?.state == 2

        if (!protoExists) {
            // The failure is built locally with code -1000 and a fixed message. The network layer
            // is never involved.
            val failureBody = FailureBody("Svc unReady, interrupted by BeautyOvoImpl", -1000)
            callback.onFailure(failureBody)
            // A false result means the callback has already been notified. Callers must return
            // without enqueueing, or the same callback would also receive the network result.
            return false
        }

        return true
    }

    override fun registerOvoResourceUnicast(callback: UnpackCallback<Lpfm2ClientLivebeautyconfig.OvoResourceUnitcast>): String {
        // No readiness gate applies here, and the key returned is the one
        // unRegisterOvoResourceUnicast needs.
        return requestApi.ovoResourceUnicast().register(callback)
    }

    override fun unRegisterOvoResourceUnicast(key: String) {
        requestApi.ovoResourceUnicast().unregister(key)
    }

    override fun queryMultiOvoData(req: Lpfm2Ovo.MultiTypeReq, callback: ResultCallback<Lpfm2Ovo.MultiTypeResp>) {
        // For example, if currentState() reports state 1, checkServiceReady calls onFailure with
        // -1000 and returns false, so this method returns here.
        if (!checkServiceReady(callback)) {
            return
        }

        requestApi.queryMultiOvoData(req).enqueue(callback)
    }

    override fun uploadUseOvoResource(
        req: Lpfm2ClientLivebeautyconfig.UploadUseOvoResourceReq,
        callback: ResultCallback<Lpfm2ClientLivebeautyconfig.UploadUseOvoResourceResp>
    ) {
        // This uses the same guard as queryMultiOvoData: the upload is enqueued only when the
        // proto service reports state 2.
        if (!checkServiceReady(callback)) {
            return
        }

        requestApi.uploadUseOvoResource(req).enqueue(callback)
    }

    override fun queryOvoData(req: Lpfm2Ovo.SelectCommonReq, callback: ResultCallback<Lpfm2Ovo.SelectCommonResp>) {
        // This uses the same guard. A missing IProtoMgr also ends up here as a failure with -1000.
        if (!checkServiceReady(callback)) {
            return
        }

        requestApi.queryOvoData(req).enqueue(callback)
    }

    override fun queryNoticeResource(
        req: Lpfm2Ovo.QueryNoticeResourceReq,
        callback: ResultCallback<Lpfm2Ovo.QueryNoticeResourceResp>
    ) {
        if (!checkServiceReady(callback)) {
            return
        }

        // This call is reached only after the readiness check passes.
        requestApi.queryNoticeResource(req).enqueue(callback)
    }

    override fun onCreate(component: RoomInfoComponent?) {
    }

    override fun onDestroy(component: RoomInfoComponent?) {
    }

}
