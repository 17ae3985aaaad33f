/*
 * Builds the command 1010 request for an app's prop list. buildRequest copies the caller-set
 * public fields into a JSON body, adds two fixed flags, and stores a Packet holding that text in
 * the inherited packet field.
 */
package app.gift.protocol;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.log.AppLogger;
import app.core.net.BaseRequest;
import app.core.net.Packet;

/**
 * 该请求串用来获取产品道具列表。
 *
 */
public class GetPropsByAppIdRequest extends BaseRequest {
    /**
     * uid
     */
    public long uid;
    
    /**
     * 消息序列号
     */
    public String seq;
    
    /** 应用ID **/
    public int appId;
    
    /** 使用渠道 */
    public int usedChannel;
    
    /** 产品ID**/
    public long sid;
    
    /** 子产品id**/
    public long ssid;
    
    /** 赠送对象的UID */
    public long recvUid;
    
    /** 过滤礼物类型 **/
    public String filterPropsTypes;
    
    /**所处国家**/
    public String countryCode;
    
    /**直播类型**/
    public int liveCategoryId;
    
    /**客户端上次加载的道具列表版本信息**/
    public String lastMd5Hash;
    
    /**客户端版本**/
    public String clientVersion;
    

    @Override
    public void buildRequest() {
        String reqMsg = "";
        
        // 构建请求jsonData
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("cmd", 1010);
            jsonData.put("seq", seq);
            jsonData.put("uid", uid);
            jsonData.put("appId", appId);
            jsonData.put("usedChannel", usedChannel);
            jsonData.put("sid", sid);
            jsonData.put("ssid", ssid);
            jsonData.put("recvUid", recvUid);
            // md5VersionOnly and compress do not come from fields; every request sends 0 and 1 for
            // them.
            jsonData.put("md5VersionOnly", 0);
            jsonData.put("filterPropsTypes", filterPropsTypes);
            jsonData.put("compress", 1);
            jsonData.put("countryCode", countryCode);
            jsonData.put("liveCategoryId", liveCategoryId);
            jsonData.put("lastMd5Hash", lastMd5Hash);
            jsonData.put("clientVersion", clientVersion);
            reqMsg = jsonData.toString();
        } catch (JSONException e) {
           AppLogger.error("GetPropsByAppIdRequest",
                    "constructPSCIMessageRequest", e);
        }
        
        // 构建Header
        packet = new Packet(1010,appId, 0, reqMsg);
    }

}
