/*
 * Turns a JSON reply string into an account snapshot held in public fields. The constructor runs
 * parse once, which reads the top-level scalars and then fills three lists in order: currency
 * accounts, per-app prop lists and period entries. Missing keys fall back to 0 or an empty string,
 * and array entries that are not JSON objects are skipped. Any exception is logged and swallowed,
 * so a bad reply keeps whatever was assigned before the failure and leaves null in fields not yet
 * reached.
 */
package app.gift.protocol;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.log.AppLogger;
import app.core.protocol.ProtoResponse;
import app.gift.model.AccountCurrencyInfo;
import app.gift.model.GiftRankList;
import app.gift.model.PeriodItem;
import lombok.Getter;

/**
 * Lombok generates getters for the public fields, so getters and direct field access read the same
 * values that parse set.
 */
@Getter
public class AccountInfoResponse implements ProtoResponse {

    public String seq;
    public int result;
    public String message;
    public long minAmountLimit;
    public List<AccountCurrencyInfo> accountList;
    public List<GiftRankList> userPropsList;
    public List<PeriodItem> accountPeriodList;

    /**
     * All parsing happens in the constructor, and a malformed string still yields an object. For
     * example, input "oops" makes new JSONObject throw, leaving seq, message and all three lists
     * null and result at 0, so callers must null-check the lists.
     */
    public AccountInfoResponse(String content) {
        this.parse(content);
    }

    public void parse(String result) {
        try {

            JSONObject json = new JSONObject(result);
            this.seq = json.optString("seq", "");
            long uid = json.optLong("uid", 0);
            // An absent result key reads as 0, the same as an explicit 0, so a reply without a
            // code cannot be told apart from one carrying 0.
            this.result = json.optInt("result", 0);
            this.message = json.optString("message", "");
            this.minAmountLimit = json.optLong("minAmountLimit", 0);
            // Each list is created before its array is read, so once parsing gets past this point
            // the list is never null. It is only empty when the key is missing or the array has no
            // object entries.
            this.accountList = new ArrayList<>();
            JSONArray accountListArr = json.optJSONArray("accountList");
            if (accountListArr != null && accountListArr.length() > 0) {
                for (int i = 0; i < accountListArr.length(); ++i) {
                    // optJSONObject returns null for entries that are not objects, so an array
                    // like [ {...}, 7 ] adds one account, not two.
                    JSONObject accountJson = accountListArr.optJSONObject(i);
                    if (accountJson != null) {
                        AccountCurrencyInfo accountInfo = new AccountCurrencyInfo();
                        accountInfo.currencyType = accountJson.optInt("currencyType", 0);
                        accountInfo.amount = accountJson.optLong("amount", 0);
                        accountInfo.freezed = accountJson.optLong("freezed", 0);
                        accountInfo.accountFrozen = accountJson.optInt("accountFrozen", 0);
                        accountInfo.expireAmount = accountJson.optInt("expireAmount", 0);
                        accountInfo.expireDate = accountJson.optString("expireDate", "");
                        this.accountList.add(accountInfo);
                    }
                }
            }
            this.userPropsList = new ArrayList<>();
            JSONArray arr = json.optJSONArray("userPropsList");
            if (arr != null && arr.length() > 0) {
                for (int i = 0; i < arr.length(); ++i) {
                    JSONObject prop = arr.optJSONObject(i);
                    if (prop != null) {
                        // Each outer entry becomes one GiftRankList whose items come from its own
                        // inner userPropsList array. An outer entry without that array still adds
                        // a GiftRankList with an empty item list.
                        GiftRankList userProps = new GiftRankList();
                        int appId = prop.optInt("appId", 0);
                        List<GiftRankList.GiftRankItem> list = new ArrayList<>();
                        JSONArray badges = prop.optJSONArray("userPropsList");
                        if (badges != null && badges.length() > 0) {
                            for (int j = 0; j < badges.length(); ++j) {
                                JSONObject badge = badges.optJSONObject(j);
                                if (badge != null) {
                                    GiftRankList.GiftRankItem item = new GiftRankList.GiftRankItem();
                                    int propsId = badge.optInt("propsId", 0);
                                    int count = badge.optInt("count", 0);
                                    int expireCount = badge.optInt("expireCount", 0);
                                    // optString without a default gives an empty string when
                                    // expireDate is absent.
                                    String expireDate = badge.optString("expireDate");
                                    // Prop values are stored in the GiftRankItem slots by
                                    // position: propsId goes to rank, count to uid, expireCount to
                                    // value and expireDate to nickname. Readers of userPropsList
                                    // must read those slots with these meanings.
                                    item.rank = propsId;
                                    item.uid = count;
                                    item.value = expireCount;
                                    item.nickname = expireDate;
                                    list.add(item);
                                }
                            }
                        }
                        userProps.items = list;
                        this.userPropsList.add(userProps);
                    }
                }
            }

            this.accountPeriodList = new ArrayList<>();
            JSONArray periodArr = json.optJSONArray("accountPeriodList");
            if (periodArr != null && periodArr.length() > 0) {
                for (int i = 0; i < periodArr.length(); ++i) {
                    JSONObject period = periodArr.optJSONObject(i);
                    if (period != null) {
                        int currencyType = period.optInt("currencyType", 0);
                        int amount = period.optInt("amount", 0);
                        long startTime = period.optLong("startTime", 0);
                        long endTime = period.optLong("endTime", 0);
                        // PeriodItem receives its values in the order currencyType, amount,
                        // startTime, endTime.
                        PeriodItem periodItem = new PeriodItem(currencyType, amount, startTime, endTime);
                        this.accountPeriodList.add(periodItem);
                    }
                }
            }

        } catch (Exception e) {
            // The log line is the only trace of a failed parse. No flag is set, so the caller sees
            // a partly filled object.
            AppLogger.error("ToInfoResponse", "parserResponse error.", e);
        }
    }
}
