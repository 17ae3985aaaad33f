// Stand-in for the revenue SDK (billing; an outside service that can't be had): see
// tv.athena.revenue.standin for how it answers (unpaid: balance 0, payments never completed).
package com.yy.mobile.framework.revenuesdk.payapi;

import android.app.Activity;

import java.util.List;

import lib.revenue.framework.sdk.core.common.Callback;
import lib.revenue.framework.sdk.core.pay.PayListener;
import lib.revenue.framework.sdk.core.pay.ResultCallback;
import lib.revenue.framework.sdk.core.pay.model.PayJob;
import lib.revenue.framework.sdk.core.pay.model.ProductInfo;
import lib.revenue.framework.sdk.core.pay.params.ExchangeParams;
import lib.revenue.framework.sdk.core.pay.params.HangJobByProductParams;
import lib.revenue.framework.sdk.core.pay.params.HangJobParams;
import lib.revenue.framework.sdk.core.pay.params.PayParams;
import lib.revenue.framework.sdk.core.pay.params.ProductQueryParams;
import lib.revenue.framework.sdk.core.pay.params.RechargeHistoryParams;
import lib.revenue.framework.sdk.core.pay.params.RevenueRecordParams;
import lib.revenue.framework.sdk.core.pay.report.PayReporter;
import lib.revenue.framework.sdk.core.pay.result.BalanceResult;
import lib.revenue.framework.sdk.core.pay.result.ExchangeResult;
import lib.revenue.framework.sdk.core.pay.result.OrderResult;
import lib.revenue.framework.sdk.core.pay.result.ProductListResult;
import lib.revenue.framework.sdk.core.pay.result.RechargeHistoryResult;
import lib.revenue.framework.sdk.core.pay.result.RevenueRecordResult;

/** The store payments: orders, pays, unconsumed jobs, balance and records. */
public interface IAppPayService {
    void payWithProductId(Activity activity, ProductInfo productInfo, PayParams payParams, String confirmUrl, PayType payType, ResultCallback<String> payCb);

    void payWithProductId(Activity activity, ProductInfo productInfo, PayParams payParams, String confirmUrl, PayType payType, int maxReturnCount, int orderQueryInitialIntervalMs, int totalOrderQueryDurationMs, ResultCallback<String> payCb);

    void payWithProductInfo(Activity activity, PayParams payParams, ProductInfo productInfo, PayType payType, ResultCallback<String> payCb);

    void payWithProductInfo(Activity activity, PayParams payParams, ProductInfo productInfo, PayType payType, int maxReturnCount, int orderQueryInitialIntervalMs, int totalOrderQueryDurationMs, ResultCallback<String> payCb);

    void orderWithProductInfo(Activity activity, PayParams payParams, ProductInfo productInfo, PayType payType, ResultCallback<OrderResult> payCb);

    void orderWithProductInfo(Activity activity, PayParams payParams, ProductInfo productInfo, PayType payType, int pageIndex, int pageSize, int totalQueryCount, ResultCallback<OrderResult> payCb);

    void requestPay(Activity activity, PayType payType, String productInfo, String token, boolean allowConsumed, ResultCallback<PayJob> callback);

    void requestSubscription(Activity activity, PayType payType, String productInfo, String token, boolean allowConsumed, ResultCallback<PayJob> callback);

    void exchangeCurrency(ExchangeParams params, Callback<ExchangeResult> callback);

    void queryMyBalance(ProductQueryParams params, Callback<BalanceResult> callback);

    void queryProductList(ProductQueryParams params, Callback<ProductListResult> callback);

    void queryRechargeHistory(RechargeHistoryParams params, Callback<RechargeHistoryResult> callback);

    void queryRevenueRecordByUid(RevenueRecordParams params, Callback<RevenueRecordResult> callback);

    boolean hasHangPayJob(Activity activity, PayType payType, Callback<PayJob> callback);

    boolean hasHangPayJobs(Activity activity, PayType payType, Callback<List<PayJob>> callback);

    boolean hasHangSubscribeJob(Activity activity, PayType payType, Callback<PayJob> callback);

    boolean hasHangSubscribeJobs(Activity activity, PayType payType, Callback<List<PayJob>> callback);

    boolean doHangJob(Activity activity, HangJobParams params, PayType payType, Callback<String> callback);

    boolean doHangJob(Activity activity, HangJobParams params, PayType payType, int pageIndex, int pageSize, int totalQueryCount, Callback<String> callback);

    boolean doHangJobByProductId(Activity activity, HangJobByProductParams params, PayType payType, int pageIndex, int pageSize, int totalQueryCount, Callback<String> callback);

    void clearHangJob(Activity activity, PayType payType, int status, Callback<PayJob> callback);

    void consumeProduct(PayType payType, PayJob payJob, Callback<String> callback);

    boolean isSupported(Activity activity, PayType payType);

    boolean isPayingStatus(PayType payType);

    void onWxPayResult(int errCode, String errMsg);

    void setCountryCode(String countryCode);

    void addPayListener(PayListener listener);

    void removePayListener(PayListener listener);

    void registerPayReporter(PayReporter reporter);
}
