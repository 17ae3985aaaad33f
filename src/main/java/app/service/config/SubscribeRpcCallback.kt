/*
 * Relays the result of subscribing to numeric groups to ISubscribeGroupTypeCallback. Success
 * passes on the context and result code; failure logs and wraps the SDK and server codes in a
 * ServiceFailResult.
 */
package app.service.config

import com.yy.platform.baseservice.IRPCChannel
import com.yy.platform.baseservice.task.BroadSubOrUnSubTask
import tv.athena.klog.api.KLog
import tv.athena.service.api.ISubscribeGroupTypeCallback
import tv.athena.service.api.ServiceFailResult

/**
 * Description: 订阅广播结果
 */
class SubscribeRpcCallback(private val callback: ISubscribeGroupTypeCallback) :
    IRPCChannel.RPCCallback<BroadSubOrUnSubTask.ResponseParam> {

    override fun onSuccess(requestId: Int, param: BroadSubOrUnSubTask.ResponseParam?) {
        val context = param?.mContext ?: ""
        // A null param becomes an empty context and resCode -1, and it is still reported through
        // onSuccess.
        val resCode = param?.mResCode ?: -1

        callback.onSuccess(
            context, resCode
        )

    }

    override fun onFail(requestId: Int, resultCode: Int, srvResCode: Int, e: Exception?) {
        KLog.e(
            TAG,
            "subscribeBroadcast fail requestId: $requestId, resultCode: $resultCode， srvResCode：$srvResCode",
            e
        )
        val msg = e?.message ?: ""

        // The third code is fixed at 0 on this path; the exception message, or "" when it is
        // absent, becomes the text.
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
