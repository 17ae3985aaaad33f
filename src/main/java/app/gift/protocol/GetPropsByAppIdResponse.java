/*
 * Parses the reply to the command 1010 prop-list request in its constructor. Scalar keys are read
 * with defaults. The compressData string is then handed to GiftListParser, together with
 * usedChannel, urlPrefix and liveCategoryId from the same reply, to build propList. Any exception
 * is logged, leaving the fields read so far set and the rest at their Java defaults.
 */
package app.gift.protocol;

import java.util.List;

import org.json.JSONObject;

import app.gift.model.GiftInfo;
import app.gift.parse.GiftListParser;
import app.core.log.AppLogger;
import app.core.net.Response;

/**
 * 应用道具列表回应。 {@link GetPropsByAppIdRequest}
 *
 */
public class GetPropsByAppIdResponse  implements Response {
	public String seq;
    public long uid;
    public int result;
    public String message;
    public String urlPrefix;
    public String md5Version;
    public int usedChannel;
    public int liveCategoryId;
    public String expand;
    public String compressData;

    /** 道具列表 **/
    public List<GiftInfo> propList;

    /**
     * The constructor parses at once; there is no separate parse step for callers.
     */
    public GetPropsByAppIdResponse(String resMsg) {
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
            // result defaults to -1, so a reply without the key counts as a failure in the check
            // below.
            result = jsonData.optInt("result", -1);
            message = jsonData.optString("message", "");
        	urlPrefix = jsonData.optString("urlPrefix", "");
        	int specialList = jsonData.optInt("specialList", 0);
        	md5Version = jsonData.optString("md5Version", "");
        	usedChannel = jsonData.optInt("usedChannel", 0);
            liveCategoryId = jsonData.optInt("liveCategoryId", 0);
            expand = jsonData.optString("expand", "");

            // A result other than 1 is only logged; parsing goes on and propList is still built.
            if (result != 1) {
            	AppLogger.log("GetPropsByAppIdResponse", "[GetPropsByAppIdResponse]get prop list failed, result=%d" + String.valueOf(result));
            }

            // 压缩数据
            compressData = jsonData.optString("compressData", "");
            // usedChannel, urlPrefix and liveCategoryId must already be read above, since the
            // parser receives them as arguments.
            propList = GiftListParser.parseGiftList(compressData,usedChannel,urlPrefix,liveCategoryId);
        } catch (Exception e) {
            AppLogger.error("GetPropsByAppIdResponse", "parserResponse error.", e);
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
    
    public String getUrlPrefix() {
		return urlPrefix;
	}

    public String getMd5Version() {
        return md5Version;
    }

    public int getUsedChannel() {
        return usedChannel;
    }

    public int getLiveCategoryId() {
        return liveCategoryId;
    }

    public String getExpand() {
        return expand;
    }

    public String getCompressData() {
        return compressData;
    }

	public List<GiftInfo> getPropList() {
		return propList;
	}
}
