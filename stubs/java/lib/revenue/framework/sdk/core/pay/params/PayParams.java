// Stand-in for the revenue SDK (billing; an outside service that can't be had): see
// tv.athena.revenue.standin for how it answers (unpaid: balance 0, payments never completed).
package lib.revenue.framework.sdk.core.pay.params;

import com.yy.mobile.framework.revenuesdk.payapi.PayType;

/** One payment order. */
public class PayParams {
    public long orderId;
    public String token;
    public int appId;
    public int payMode;
    public int channel;
    public int currency;
    public String version;
    public int subscriptType;
    public String expand;
    public String returnUrl;
    public PayType payType;
    public String productId;
    public Double amount;
    public String productType;
    public int source;
}
