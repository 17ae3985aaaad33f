/*
 * Plain holder for a send-gift outcome, made up of app and channel ids plus a GiftRecord, all
 * printed by toString.
 */
package app.gift.result;

import app.gift.model.GiftRecord;

/**
 * 送礼结果。
 * 
 *
 */
public class SendGiftResult {
	/**
     * 产品ID
     */
    public int appId;
    
    /**
     * 使用渠道
     */
    public int channelId;

    /**
     * 送礼结果信息
     */
    public GiftRecord resInfo;
    
    

	@Override
	public String toString() {
		return "SendGiftResult{" +
				"appId=" + appId +
				", channelId=" + channelId +
				", resInfo=" + resInfo +
				'}';
	}
}
