/*
 * Describes the end of a gift combo: the gift and count, the channel, sender and receiver ids and
 * nicknames, business type, the combo state and the resolved gift. toString prints every field,
 * nested objects through their own toString.
 */
package app.gift.model;

public class GiftComboFinishInfo {
    public int propsId; // 礼物ID
    public int count;//礼物数量
    public int usedChannel;//使用通道
    public long senderUid; // 礼物赠送者uid
    public String senderNickname; // 赠送者昵称
    public long recverUid; // 礼物接受者uid
    public String recverNickname; // 接受者昵称
    public int businessType; //业务类型
    /**
     * Free-form extra string, printed by toString under the same spelling.
     */
    public String expend;
    public GiftComboInfo giftComboInfo;
    public GiftInfo giftInfo;
    @Override
    public String toString() {
        return "GiftComboFinishInfo{" +
                "propsId=" + propsId +
                ", count=" + count +
                ", usedChannel=" + usedChannel +
                ", senderuid=" + senderUid +
                ", sendernickname='" + senderNickname + '\'' +
                ", recveruid=" + recverUid +
                ", recvernickname='" + recverNickname + '\'' +
                ", business_type=" + businessType +
                ", expend='" + expend + '\'' +
                ", giftComboInfo=" + giftComboInfo +
                ", giftInfo=" + giftInfo +
                '}';
    }
}
