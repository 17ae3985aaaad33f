package app.gift.result;

import org.json.JSONObject;

/**
 * The user's coupon store as the server answers it (its "data" object).
 */
public class CouponStoreData {
    public final JSONObject data;

    public CouponStoreData(JSONObject data) {
        this.data = data == null ? new JSONObject() : data;
    }
}
