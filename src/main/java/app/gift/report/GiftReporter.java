package app.gift.report;

import app.core.stat.StatReport.StatData;

/**
 * Reports the gift service's events (gift lists, bag lists, sends).
 */
public interface GiftReporter {
    void reportPropsList(StatData data);

    void reportGiftBagList(StatData data);

    void reportSendToUser(StatData data);

    void reportSendToMulti(StatData data);

    void reportSendSuccess(StatData data);
}
