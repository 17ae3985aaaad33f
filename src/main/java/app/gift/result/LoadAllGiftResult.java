/*
 * Plain holder for a GiftInfo gift list with app and channel ids and a tag; toString prints every
 * field except tag.
 */
package app.gift.result;

import app.gift.model.GiftInfo;

import java.util.List;

/**
 * 礼物列表结果。
 * 
 */
public class LoadAllGiftResult {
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
    public List<GiftInfo> giftList;
    public String tag;

	@Override
	public String toString() {
		return "LoadAllGiftResult{" +
				"appId=" + appId +
				", channelId=" + channelId +
				", giftList=" + giftList +
				'}';
	}
    
}
