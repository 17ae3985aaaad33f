/*
 * Continues the Google Play branch of payWithProductInfo once the pending pay-job query answers.
 * It stores every argument doPayProduct needs and handles only the query's failure. Code 0 goes on
 * to doPayProduct; any other code clears the owner's recharging flag and reports UNKNOWN.
 */
package app.pay.task

import android.app.Activity
import com.yy.mobile.framework.revenuesdk.payapi.PayType
import lib.revenue.framework.sdk.core.common.Callback
import lib.revenue.framework.sdk.core.pay.ResultCallback
import lib.revenue.framework.sdk.core.pay.model.PayJob
import lib.revenue.framework.sdk.core.pay.model.ProductInfo
import tv.athena.klog.api.KLog
import tv.athena.revenue.api.pay.IMiddlePayService
import tv.athena.revenue.api.pay.MiddlePayStatus

/**
 * The type parameter V only carries expandMap's value type through to doPayProduct.
 */
class UnconsumedOrderInfoCallback<V>(val owner: MiddlePayService, val activity: Activity, val productInfo: ProductInfo, val orderId: Long, val token: String, val usedChannel: Int, val currencyType: Int,
                                    val payType: PayType, val subscribeType: IMiddlePayService.SubscriptType, val chargeSource: IMiddlePayService.ChargeSource, val returnUrl: String,
                                    val expandMap: MutableMap<String, V>?, val callback: ResultCallback<String>?) :Callback<List<PayJob>>{


        override fun onFail(code: Int, failReason: String) {
            KLog.i("MiddlePayService", "没有未消耗的订单，调起支付界面,=" + code + ", failReason=" + failReason)
            // The query's own code and reason are only logged; the caller sees
            // MiddlePayStatus.UNKNOWN instead.
            if (code != 0) {
                owner.setRecharging(false)
                KLog.i("MiddlePayService", "出现异常")
                callback?.onFail(MiddlePayStatus.UNKNOWN.code, MiddlePayStatus.UNKNOWN.message)
                return
            } else {
                owner.doPayProduct(activity, payType, orderId, token, productInfo, usedChannel, currencyType, subscribeType.value, chargeSource.value, returnUrl, expandMap, callback)
            }
        }
}
