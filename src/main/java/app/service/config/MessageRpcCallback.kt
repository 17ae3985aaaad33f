/*
 * Decodes a protobuf-nano reply into the instance supplied by IMessageCallback and delivers it as
 * a MessageResponse. The request trace opened by ServiceImpl.send arrives as traceId. This class
 * adds an unpack trace and closes both with "0" on success or with "UnPackFail" on a decode error.
 * Transport failures close the request trace with "RpcFail" and pass the SDK and server codes on.
 */
package app.service.config

import app.base.util.trace.TraceReporter
import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import com.google.protobuf.nano.MessageNano
import com.yy.platform.baseservice.IRPCChannel
import com.yy.platform.baseservice.task.RPCTask
import tv.athena.klog.api.KLog
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.MessageResponse
import tv.athena.service.api.ServiceFailResult

class MessageRpcCallback<T>(
    private val serverName: String,
    private val functionName: String,
    private val callback: IMessageCallback<T>,
    private val traceId: String,
    private val requestMessage: MessageNano
) : IRPCChannel.RPCCallback<RPCTask.ResponseParam> where T : MessageNano {

    override fun onSuccess(requestId: Int, param: RPCTask.ResponseParam?) {

        val traceId2 = System.currentTimeMillis().toString() + "_" + serverName + "_" + functionName
        try {
            TraceReporter.startTrace(ServiceImpl.traceAppId, serverName + "_" + functionName + "_Ath_UnPack", traceId2)
            // mergeFrom fills this caller-provided instance in place and returns it, so message is
            // the same object typed as T. A missing body merges an empty array and leaves every
            // field at its default.
            val instance = callback.get()
            val message = MessageNano.mergeFrom(instance, param?.mResponseData ?: ByteArray(0))
            val context = param?.mBusinessContext ?: ""
            val resCode = param?.mResCode ?: -1
            val resMsg = param?.mResMsg ?: ""
            val mServerName = param?.mServerName ?: ""
            val mFuncName = param?.mFuncName ?: ""
            val serverHeaders = param?.mServerHeaders ?: emptyMap()

            callback.onMessageSuccess(
                MessageResponse(context, resCode, resMsg, mServerName, mFuncName, message, serverHeaders)
            )
            TraceReporter.endTrace(ServiceImpl.traceAppId, traceId2, "0")
            TraceReporter.endTrace(ServiceImpl.traceAppId, traceId, "0")
        } catch (e: InvalidProtocolBufferNanoException) {
            // Only decode errors are caught; an exception thrown from onMessageSuccess propagates
            // out of onSuccess.
            KLog.e(TAG, "unpack fail", e)
            TraceReporter.endTrace(ServiceImpl.traceAppId, traceId2, "UnPackFail")
            TraceReporter.endTrace(ServiceImpl.traceAppId, traceId, "UnPackFail")

            callback.onMessageFail(
                ServiceFailResult(
                    0,
                    0,
                    ServiceFailResult.Code.ARCH_PARSE_ERROR,
                    "Parse message fail.msg: $requestMessage", requestId
                ), e
            )
        }
    }

    override fun onFail(requestId: Int, resultCode: Int, srvResCode: Int, e: Exception?) {
        KLog.e(TAG, "requestId: $requestId, resultCode: $resultCode srvResCode:$srvResCode", e)
        // No unpack trace was started on this path, so only the request trace is closed.
        TraceReporter.endTrace(ServiceImpl.traceAppId, traceId, "RpcFail")
        val msg = e?.message ?: ""

        callback.onMessageFail(
            ServiceFailResult(
                resultCode,
                srvResCode,
                0,
                msg, requestId
            ), e
        )
    }
}
