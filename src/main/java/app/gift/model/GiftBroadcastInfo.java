/*
 * Describes one gift broadcast: which gift and how many, sender and receiver ids and nicknames,
 * business type, the coin amount, and the resolved gift details. toString labels itself
 * "GiftBroInfo" and leaves out giftType, extraInfo and giftInfo.
 */
package app.gift.model;

public class GiftBroadcastInfo {
    public int propsId; // 礼物ID
    public int count; // 礼物数量
    public int giftType; // 礼物模式
    public long senderUid; // 礼物赠送者uid
    public String senderNickname; // 赠送者昵称
    public long recverUid; // 礼物接受者uid
    public String recverNickname; // 接受者昵称
    public String extraInfo;
    public int businessType; //业务类型
    public String expand; // 扩展字段
    public long propsCurrencyAmount; //礼物对应的币数量
    /**
     * Full gift record held next to propsId; it is not assigned here and is not printed by
     * toString.
     */
    public GiftInfo giftInfo;

    @Override
    public String toString() {
        return "GiftBroInfo{" +
                "propsId=" + propsId +
                ", count=" + count +
                ", senderuid=" + senderUid +
                ", sendernickname='" + senderNickname + '\'' +
                ", recveruid=" + recverUid +
                ", recvernickname='" + recverNickname + '\'' +
                ", business_type=" + businessType +
                ", expand='" + expand + '\'' +
                ", props_currency_amount=" + propsCurrencyAmount +
                '}';
    }
}
