/*
 * Turns a raw-byte RPC reply into a typed message: the caller's IUnPack instance decodes the
 * response bytes, and the outcome goes to IByteArrayCallback. Every path closes two traces: the
 * request trace opened by ServiceImpl.send, passed in as traceId, and an unpack trace opened here.
 * A false decode result or any exception thrown while decoding or inside onMessageSuccess ends in
 * onMessageFail with ARCH_PARSE_ERROR. Transport failures report the SDK and server codes instead.
 */
package app.service.config

import app.base.util.trace.TraceReporter
import com.yy.platform.baseservice.IRPCChannel
import com.yy.platform.baseservice.task.RPCTask
import tv.athena.klog.api.KLog
import tv.athena.service.api.ByteArrayResponse
import tv.athena.service.api.IByteArrayCallback
import tv.athena.service.api.IUnPack
import tv.athena.service.api.ServiceFailResult

class ByteArrayRpcCallback<K>(
    private val serverName: String,
    private val functionName: String,
    private val callback: IByteArrayCallback<K>,
    private val traceId: String,
    private val requestMessage: ByteArray
) : IRPCChannel.RPCCallback<RPCTask.ResponseParam> where K : IUnPack {

    override fun onSuccess(requestId: Int, param: RPCTask.ResponseParam?) {

        // The unpack trace key joins millis, server and function with underscores, e.g.
        // 1234_user_getInfo.
        val traceId2 = System.currentTimeMillis().toString() + "_" + serverName + "_" + functionName
        try {
            TraceReporter.startTrace(ServiceImpl.traceAppId, serverName + "_" + functionName + "_Ath_UnPack", traceId2)
            // callback.get() supplies the empty instance that unPack fills in place; a missing
            // response body is decoded as an empty array.
            val message = callback.get()
            val success = message.unPack(param?.mResponseData ?: ByteArray(0))

            // The early return below keeps onMessageSuccess and the "0" trace ends from running
            // after a failed decode.
            if (!success) {
                TraceReporter.endTrace(ServiceImpl.traceAppId, traceId2, "UnPackFail")
                TraceReporter.endTrace(ServiceImpl.traceAppId, traceId, "UnPackFail")
                callback.onMessageFail(
                    ServiceFailResult(
                        0,
                        0,
                        ServiceFailResult.Code.ARCH_PARSE_ERROR,
                        "Parse message fail.msg: $requestMessage", requestId
                    ), Exception("parse result is false.")
                )
                return
            }

            val context = param?.mBusinessContext ?: ""
            val resCode = param?.mResCode ?: -1
            val resMsg = param?.mResMsg ?: ""
            val mServerName = param?.mServerName ?: ""
            val mFuncName = param?.mFuncName ?: ""
            val serverHeaders = param?.mServerHeaders ?: emptyMap()

            callback.onMessageSuccess(
                ByteArrayResponse(
                context, resCode, resMsg, mServerName, mFuncName, message, serverHeaders)
            )
            TraceReporter.endTrace(ServiceImpl.traceAppId, traceId2, "0")
            TraceReporter.endTrace(ServiceImpl.traceAppId, traceId, "0")
        } catch (e: Exception) {
            // The try also covers the caller's onMessageSuccess, so an exception thrown there is
            // reported as a parse failure too, after a success may already have been delivered.
            KLog.e(TAG, "unpack fail", e)
            TraceReporter.endTrace(ServiceImpl.traceAppId, traceId2, "UnPackFail")
            TraceReporter.endTrace(ServiceImpl.traceAppId, traceId, "UnPackFail")

            callback.onMessageFail(
                ServiceFailResult(
                    0,
                    0,
                    ServiceFailResult.Code.ARCH_PARSE_ERROR,
                    "Parse message fail.msg: $requestMessage", requestId
                ),
                e
            )
        }
    }

    override fun onFail(requestId: Int, resultCode: Int, srvResCode: Int, e: Exception?) {
        KLog.e(TAG, "requestId: $requestId, resultCode: $resultCode srvResCode: $srvResCode", e)
        // Only the request trace is closed here, because onSuccess never ran and no unpack trace
        // was started.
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
