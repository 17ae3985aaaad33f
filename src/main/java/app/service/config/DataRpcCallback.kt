/*
 * Forwards an RPC reply to IDataCallback as raw bytes without decoding them, copying every
 * response field, including proto type and the server's trace id, into a DataResponse. It opens an
 * unpack trace on success and closes both that trace and the request trace opened by
 * ServiceImpl.send with "0". A transport failure closes only the request trace with "RpcFail" and
 * reports the SDK and server codes.
 */
package app.service.config

import app.base.util.trace.TraceReporter
import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import com.yy.platform.baseservice.IRPCChannel
import com.yy.platform.baseservice.task.RPCTask
import tv.athena.klog.api.KLog
import tv.athena.service.api.DataResponse
import tv.athena.service.api.IDataCallback
import tv.athena.service.api.ServiceFailResult

/**
 * Description: 异步返回二进制数据
 */
class DataRpcCallback(
    private val serverName: String,
    private val functionName: String,
    private val callback: IDataCallback,
    private val traceId: String,
    private val requestMessage: ByteArray
) : IRPCChannel.RPCCallback<RPCTask.ResponseParam> {
    override fun onSuccess(requestId: Int, param: RPCTask.ResponseParam?) {
        // The key has the same millis_server_function form as the request key built in
        // ServiceImpl.send.
        val traceId2 = System.currentTimeMillis().toString() + "_" + serverName + "_" + functionName
        try {
            TraceReporter.startTrace(ServiceImpl.traceAppId, serverName + "_" + functionName + "_Ath_UnPack", traceId2)
            // A null param becomes an empty payload, resCode -1 and empty strings and headers, and
            // it is still delivered as a success.
            val respMsg = param?.mResponseData ?: ByteArray(0)
            val context = param?.mBusinessContext ?: ""
            val resCode = param?.mResCode ?: -1
            val resMsg = param?.mResMsg ?: ""

            val mServerName = param?.mServerName ?: ""
            val mFuncName = param?.mFuncName ?: ""
            val mProtoType = param?.mProtoType ?: ""
            val mTraceId = param?.mTraceId ?: ""

            val serverHeaders = param?.mServerHeaders ?: emptyMap()

            callback.onMessageSuccess(
                DataResponse(
                    context, resCode, resMsg, mServerName, mFuncName, respMsg,
                    mProtoType, mTraceId, serverHeaders
                )
            )
            TraceReporter.endTrace(ServiceImpl.traceAppId, traceId2, "0")
            TraceReporter.endTrace(ServiceImpl.traceAppId, traceId, "0")

        } catch (e: InvalidProtocolBufferNanoException) {
            // Only InvalidProtocolBufferNanoException is caught here; other exceptions, including
            // any thrown by the caller's onMessageSuccess, propagate out of onSuccess.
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
        // Only the request trace exists on this path, so it is the only trace ended.
        TraceReporter.endTrace(ServiceImpl.traceAppId, traceId, "RpcFail")
        val msg = e?.message ?: ""

        callback.onMessageFail(
            ServiceFailResult(
                resultCode,
                srvResCode,
                0,
                msg, requestId
            ),
            e
        )
    }
}
