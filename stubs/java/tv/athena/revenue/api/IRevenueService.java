// Stand-in for the revenue SDK (billing; an outside service that can't be had): see
// tv.athena.revenue.standin for how it answers (unpaid: balance 0, payments never completed).
package tv.athena.revenue.api;

import b.q.f.d.a.b_2;

/** The revenue SDK's entry, found through ServiceLocator. */
public interface IRevenueService {
    void initRevenue(MiddleRevenueConfig config);

    /** The revenue of an app set up by initRevenue, null for any other app. */
    b_2 getRevenue(int appId);

    /** The middle layer of the app set up last, null before initRevenue. */
    IMiddleRevenue getMiddleRevenue();
}
