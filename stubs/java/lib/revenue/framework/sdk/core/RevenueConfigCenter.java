// Stand-in for the revenue SDK (billing; an outside service that can't be had): see
// tv.athena.revenue.standin for how it answers (unpaid: balance 0, payments never completed).
package lib.revenue.framework.sdk.core;

import java.util.concurrent.ConcurrentHashMap;

/** The revenue settings per app id, as initRevenue set them. */
public final class RevenueConfigCenter {
    private static final ConcurrentHashMap<Integer, RevenueConfig> CONFIGS = new ConcurrentHashMap<>();

    private RevenueConfigCenter() {
    }

    public static void putConfig(int appId, RevenueConfig config) {
        CONFIGS.put(appId, config);
    }

    /** An app that was never set up gets an empty config. */
    public static RevenueConfig getConfig(int appId) {
        RevenueConfig config = CONFIGS.get(appId);
        return config != null ? config : new RevenueConfig("");
    }

    public static class RevenueConfig {
        public final String hdid;

        public RevenueConfig(String hdid) {
            this.hdid = hdid == null ? "" : hdid;
        }
    }
}
