/*
 * Plain holder for a gift list of UserInfo entries together with app and channel ids; toString
 * prints all three fields.
 */
package app.gift.result;

import app.gift.model.UserInfo;

import java.util.List;

/**
 * 礼物列表结果。
 *
 */
public class LoadAllGiftAltResult {
    /**
     * 产品ID
     */
    public int appId;
    
    /**
     * 使用渠道
     */
    public int channelId;

    /**
     * 礼物列表
     */
    public List<UserInfo> giftList;

	@Override
	public String toString() {
		return "LoadAllGiftResult{" +
				"appId=" + appId +
				", channelId=" + channelId +
				", giftList=" + giftList +
				'}';
	}

}
