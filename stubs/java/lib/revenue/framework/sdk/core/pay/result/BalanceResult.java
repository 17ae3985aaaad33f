// Stand-in for the revenue SDK (billing; an outside service that can't be had): see
// tv.athena.revenue.standin for how it answers (unpaid: balance 0, payments never completed).
package lib.revenue.framework.sdk.core.pay.result;

/** The user's balance in the queried currency. */
public class BalanceResult {
    public long amount;

    public BalanceResult(long amount) {
        this.amount = amount;
    }
}
