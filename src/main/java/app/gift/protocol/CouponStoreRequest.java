/*
 * Builds the JSON body of a coupon store query from CouponStoreParams and wraps it in a Packet
 * under command 1047 for the params' app id; buildRequest fills the packet field that BaseRequest
 * holds.
 */
package app.gift.protocol;

import org.json.JSONObject;

import app.core.log.AppLogger;
import app.core.net.BaseRequest;
import app.core.net.Packet;
import app.props.model.CouponStoreParams;

/**
 * Queries the user's coupon store (command 1047).
 */
public class CouponStoreRequest extends BaseRequest {
    private final CouponStoreParams params;

    public CouponStoreRequest(CouponStoreParams params) {
        this.params = params;
    }

    @Override
    public void buildRequest() {
        String reqMsg = "";
        JSONObject json = new JSONObject();
        // If building the JSON throws, the error is logged and the packet is still made, carrying
        // an empty message.
        try {
            json.put("cmd", 1047);
            json.put("seq", params.getSeq());
            json.put("uid", params.uid);
            json.put("appId", params.appId);
            json.put("usedChannel", params.usedChannel);
            reqMsg = json.toString();
        } catch (Exception e) {
            AppLogger.error("CouponStoreRequest", "build request error.", e);
        }
        packet = new Packet(1047, params.appId, 0, reqMsg);
    }
}
