// Stand-in for the revenue SDK (billing; an outside service that can't be had): see
// tv.athena.revenue.standin for how it answers (unpaid: balance 0, payments never completed).
package lib.revenue.framework.sdk.core.pay.params;

import com.yy.mobile.framework.revenuesdk.payapi.PayType;

import lib.revenue.framework.sdk.core.pay.model.PayJob;

/** Resuming an unconsumed payment. */
public class HangJobParams {
    public long orderId;
    public String token;
    public int appId;
    public int flag;
    public int channel;
    public int currency;
    public String version;
    public PayJob job;
    public PayType payType;
    public int status;
    public int scene;
}
