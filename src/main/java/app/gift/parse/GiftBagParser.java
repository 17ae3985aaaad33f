/*
 * Turns JSON objects from the gift-bag and account payloads into model objects, reading each field
 * with an opt lookup so a missing key yields its default (0 or an empty string) instead of
 * throwing. parseGiftBag copies flat fields and walks the "acquires" array, parseGiftBagAdd copies
 * flat fields only, and parseAccountInfo walks "accountList" and "propList". The three methods are
 * static, share no state and can be called in any order.
 */
package app.gift.parse;

import app.gift.model.AccountInfo;
import app.gift.model.GiftBagAcquireMessage;
import app.gift.model.GiftBagAddMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftBagParser {
    /**
     * 解析礼包获得信息
     */
    public static GiftBagAcquireMessage parseGiftBag(JSONObject json) {
        // Expects a non-null json; unlike parseAccountInfo there is no null check, so a null
        // argument throws NullPointerException on the first opt lookup.
        GiftBagAcquireMessage message = new GiftBagAcquireMessage();
        message.giftBagId = json.optLong("giftBagId", 0);
        message.giftBagName = json.optString("giftBagName", "");
        // acquireList is always assigned to message.acquires, so callers get an empty list rather
        // than null when "acquires" is absent or empty.
        List<GiftBagAcquireMessage.Acquire> acquireList = new ArrayList<>();
        JSONArray acquires = json.optJSONArray("acquires");

        if (null != acquires) {
            if (acquires.length() > 0) {
                for (int i = 0; i < acquires.length(); i++) {
                    GiftBagAcquireMessage.Acquire acquire = new GiftBagAcquireMessage.Acquire();
                    // optJSONObject returns null for an element that is not an object, such as a
                    // number inside the array; such entries are skipped, so the list can be
                    // shorter than the JSON array.
                    JSONObject obj = acquires.optJSONObject(i);

                    if (null == obj) {
                        continue;
                    }
                    int propId = obj.optInt("propId", 0);

                    acquire.propName = obj.optString("propName", "");

                    int count = obj.optInt("count", 0);

                    acquireList.add(acquire);
                }
            }
        }

        message.acquires = acquireList;
        // acquireCount comes from the top-level object, not from the array length, so the two
        // values can differ.
        message.acquireCount = json.optLong("acquireCount", 0);

        message.expand = json.optString("expand", "");


        return message;
    }

    /**
     * 解析礼包增加信息
     */
    public static GiftBagAddMessage parseGiftBagAdd(JSONObject json) {
        // Absent numeric keys become 0 and absent strings become "", so a sparse payload still
        // yields a fully populated object.
        GiftBagAddMessage message = new GiftBagAddMessage();

        message.uid = json.optLong("uid", 0);
        message.giftBagId = json.optLong("giftBagId", 0);
        message.giftBagName = json.optString("giftBagName", "");
        message.addCount = json.optLong("addCount", 0);
        message.expand = json.optString("expand", "");
        return message;
    }

    /**
     * 解析账号信息
     */

    public static AccountInfo parseAccountInfo(JSONObject json) {
        // A null json returns a fresh AccountInfo on which no setter has been called, rather than
        // throwing.
        AccountInfo infoAccount = new AccountInfo();
        if (null != json) {
            JSONArray accountList = json.optJSONArray("accountList");
            if (null != accountList) {
                // Setters are only called for non-empty arrays, so an empty or missing
                // "accountList" leaves AccountInfo's list as constructed instead of setting an
                // empty one.
                if (accountList.length() > 0) {
                    int length = accountList.length();
                    // Capacity is the raw array length; entries skipped as non-objects simply
                    // leave spare capacity.
                    List<AccountInfo.AccountItem> account = new ArrayList<>(length);
                    for (int i = 0; i < length; i++) {
                        JSONObject obj = accountList.optJSONObject(i);
                        if (null == obj) {
                            continue;
                        }
                        AccountInfo.AccountItem item = new AccountInfo.AccountItem();
                        // These opt calls give no explicit default, so org.json supplies 0 for
                        // absent numbers and "" for absent strings.
                        item.setCurrencyType(obj.optInt("currencyType"));
                        item.setAmount(obj.optLong("amount"));
                        item.setFreezed(obj.optInt("freezed"));
                        item.setAccountFrozen(obj.optInt("accountFrozen"));
                        item.setExpireAmount(obj.optInt("expireAmount"));
                        item.setExpireDate(obj.optString("expireDate"));
                        account.add(item);
                    }
                    infoAccount.setAccountList(account);
                }
            }

            JSONArray propList = json.optJSONArray("propList");
            if (null != propList) {
                if (propList.length() > 0) {
                    int length = propList.length();
                    List<AccountInfo.PropItem> props = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        JSONObject obj = propList.optJSONObject(i);
                        if (null == obj) {
                            continue;
                        }
                        AccountInfo.PropItem propItem = new AccountInfo.PropItem();
                        propItem.setPropId(obj.optInt("propId"));
                        propItem.setPricingId(obj.optInt("pricingId"));
                        propItem.setCount(obj.optInt("count"));
                        props.add(propItem);
                    }
                    infoAccount.setPropList(props);
                }
            }
            // expand is read even when both arrays are absent, as long as json itself is non-null.
            infoAccount.setExpand(json.optString("expand"));
        }
        return infoAccount;
    }
}
