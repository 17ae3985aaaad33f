package app.gift.model;

/**
 * An amount of one currency over a period of time (startTime..endTime).
 */
public class PeriodItem {
    public final int currencyType;
    public final int amount;
    public final long startTime;
    public final long endTime;

    public PeriodItem(int currencyType, int amount, long startTime, long endTime) {
        this.currencyType = currencyType;
        this.amount = amount;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
