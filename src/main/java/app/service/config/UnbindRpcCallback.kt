/*
 * Relays the SDK's unbind result to IUnbindCallback. Success passes on the context, result code
 * and message; failure logs and wraps the SDK and server codes in a ServiceFailResult.
 */
package app.service.config

import com.yy.platform.baseservice.IRPCChannel
import com.yy.platform.baseservice.task.UnBindTask
import tv.athena.klog.api.KLog
import tv.athena.service.api.IUnbindCallback
import tv.athena.service.api.ServiceFailResult

/**
 * Description: 解绑定结果回调
 */
class UnbindRpcCallback(private val callback: IUnbindCallback) :
    IRPCChannel.RPCCallback<UnBindTask.ResponseParam> {

    override fun onSuccess(requestId: Int, param: UnBindTask.ResponseParam?) {

        val context = param?.mContext ?: ""
        // A null param gives resCode -1 with empty strings and is still treated as success.
        val resCode = param?.mResCode ?: -1
        val resMsg = param?.mResMsg ?: ""

        // IUnbindCallback names its success method onBindSuccess, even though this reports an
        // unbind.
        callback.onBindSuccess(context, resCode, resMsg)
    }

    override fun onFail(requestId: Int, sdkCode: Int, srvResCode: Int, e: Exception?) {
        KLog.e(TAG, "unbind fail requestId: $requestId, sdkcode: $sdkCode, srvResCode:$srvResCode", e)
        val msg = e?.message ?: ""

        callback.onBindFail(
            ServiceFailResult(sdkCode, srvResCode, 0, msg, requestId),
            e
        )
    }
}
