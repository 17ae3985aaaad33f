/*
 * Continues the Google Play branch of payWithProducts after the pending pay-job query. It keeps
 * the gift and pay arguments and handles only the failure case. Code 0 leads to doPayProducts; any
 * other code clears the owner's recharging flag and reports UNKNOWN.
 */
package app.pay.task

import android.app.Activity
import com.yy.mobile.framework.revenuesdk.payapi.PayType
import lib.revenue.framework.sdk.core.common.Callback
import lib.revenue.framework.sdk.core.pay.ResultCallback
import lib.revenue.framework.sdk.core.pay.model.PayJob
import lib.revenue.framework.sdk.core.pay.model.ProductInfo
import tv.athena.klog.api.KLog
import tv.athena.revenue.api.pay.MiddlePayStatus

class UnconsumedOrderProductsCallback(val owner: MiddlePayService, val activity: Activity, val productInfo: ProductInfo, val orderId: Long, val token: String,
                                    val payType: PayType, val nickName: String, val count: Int, val recvUid: Long,
                                    val receiverNickName: String, val sid: Long, val returnUrl: String,
                                    val callback: ResultCallback<String>?) : Callback<List<PayJob>>{


        override fun onFail(code: Int, failReason: String?) {
            KLog.i("MiddlePayService", "没有未消耗的订单，调起支付界面,=" + code + ", failReason=" + failReason)
            // Non-zero codes are logged but replaced by MiddlePayStatus.UNKNOWN for the caller;
            // with code 0, doPayProducts takes over clearing the flag.
            if (code != 0) {
                owner.setRecharging(false)
                KLog.i("MiddlePayService", "出现异常")
                callback?.onFail(MiddlePayStatus.UNKNOWN.code, MiddlePayStatus.UNKNOWN.message)
                return
            } else {
                owner.doPayProducts(activity, payType, orderId, token, nickName, count, productInfo, recvUid, receiverNickName, sid, returnUrl, callback)
            }
        }
}
