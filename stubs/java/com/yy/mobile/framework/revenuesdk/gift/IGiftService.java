// Stand-in for the revenue SDK's gift service interface (com.yy.mobile.framework.revenuesdk.gift),
// an outside billing SDK that can't be had. The app's own app.gift.GiftServiceImpl implements it;
// the members are the ones that class overrides.
package com.yy.mobile.framework.revenuesdk.gift;

import java.util.List;

import app.gift.GiftPushListener;
import app.gift.GiftResultCallback;
import app.gift.model.GiftInfo;
import app.gift.report.GiftReporter;
import app.gift.result.CouponStoreData;
import app.gift.result.GetGiftBagInfoResult;
import app.gift.result.GiftBundleInfo;
import app.gift.result.LoadAllGiftAltResult;
import app.gift.result.LoadAllGiftResult;
import app.gift.result.LoadPackageGiftResult;
import app.gift.result.RankListResult;
import app.gift.result.SendGiftResult;
import app.props.model.AccountSpec;
import app.props.model.CouponStoreParams;
import app.props.model.ExchangeSpec;
import app.props.model.ItemOrder;
import app.props.model.ItemSpec;
import app.props.model.OrderDetail;
import app.props.model.PageResult;
import app.props.model.PeriodSpec;
import app.props.model.PropsSpec;

public interface IGiftService {
    void addGiftEventCallback(GiftPushListener callback);

    void removeGiftEventCallback(GiftPushListener callback);

    void clearAllGiftCache();

    void clearGiftCacheByChannelAndCategoryId(int channelId, int liveCategory);

    GiftInfo findGiftById(int giftId);

    GiftInfo findGiftById(int giftId, int channelId);

    List<GiftInfo> getAllChannelGift();

    List<GiftInfo> getAllGift(int channelId);

    List<GiftInfo> getAllGift(int channelId, int liveCategory);

    void getGiftBagInfo(ItemSpec params, GiftResultCallback<GetGiftBagInfoResult> callback);

    void getRankEntranceInfo(ExchangeSpec params, GiftResultCallback<RankListResult> callback);

    void getToInfo(PeriodSpec params, GiftResultCallback<GiftBundleInfo> callback);

    void loadAllGift(ItemOrder params, GiftResultCallback<LoadAllGiftResult> callback, boolean force);

    void loadPackageGift(PropsSpec params, GiftResultCallback<LoadPackageGiftResult> callback);

    void loadReceiveGiftAmount(AccountSpec params, GiftResultCallback<LoadAllGiftAltResult> callback);

    void queryUserCouponStore(CouponStoreParams params, GiftResultCallback<CouponStoreData> callback);

    void registerGiftReporter(GiftReporter reporter);

    void sendGiftToMultiUser(PageResult params, GiftResultCallback<SendGiftResult> callback);

    void sendGiftToUser(OrderDetail params, GiftResultCallback<SendGiftResult> callback);

    void setCountryCode(String code);

    void setCurrentUsedChannel(int usedChannel);
}
