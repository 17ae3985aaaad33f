/*
 * Builds the command 1042 request that sends one gift, given by propsId and count, to several
 * receivers. buildRequest writes the caller-set fields into a JSON body. It nests the sender as a
 * senderUserInfo object and the receivers as a recverUserInfos array, then stores a Packet
 * carrying that text in the inherited packet field.
 */
package app.gift.protocol;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.props.model.PageResult;
import app.core.log.AppLogger;
import app.core.net.BaseRequest;
import app.core.net.Packet;

/**
 * 多人送礼请求。
 * 
 *
 */
public class SendGiftToMultiUserRequest extends BaseRequest{
    /**
     * Uid
     */
    public long uid ;

    /**
     * ticket
     */
    public String ticket;

    /**
     * 消息序列号
     */
    public String seq;
    
    /** 应用ID **/
    public int appId;
    
    /** 使用渠道 */
    public int usedChannel;
    

    /**礼物id**/
    public int propsId;
    
    /**礼物数量**/
    public int count;

    /**送礼用户id**/
    public long senderUid;
    
    /**送礼用户昵称**/
    public String nickName;
    
    /**接收者信息**/
    public List<PageResult.Item> recverUsers;
    
    /**透传字段**/
    public String expand;

    /** 产品ID **/
    public long sid;

    /** 子产品id **/
    public long ssid;
    
    /** 支付渠道订单id **/
    public String payGateOrderId;

    /** 支付渠道 **/
    public String payWay;

    /** 支付附加信息 **/
    public String payAdditionInfo;

    @Override
    public void buildRequest() {
        String reqMsg = "";
        
        // 构建请求JSON
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("cmd", 1042);
            jsonData.put("seq", seq);
            jsonData.put("ticket", ticket);
            jsonData.put("uid", uid);
            jsonData.put("sid", sid);
            jsonData.put("ssid", ssid);
            jsonData.put("appId", appId);
            jsonData.put("usedChannel", usedChannel);
            jsonData.put("propsId", propsId);
            jsonData.put("count", count);
            {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", senderUid);
                jsonObject.put("yyno", "");
                jsonObject.put("nickName", nickName);
                jsonData.put("senderUserInfo", jsonObject);
            }
            {
                JSONArray recverUserInfosJsonArray = new JSONArray();
                // Each PageResult.Item maps id to uid, title to yyno, subtitle to nickName and
                // icon to expand. recverUsers must be non-null here, since a NullPointerException
                // is not caught by the JSONException handler.
                for (int i = 0; i < recverUsers.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("uid", recverUsers.get(i).id);
                    jsonObject.put("yyno", recverUsers.get(i).title);
                    jsonObject.put("nickName", recverUsers.get(i).subtitle);
                    jsonObject.put("expand", recverUsers.get(i).icon);
                    recverUserInfosJsonArray.put(jsonObject);
                }
                // An empty recverUsers list still sends recverUserInfos, as an empty array.
                jsonData.put("recverUserInfos", recverUserInfosJsonArray);
            }
            jsonData.put("expand", expand);
            jsonData.put("payGateOrderId", payGateOrderId);
            jsonData.put("payWay", payWay);
            jsonData.put("payAdditionInfo", payAdditionInfo);
            reqMsg = jsonData.toString();
        } catch (JSONException e) {
            AppLogger.error("SendGiftToMultiUserRequest", "constructPSCIMessageRequest error.", e);
        }
        // 构建Header
        packet = new Packet(1042,appId, 0, reqMsg);
    }
}
