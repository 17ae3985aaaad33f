/*
 * Holds a rank list: the total count and the ranked entries, each with a uid, value and nickname.
 */
package app.gift.model;

import java.util.List;

public class GiftRankList {
    public int total;
    public List<GiftRankItem> items;
    public static class GiftRankItem {
        public int rank;
        public int uid;
        public int value;
        public String nickname;
    }
}
