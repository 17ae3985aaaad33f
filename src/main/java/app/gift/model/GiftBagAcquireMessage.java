/*
 * Carries a gift bag claim message: bag id and name, a claim count, and a list of claim entries
 * with a free-form expand string.
 */
package app.gift.model;

import java.util.List;

public class GiftBagAcquireMessage {
    public long giftBagId;
    public String giftBagName;
    public long acquireCount;
    public List<Acquire> acquires;
    public String expand;
    @Override
    public String toString() {
        return "GiftBagAcquireMessage{" +
                "giftBagId=" + giftBagId +
                ", giftBagName='" + giftBagName + '\'' +
                ", acquires=" + acquires +
                ", acquireCount=" + acquireCount +
                ", expand='" + expand + '\'' +
                '}';
    }


    /**
     * One entry in acquires, pairing a user name with a prop name; it has no toString of its own.
     */
    public static class Acquire {
        public String userName;
        public String propName;
    }
}
