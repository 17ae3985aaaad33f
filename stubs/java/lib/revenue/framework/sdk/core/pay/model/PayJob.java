// Stand-in for the revenue SDK (billing; an outside service that can't be had): see
// tv.athena.revenue.standin for how it answers (unpaid: balance 0, payments never completed).
package lib.revenue.framework.sdk.core.pay.model;

/** A payment the store holds but the app has not consumed yet; content is its JSON. */
public class PayJob {
    public String content = "{}";
}
