/*
 * Parses the rank-entrance reply in its constructor into seq, result, message and a list of
 * RankInfo entries, one per object in the ranks array. Keys are read with defaults. A failure is
 * logged and leaves the unread fields at their Java defaults.
 */
package app.gift.protocol;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.gift.model.RankInfo;
import app.core.log.AppLogger;
import app.core.net.Response;

/**
 * 回应
 * 
 *
 */
public class RankEntranceResponse implements Response {
	public String seq;
	public int result;
	public String message;
    public List<RankInfo> ranks;

	public RankEntranceResponse(String resMsg) {
		parseResponse(resMsg);
	}

	/**
	 * 解析回应串。
	 * 
	 * @param resMsg
	 */
	@SuppressWarnings("unused")
	public void parseResponse(String resMsg) {
		try {
			JSONObject jsonData = new JSONObject(resMsg);
			seq = jsonData.optString("seq", "");
			result = jsonData.optInt("result", 0);
			message = jsonData.optString("message", "");
			int cmd = jsonData.optInt("cmd", 0);
            // ranks is set to an empty list before the array is read, so a missing or empty array
            // gives an empty list; entries that are not objects are skipped.
            ranks = new ArrayList<>();
            JSONArray rankJsonArray = jsonData.optJSONArray("ranks");
            if(rankJsonArray != null && rankJsonArray.length() > 0){
                for(int i = 0; i < rankJsonArray.length(); i++){
                    JSONObject jsonObject =  rankJsonArray.optJSONObject(i);
                    if(jsonObject != null){
                        RankInfo info = new RankInfo();
                        // uid and value are read as longs and rank as an int, each defaulting to
                        // 0.
                        info.uid = jsonObject.optLong("uid",0);
                        info.value =  jsonObject.optLong("value",0);
                        info.rank =  jsonObject.optInt("rank", 0);
                        ranks.add(info);
                    }
                }
            }
		} catch (Exception e) {
			AppLogger.error("RankEntranceResponse", "parserResponse error.", e);
		}
	}

	public List<RankInfo> getRanks() {
		return ranks;
	}

	public String getSeq() {
		return seq;
	}

	public int getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}

}
