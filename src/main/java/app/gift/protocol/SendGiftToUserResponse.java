package app.gift.protocol;

import org.json.JSONObject;

/**
 * The answer to a gift sent to one user (cmd 2007, or 2009 once paid): the use-item answer plus
 * the order the server made for it.
 */
public class SendGiftToUserResponse extends UseItemResponse {
    private String orderId;

    public SendGiftToUserResponse(String content) {
        super(content);
        try {
            orderId = new JSONObject(content).optString("orderId", "");
        } catch (Exception e) {
            orderId = "";
        }
    }

    public String getOrderId() {
        return orderId;
    }
}
