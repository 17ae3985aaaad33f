/*
 * Maps gift broadcast, combo-finish and multi-gift JSON payloads onto model objects. Each method
 * copies top-level fields with opt lookups, then parses the "expand" string as a nested JSON
 * object to read a "comboInfo" block with hit count, finish flag and interval. A malformed or
 * empty expand string raises JSONException, which is logged and leaves the fields already copied
 * intact. The methods are static and share no state.
 */
package app.gift.parse;

import app.gift.model.GiftBroadcastInfo;
import app.gift.model.GiftComboFinishInfo;
import app.gift.model.GiftComboInfo;
import app.gift.model.MultiGiftInfo;
import app.props.model.PageResult;

import app.core.log.AppLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftInfoParser {

    /**
     * 解析礼物广播信息
     */
    public static GiftBroadcastInfo parseGiftBroInfo(JSONObject json) {
        // Expects a non-null json; this payload uses snake_case keys, unlike the camelCase keys
        // read by parseMultiGiftInfo.
        GiftBroadcastInfo info = new GiftBroadcastInfo();
        info.propsId = json.optInt("props_id", 0);
        info.count = json.optInt("props_count", 0);
        int usedChannel = json.optInt("used_channel", 0);
        // No default is given, so an absent uid becomes 0 through org.json.
        info.senderUid = json.optLong("uid");
        info.senderNickname = json.optString("user_nick_name", "");
        info.recverUid = json.optLong("recv_uid", 0);

        info.recverNickname = json.optString("recv_nick_name", "");
        long realRecvUid = json.optLong("real_recv_uid", 0);
        String realRecvNickName = json.optString("real_recv_nick_name", "");
        info.businessType = json.optInt("business_type", 0);
        info.expand = json.optString("expand", "");
        info.propsCurrencyAmount = json.optLong("props_currency_amount", 0);
        long usedTime = json.optLong("used_time", 0);

        try {
            // An empty expand, the default when the key is missing, is not valid JSON, so this
            // constructor throws and the catch logs it while the fields set above are kept.
            JSONObject expand = new JSONObject(info.expand);
            GiftComboInfo comboInfo = new GiftComboInfo();
            JSONObject jsonComboInfo = expand.optJSONObject("comboInfo");
            if (jsonComboInfo != null) {

                comboInfo.comboHits = jsonComboInfo.optLong("comboHits");
                // The flag is read as a string and then parsed, so both JSON true and the string
                // "true" give true, with case ignored; any other value gives false.
                comboInfo.isFinishCombo = Boolean.parseBoolean(jsonComboInfo.optString("isFinishCombo", "false"));
                comboInfo.intervalTime = jsonComboInfo.optLong("intervalTime");
            }

        } catch (JSONException e) {
            AppLogger.error("parseGiftBroInfo", "parse expend error.", e);
        }
        return info;
    }

    public static GiftComboFinishInfo parseGiftComboFinishInfo(JSONObject json) {
        GiftComboFinishInfo info = new GiftComboFinishInfo();
        info.propsId = json.optInt("props_id", 0);
        info.count = json.optInt("props_count", 0);
        info.usedChannel = json.optInt("used_channel", 0);
        info.senderUid = json.optLong("uid");
        info.senderNickname = json.optString("user_nick_name", "");
        info.recverUid = json.optLong("recv_uid", 0);

        info.recverNickname = json.optString("recv_nick_name", "");

        info.businessType = json.optInt("business_type", 0);
        info.expend = json.optString("expand", "");
        try {
            JSONObject expand = new JSONObject(info.expend);
            // comboInfo is attached even when "comboInfo" is absent, leaving it with
            // GiftComboInfo's own defaults; only a failure to parse expand leaves
            // info.giftComboInfo unset.
            GiftComboInfo comboInfo = new GiftComboInfo();
            JSONObject jsonComboInfo = expand.optJSONObject("comboInfo");
            if (jsonComboInfo != null) {

                comboInfo.comboHits = jsonComboInfo.optLong("comboHits");
                comboInfo.isFinishCombo = Boolean.parseBoolean(jsonComboInfo.optString("isFinishCombo", "false"));
                comboInfo.intervalTime = jsonComboInfo.optLong("intervalTime");
            }
            info.giftComboInfo = comboInfo;
        } catch (JSONException e) {
            AppLogger.error("parseGiftComboFinishInfo", "parse expend error.", e);
        }

        return info;
    }

    /**
     * 解析多人礼物信息
     */
    public static MultiGiftInfo parseMultiGiftInfo(JSONObject obj) {
        MultiGiftInfo info = new MultiGiftInfo();
        // This outer catch turns any runtime failure during the copy into a log entry; whatever
        // was set before the failure is still returned.
        try {
            info.seq = obj.optString("seq", "");
            info.uid = obj.optLong("uid", 0);
            // usedChannel and result default to -1, not 0, so a missing key can be told apart from
            // a real 0.
            info.usedChannel = obj.optInt("usedChannel", -1);
            info.result = obj.optInt("result", -1);
            info.message = obj.optString("message", "");

            info.propsId = obj.optInt("props_id");
            info.count = obj.optInt("props_count");
            info.appId = obj.optInt("app_id");
            JSONObject senderUserInfo = obj.optJSONObject("senderUserInfo");
            if (senderUserInfo != null) {
                info.senderUid = senderUserInfo.optLong("uid");
                info.senderNickname = senderUserInfo.optString("nickName", "");
            }
            JSONArray recverUserInfos = obj.optJSONArray("recverUserInfos");
            if (recverUserInfos != null) {
                for (int i = 0; i < recverUserInfos.length(); i++) {
                    JSONObject json = recverUserInfos.optJSONObject(i);
                    // optJSONObject returns null for a non-object element, and json.optLong then
                    // throws NullPointerException, which the outer catch logs; later receivers and
                    // the expand, combo and confirmUrl fields are then left unfilled.
                    PageResult.Item item = new PageResult.Item(json.optLong("uid"));
                    // title receives the "yyno" value and subtitle the nickname, so these generic
                    // PageResult fields carry user data here.
                    item.title = json.optString("yyno", "");
                    item.subtitle = json.optString("nickName", "");
                    // Receivers are appended in array order, which requires targetUsers to be
                    // non-null on a new MultiGiftInfo.
                    info.targetUsers.add(item);
                }
            }
            info.expend = obj.optString("expand", "");
            // This inner try keeps an expand parse error from skipping the confirmUrl assignment
            // below.
            try {
                JSONObject expand = new JSONObject(info.expend);
                GiftComboInfo comboInfo = new GiftComboInfo();
                JSONObject jsonComboInfo = expand.optJSONObject("comboInfo");
                if (jsonComboInfo != null) {

                    comboInfo.comboHits = jsonComboInfo.optLong("comboHits");
                    comboInfo.isFinishCombo = Boolean.parseBoolean(jsonComboInfo.optString("isFinishCombo", "false"));
                    comboInfo.intervalTime = jsonComboInfo.optLong("intervalTime");
                }
                info.giftComboInfo = comboInfo;
            } catch (JSONException e) {
                AppLogger.error("parseGiftBroInfo", "parse expend error.", e);
            }
            info.confirmUrl = obj.optString("confirmUrl", "");
        } catch (Exception e) {
            AppLogger.error("parseMultiGiftInfo", "parserResponse error.", e);
        }
        return info;
    }
}
