/*
 * Holds the stored metadata for one channel and category gift cache and converts it to and from a
 * JSON string with five keys. toJsonStr and parseFromJson use the same key names, so a string
 * written by one reads back through the other. Both methods catch JSONException, log it, and fall
 * back to defaults rather than throwing.
 */
package app.gift;

import app.core.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftCacheInfo {
    public int usedChannel;
    public int liveCategoryId;
    public String urlPreFix;
    public String md5Hash;
    public String compressData;

    /**
     * Starts from zeroed numbers and empty strings, so a parse that fails part way still leaves no
     * null fields.
     */
    public GiftCacheInfo() {
        reset();
    }

    public void reset() {
        this.usedChannel = 0;
        this.liveCategoryId = 0;
        this.urlPreFix = "";
        this.md5Hash = "";
        this.compressData = "";
    }


    /**
     * Returns "" if building the JSON fails; org.json's put drops a key whose value is null, so a
     * null field written here reads back as "".
     */
    public String toJsonStr() {
        String jsonStr = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("usedChannel", usedChannel);
            jsonObject.put("liveCategoryId", liveCategoryId);
            jsonObject.put("urlPreFix", urlPreFix);
            jsonObject.put("md5Hash", md5Hash);
            jsonObject.put("compressData", compressData);

            jsonStr = jsonObject.toString();
        } catch (JSONException e) {
            AppLogger.info("GiftCacheInfo", "toJsonStr error.", e);
        }

        AppLogger.info("GiftCacheInfo", "toJsonStr result = %s", jsonStr);

        return jsonStr;
    }

    /**
     * Keys that are missing get defaults: 0 for the numbers, "" for the strings. On malformed
     * input the whole object stays at its reset defaults, so callers always get a non-null object.
     */
    public static GiftCacheInfo parseFromJson(String jsonStr) {
        GiftCacheInfo info = new GiftCacheInfo();

        try {
            JSONObject json = new JSONObject(jsonStr);
            info.usedChannel = json.optInt("usedChannel", 0);
            info.liveCategoryId = json.optInt("liveCategoryId", 0);
            info.urlPreFix = json.optString("urlPreFix", "");
            info.md5Hash = json.optString("md5Hash", "");
            info.compressData = json.optString("compressData", "");
        } catch (JSONException e) {
            AppLogger.info("GiftCacheInfo", "parseFromJson error." , e);
        }

        AppLogger.info("GiftCacheInfo" , "parseFromJson result: = %s", info.toString());

        return info;
    }

    @Override
    public String toString() {
        return "GiftCacheInfo{" +
                "usedChannel=" + usedChannel +
                ", liveCategoryId=" + liveCategoryId +
                ", urlPreFix='" + urlPreFix + '\'' +
                ", md5Hash='" + md5Hash + '\'' +
                ", compressData='" + compressData + '\'' +
                '}';
    }

    /**
     * Stores arguments as given with no null checks, unlike the no-arg constructor, which goes
     * through reset.
     */
    public GiftCacheInfo(int usedChannel, int liveCategoryId,
                         String urlPreFix, String md5Hash,
                         String compressData) {
        this.usedChannel = usedChannel;
        this.liveCategoryId = liveCategoryId;
        this.urlPreFix = urlPreFix;
        this.md5Hash = md5Hash;
        this.compressData = compressData;
    }
}
