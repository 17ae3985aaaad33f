/*
 * Relays the result of unsubscribing from string groups, read from the V2 task's response, to
 * ISubscribeGroupTypeCallback. Success passes on the context and result code; failure logs and
 * wraps the SDK and server codes in a ServiceFailResult.
 */
package app.service.config

import com.yy.platform.baseservice.IRPCChannel
import com.yy.platform.baseservice.task.BroadSubOrUnSubTaskV2
import tv.athena.klog.api.KLog
import tv.athena.service.api.ISubscribeGroupTypeCallback
import tv.athena.service.api.ServiceFailResult

/**
 * Description: 取消订阅广播结果
 */
class UnsubscribeStrRpcCallback(private val callback: ISubscribeGroupTypeCallback) :
    IRPCChannel.RPCCallback<BroadSubOrUnSubTaskV2.ResponseParam> {

    override fun onSuccess(requestId: Int, param: BroadSubOrUnSubTaskV2.ResponseParam?) {
        val context = param?.mContext ?: ""
        // A null param gives an empty context and resCode -1, and it is still reported as success.
        val resCode = param?.mResCode ?: -1

        callback.onSuccess(
            context, resCode
        )

    }

    override fun onFail(requestId: Int, resultCode: Int, srvResCode: Int, e: Exception?) {
        KLog.e(
            TAG,
            "unSubscribeStrBroadcast fail requestId: $requestId, resultCode: $resultCode，" +
                " srvResCode：$srvResCode",
            e
        )
        val msg = e?.message ?: ""

        // Carries the SDK code, the server code, a fixed 0, the exception message or "", and the
        // request id.
        callback.onFail(
            ServiceFailResult(
                resultCode,
                srvResCode,
                0,
                msg, requestId
            ), e
        )
    }
}
