package app.gift.model;

/**
 * Every field, including time, is a plain string with no parsing.
 */
public class GiftRecord {
    public String seq;
    public String sender;
    public String receiver;
    public String giftName;
    public String time;
}
