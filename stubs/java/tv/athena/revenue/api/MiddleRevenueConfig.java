// Stand-in for the revenue SDK (billing; an outside service that can't be had): see
// tv.athena.revenue.standin for how it answers (unpaid: balance 0, payments never completed).
package tv.athena.revenue.api;

import android.content.Context;

/** The app's revenue settings. */
public class MiddleRevenueConfig {
    public final int appId;
    public final int useChannel;
    public final String hdid;
    public final int currencyType;
    public final String version;
    public final String countryCode;
    public final String userName;
    public final String authType;
    public final Context appContext;
    public final MiddleReportConfig reportConfig;

    public MiddleRevenueConfig(int appId, int useChannel, String hdid, int currencyType, String version, String countryCode, String userName, String authType, Context appContext, MiddleReportConfig reportConfig) {
        this.appId = appId;
        this.useChannel = useChannel;
        this.hdid = hdid;
        this.currencyType = currencyType;
        this.version = version;
        this.countryCode = countryCode;
        this.userName = userName;
        this.authType = authType;
        this.appContext = appContext;
        this.reportConfig = reportConfig;
    }
}
