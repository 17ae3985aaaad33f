// Stand-in for the revenue SDK (billing; an outside service that can't be had): see
// tv.athena.revenue.standin for how it answers (unpaid: balance 0, payments never completed).
package com.yy.mobile.framework.revenuesdk.payapi;

public enum PayType {
    ALI_PAY,
    WECHAT_PAY,
    GOOGLE_PLAY,
    PAYTM_PAY
}
