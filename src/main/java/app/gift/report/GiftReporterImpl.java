/*
 * Turns each gift event into one statistics record: every public report method passes a fixed
 * event name to report, which copies the StatData fields, the app id, the SDK version and the
 * country code into a StatisContent and sends it under the configured action.
 */
package app.gift.report;

import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.api.WellatoSDK;

import app.core.stat.ServiceConfig2;
import app.core.stat.StatReport.StatData;

/**
 * Sends each gift event to the statistics SDK under the service's report action, with the SDK
 * version and country code.
 */
public class GiftReporterImpl implements GiftReporter {
    private final ServiceConfig2 config;
    private final String sdkVersion;
    private final String countryCode;

    public GiftReporterImpl(ServiceConfig2 config, String sdkVersion, String countryCode) {
        this.config = config;
        this.sdkVersion = sdkVersion;
        this.countryCode = countryCode;
    }

    private void report(String event, StatData data) {
        StatisContent content = new StatisContent();
        content.put("event", event);
        // Without a config the app id is 0 and the action falls back to "revenue", so reports
        // still go out.
        content.put("appId", config == null ? 0 : config.appId);
        content.put("uid", data.uid);
        content.put("code", data.code);
        content.put("description", data.description);
        content.put("result", data.result);
        content.put("message", data.message);
        content.put("sdkVersion", sdkVersion);
        content.put("countryCode", countryCode);
        WellatoSDK.instance().reportStatisticContent(config == null ? "revenue" : config.act, content);
    }

    @Override
    public void reportPropsList(StatData data) {
        report("propsList", data);
    }

    @Override
    public void reportGiftBagList(StatData data) {
        report("giftBagList", data);
    }

    @Override
    public void reportSendToUser(StatData data) {
        report("sendToUser", data);
    }

    @Override
    public void reportSendToMulti(StatData data) {
        report("sendToMulti", data);
    }

    /**
     * Success reports use the event name "sendResult" rather than one built from the method name,
     * e.g. reportSendSuccess(d) sends event=sendResult with d's code and result.
     */
    @Override
    public void reportSendSuccess(StatData data) {
        report("sendResult", data);
    }
}
