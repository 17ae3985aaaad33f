// Stand-in for the revenue SDK's entry (billing; an outside service that can't be had). initRevenue
// sets up the app's revenue: the app's own gift service (app.gift.GiftServiceImpl) over the
// RevenueBackendStandIn, the store payments of AppPayServiceStandIn and the app's MiddlePayService
// over them. Nothing in it pays: see those two classes.
package tv.athena.revenue.standin;

import com.yy.mobile.framework.revenuesdk.gift.IGiftService;
import com.yy.mobile.framework.revenuesdk.payapi.IAppPayService;

import java.util.concurrent.ConcurrentHashMap;

import app.core.stat.ServiceConfig2;
import app.gift.GiftServiceImpl;
import app.pay.task.MiddlePayService;
import b.q.f.d.a.b_2;
import b.q.f.d.a.f_2;
import lib.revenue.framework.sdk.core.RevenueConfigCenter;
import tv.athena.revenue.api.IMiddleRevenue;
import tv.athena.revenue.api.IRevenueService;
import tv.athena.revenue.api.MiddleRevenueConfig;
import tv.athena.revenue.api.pay.IMiddlePayService;

public class RevenueServiceStandIn implements IRevenueService {
    private final ConcurrentHashMap<Integer, Revenue> revenues = new ConcurrentHashMap<>();
    private volatile Revenue last;

    @Override
    public void initRevenue(MiddleRevenueConfig config) {
        RevenueConfigCenter.putConfig(config.appId, new RevenueConfigCenter.RevenueConfig(config.hdid));
        Revenue revenue = new Revenue(config);
        revenues.put(config.appId, revenue);
        last = revenue;
    }

    @Override
    public b_2 getRevenue(int appId) {
        return revenues.get(appId);
    }

    @Override
    public IMiddleRevenue getMiddleRevenue() {
        return last;
    }

    /** The gift server of the app's revenue, where a viewer's gift is sent. */
    public RevenueBackendStandIn getBackend(int appId) {
        return revenues.get(appId).backend;
    }

    private static final class Revenue implements b_2, IMiddleRevenue {
        private final RevenueBackendStandIn backend = new RevenueBackendStandIn();
        private final GiftServiceImpl giftService;
        private final AppPayServiceStandIn payService = new AppPayServiceStandIn();
        private final MiddlePayService middlePayService;

        Revenue(MiddleRevenueConfig config) {
            giftService = new GiftServiceImpl(config.appId, config.useChannel, config.countryCode, "stand-in",
                    config.version, config.hdid, backend, config.appContext, new ServiceConfig2(config.appId, "revenue"));
            backend.setReceiver(giftService);
            backend.setChannel(config.appId, config.useChannel);
            if (config.reportConfig != null) {
                backend.setReporter(config.reportConfig.reporter);
            }
            middlePayService = new MiddlePayService(config, payService);
        }

        @Override
        public IGiftService b() {
            return giftService;
        }

        @Override
        public IAppPayService a() {
            return payService;
        }

        @Override
        public void a(f_2 user) {
            backend.setUid(user.uid);
        }

        @Override
        public IGiftService getGiftService() {
            return giftService;
        }

        @Override
        public IMiddlePayService getMiddlePayService() {
            return middlePayService;
        }
    }
}
