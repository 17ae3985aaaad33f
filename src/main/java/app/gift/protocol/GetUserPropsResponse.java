/*
 * Parses the reply to the user-props request in its constructor. Scalars are read with defaults,
 * then each object in propsList becomes a GiftRankList.GiftRankItem collected into propsInfo. A
 * failure is logged. propsInfo exists once parsing reaches it, but its items are set only after
 * the whole array has been read.
 */
package app.gift.protocol;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.gift.model.GiftRankList;
import app.core.log.AppLogger;
import app.core.net.Response;

/**
 * 获取用户道具回应。
 *
 */
public class GetUserPropsResponse implements Response {
	public String seq;
	public long uid;
	public int result;
	public String message;
	public int usedChannel;
	public GiftRankList propsInfo;
	public int appId;

	public GetUserPropsResponse(String resMsg) {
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
			// 解析userProps 数据
			propsInfo = new GiftRankList();
			// The array key is propsList. Each item's count goes into uid and its expireCount
			// into value, as GiftServiceImpl reads them.
			JSONArray propArray = jsonData.optJSONArray("propsList");
            List<GiftRankList.GiftRankItem> propList = new ArrayList<GiftRankList.GiftRankItem>();
			if (propArray != null && propArray.length() > 0) {
				for (int i = 0; i < propArray.length(); i++) {
					JSONObject object = propArray.optJSONObject(i);
					if (object == null) {
						continue;
					}
                    GiftRankList.GiftRankItem info = new GiftRankList.GiftRankItem();
                    // propsId goes into rank, and optInt sets each of the three values to 0 when
                    // its key is absent.
                    info.rank = object.optInt("propsId", 0);
                    info.uid = object.optInt("count", 0);
                    info.value = object.optInt("expireCount", 0);
					propList.add(info);
				}
			}
			propsInfo.total = appId;
			// items is assigned only after the loop finishes, so a reply without propsList still
			// gets an empty list.
			propsInfo.items = propList;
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

    public GiftRankList getPropsInfo() {
        return propsInfo;
    }

    public int getAppId() {
        return appId;
    }

    

}
