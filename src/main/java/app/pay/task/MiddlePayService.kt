/*
 * Exposes the middle pay interface by passing most calls to payService and writing appId and
 * version from config into some params. Three composite entry points share the recharging flag:
 * orderWithProductInfo, the orderId form of payWithProductInfo, and payWithProducts. Each one
 * rejects a call while the flag is set, checks isSupported, sets the flag, and clears it in the
 * callbacks that end its flow. For Google Play, the two pay entry points first query pending pay
 * jobs, and their callback objects go on to doPayProduct or doPayProducts. doPayProducts sends a
 * gift order first, then pays with the confirm URL that order returns.
 */
package app.pay.task

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.core.service.ServiceLocator
import com.yy.mobile.framework.revenuesdk.payapi.IAppPayService
import com.yy.mobile.framework.revenuesdk.payapi.PayType
import com.yy.mobile.framework.revenuesdk.payapi.payservice.IPayMethod
import lib.revenue.framework.sdk.core.RevenueConfigCenter
import lib.revenue.framework.sdk.core.common.Callback
import app.core.log.AppLogger
import app.gift.GiftResultCallback
import app.props.model.OrderDetail
import app.gift.result.SendGiftResult
import lib.revenue.framework.sdk.core.pay.PayListener
import lib.revenue.framework.sdk.core.pay.ResultCallback
import lib.revenue.framework.sdk.core.pay.model.PayJob
import lib.revenue.framework.sdk.core.pay.model.ProductInfo
import lib.revenue.framework.sdk.core.pay.params.ExchangeParams
import lib.revenue.framework.sdk.core.pay.params.HangJobByProductParams
import lib.revenue.framework.sdk.core.pay.params.HangJobParams
import lib.revenue.framework.sdk.core.pay.params.PayParams
import lib.revenue.framework.sdk.core.pay.params.ProductQueryParams
import lib.revenue.framework.sdk.core.pay.params.RechargeHistoryParams
import lib.revenue.framework.sdk.core.pay.params.RevenueRecordParams
import lib.revenue.framework.sdk.core.pay.report.PayReporter
import lib.revenue.framework.sdk.core.pay.result.BalanceResult
import lib.revenue.framework.sdk.core.pay.result.ExchangeResult
import lib.revenue.framework.sdk.core.pay.result.OrderResult
import lib.revenue.framework.sdk.core.pay.result.ProductListResult
import lib.revenue.framework.sdk.core.pay.result.RechargeHistoryResult
import lib.revenue.framework.sdk.core.pay.result.RevenueRecordResult
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference
import tv.athena.klog.api.KLog
import tv.athena.revenue.api.IRevenueService
import tv.athena.revenue.api.MiddleRevenueConfig
import tv.athena.revenue.api.pay.IMiddlePayService
import tv.athena.revenue.api.pay.MiddlePayStatus

/**
 * config supplies the appId, version, useChannel and currencyType written into outgoing params;
 * payService is where every delegating method forwards its call.
 */
class MiddlePayService(val config: MiddleRevenueConfig, val payService: IAppPayService) : IMiddlePayService {

    companion object {
        private const val LOG_TAG = "MiddlePayService"
        /**
         * doPayProduct and the composite orderWithProductInfo pass these three limits to
         * payService; the pass-through overloads use the caller's own values instead. The two
         * durations are in milliseconds, as their names state.
         */
        private const val maxReturnCountPerQuery = 5
        private const val orderQueryInitialIntervalMs = 3000
        private const val totalOrderQueryDurationMs = 10000
    }
    /**
     * Set before a composite pay flow starts and cleared when it ends, by success or failure.
     * While true, orderWithProductInfo, payWithProductInfo and payWithProducts reject new calls
     * with RECHARGING. Volatile so a write from one thread is seen by others.
     */
    @Volatile
    private var recharging = false

    //主线程handler
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Composite order flow. Unlike payWithProductInfo, it runs no pending-job check, even for
     * Google Play, and it writes payTypeExpand into the expand JSON as payType.
     */
    override fun <V> orderWithProductInfo(act: Activity, payType: PayType, orderId: Long, token: String, productInfo: ProductInfo, usedChannel: Int, currencyType: Int, subscriptionType: IMiddlePayService.SubscriptType, chargeSource: IMiddlePayService.ChargeSource, returnUrl: String, payTypeExpand: String, expandMap: MutableMap<String, V>?, payCb: ResultCallback<OrderResult>?) {

        // The busy check runs before isSupported, so an overlapping call gets RECHARGING whatever
        // its pay type; the flag is set only after both checks pass.
        if (recharging) {
            payCb?.onFail(MiddlePayStatus.RECHARGING.code, MiddlePayStatus.RECHARGING.message)
            return
        }
        if (!isSupported(act, payType)) {
            payCb?.onFail(MiddlePayStatus.NOT_SUPPORT.code, MiddlePayStatus.NOT_SUPPORT.message)
            return
        }
        recharging = true
        KLog.i(LOG_TAG, "doOrderProduct")
        // This check runs after the flag is set, so this branch must clear it again, or every
        // later composite call would fail with RECHARGING.
        if (!isActivityAlive(act)) {
            recharging = false
            return
        }
        // Quantity is fixed at 1, and hdid comes from the SDK config for this appId. Example:
        // srcAmount 0.99 and productId p1 give quantity 1, unitPrice 0.99 and product_id p1;
        // payTypeExpand is stored under payType, and expandMap entries are added after that.
        val expand = buildPayExpand(1, productInfo.srcAmount, productInfo.productId, RevenueConfigCenter.getConfig(config.appId).hdid, productInfo.srcCurrencySymbol, chargeSource.value, payTypeExpand, expandMap)
        // subscriptionType is reduced to its Int value here; buildPayParams fills the remaining
        // fields from productInfo and config.
        val params = buildPayParams(act, payType, productInfo, orderId, token, usedChannel, currencyType, returnUrl, subscriptionType.value, expand)

        // Query limits come from this class's constants. The flag is cleared before payCb hears
        // how the order ended.
        orderWithProductInfo(act, params, productInfo, payType, maxReturnCountPerQuery, orderQueryInitialIntervalMs, totalOrderQueryDurationMs, object : ResultCallback<OrderResult> {
            override fun onSuccess(result: OrderResult) {
                setRecharging(false)
                payCb?.onSuccess(result)
            }

            override fun onFail(code: Int, failReason: String?) {
                KLog.d(LOG_TAG, "doPayProduct onFail [code = $code, failReason=$failReason]")
                setRecharging(false)
                payCb?.onFail(code, failReason)
            }
        })
    }

    /**
     * Pass-through overloads such as this one never read or set recharging, so they can run while
     * a composite flow is in progress.
     */
    override fun payWithProductId(activity: Activity, productInfo: ProductInfo, payParams: PayParams, confirmUrl: String?, payType: PayType, payCb: ResultCallback<String>?) {
        payService.payWithProductId(activity, productInfo, payParams, confirmUrl, payType, payCb)
    }

    override fun payWithProductId(activity: Activity, productInfo: ProductInfo, payParams: PayParams, confirmUrl: String?, payType: PayType, maxReturnCount: Int, orderQueryInitialIntervalMs: Int, totalOrderQueryDurationMs: Int, payCb: ResultCallback<String>?) {
        payService.payWithProductId(activity, productInfo, payParams, confirmUrl, payType, maxReturnCount, orderQueryInitialIntervalMs, totalOrderQueryDurationMs, payCb)
    }

    override fun payWithProductInfo(activity: Activity, payParams: PayParams, productInfo: ProductInfo, payType: PayType, payCb: ResultCallback<String>?) {
        payService.payWithProductInfo(activity, payParams, productInfo, payType, payCb)
    }

    /**
     * doPayProduct reaches payService through this overload and hands over the class's three query
     * constants.
     */
    override fun payWithProductInfo(activity: Activity, payParams: PayParams, productInfo: ProductInfo, payType: PayType, maxReturnCount: Int, orderQueryInitialIntervalMs: Int, totalOrderQueryDurationMs: Int, payCb: ResultCallback<String>?) {
        payService.payWithProductInfo(activity, payParams, productInfo, payType, maxReturnCount, orderQueryInitialIntervalMs, totalOrderQueryDurationMs, payCb)
    }

    /**
     * appId and version are overwritten from config, replacing any values the caller set, before
     * the request is forwarded.
     */
    override fun exchangeCurrency(params: ExchangeParams, callback: Callback<ExchangeResult>?) {
        params.appId = config.appId
        params.version = config.version
        payService.exchangeCurrency(params, callback)
    }

    override fun addPayListener(payListener: PayListener?) {
        payService.addPayListener(payListener)
    }

    override fun clearHangJob(activity: Activity, pfType: PayType, status: Int, callback: Callback<PayJob>?) {
        payService.clearHangJob(activity, pfType, status, callback)
    }

    override fun consumeProduct(pfType: PayType, payJob: PayJob?, callback: Callback<String>?) {
        payService.consumeProduct(pfType, payJob, callback)
    }

    /**
     * Returns payService's answer unchanged; hangJobAndPayProduct calls this overload and ignores
     * the Boolean.
     */
    override fun doHangJob(activity: Activity, hangJobParams: HangJobParams, pfType: PayType, callback: Callback<String>?): Boolean {
        return payService.doHangJob(activity, hangJobParams, pfType, callback)
    }

    override fun doHangJob(activity: Activity, hangJobParams: HangJobParams, pfType: PayType, pageIndex: Int, pageSize: Int, totalQueryCount: Int, callback: Callback<String>?): Boolean {
        return payService.doHangJob(activity, hangJobParams, pfType, pageIndex, pageSize, totalQueryCount, callback)
    }

    override fun doHangJobByProductId(activity: Activity, hangJobParams: HangJobByProductParams, pfType: PayType, pageIndex: Int, pageSize: Int, totalQueryCount: Int, callback: Callback<String>?): Boolean {
        return payService.doHangJobByProductId(activity, hangJobParams, pfType, pageIndex, pageSize, totalQueryCount, callback)
    }

    /**
     * Keeps identity equality from the superclass; hashCode is inherited as well, so the two stay
     * consistent.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    /**
     * Composite pay flow with the same guards as orderWithProductInfo. For Google Play, the flag
     * stays set while pending pay jobs are queried, and UnconsumedOrderInfoCallback decides
     * whether doPayProduct runs; other pay types call doPayProduct at once.
     */
    override fun <V> payWithProductInfo(act: Activity, payType: PayType, orderId: Long, token: String, productInfo: ProductInfo, usedChannel: Int, currencyType: Int, subscribeType: IMiddlePayService.SubscriptType, chargeSource: IMiddlePayService.ChargeSource, returnUrl: String, expandMap: MutableMap<String, V>?, payCb: ResultCallback<String>?) {

        if (recharging) {
            payCb?.onFail(MiddlePayStatus.RECHARGING.code, MiddlePayStatus.RECHARGING.message)
            return
        }
        if (!isSupported(act, payType)) {
            payCb?.onFail(MiddlePayStatus.NOT_SUPPORT.code, MiddlePayStatus.NOT_SUPPORT.message)
            return
        }
        recharging = true
        //Google支付先检查未消耗的订单
        if (PayType.GOOGLE_PLAY == payType) {
            // The Boolean returned by hasHangPayJobs is ignored; the flow continues only through
            // the callback, which holds every argument doPayProduct needs.
            hasHangPayJobs(act, PayType.GOOGLE_PLAY, UnconsumedOrderInfoCallback(
                    this,
                act, productInfo, orderId, token, usedChannel, currencyType, payType, subscribeType, chargeSource, returnUrl, expandMap, payCb
                    ))
        } else {
            // The wrapper enums are reduced to plain values here, because doPayProduct takes
            // subscribeType as an Int and chargeSource as a String.
            doPayProduct(act, payType, orderId, token, productInfo, usedChannel, currencyType, subscribeType.value, chargeSource.value, returnUrl, expandMap, payCb)
        }
    }

    override fun setCountryCode(value: String) {
        payService.setCountryCode(value)
    }

    override fun orderWithProductInfo(act: Activity, payParams: PayParams, productInfo: ProductInfo, payType: PayType, payCb: ResultCallback<OrderResult>?) {
        payService.orderWithProductInfo(act, payParams, productInfo, payType, payCb)
    }

    /**
     * This overload is reached from the composite orderWithProductInfo; its arguments go to
     * payService unchanged.
     */
    override fun orderWithProductInfo(act: Activity, payParams: PayParams, productInfo: ProductInfo, payType: PayType, pageIndex: Int, pageSize: Int, totalQueryCount: Int, payCb: ResultCallback<OrderResult>?) {
        payService.orderWithProductInfo(act, payParams, productInfo, payType, pageIndex, pageSize, totalQueryCount, payCb)
    }

    /**
     * Answers from payService's own state rather than from recharging, so its result can disagree
     * with what the composite guards see.
     */
    override fun isPayingStatus(payType: PayType): Boolean {
        return payService.isPayingStatus(payType)
    }

    /**
     * All three composite guards call this before setting recharging, so an unsupported pay type
     * never sets the flag.
     */
    override fun isSupported(activity: Activity, payType: PayType): Boolean {
        return payService.isSupported(activity, payType);
    }

    override fun onWxPayResult(errCode: Int, errMsg: String?) {
        payService.onWxPayResult(errCode, errMsg)
    }

    /**
     * Gift-purchase flow with the same guard order. The unsupported case reports
     * IPayMethod.Status.NOT_SUPPORT, not the MiddlePayStatus code that the other entry points use.
     */
    override fun payWithProducts(activity: Activity, payType: PayType, orderId: Long, token: String, nickName: String, count: Int, productInfo: ProductInfo, recvUid: Long, receiverNickName: String, sid: Long, returnUrl: String, callback: ResultCallback<String>?) {

        if (recharging) {
            callback?.onFail(MiddlePayStatus.RECHARGING.code, MiddlePayStatus.RECHARGING.message)
            return
        }
        if (!isSupported(activity, payType)) {
            callback?.onFail(IPayMethod.Status.NOT_SUPPORT.code, IPayMethod.Status.NOT_SUPPORT.message)
            return
        }
        recharging = true
        if (payType == PayType.GOOGLE_PLAY) {
            // Google Play first queries pending pay jobs; UnconsumedOrderProductsCallback holds
            // the arguments and calls doPayProducts when the query fails with code 0.
            hasHangPayJobs(activity, payType, UnconsumedOrderProductsCallback(
                    this,
                activity,
                productInfo, orderId, token, payType, nickName, count, recvUid, receiverNickName, sid, returnUrl, callback
                    ))
        } else {
            doPayProducts(activity, payType, orderId, token, nickName, count, productInfo, recvUid, receiverNickName, sid, returnUrl, callback)
        }
    }

    /**
     * Params are sent as given; unlike queryProductList and queryRevenueRecordByUid, no appId is
     * written in.
     */
    override fun queryMyBalance(params: ProductQueryParams, callback: Callback<BalanceResult>?) {
        payService.queryMyBalance(params, callback)
    }

    override fun queryProductList(params: ProductQueryParams, callback: Callback<ProductListResult>?) {
        // Only appId is overwritten here; version stays as the caller set it.
        params.appId = config.appId
        payService.queryProductList(params, callback)
    }

    override fun queryRechargeHistory(params: RechargeHistoryParams, callback: Callback<RechargeHistoryResult>?) {
        payService.queryRechargeHistory(params, callback)
    }

    override fun queryRevenueRecordByUid(params: RevenueRecordParams, callback: Callback<RevenueRecordResult>?) {
        params.appId = config.appId
        payService.queryRevenueRecordByUid(params, callback)
    }

    override fun registerPayReporter(reporter: PayReporter?) {
        payService.registerPayReporter(reporter)
    }

    override fun removePayListener(payListener: PayListener?) {
        payService.removePayListener(payListener)
    }


    override fun requestPay(activity: Activity, payType: PayType, productInfo: String?, token: String?, allowConsumed: Boolean, callback: ResultCallback<PayJob>?) {
        payService.requestPay(activity, payType, productInfo, token, allowConsumed, callback)
    }

    override fun requestSubscription(activity: Activity, payType: PayType, productInfo: String?, token: String?, allowConsumed: Boolean, callback: ResultCallback<PayJob>?) {
        payService.requestSubscription(activity, payType, productInfo, token, allowConsumed, callback)
    }

    /**
     * The single-job and list forms all return payService's Boolean unchanged; the composite flows
     * use the list form for pay jobs.
     */
    override fun hasHangPayJob(activity: Activity, pfType: PayType, callback: Callback<PayJob>?): Boolean {
        return payService.hasHangPayJob(activity, pfType, callback)
    }

    override fun hasHangPayJobs(activity: Activity, pfType: PayType, callback: Callback<List<PayJob>>?): Boolean {
        return payService.hasHangPayJobs(activity, pfType, callback)
    }

    override fun hasHangSubscribeJob(activity: Activity, pfType: PayType, callback: Callback<PayJob>?): Boolean {
        return payService.hasHangSubscribeJob(activity, pfType, callback)
    }

    override fun hasHangSubscribeJobs(activity: Activity, pfType: PayType, callback: Callback<List<PayJob>>?): Boolean {
        return payService.hasHangSubscribeJobs(activity, pfType, callback)
    }

    /**
     * Public so that the Unconsumed callback classes and the anonymous callbacks here can clear
     * the flag; it writes the volatile field directly.
     */
    fun setRecharging(isRecharging: Boolean) {
        recharging = isRecharging
    }

    /**
     * Parses each job's content as JSON and returns the first job whose productId string equals
     * id; an empty list or no match gives null. Content that is not valid JSON makes the
     * JSONObject constructor throw JSONException out of this method.
     */
    fun findPayJobByProductId(id: String, jobs: List<PayJob>): PayJob? {
        for (payJob in jobs) {
            val productId = JSONObject(payJob.content).optString("productId")
            if (id == productId) {
                return payJob
            }
        }
        return null
    }


    /**
     * A null, finishing or destroyed activity counts as not alive and is logged; callers clear
     * recharging themselves when this returns false.
     */
    fun isActivityAlive(act: Activity?): Boolean {
        if (act == null || act.isFinishing || act.isDestroyed) {
            KLog.i(LOG_TAG, "act not alive")
            return false
        }
        return true
    }

    /**
     * Builds hang-job params with scene 3 and always submits them as GOOGLE_PLAY; curPayType is
     * stored only inside the params. HangJobAndPayCallback logs any failure before it reaches
     * callback, and recharging is not touched.
     */
    fun hangJobAndPayProduct(activity: Activity, orderId: Long, token: String, usedChannel: Int, currencyType: Int, curPayType: PayType,
                             status: Int, payJob: PayJob?, callback: Callback<String>?) {

        KLog.i(LOG_TAG, "doHangJobAndPayProduct")
        val hangJobParams = buildHangJobParams(activity, orderId, token, usedChannel, currencyType, payJob, curPayType, status)
        hangJobParams.scene = 3
        doHangJob(activity, hangJobParams, PayType.GOOGLE_PLAY, HangJobAndPayCallback(
                callback
        ))
    }

    /**
     * Copies the arguments, plus appId and version from config, into a new HangJobParams with flag
     * fixed at 0.
     */
    fun buildHangJobParams(activity: Activity, orderId: Long, token: String, usedChannel: Int, currencyType: Int, payJob: PayJob?, curPayType: PayType, status: Int): HangJobParams {
        val hangJobParams = HangJobParams()
        hangJobParams.orderId = orderId
        hangJobParams.token = token
        hangJobParams.appId = config.appId
        hangJobParams.flag = 0
        hangJobParams.channel = usedChannel
        hangJobParams.currency = currencyType
        hangJobParams.version = config.version
        hangJobParams.job = payJob
        hangJobParams.payType = curPayType
        hangJobParams.status = status
        return hangJobParams
    }

    /**
     * Second stage of the orderId form of payWithProductInfo. It starts with recharging already
     * set, either by that method or by UnconsumedOrderInfoCallback.
     */
    fun <V> doPayProduct(activity: Activity, curPayType: PayType, orderId: Long, token: String, productInfo: ProductInfo, usedChannel: Int, currencyType: Int, subscriptType: Int, chargeSource: String?, returnUrl: String, expandMap: MutableMap<String, V>?, callback: ResultCallback<String>?) {
        KLog.i(LOG_TAG, "doPayProduct")
        // Clears the flag its caller set, so a dead activity does not block later pay attempts.
        if (!isActivityAlive(activity)) {
            recharging = false
            return
        }

        // Unlike orderWithProductInfo, this leaves payType in the expand JSON blank instead of
        // taking it from the caller.
        val expand = buildPayExpand(1, productInfo.srcAmount, productInfo.productId, RevenueConfigCenter.getConfig(config.appId).hdid, productInfo.srcCurrencySymbol, chargeSource, "", expandMap)
        val payParams = buildPayParams(activity, curPayType, productInfo, orderId, token, usedChannel, currencyType, returnUrl, subscriptType, expand)
        // Success and failure clear the flag before reaching callback.
        payWithProductInfo(activity, payParams, productInfo, curPayType, maxReturnCountPerQuery, orderQueryInitialIntervalMs, totalOrderQueryDurationMs, object : ResultCallback<String> {
            override fun onSuccess(result: String) {
                setRecharging(false)
                callback?.onSuccess(result)
            }

            override fun onFail(code: Int, failReason: String?) {
                KLog.d(LOG_TAG, "doPayProduct onFail [code = $code, failReason=$failReason]")
                setRecharging(false)
                callback?.onFail(code, failReason)
            }
        })
    }

    /**
     * Fills a new PayParams with payMode 0 and source 1. Product id, amount and productType come
     * from productInfo, and channel and currency come from the arguments. buildOrderParams
     * differs: it takes channel and currency from config and sets source 2.
     */
    fun buildPayParams(activity: Activity, curPayType: PayType, productInfo: ProductInfo, orderId: Long, token: String, usedChannel: Int, currencyType: Int, returnUrl: String, subscriptType: Int, expand: String): PayParams {
        val params = PayParams()
        params.apply {
            this.orderId = orderId
            this.token = token
            this.appId = config.appId
            this.payMode = 0
            this.channel = usedChannel
            this.currency = currencyType
            this.version = config.version
            this.subscriptType = subscriptType
            this.expand = expand
            this.returnUrl = returnUrl
            this.payType = curPayType
            this.productId = productInfo.productId
            this.amount = productInfo.srcAmount
            this.productType = productInfo.name
            this.source = 1
        }
        return params
    }

    /**
     * Runs two async steps: a gift order through the gift service found via ServiceLocator, then
     * payService.payWithProductId with the confirmUrl from the gift result. recharging is cleared
     * when either step fails or when the pay step ends.
     */
    fun doPayProducts(activity: Activity, curPayType: PayType, orderId: Long, token: String, nickName: String, count: Int, productInfo: ProductInfo, recvUid: Long,
                      receiverNickName: String, sid: Long, returnUrl: String, callback: ResultCallback<String>?) {

        // Held weakly so the pending gift request does not keep the activity alive; it is read
        // back in onSuccess.
        val activityWeakReference = WeakReference<Activity>(activity)
        val revenueService = ServiceLocator.getService(IRevenueService::class.java)
        val giftService = revenueService?.middleRevenue?.giftService

        // useAfterConsume is 0 when recvUid is 0 and 1 for any other receiver; for example,
        // recvUid 12345 gives 1. Quantity in this JSON is fixed at 1, while count goes to the
        // order detail.
        val expandMap = buildSendExpand(1, productInfo.srcAmount, productInfo.productId, productInfo.srcCurrencySymbol, if (recvUid == 0L) 0 else 1)
        // This when is used as an expression with no else branch, so it must list every PayType
        // constant; a new constant stops compilation until it gets a trade number here.
        val payServiceId = when (curPayType) {
            PayType.ALI_PAY -> "6"
            PayType.WECHAT_PAY -> "9"
            PayType.GOOGLE_PLAY -> "29"
            PayType.PAYTM_PAY -> "42"
        }
        // Receiver and real receiver both come from recvUid and receiverNickName, and top and sub
        // sid both come from sid. The channel comes from config, not from a caller argument.
        val orderDetailBuilder = OrderDetail.OrderDetailBuilder.create().apply {
            setAppId(config.appId)
            setCount(count)
            setOrderId(orderId)
            setNickName(nickName)
            setRecvUid(recvUid)
            setRealRecvUid(recvUid)
            setRecvNickName(receiverNickName)
            setRealRecvNickName(receiverNickName)
            setTopSid(sid)
            setSubSid(sid)
            setQuantity(1)
            setExpand(expandMap)
            setFinished(true)
            setUsedChannel(config.useChannel)
            setTradeNo(payServiceId)
        }
        val orderDetail = orderDetailBuilder.build()

        giftService?.sendGiftToUser(orderDetail, object : GiftResultCallback<SendGiftResult> {
            override fun onSuccess(result: SendGiftResult) {
                KLog.i(LOG_TAG, "result,confirmUrl:${result.resInfo.confirmUrl},expand:${result.resInfo.expand}")

                val confirmUrl = result.resInfo.confirmUrl
                // If the activity was collected during the gift request, the flow fails with -1
                // and the flag is cleared before any pay starts.
                val activityFinal = activityWeakReference.get()
                if (activityFinal == null) {
                    callback?.onFail(-1, "activity ==null")
                    recharging = false
                    return
                }
                // The expand stored on the built order detail becomes the pay expand, and
                // subscriptType is fixed at 0.
                val orderExt = orderDetail.expand
                val params = buildOrderParams(orderId, token, returnUrl, orderExt, curPayType, 0)

                // This overload takes no query limits, unlike the call in doPayProduct.
                payService.payWithProductId(activityFinal, productInfo, params, confirmUrl, curPayType, object : ResultCallback<String> {
                    override fun onSuccess(result: String) {
                        // Here callback runs before the flag is cleared, the reverse of
                        // doPayProduct, so a new composite call made from inside callback still
                        // gets RECHARGING.
                        callback?.onSuccess(result)
                        recharging = false
                    }

                    override fun onFail(code: Int, failReason: String?) {
                        KLog.i(LOG_TAG, "doPayProducts,onFail,code:$code,failReason:$failReason")
                        callback?.onFail(code, failReason)
                        recharging = false
                    }
                })
            }

            // The gift request failed, so no pay step runs; the code and reason pass through
            // unchanged.
            override fun onFail(code: Int, failReason: String) {
                callback?.onFail(code, failReason)
                recharging = false
            }
        })
    }

    /**
     * Same shape as buildPayExpand, but without hdid, chargeSource, payType and extras.
     * JSONObject.put with a null value removes the key, so a null srcAmount leaves unitPrice out
     * of the string.
     */
    fun buildSendExpand(count: Int, srcAmount: Double?, productId: String, srcCurrencySymbol: String, useAfterConsume: Int): String {
        val currencyJSONObject = JSONObject()
        try {
            currencyJSONObject.put("quantity", count)
            currencyJSONObject.put("unitPrice", srcAmount)
            currencyJSONObject.put("product_id", productId)
            currencyJSONObject.put("srcCurrencySymbol", srcCurrencySymbol)
            currencyJSONObject.put("useAfterConsume", useAfterConsume)
        } catch (e: JSONException) {
            AppLogger.error("getSendExpand", "ExpandBuilder.toJson", e)
        }
        return currencyJSONObject.toString()
    }

    /**
     * source is 2 here, against 1 in buildPayParams, and channel and currency come from config;
     * productId and amount are not set.
     */
    fun buildOrderParams(orderId: Long, token: String, returnUrl: String, expand: String, payType: PayType, subscriptType: Int): PayParams {
        val params = PayParams()
        params.orderId = orderId
        params.token = token
        params.appId = config.appId
        params.payMode = 0
        params.channel = config.useChannel
        params.currency = config.currencyType
        params.version = config.version
        params.returnUrl = returnUrl
        params.expand = expand
        params.source = 2
        params.payType = payType
        params.subscriptType = subscriptType
        return params
    }

    /**
     * Builds the expand JSON for doPayProduct and the composite orderWithProductInfo. chargeSource
     * is added only when it is non-empty, while payType is always added. Map entries are put last,
     * so a key such as quantity in expandMap replaces the fixed value.
     */
    fun <V> buildPayExpand(count: Int, amount: Double?, productId: String, hdid: String, srcCurrencySymbol: String, chargeSource: String?, payType: String, expandMap: MutableMap<String, V>?): String {

        val currencyJSONObject = JSONObject()
        try {
            currencyJSONObject.put("quantity", count)
            // A null amount leaves unitPrice out, because JSONObject.put drops null values.
            currencyJSONObject.put("unitPrice", amount)
            currencyJSONObject.put("product_id", productId)
            currencyJSONObject.put("hdid", hdid)
            currencyJSONObject.put("srcCurrencySymbol", srcCurrencySymbol)
            if (!chargeSource.isNullOrEmpty()) {
                currencyJSONObject.put("chargeSource", chargeSource)
            }
            currencyJSONObject.put("payType", payType)
            if (expandMap != null && expandMap.isNotEmpty()) {
                for ((key, value) in expandMap) {
                    // Null keys or values are skipped with a warning instead of reaching put.
                    if (key == null || value == null) {
                        AppLogger.warn(LOG_TAG,"expandMap parse error! key or value null")
                        continue
                    }
                    currencyJSONObject.put(key, value)
                }
            }
        } catch (e: JSONException) {
            // On JSONException, the remaining entries are skipped and the keys added so far are
            // returned.
            AppLogger.error("ChargeCurrencyRequest", "ExpandBuilder.toJson", e)
        }
        return currencyJSONObject.toString()
    }

}
