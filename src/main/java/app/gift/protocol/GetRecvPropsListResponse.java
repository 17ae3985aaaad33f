/*
 * Parses, during construction, the reply that lists the props a user received. It fills public
 * fields plus recvPropsList, storing each object from the array as a UserInfo. Scalar keys fall
 * back to defaults, and a parse failure is logged, leaving the fields not yet read at their Java
 * defaults.
 */
package app.gift.protocol;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.gift.model.UserInfo;
import app.core.log.AppLogger;
import app.core.net.Response;

/**
 * 获取用户收到的道具列表回应。
 *
 */
public class GetRecvPropsListResponse implements Response {
	public String seq;
	public long uid;
	public int result;
	public String message;
	public int appId;
	public int usedChannel;
	public List<UserInfo> recvPropsList;
	public GetRecvPropsListResponse(String resMsg) {
		parseResponse(resMsg);
	}

	/**
	 * 解析回应串。
	 * 
	 * @param resMsg
	 */
	public void parseResponse(String resMsg) {
		try {
			JSONObject jsonData = new JSONObject(resMsg);
			seq = jsonData.optString("seq", "");
			uid = jsonData.optLong("uid", 0);
			result = jsonData.optInt("result", 0);
			message = jsonData.optString("message", "");
			appId = jsonData.optInt("appId", 0);
			usedChannel = jsonData.optInt("usedChannel", 0);
			// 解析RecvPropsList 数据
			recvPropsList = new ArrayList<UserInfo>();
			JSONArray jsonArray = jsonData.optJSONArray("recvPropsList");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.optJSONObject(i);
					if (jsonObject == null) {
						continue;
					}
					UserInfo info = new UserInfo();
					// Each prop key lands in a UserInfo field: propsId in uid, propName in
					// nickname, iconUrl in avatar, priority in level, tagBgImgUrl in medal and
					// tagName in badge. Any reader must use the same mapping.
					info.uid = jsonObject.optInt("propsId",0);
					int amount = jsonObject.optInt("count",0);
                    info.nickname = jsonObject.optString("propName","");
                    info.avatar =  jsonObject.optString("iconUrl","");
                    info.level = jsonObject.optString("priority","");
                    info.medal = jsonObject.optString("tagBgImgUrl","");
                    info.badge = jsonObject.optString("tagName","");
					recvPropsList.add(info);
				}
			}
		} catch (Exception e) {
			AppLogger.error("", "parserResponse error.", e);
		}
	}

	public String getSeq() {
		return seq;
	}

	public long getUid() {
		return uid;
	}

	public int getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}

	public int getUsedChannel() {
		return usedChannel;
	}

	public int getAppId() {
		return appId;
	}

	public List<UserInfo> getRecvPropsList() {
		return recvPropsList;
	}

}
