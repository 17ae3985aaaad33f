// Stand-in for the revenue SDK (billing; an outside service that can't be had): see
// tv.athena.revenue.standin for how it answers (unpaid: balance 0, payments never completed).
package b.q.f.d.a;

import com.yy.mobile.framework.revenuesdk.gift.IGiftService;
import com.yy.mobile.framework.revenuesdk.payapi.IAppPayService;

/** One app's revenue (compiled name): its gift service, its store payments, its user. */
public interface b_2 {
    /** The gift service. */
    IGiftService b();

    /** The store payments. */
    IAppPayService a();

    /** Sets the user the revenue serves. */
    void a(f_2 user);
}
