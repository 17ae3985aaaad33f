// Stand-in for the revenue SDK (billing; an outside service that can't be had): see
// tv.athena.revenue.standin for how it answers (unpaid: balance 0, payments never completed).
package tv.athena.revenue.api.pay;

import android.app.Activity;

import com.yy.mobile.framework.revenuesdk.payapi.IAppPayService;
import com.yy.mobile.framework.revenuesdk.payapi.PayType;

import java.util.Map;

import lib.revenue.framework.sdk.core.pay.ResultCallback;
import lib.revenue.framework.sdk.core.pay.model.ProductInfo;
import lib.revenue.framework.sdk.core.pay.result.OrderResult;

/** The store payments plus the middle layer's composite flows (order, pay, pay for a gift). */
public interface IMiddlePayService extends IAppPayService {

    enum SubscriptType {
        NONE(0),
        SUBSCRIPTION(1);

        public final int value;

        SubscriptType(int value) {
            this.value = value;
        }
    }

    enum ChargeSource {
        WALLET("wallet"),
        GIFT("gift");

        public final String value;

        ChargeSource(String value) {
            this.value = value;
        }
    }

    <V> void orderWithProductInfo(Activity activity, PayType payType, long orderId, String token, ProductInfo productInfo, int usedChannel, int currencyType, SubscriptType subscriptionType, ChargeSource chargeSource, String returnUrl, String payTypeExpand, Map<String, V> expandMap, ResultCallback<OrderResult> payCb);

    <V> void payWithProductInfo(Activity activity, PayType payType, long orderId, String token, ProductInfo productInfo, int usedChannel, int currencyType, SubscriptType subscribeType, ChargeSource chargeSource, String returnUrl, Map<String, V> expandMap, ResultCallback<String> payCb);

    void payWithProducts(Activity activity, PayType payType, long orderId, String token, String nickName, int count, ProductInfo productInfo, long recvUid, String receiverNickName, long sid, String returnUrl, ResultCallback<String> callback);
}
