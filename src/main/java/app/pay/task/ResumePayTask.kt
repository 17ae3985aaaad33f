/*
 * Same flow as PayOrderTask, driven by UnconsumedOrderProductsCallback params; payment goes
 * through doPayProducts with amount, subject, time and sign. Callers set params and unpaidOrders
 * before run. A dead activity clears the recharging flag and stops. A matching unconsumed order is
 * resumed first, and a fresh payment starts on failure or when nothing matches.
 */
package app.pay.task

import b.q.f.d.a.i.d_2
import b.q.f.d.a.l.f.i_2
import tv.athena.klog.api.KLog

internal class ResumePayTask : Runnable {

    /**
     * Both lateinit fields must be set before run, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var params: MiddlePayService.UnconsumedOrderProductsCallback
    lateinit var unpaidOrders: List<i_2>

    override fun run() {
        if (!params.payService.isActivityAlive(params.activity)) {
            // No payment starts on this path, so the recharging flag is cleared before returning.
            params.payService.setRecharging(false)
            return
        }

        // The elvis branch runs only when this let yields null, so at most one of the two
        // doPayProducts paths fires per run.
        params.payService.findPayJobByProductId(params.info.productId, unpaidOrders)?.let { result ->
            KLog.i("MiddlePayService", "有未消耗的订单，result=$result")
            // Unlike PayOrderTask, channel and currency come from the service config rather than
            // params, and a literal 0 fills the seventh argument.
            params.payService.hangJobAndPayProduct(
                params.activity,
                params.userId,
                params.orderNo,
                params.payService.getConfig().getUseChannel(),
                params.payService.getConfig().getCurrencyType(),
                params.payType,
                0,
                result,
                object : d_2<String> {
                    override fun onFail(errorCode: Int, errorMsg: String?) {
                        // On failure a fresh payment starts from params; errorCode and errorMsg
                        // are ignored.
                        params.payService.doPayProducts(
                            params.activity,
                            params.payType,
                            params.userId,
                            params.orderNo,
                            params.desc,
                            params.payMode,
                            params.info,
                            params.amount,
                            params.subject,
                            params.time,
                            params.sign,
                            params.task
                        )
                    }

                })
        } ?: KLog.i("MiddlePayService", "该商品没有未消耗的订单，调起支付界面")
        .also {
            // .also attaches to KLog.i, so this runs only inside the elvis fallback.
            params.payService.doPayProducts(
                params.activity,
                params.payType,
                params.userId,
                params.orderNo,
                params.desc,
                params.payMode,
                params.info,
                params.amount,
                params.subject,
                params.time,
                params.sign,
                params.task
            )
        }
    }
}
