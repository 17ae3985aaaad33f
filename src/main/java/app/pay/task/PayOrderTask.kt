/*
 * Runnable that resumes an unconsumed order or starts a fresh payment; callers must assign params
 * and unpaidOrders before run. If the activity is no longer alive, it clears the recharging flag
 * and stops. Otherwise it looks up an unconsumed order for the product and hands it to
 * hangJobAndPayProduct. If that lookup finds nothing, it calls doPayProduct directly.
 */
package app.pay.task

import b.q.f.d.a.i.d_2
import b.q.f.d.a.l.f.i_2
import tv.athena.klog.api.KLog

internal class PayOrderTask : Runnable {

    /**
     * Both lateinit fields must be set before run, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var params: MiddlePayService.UnconsumedOrderInfoCallback
    lateinit var unpaidOrders: List<i_2>

    override fun run() {
        if (!params.payService.isActivityAlive(params.activity)) {
            // No payment starts on this path, so the recharging flag is cleared before returning.
            params.payService.setRecharging(false)
            return
        }

        // The elvis branch below, including its also block, runs only when this let yields null,
        // that is, when no order matches the product id.
        params.payService.findPayJobByProductId(params.info.productId, unpaidOrders)?.let { result ->
            KLog.i("MiddlePayService", "有未消耗的订单，result=$result")
            params.payService.hangJobAndPayProduct(
                params.activity,
                params.userId,
                params.orderNo,
                params.channelId,
                params.payMode,
                params.payType,
                params.currencyType.value,
                result,
                object : d_2<String> {
                    // On failure a fresh payment starts with the same params; errorCode and
                    // errorMsg are ignored.
                    override fun onFail(errorCode: Int, errorMsg: String?) {
                        params.payService.doPayProduct(
                            params.activity,
                            params.payType,
                            params.userId,
                            params.orderNo,
                            params.info,
                            params.channelId,
                            params.payMode,
                            params.currencyType.value,
                            params.useChannel.value,
                            params.orderDesc,
                            params.extraParams,
                            params.task
                        )
                    }

                })
        } ?: KLog.i("MiddlePayService", "该商品没有未消耗的订单，调起支付界面")
        .also {
            // Because .also binds to KLog.i before ?: is applied, this call belongs to the
            // fallback and does not run after a matched order.
            params.payService.doPayProduct(
                params.activity,
                params.payType,
                params.userId,
                params.orderNo,
                params.info,
                params.channelId,
                params.payMode,
                params.currencyType.value,
                params.useChannel.value,
                params.orderDesc,
                params.extraParams,
                params.task
            )
        }
    }
}
