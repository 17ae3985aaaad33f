// Stand-in for the revenue SDK (billing; an outside service that can't be had): see
// tv.athena.revenue.standin for how it answers (unpaid: balance 0, payments never completed).
package tv.athena.revenue.api;

import com.yy.mobile.framework.revenuesdk.gift.IGiftService;

import tv.athena.revenue.api.pay.IMiddlePayService;

/** The middle layer of the revenue SDK: gift service and payments for the configured app. */
public interface IMiddleRevenue {
    IGiftService getGiftService();

    IMiddlePayService getMiddlePayService();
}
