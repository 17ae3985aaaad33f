// Stand-in for the revenue SDK (billing; an outside service that can't be had): see
// tv.athena.revenue.standin for how it answers (unpaid: balance 0, payments never completed).
package b.q.f.d.a.i.j;

import java.util.Map;

/** Receives the revenue SDK's statistics (compiled name, kept as the app names it). */
public interface d_2 {
    void reportStatisticContent(String act, Map<String, String> map);

    void reportReturnCode(int appId, String act, long resultCode, String errRet);
}
