/*
 * Parses the JSON reply to the gift-bag request into public fields as soon as the object is
 * constructed. parseResponse reads each key with an opt call, so a missing key leaves a default
 * (an empty string, 0 or false) instead of failing, and the getters just return the fields. If the
 * text is not valid JSON, the exception is logged and every field keeps its Java default, so
 * giftBags stays null.
 */
package app.gift.protocol;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.gift.model.ActivityGiftBagInfo;
import app.core.log.AppLogger;
import app.core.net.Response;

/**
 * 回应
 * 
 */
public class GetGiftBagResponse implements Response{
	/**
	 * Parsing happens inside the constructor, so a caller never gets an unparsed instance.
	 */
	public GetGiftBagResponse(String message){
		parseResponse(message);
	}

	public String seq;
	public int result;
	public String message;
	public boolean firstCharge;
	public boolean hasBuy;
	public int purchasedNum;
	public List<ActivityGiftBagInfo> giftBags;
	public String beginTime;
	public String endTime;
	public String currentActivityConf;

	
	public void parseResponse(String msg) {
		try {
			JSONObject jsonMsg = new JSONObject(msg);
			/**
			 * 消息序列号
			 */
			this.seq = jsonMsg.optString("seq", "");

			int cmdId = jsonMsg.optInt("cmd", 0);
			
			/**
			 * 操作结果
			 */
			this.result = jsonMsg.optInt("result", 0);
			
			/**
			 * 结果描述
			 */
			this.message = jsonMsg.optString("message", "");

			/** 当前用户是否为首次充值 **/
			this.firstCharge = jsonMsg.optBoolean("firstCharge");
			
			/** 是否已购买优惠礼包 **/
			this.hasBuy = jsonMsg.optBoolean("hasBuy");
			
			/** 已购买优惠礼包数量 **/
			this.purchasedNum = jsonMsg.optInt("purchasedNum");

			/** 可购买的优惠礼包列表 **/
			giftBags = new ArrayList<ActivityGiftBagInfo>();
			// giftBags is replaced by a new empty list before this read, so a reply without the
			// array, or with an empty one, yields an empty list rather than null.
			JSONArray giftBagInfoList = jsonMsg.optJSONArray("giftBags");
			if(giftBagInfoList != null && giftBagInfoList.length()>0){
				for (int i = 0; i < giftBagInfoList.length(); i++) {
					JSONObject giftItem = giftBagInfoList.optJSONObject(i);
					// Entries that are not JSON objects are skipped, so the list can be shorter
					// than the array.
					if (null != giftItem) {
						ActivityGiftBagInfo activityGiftBagInfo = new ActivityGiftBagInfo();
						activityGiftBagInfo.name = giftItem.optString("name");
						activityGiftBagInfo.tips = giftItem.optString("tips");
						activityGiftBagInfo.url = giftItem.optString("url");
						// weight and propCnt default to 0, while name, tips, url and
						// currencyAmount fall back to optString's empty default.
						activityGiftBagInfo.weight = giftItem.optInt("weight",0);
						activityGiftBagInfo.propCnt = giftItem.optInt("propCnt",0);
						activityGiftBagInfo.currencyAmount = giftItem.optString("currencyAmount");
						giftBags.add(activityGiftBagInfo);
					}
				}
			}
			
			/** 活动开始时间 **/
			beginTime = jsonMsg.optString("beginTime", "");

			/** 活动结束时间 **/
			endTime = jsonMsg.optString("endTime", "");
			
			currentActivityConf = jsonMsg.optString("currentActivityConf", "");
		} catch (Exception e) {
			AppLogger.error("GetGiftBagResponse", "parserResponse error.", e);
		}
	}

	/**
	 * 消息序列号
	 */
	public String getSeq() {
		return seq;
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

	/** 当前用户是否为首次充值 **/
	public boolean isFirstCharge() {
		return firstCharge;
	}
	
	/** 是否已购买优惠礼包 **/
	public boolean isHasBuy() {
		return hasBuy;
	}
	
	/** 已购买优惠礼包数量 **/
	public int getPurchasedNum() {
		return purchasedNum;
	}
	
	/** 可购买的优惠礼包列表 **/
	public List<ActivityGiftBagInfo> getGiftBags(){
		return giftBags;
	}
	
	/** 活动开始时间 **/
	public String getBeginTime(){
		return beginTime;
	}
	
	/** 活动结束时间 **/
	public String getEndTime(){
		return endTime;
	}


	public String getCurrentActivityConf(){
		return currentActivityConf;
	}
}
