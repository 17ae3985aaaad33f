/*
 * Parses the JSON answer to a coupon store query into fields that callers read through getters;
 * isSuccess is true only when result is 1. Parsing fills the fields in order, so a failure partway
 * leaves the earlier ones parsed and the rest at their defaults.
 */
package app.gift.protocol;

import org.json.JSONObject;

import app.core.log.AppLogger;
import app.core.net.Response;
import app.gift.result.CouponStoreData;

/**
 * The answer to a coupon store query (cmd 2047). A result of 1 is success.
 */
public class CouponStoreResponse implements Response {
    private String seq = "";
    private long uid;
    private int appId;
    /**
     * Starts at -1, so content that cannot be parsed reads as not successful.
     */
    private int result = -1;
    private String message = "";
    /**
     * Never null: CouponStoreData turns a missing or null data object into an empty JSONObject.
     */
    private CouponStoreData data = new CouponStoreData(null);

    public CouponStoreResponse(String content) {
        try {
            JSONObject json = new JSONObject(content);
            seq = json.optString("seq", "");
            uid = json.optLong("uid", 0);
            appId = json.optInt("appId", 0);
            result = json.optInt("result", -1);
            message = json.optString("message", "");
            data = new CouponStoreData(json.optJSONObject("data"));
        } catch (Exception e) {
            AppLogger.error("CouponStoreResponse", "parse response error.", e);
        }
    }

    public boolean isSuccess() {
        return result == 1;
    }

    public String getSeq() {
        return seq;
    }

    public long getUid() {
        return uid;
    }

    public int getAppId() {
        return appId;
    }

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public CouponStoreData getData() {
        return data;
    }
}
