/*
 * Plain holder for a package gift list of GiftInfo entries with app and channel ids, all of which
 * toString prints.
 */
package app.gift.result;

import app.gift.model.GiftInfo;

import java.util.List;

/**
 * 礼包礼物列表结果。
 * 
 */
public class LoadPackageGiftResult {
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
    public List<GiftInfo> packageGiftList;

	@Override
	public String toString() {
		return "LoadPackageGiftResult{" +
				"appId=" + appId +
				", channelId=" + channelId +
				", packageGiftList=" + packageGiftList +
				'}';
	}
}
