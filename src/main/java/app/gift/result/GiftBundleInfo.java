/*
 * Carries no state: its constructor accepts gift asset, rank and past-income lists plus a uid and
 * stores none of them.
 */
package app.gift.result;

import app.gift.model.AccountCurrencyInfo;
import app.gift.model.GiftRankList;
import app.gift.model.PeriodItem;

import java.util.List;

public class GiftBundleInfo {
	//暂不实现
	public GiftBundleInfo(List<AccountCurrencyInfo> giftAssetItems, List<GiftRankList> giftRankList, List<PeriodItem> pastGiftIncomeInfo, long currentUid){

	}
}
