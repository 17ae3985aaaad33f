/*
 * Builds the command 1048 rank-entrance request. buildRequest copies every caller-set public field
 * into a JSON body and stores a Packet carrying that text in the inherited packet field.
 */
package app.gift.protocol;

import org.json.JSONObject;

import app.core.log.AppLogger;
import app.core.net.BaseRequest;
import app.core.net.Packet;

/**
 * 排行榜入口请求。
 * 
 *
 */
public class RankEntranceRequest extends BaseRequest{
    /**
     * Uid
     */
    public long uid ;
    
    /**
     * 消息序列号
     */
    public String seq;
    
    /** 应用ID **/
    public int appId;
    
    /** 使用渠道 */
    public int usedChannel;
    
    public String code;
    
    public String rtype;
    
    public String ctype;
    
    public boolean latest;
    
    public int size;
    
    public int timeParam;

    @Override
    public void buildRequest() {
        String reqMsg = "";
        
        // 构建请求JSON
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("cmd", 1048);
            jsonData.put("seq", seq);
            jsonData.put("uid", uid);
            jsonData.put("appId", appId);
            jsonData.put("usedChannel", usedChannel);
            jsonData.put("code", code);
            jsonData.put("rtype", rtype);
            jsonData.put("ctype", ctype);
            // latest is sent as a JSON boolean, size and timeParam as numbers, and code, rtype and
            // ctype as strings.
            jsonData.put("latest", latest);
            jsonData.put("size", size);
            jsonData.put("timeParam", timeParam);
            reqMsg = jsonData.toString();
        } catch (Exception ex) {
            AppLogger.error("RankEntranceRequest", "constructPSCIMessageRequest error.", ex);
        }
        
        // 构建Header
        packet = new Packet(1048,appId, 0, reqMsg);
    }
}
