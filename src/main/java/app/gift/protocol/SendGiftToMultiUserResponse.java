/*
 * Parses the multi-user gift reply in its constructor. Scalar keys are read with defaults, the
 * sender comes from the senderUserInfo object, and each recverUserInfos entry is appended to
 * recverUsers as a PageResult.Item. Because recverUsers is initialised at its declaration,
 * getRecverUid works even when parsing fails early. A failure is logged and leaves the unread
 * fields at their Java defaults.
 */
package app.gift.protocol;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.props.model.PageResult;
import app.core.log.AppLogger;
import app.core.net.Response;

/**
 * 多人送礼回应
 * 
 *
 */
public class SendGiftToMultiUserResponse implements Response{
	/**
	 * Field initialisers, including the empty recverUsers list, run before this body, so
	 * parseResponse can append to that list.
	 */
	public SendGiftToMultiUserResponse(String message){
		parseResponse(message);
	}

	public String seq;
	public long uid;
	public int result;
	public int propsId;
	public int count;
	public String message;
	public int appId;
    public long senderUid;
    public String senderNickName;
    public String confirmUrl;
    public List<PageResult.Item> recverUsers = new ArrayList<>();
    public String expand;
    
	
	public void parseResponse(String msg) {
		try {
			JSONObject jsonMsg = new JSONObject(msg);
			/**
			 * 消息序列号
			 */
			this.seq = jsonMsg.optString("seq", "");

			/** uid */
			this.uid = jsonMsg.optLong("uid",0);
			
			/**
			 * 操作结果
			 */
			this.result = jsonMsg.optInt("result",-1);
			
			
            jsonMsg.optInt("usedChannel",  -1);

			/**
			 * 结果描述
			 */
			this.message = jsonMsg.optString("message", "");
			
			/**
			 * 礼物id 
			 */
			this.propsId = jsonMsg.optInt("propsId",0);
			
			/**
			 * 礼物数量
			 */
			this.count = jsonMsg.optInt("count",0);
			
			/**
			 * 送礼物产品	
			 */
			this.appId = jsonMsg.optInt("appId",0);
			
			
			// Without a senderUserInfo object, senderUid stays 0 and senderNickName stays null,
			// not an empty string.
			JSONObject senderJsonUser = jsonMsg.optJSONObject("senderUserInfo");
			if (senderJsonUser != null) {
				this.senderUid = senderJsonUser.optLong("uid",0);
				this.senderNickName = senderJsonUser.optString("nickName","");
			}
			
			// 接收者列表
			JSONArray userlist = jsonMsg.optJSONArray("recverUserInfos");
			if (userlist != null) {
				for (int i = 0; i < userlist.length(); i++) {
					JSONObject user = userlist.optJSONObject(i);
					// Each receiver's uid goes into the Item constructor, its yyno into title and
					// its nickName into subtitle; icon is not filled from the reply.
					PageResult.Item item = new PageResult.Item(user.optLong("uid"));
					item.title=user.optString("yyno","");
					item.subtitle=user.optString("nickName","");
					recverUsers.add(item);
				}
			}
			
			//透传字段
			expand = jsonMsg.optString("expand","");

			this.confirmUrl = jsonMsg.optString("confirmUrl","");
			// buyCount defaults to 0 when the reply leaves it out.
			this.buyCount = jsonMsg.optInt("buyCount", 0);

		} catch (Exception e) {
			AppLogger.error("SendGiftToMultiUserResponse", "parserResponse error.", e);
		}
	}

	/** The first receiver's uid, 0 without receivers. */
	public long getRecverUid() {
		// With receivers whose ids are 42 and 7, this returns 42, because the order follows the
		// recverUserInfos array.
		return recverUsers.isEmpty() ? 0 : recverUsers.get(0).id;
	}

	/** How many of the gift were bought for this send; read from the answer's buyCount. */
	public int getBuyCount() {
		return buyCount;
	}

	public int buyCount;

	public String getConfirmUrl() {
		return confirmUrl;
	}

	/**
	 * 消息序列号
	 */
	public String getSeq() {
		return seq;
	}
	
/** uid */
	public long getUid() {
		return uid;
	}

	/**
	 * 操作结果
	 */
	public int getResult() {
		return result;
	}


	/**
	 * 结果描述
	 */
	public String getMessage() {
		return message;
	}
	
	/**
	 * 礼物id 
	 */
	public int getPropsId() {
		return propsId;
	}
	
	
	/**
	 * 礼物数量
	 */
	public int getCount() {
		return count;
	}
	
	/**
	 * 送礼物产品	
	 */
	public int getAppId() {
		return appId;
	}
	
	public long getSenderUid() {
		return senderUid;
	}

	public String getSenderNickName() {
		return senderNickName;
	}

	public String getExpand() {
		return expand;
	}
}
