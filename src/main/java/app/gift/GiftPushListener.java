package app.gift;

import app.gift.model.AccountInfo;
import app.gift.model.GiftBagAcquireMessage;
import app.gift.model.GiftBagAddMessage;
import app.gift.model.GiftBroadcastInfo;
import app.gift.model.GiftComboFinishInfo;
import app.gift.model.MultiGiftInfo;

/**
 * Receives pushed gift events. Every method carries the business channel and the long-connection
 * command that delivered the event.
 */
public interface GiftPushListener {
    // 礼物广播通知
    void onGiftBroadcast(int usedChannel, int command, GiftBroadcastInfo giftBroadcastInfo);
    /**
     * Delivers a GiftComboFinishInfo payload when a gift combo ends.
     */
    void onComboFinish(int usedChannel, int command, GiftComboFinishInfo giftBroadcastInfo);

    /**
     * 背包礼物新增
     *
     * @param command      长链接命令字CommandName
     * @param bag_add_info 背包差异化数据
     */
    void onGiftBagAdd(int usedChannel, int command, GiftBagAddMessage bag_add_info);

    /**
     * 背包礼物领取
     *
     * @param command         长链接命令字CommandName
     * @param bag_acquire_msg 背包领取数据
     */
    void onGiftBagAcquire(int usedChannel, int command, GiftBagAcquireMessage bag_acquire_msg);

    /**
     * 多人送礼消息
     *
     * @param command         长链接命令字CommandName
     * @param multiGiftInfo 多人送礼消息
     */
    void onMultiGift(int usedChannel, int command, MultiGiftInfo multiGiftInfo);

    /**
     * 获取账户账户变动信息
     *
     * @param command           长链接命令字CommandName
     * @param accountInfo 账户信息
     */
    void onGiftMessage(int usedChannel, int command, AccountInfo accountInfo);

}
