/*
 * Builds the command 1049 gift-bag request. buildRequest copies the caller-set public fields into
 * a JSON body and stores a Packet carrying that text in the inherited packet field. Set the fields
 * before calling buildRequest, because it reads them only once.
 */
package app.gift.protocol;

import org.json.JSONObject;

import app.core.log.AppLogger;
import app.core.net.BaseRequest;
import app.core.net.Packet;

public class GetGiftBagRequest  extends BaseRequest{
    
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
    
    /** 礼物id **/
    public int giftPropId;
    
    /** 货币类型 */
    public int currencyType;

    /** 活动id **/
    public int actId;

    @Override
    public void buildRequest() {
        String reqMsg = "";
        
        //构建请求JSON
        JSONObject jsondata = new JSONObject();
        try {
            // The same command number, 1049, is also passed to the Packet below, so the two must
            // change together.
            jsondata.put("cmd", 1049);
            jsondata.put("uid", uid);
            jsondata.put("seq", seq);
            jsondata.put("appId", appId);
            jsondata.put("usedChannel", usedChannel);
            jsondata.put("giftPropId", giftPropId);
            jsondata.put("currencyType", currencyType);
            jsondata.put("actId", actId);
            reqMsg = jsondata.toString();
        } catch (Exception e) {
            AppLogger.error("GetGiftBagRequest", "constructPSCIMessageRequest error.", e);
        }
        
        // 构建Header
        packet = new Packet(1049,appId, 0, reqMsg);
    }
}
