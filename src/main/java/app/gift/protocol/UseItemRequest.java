/*
 * Builds the JSON payload for a prop-use call and wraps it in a ProtoMessage stored in the
 * inherited message field. The caller fills the public fields and then calls buildRequest. The
 * paid flag selects command 1009 instead of 1007, and that same number goes both into the JSON and
 * into the message header alongside appId.
 */
package app.gift.protocol;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.log.AppLogger;
import app.core.protocol.ProtoMessage;
import app.core.protocol.ProtoRequest;

public class UseItemRequest extends ProtoRequest {

    public String seq;
    public long uid;
    public long sid;
    public long ssid;
    public int appId;
    public int usedChannel;
    public int propsId;
    public int count;
    public long senderUid;
    public String senderNickname;
    public long recverUid;
    public String recverNickname;
    public long realRecverUid;
    public String realRecverNickname;
    public long anchorUid;
    public String expand;

    public boolean paid;
    public String payGateOrderId;
    public String payWay;
    public String payAdditionInfo;

    @Override
    public void buildRequest() {
        String content = "";
        JSONObject json = new JSONObject();
        // paid true gives 1009, otherwise 1007; the pay fields below are written either way.
        int cmd = paid ? 1009  : 1007;
        try {
            json.put("cmd", cmd);
            json.put("seq", seq);
            json.put("uid", uid);
            json.put("sid", sid);
            json.put("ssid", ssid);
            json.put("appId", appId);
            json.put("usedChannel", usedChannel);
            json.put("propsId", propsId);
            json.put("count", count);
            // Key spellings mix cases (senderuid, realRecveruid) and are sent exactly as written.
            json.put("senderuid", senderUid);
            json.put("sendernickname", senderNickname);
            json.put("recveruid", recverUid);
            json.put("recvernickname", recverNickname);
            json.put("realRecveruid", realRecverUid);
            json.put("realRecvernickname", realRecverNickname);
            json.put("anchorUid", anchorUid);
            json.put("expand", expand);

            // org.json's put removes a key when the value is null, so any unset string here, or
            // above, is simply absent from the payload rather than sent as null.
            json.put("payGateOrderId", payGateOrderId);
            json.put("payWay", payWay);
            json.put("payAdditionInfo", payAdditionInfo);

            content = json.toString();
        } catch (JSONException e) {
            AppLogger.error("UseItemRequest", "constructPSCIMessageRequest error.", e);
        }
        // If a put throws, content stays the empty string, so a message is still built with the
        // command and appId but with no body.
        this.message = new ProtoMessage(cmd, appId, 0, content);
    }
}
