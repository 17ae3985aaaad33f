/*
 * Parses the JSON reply to a prop-use call into public fields, entirely inside the constructor.
 * Absent keys fall back to empty strings or 0, except result, which defaults to -1 so a reply with
 * no code does not read as 0. Exceptions are logged and swallowed.
 */
package app.gift.protocol;

import org.json.JSONObject;

import app.core.log.AppLogger;
import app.core.protocol.ProtoResponse;
import lombok.Getter;

@Getter
public class UseItemResponse implements ProtoResponse {

    public String seq;
    public long uid;
    public int result;
    public String message;
    public int propsId;
    public int count;
    public int appId;
    public long senderUid;
    public String senderNickname;
    public long recverUid;
    public String recverNickname;
    public long realRecverUid;
    public String realRecverNickname;
    public String expand;
    public String confirmUrl;
    public int buyCount;

    public UseItemResponse(String content) {
        this.parse(content);
    }

    public void parse(String result) {
        try {
            JSONObject json = new JSONObject(result);
            this.seq = json.optString("seq", "");
            this.uid = json.optLong("uid", 0);
            // A missing result gives -1 here, whereas an explicit 0 in the reply gives 0.
            this.result = json.optInt("result", -1);
            this.message = json.optString("message", "");

            this.propsId = json.optInt("propsId", 0);
            this.count = json.optInt("count", 0);
            this.appId = json.optInt("appId", 0);
            this.senderUid = json.optLong("senderUid", 0);
            this.senderNickname = json.optString("sendernickname", "");
            // recveruid, recvernickname, realRecveruid and realRecvernickname use the same
            // spellings that UseItemRequest writes.
            this.recverUid = json.optLong("recveruid", 0);
            this.recverNickname = json.optString("recvernickname", "");
            this.realRecverUid = json.optLong("realRecveruid", 0);
            this.realRecverNickname = json.optString("realRecvernickname", "");
            this.expand = json.optString("expand", "");
            // confirmUrl and buyCount have no counterpart in the request. When the reply omits
            // them, the caller sees an empty confirmUrl and a buyCount of 0.
            this.confirmUrl = json.optString("confirmUrl", "");
            this.buyCount = json.optInt("buyCount", 0);
        } catch (Exception e) {
            // On a non-JSON body, new JSONObject throws before any assignment, so every string
            // field stays null and result stays 0, not -1.
            AppLogger.error("UseItemResponse", "parserResponse error.", e);
        }
    }
}
