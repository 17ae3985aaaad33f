/*
 * Carries a gift bag addition for one uid: the bag id and name, the count added, and a free-form
 * expand string.
 */
package app.gift.model;

public class GiftBagAddMessage {
    public long uid;
    public long giftBagId;
    public String giftBagName;
    public long addCount;
    public String expand;
    @Override
    public String toString() {
        return "GiftBagAddMessage{" +
                "uid=" + uid +
                ", giftBagId=" + giftBagId +
                ", giftBagName='" + giftBagName + '\'' +
                ", addCount=" + addCount +
                ", expand='" + expand + '\'' +
                '}';
    }
}
