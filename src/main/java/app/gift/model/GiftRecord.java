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
    /** The send's answer as the gift service fills it: receiver, app, bought count, pay link. */
    public long deviceId;
    public long appId;
    public int multi;
    public String confirmUrl;
    public String expand;
}
