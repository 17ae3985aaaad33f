/*
 * Plain holder for gift-bag query results, with public fields and a toString that prints every
 * field, including the gift-bag list through its own toString.
 */
package app.gift.result;

import app.gift.model.ActivityGiftBagInfo;

import java.util.List;

/**
 * 查询今日可购买的所有礼物。
 * 
 *
 */
public class GetGiftBagInfoResult {
	/**
	 * 当前用户是否为首次充值。
	 */
	public boolean firstCharge;
	public boolean hasBuy;
	public int purchasedNum;
	/**
	 * 可购买的优惠礼包列表。
	 */
	public List<ActivityGiftBagInfo> giftBags;
	/**
	 * 活动开始时间
	 */
	public String beginTime;
	/**
	 * 活动结束时间
	 */
	public String endTime;
	/**
	 * Carried as a raw string; nothing in this class parses it.
	 */
	public String currentActivityConf;
	@Override
	public String toString() {
		return "GetGiftBagInfoResult{" +
				"firstCharge=" + firstCharge +
				", hasBuy=" + hasBuy +
				", purchasedNum=" + purchasedNum +
				", giftBags=" + giftBags +
				", beginTime=" + beginTime +
				", endTime=" + endTime +
				", currentActivityConf=" + currentActivityConf +
				'}';
	}
}
