// Stand-in for the revenue SDK's store payments (billing; an outside service that can't be had).
// It takes every pay type but completes no payment: each pay or order fails as not completed, the
// balance is 0, there are no unconsumed orders (answered with code 0, as the SDK tells "none") and
// no records. Nothing here can make a payment succeed.
package tv.athena.revenue.standin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yy.mobile.framework.revenuesdk.payapi.IAppPayService;
import com.yy.mobile.framework.revenuesdk.payapi.PayType;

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

public class AppPayServiceStandIn implements IAppPayService {
    /** A payment that was not completed. */
    public static final int PAY_NOT_COMPLETED = -1;
    /** Code 0 tells "no unconsumed order". */
    public static final int NO_UNCONSUMED_ORDER = 0;
    public static final int NOT_AVAILABLE = -2;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private void unpaid(ResultCallback<?> cb) {
        if (cb != null) {
            handler.post(() -> cb.onFail(PAY_NOT_COMPLETED, "payment not completed"));
        }
    }

    private void fail(Callback<?> cb, int code, String reason) {
        if (cb != null) {
            handler.post(() -> cb.onFail(code, reason));
        }
    }

    @Override
    public void payWithProductId(Activity activity, ProductInfo productInfo, PayParams payParams, String confirmUrl, PayType payType, ResultCallback<String> payCb) {
        unpaid(payCb);
    }

    @Override
    public void payWithProductId(Activity activity, ProductInfo productInfo, PayParams payParams, String confirmUrl, PayType payType, int maxReturnCount, int orderQueryInitialIntervalMs, int totalOrderQueryDurationMs, ResultCallback<String> payCb) {
        unpaid(payCb);
    }

    @Override
    public void payWithProductInfo(Activity activity, PayParams payParams, ProductInfo productInfo, PayType payType, ResultCallback<String> payCb) {
        unpaid(payCb);
    }

    @Override
    public void payWithProductInfo(Activity activity, PayParams payParams, ProductInfo productInfo, PayType payType, int maxReturnCount, int orderQueryInitialIntervalMs, int totalOrderQueryDurationMs, ResultCallback<String> payCb) {
        unpaid(payCb);
    }

    @Override
    public void orderWithProductInfo(Activity activity, PayParams payParams, ProductInfo productInfo, PayType payType, ResultCallback<OrderResult> payCb) {
        unpaid(payCb);
    }

    @Override
    public void orderWithProductInfo(Activity activity, PayParams payParams, ProductInfo productInfo, PayType payType, int pageIndex, int pageSize, int totalQueryCount, ResultCallback<OrderResult> payCb) {
        unpaid(payCb);
    }

    @Override
    public void requestPay(Activity activity, PayType payType, String productInfo, String token, boolean allowConsumed, ResultCallback<PayJob> callback) {
        unpaid(callback);
    }

    @Override
    public void requestSubscription(Activity activity, PayType payType, String productInfo, String token, boolean allowConsumed, ResultCallback<PayJob> callback) {
        unpaid(callback);
    }

    @Override
    public void exchangeCurrency(ExchangeParams params, Callback<ExchangeResult> callback) {
        fail(callback, NOT_AVAILABLE, "nothing to exchange: balance 0");
    }

    @Override
    public void queryMyBalance(ProductQueryParams params, Callback<BalanceResult> callback) {
        if (callback != null) {
            handler.post(() -> callback.onSuccess(new BalanceResult(0)));
        }
    }

    @Override
    public void queryProductList(ProductQueryParams params, Callback<ProductListResult> callback) {
        fail(callback, NOT_AVAILABLE, "not available");
    }

    @Override
    public void queryRechargeHistory(RechargeHistoryParams params, Callback<RechargeHistoryResult> callback) {
        fail(callback, NOT_AVAILABLE, "not available");
    }

    @Override
    public void queryRevenueRecordByUid(RevenueRecordParams params, Callback<RevenueRecordResult> callback) {
        fail(callback, NOT_AVAILABLE, "not available");
    }

    @Override
    public boolean hasHangPayJob(Activity activity, PayType payType, Callback<PayJob> callback) {
        fail(callback, NO_UNCONSUMED_ORDER, "no unconsumed order");
        return true;
    }

    @Override
    public boolean hasHangPayJobs(Activity activity, PayType payType, Callback<List<PayJob>> callback) {
        fail(callback, NO_UNCONSUMED_ORDER, "no unconsumed order");
        return true;
    }

    @Override
    public boolean hasHangSubscribeJob(Activity activity, PayType payType, Callback<PayJob> callback) {
        fail(callback, NO_UNCONSUMED_ORDER, "no unconsumed order");
        return true;
    }

    @Override
    public boolean hasHangSubscribeJobs(Activity activity, PayType payType, Callback<List<PayJob>> callback) {
        fail(callback, NO_UNCONSUMED_ORDER, "no unconsumed order");
        return true;
    }

    @Override
    public boolean doHangJob(Activity activity, HangJobParams params, PayType payType, Callback<String> callback) {
        fail(callback, PAY_NOT_COMPLETED, "payment not completed");
        return false;
    }

    @Override
    public boolean doHangJob(Activity activity, HangJobParams params, PayType payType, int pageIndex, int pageSize, int totalQueryCount, Callback<String> callback) {
        fail(callback, PAY_NOT_COMPLETED, "payment not completed");
        return false;
    }

    @Override
    public boolean doHangJobByProductId(Activity activity, HangJobByProductParams params, PayType payType, int pageIndex, int pageSize, int totalQueryCount, Callback<String> callback) {
        fail(callback, PAY_NOT_COMPLETED, "payment not completed");
        return false;
    }

    @Override
    public void clearHangJob(Activity activity, PayType payType, int status, Callback<PayJob> callback) {
        fail(callback, NO_UNCONSUMED_ORDER, "no unconsumed order");
    }

    @Override
    public void consumeProduct(PayType payType, PayJob payJob, Callback<String> callback) {
        fail(callback, NO_UNCONSUMED_ORDER, "no unconsumed order");
    }

    @Override
    public boolean isSupported(Activity activity, PayType payType) {
        return true;
    }

    @Override
    public boolean isPayingStatus(PayType payType) {
        return false;
    }

    @Override
    public void onWxPayResult(int errCode, String errMsg) {
    }

    @Override
    public void setCountryCode(String countryCode) {
    }

    @Override
    public void addPayListener(PayListener listener) {
    }

    @Override
    public void removePayListener(PayListener listener) {
    }

    @Override
    public void registerPayReporter(PayReporter reporter) {
    }
}
