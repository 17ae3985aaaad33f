/*
 * Relays gift and wallet push callbacks to MessageBus: each GiftPushListener method wraps its uid,
 * payUid and payload in the matching revenue API event and posts it, without filtering or keeping
 * state. getInstance lazily creates one shared publisher under a class lock, so concurrent first
 * calls get the same object.
 */
package app.revenue;

import app.gift.GiftPushListener;
import app.gift.model.AccountInfo;
import app.gift.model.GiftBagAcquireMessage;
import app.gift.model.GiftBagAddMessage;
import app.gift.model.GiftBroadcastInfo;
import app.gift.model.GiftComboFinishInfo;
import app.gift.model.MultiGiftInfo;
import app.messagebus.MessageBus;

import tv.athena.revenue.api.event.GiftBagAcquireUnicastEvent;
import tv.athena.revenue.api.event.GiftBagAddUnicastEvent;
import tv.athena.revenue.api.event.GiftBroadcastInfoEvent;
import tv.athena.revenue.api.event.GiftComboFinishInfoEvent;
import tv.athena.revenue.api.event.MultiGiftBroadcastInfoEvent;
import tv.athena.revenue.api.event.PackageWalletUpdateEvent;

public class RevenueEventPublisher implements GiftPushListener {
  public static RevenueEventPublisher instance;

  public static RevenueEventPublisher getInstance() {
    // The lock is taken on every call, not just the first, which keeps creation single at the cost
    // of a monitor enter per lookup.
    synchronized(RevenueEventPublisher.class) {
      if (instance == null) {
        instance = new RevenueEventPublisher();
      }

      return instance;
    }
  }

  @Override
  public void onGiftBroadcast(int uid, int payUid, GiftBroadcastInfo eventData) {
    MessageBus.post(new GiftBroadcastInfoEvent(uid, payUid, eventData));
  }

  @Override
  public void onComboFinish(int uid, int payUid, GiftComboFinishInfo eventData) {
    MessageBus.post(new GiftComboFinishInfoEvent(uid, payUid, eventData));
  }

  @Override
  public void onGiftBagAdd(int uid, int payUid, GiftBagAddMessage eventData) {
    MessageBus.post(new GiftBagAddUnicastEvent(uid, payUid, eventData));
  }

  @Override
  public void onGiftBagAcquire(int uid, int payUid, GiftBagAcquireMessage eventData) {
    MessageBus.post(new GiftBagAcquireUnicastEvent(uid, payUid, eventData));
  }

  @Override
  public void onGiftMessage(int uid, int payUid, AccountInfo eventData) {
    // AccountInfo payloads are posted as PackageWalletUpdateEvent, the one event here named after
    // something other than its payload.
    MessageBus.post(new PackageWalletUpdateEvent(uid, payUid, eventData));
  }

  @Override
  public void onMultiGift(int uid, int payUid, MultiGiftInfo eventData) {
    MessageBus.post(new MultiGiftBroadcastInfoEvent(uid, payUid, eventData));
  }
}
