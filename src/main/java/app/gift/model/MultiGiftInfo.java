/*
 * Describes one gift sent to several users: sequence, uid, channel, result code and message, the
 * gift and count, the sender's app and identity, a confirm URL, the target users, and combo state.
 * toString prints every field.
 */
package app.gift.model;

import app.props.model.PageResult;

import java.util.ArrayList;
import java.util.List;

public class MultiGiftInfo {
    public String seq;
    public long uid;
    public int usedChannel; // 业务通道
    /**
     * Status code, paired with message; both are stored as given.
     */
    public int result;
    public String message;
    public int propsId; //礼物ID
    public int count; //礼物数量
    public int appId; //赠送方AppID
    public long senderUid; //礼物赠送者uid
    public String senderNickname;//赠送者昵称
    public String expend; //扩展字段
    public String confirmUrl;
    /**
     * Starts as an empty list, so reading or printing it needs no null check when no targets were
     * set.
     */
    public List<PageResult.Item> targetUsers = new ArrayList<>();
    public GiftInfo giftInfo;//礼物信息
    public GiftComboInfo giftComboInfo;//礼物连击
    @Override
    public String toString() {
        return "MultiGiftInfo{" +
                "seq='" + seq + '\'' +
                ", uid=" + uid +
                ", usedChannel=" + usedChannel +
                ", result=" + result +
                ", message='" + message + '\'' +
                ", propsId=" + propsId +
                ", count=" + count +
                ", appId=" + appId +
                ", senderUid=" + senderUid +
                ", sendernickname='" + senderNickname + '\'' +
                ", expend='" + expend + '\'' +
                ", giftInfo='" + giftInfo + '\'' +
                ", giftComboInfo='" + giftComboInfo + '\'' +
                ", confirmUrl='" + confirmUrl + '\'' +
                ", targetUsers=" + targetUsers +
                '}';
    }
}
