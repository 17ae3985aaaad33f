// Stand-in for the revenue SDK (billing; an outside service that can't be had): see
// tv.athena.revenue.standin for how it answers (unpaid: balance 0, payments never completed).
package tv.athena.revenue.api;

import app.core.axis.binder.AxisBinderFactory;
import tv.athena.revenue.standin.RevenueServiceStandIn;

/** How ServiceLocator finds the revenue SDK. */
public class IRevenueService$$AxisBinder implements AxisBinderFactory<IRevenueService> {
    @Override
    public IRevenueService buildAxisPoint(Class<IRevenueService> axisPoint) {
        return new RevenueServiceStandIn();
    }
}
