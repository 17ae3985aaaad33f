/*
 * Builds the command 1001 basic-info request. buildRequest copies the caller-set uid, sid, ssid,
 * seq, appId and usedChannel into a JSON body and stores a Packet carrying it in the inherited
 * packet field.
 */
package app.gift.protocol;

import org.json.JSONObject;

import app.core.log.AppLogger;
import app.core.net.BaseRequest;
import app.core.net.Packet;

/**
 * 基础信息查询请求。
 *
 */
public class ToInfoRequest extends BaseRequest {
    // 用户uid
    public long uid;
    // 用户 sid
    public long sid;
    // 用户 ssid
    public long ssid;
    
    public String seq;
    
    /** 应用ID **/
    public int appId;
    
    /** 使用渠道 */
    public int usedChannel;
    
    @Override
    public void buildRequest() {
        String reqMsg = "";

        // 构建请求jsonData
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("cmd", 1001);
            jsonData.put("seq", seq);
            jsonData.put("uid", uid);
            jsonData.put("sid", sid);
            jsonData.put("ssid", ssid);
            jsonData.put("appId", appId);
            jsonData.put("usedChannel", usedChannel);
            reqMsg = jsonData.toString();
        } catch (Exception ex) {
            AppLogger.error("ToInfoRequest", "constructPSCIMessageRequest error.", ex);
        }
        
        // 构建Header
        packet = new Packet(1001,appId, 0, reqMsg);
    }
}
