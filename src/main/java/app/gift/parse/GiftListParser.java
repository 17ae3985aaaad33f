/*
 * Decodes a gift list delivered as Base64 text of zlib-compressed JSON and builds one GiftInfo per
 * array element. The string is Base64-decoded, inflated by ZLibUtil into UTF-8 JSON, and parsed as
 * an array. Each element fills flat fields from its top level and from its "desc" object, then
 * walks the pricing list, the numberList badges and the effectList tags, sorting badges and tags
 * ascending. A single catch around the whole loop means the caller never sees an exception and
 * instead gets the gifts parsed before any failure.
 */
package app.gift.parse;

import android.util.Base64;

import app.gift.model.GiftInfo;

import app.core.log.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftListParser {
    /**
     * TAG differs from the class name, so log searches must use this value.
     */
    private static final String TAG = "GiftListUtil";

    /**
     * 解析礼物信息
     */
    public static List<GiftInfo> parseGiftList(String giftListStr, int usedChannel, String groupId, int liveCategoryId) {
        List<GiftInfo> giftList = new ArrayList<>();
        try {
            // Malformed Base64 makes decode throw IllegalArgumentException, which ends in the
            // outer catch with an empty list; inflate reports its own failures by returning "",
            // which is handled next.
            String propsListStr = ZLibUtil.inflate(Base64.decode(giftListStr, Base64.DEFAULT));
            if ("".equals(propsListStr)) {
                AppLogger.info(TAG, "unCompressToStringZLib : string is empty");
                return giftList;
            }
            AppLogger.error(TAG, "propsListStr = %s", propsListStr);
            JSONArray listGiftInfo = new JSONArray(propsListStr);

            if (listGiftInfo.length() > 0) {
                for (int i = 0; i < listGiftInfo.length(); i++) {
                    GiftInfo giftInfo = new GiftInfo();
                    // A non-object element makes oneGiftInfo null so the following lines throw,
                    // ending the loop; gifts already added stay in the list.
                    JSONObject oneGiftInfo = listGiftInfo.optJSONObject(i);
                    giftInfo.propsId = oneGiftInfo.optInt("propsId");
                    giftInfo.propsName = oneGiftInfo.optString("name");
                    int type = oneGiftInfo.optInt("type");
                    // visible and usable are true only for the exact lowercase text "true"; a JSON
                    // boolean true also converts through optString to "true".
                    boolean isVisible = oneGiftInfo.optString("visible").equals("true");
                    boolean isUsable = oneGiftInfo.optString("usable").equals("true");
                    JSONObject expand = oneGiftInfo.optJSONObject("expand");
                    // Unlike the opt calls, getJSONObject throws JSONException when "desc" is
                    // missing or not an object, which abandons the remaining list through the
                    // outer catch.
                    JSONObject desc = oneGiftInfo.getJSONObject("desc");

                    giftInfo.type = type;
                    // expand is stored as re-serialized JSON text, or null when it is absent or
                    // not an object.
                    giftInfo.expand = expand == null ? null : expand.toString();
                    giftInfo.extraJson = desc;
                    giftInfo.desc = desc.optString("description");
                    giftInfo.iconUrl = desc.optString("staticIcon");
                    giftInfo.priority = desc.optString("priority");
                    giftInfo.groupId = groupId;
                    // useType defaults to "0" when desc has no "usetype" key.
                    giftInfo.useType = desc.optString("usetype", "0");

                    JSONArray arrPriceList = oneGiftInfo.optJSONArray("pricingList");
                    List<GiftInfo.GiftReserved> prices = new ArrayList<>();
                    if (null != arrPriceList) {
                        if (arrPriceList.length() > 0) {
                            for (int j = 0; j < arrPriceList.length(); j++) {
                                // getJSONObject throws for a non-object price entry, which
                                // likewise ends the whole parse.
                                JSONObject oneGiftPrice = arrPriceList.getJSONObject(j);
                                GiftInfo.GiftReserved priceInfo = new GiftInfo.GiftReserved();
                                long currencyAmount = oneGiftPrice.optLong("currencyAmount");
                                long revenueAmount = oneGiftPrice.optLong("revenueAmount");
                                int currencyType = oneGiftPrice.optInt("currencyType");
                                int userTypeLimit = oneGiftPrice.optInt("userTypeLimit");
                                prices.add(priceInfo);
                            }
                        }
                    }

                    List<GiftInfo.GiftBadge> badges = new ArrayList<>();
                    JSONArray jsonBadges = null;
                    try {
                        // numberList is stored inside desc as a JSON string, not as an array; an
                        // absent key gives "", which fails to parse, is logged, and leaves
                        // jsonBadges null so no badges are built.
                        jsonBadges = new JSONArray(desc.optString("numberList", ""));
                    } catch (JSONException e) {
                        AppLogger.error(TAG, "parse numberList error: propsId = " + giftInfo.propsId);
                    }
                    if (null != jsonBadges) {
                        if (jsonBadges.length() > 0) {
                            for (int j = 0; j < jsonBadges.length(); j++) {
                                JSONObject obj = jsonBadges.optJSONObject(j);
                                if (null == obj) {
                                    continue;
                                }
                                GiftInfo.GiftBadge badge = new GiftInfo.GiftBadge();
                                // Integer.valueOf throws NumberFormatException for non-numeric
                                // text; that is not a JSONException, so it escapes to the outer
                                // catch and stops the list.
                                badge.number = Integer.valueOf(obj.optString("number", "0"));
                                badge.priority = obj.optString("priority", "");
                                badge.desc = obj.optString("desc", "");
                                badges.add(badge);
                            }
                        }
                    }

                    // Sorting by subtraction orders ascending, for example numbers 10, 1, 5 become
                    // 1, 5, 10; the order holds as long as the difference of two numbers fits in
                    // an int.
                    Collections.sort(badges, (o1, o2) -> o1.number - o2.number);

                    List<GiftInfo.GiftTag> tags = new ArrayList<>();
                    JSONArray jsonTags = null;
                    try {
                        // effectList follows the same pattern as numberList: a JSON string inside
                        // desc, with a missing or bad value logged and leaving jsonTags null.
                        jsonTags = new JSONArray(desc.optString("effectList", ""));
                    } catch (JSONException e) {
                        AppLogger.error(TAG, "parser effectList error: propsId = " + giftInfo.propsId);
                    }
                    if (null != jsonTags) {
                        if (jsonTags.length() > 0) {
                            for (int k = 0; k < jsonTags.length(); k++) {
                                JSONObject tag = jsonTags.optJSONObject(k);
                                if (null == tag) {
                                    continue;
                                }
                                GiftInfo.GiftTag giftTag = new GiftInfo.GiftTag();
                                // A non-numeric level or value throws NumberFormatException, which
                                // again escapes to the outer catch.
                                giftTag.level = Integer.valueOf(tag.optString("level", "0"));
                                int value = Integer.valueOf(tag.optString("value", "0"));
                                boolean isLarge = tag.optBoolean("large", false);
                                giftTag.image = tag.optString("image", "");
                                giftTag.effectUrls = tag.optString("effectUrls", "");

                                if (!"".equals(giftTag.effectUrls)) {
                                    JSONObject jason = null;
                                    long duration = 0L;
                                    try {
                                        // effectUrls is itself a JSON string; displayTime defaults
                                        // to 0 when absent, and a bad string is only logged, so
                                        // the tag is still kept.
                                        jason = new JSONObject(giftTag.effectUrls);
                                        duration = jason.optLong("displayTime", 0L);
                                    } catch (JSONException e) {
                                        AppLogger.error(TAG, "parser effectUrls error: propsId = " + giftInfo.propsId);
                                    }

                                }
                                tags.add(giftTag);
                            }
                        }
                    }

                    // Orders tags ascending by level with the same subtraction compare used for
                    // badges.
                    Collections.sort(tags, (o1, o2) -> o1.level - o2.level);

                    // A gift is added only after all its nested lists parse, so a gift that throws
                    // midway never appears in the result.
                    giftList.add(giftInfo);
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, "parserGift error.", e);
        }
        return giftList;
    }
}
