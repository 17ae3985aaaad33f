// Stand-in for the revenue SDK (billing; an outside service that can't be had): see
// tv.athena.revenue.standin for how it answers (unpaid: balance 0, payments never completed).
package tv.athena.revenue.api;

import b.q.f.d.a.i.j.d_2;

/** Where the revenue SDK reports its statistics. */
public class MiddleReportConfig {
    public final String appName;
    public final float sampleRate;
    public final d_2 reporter;

    public MiddleReportConfig(String appName, float sampleRate, d_2 reporter) {
        this.appName = appName;
        this.sampleRate = sampleRate;
        this.reporter = reporter;
    }
}
