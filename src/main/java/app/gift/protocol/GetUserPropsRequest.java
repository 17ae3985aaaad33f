/*
 * Builds the command 1012 request for a user's props. buildRequest copies the caller-set public
 * fields into a JSON body and stores a Packet carrying that text in the inherited packet field.
 */
package app.gift.protocol;

import org.json.JSONObject;

import app.core.log.AppLogger;
import app.core.net.BaseRequest;
import app.core.net.Packet;

/**
 * 获取用户道具请求。
 */
public class GetUserPropsRequest extends BaseRequest {
	/**
	 * uid
	 */
	public long uid;

	/**
	 * 消息序列号
	 */
	public String seq;

	/** 应用ID */
	public int appId;

	/** 产品ID **/
	public long sid;

	/** 子产品id **/
	public long ssid;

	/** 使用渠道 */
	public int usedChannel;

	@Override
	public void buildRequest() {
		String reqMsg = "";

		// 构建请求JSON
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("cmd", 1012);
			jsonData.put("seq", seq);
			jsonData.put("uid", uid);
			jsonData.put("sid", sid);
			jsonData.put("ssid", ssid);
			jsonData.put("appId", appId);
			jsonData.put("usedChannel", usedChannel);
			reqMsg = jsonData.toString();
		} catch (Exception ex) {
			AppLogger.error("GetUserPropsRequest", "constructPSCIMessageRequest error.", ex);
		}

		// 构建Header
		packet = new Packet(1012, appId, 0, reqMsg);
	}
}
