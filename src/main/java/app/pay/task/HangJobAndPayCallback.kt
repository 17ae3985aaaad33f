/*
 * Logs each failure it receives under the MiddlePayService tag, then passes the code and reason
 * unchanged to the wrapped callback, if one is set.
 */
package app.pay.task

import lib.revenue.framework.sdk.core.common.Callback
import tv.athena.klog.api.KLog

class HangJobAndPayCallback(val callback: Callback<String>?) : Callback<String> {

    override fun onFail(code: Int, failReason: String) {
        KLog.i("MiddlePayService", "doHangJobAndPayProduct onFail code=$code,failReason=$failReason")
        callback?.onFail(code, failReason )
    }
}
