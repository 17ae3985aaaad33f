/*
 * Adapts the SDK's bind result to IBindCallback: on success it first registers the same callback
 * for forced-unbind notices through ServiceImpl, then hands on the response fields; on failure it
 * logs and reports the SDK and server codes in a ServiceFailResult.
 */
package app.service.config

import com.yy.platform.baseservice.IRPCChannel
import com.yy.platform.baseservice.task.BindTask
import tv.athena.klog.api.KLog
import tv.athena.service.api.BindResponse
import tv.athena.service.api.IBindCallback
import tv.athena.service.api.ServiceFailResult

/**
 * Description: 绑定结果回调
 */
class BindRpcCallback(
    private val callback: IBindCallback
) : IRPCChannel.RPCCallback<BindTask.ResponseParam> {

    override fun onSuccess(requestId: Int, param: BindTask.ResponseParam?) {

        // Done before onBindSuccess so that kick-outs are routed to this callback from the moment
        // the bind succeeds.
        ServiceImpl.setKickByService(callback)

        val context = param?.mContext ?: ""
        // A null param still counts as success, with resCode -1, empty strings and empty headers.
        val resCode = param?.mResCode ?: -1
        val resMsg = param?.mResMsg ?: ""
        val serverHeaders = param?.mServerHeaders ?: emptyMap()

        callback.onBindSuccess(
            BindResponse(context, resCode, resMsg, serverHeaders)
        )
    }

    override fun onFail(requestId: Int, sdkCode: Int, srvResCode: Int, e: Exception?) {
        KLog.e(TAG, "bind fail requestId: $requestId, sdkcode: $sdkCode, srvResCode:$srvResCode", e)
        val msg = e?.message ?: ""

        callback.onBindFail(
            ServiceFailResult(sdkCode, srvResCode, 0, msg, requestId),
            e
        )
    }
}
