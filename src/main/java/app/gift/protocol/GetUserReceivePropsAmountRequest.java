/*
 * Builds the command 1006 request for how many props a user received. buildRequest copies the
 * caller-set public fields, anchorUid included, into a JSON body and stores a Packet carrying it
 * in the inherited packet field.
 */
package app.gift.protocol;

import org.json.JSONObject;

import app.core.log.AppLogger;
import app.core.net.BaseRequest;
import app.core.net.Packet;

/**
 * 查询用户收礼数量请求。
 */
public class GetUserReceivePropsAmountRequest extends BaseRequest {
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

	/** 主播UID**/
	public long anchorUid;

	@Override
	public void buildRequest() {
		String reqMsg = "";

		// 构建请求JSON
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("cmd", 1006);
			jsonData.put("seq", seq);
			jsonData.put("uid", uid);
			jsonData.put("sid", sid);
			jsonData.put("ssid", ssid);
			jsonData.put("appId", appId);
			jsonData.put("usedChannel", usedChannel);
			jsonData.put("anchorUid", anchorUid);
			reqMsg = jsonData.toString();
		} catch (Exception ex) {
			AppLogger.error("GetUserReceivePropsAmountRequest", "constructPSCIMessageRequest error.", ex);
		}

		// 构建Header
		packet = new Packet(1006, appId, 0, reqMsg);
	}
}
