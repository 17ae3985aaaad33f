// Stand-in for the revenue SDK's server (billing; an outside service that can't be had). It takes
// the gift requests the app's GiftServiceImpl sends and answers them as a store where this user
// has nothing: the gift catalogue it is given (the JSON gift list in the file that the setting
// mshowpro.revenue.gifts names, none without it; sent Base64 + zlib, as the gift list arrives), a
// balance of 0, and every gift send left unpaid (result -10: the order must be paid before the gift
// is given). Other requests are answered as unavailable. A viewer's gift (sendViewerGift) is
// broadcast to the channel as the gift server does.
package tv.athena.revenue.standin;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.zip.DeflaterOutputStream;

import app.core.data.BroadcastData;
import app.core.data.ProtocolResponse;
import app.core.service.DataReceiver;
import app.core.service.GiftSender;
import b.q.f.d.a.i.j.d_2;

public class RevenueBackendStandIn implements GiftSender {
    /** The gift send was taken but not paid: pay the order first. */
    public static final int RESULT_UNPAID = -10;
    /** The setting that names the gift catalogue's file: a JSON array of gifts. */
    public static final String CATALOGUE_SETTING = "mshowpro.revenue.gifts";
    /** The uri of a gift broadcast to the channel. */
    public static final long GIFT_BROADCAST_URI = 0xF0F0F463L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DataReceiver receiver;
    private d_2 reporter;
    private long uid;
    private int appId;
    private int usedChannel;

    public void setReceiver(DataReceiver receiver) {
        this.receiver = receiver;
    }

    public void setReporter(d_2 reporter) {
        this.reporter = reporter;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setChannel(int appId, int usedChannel) {
        this.appId = appId;
        this.usedChannel = usedChannel;
    }

    @Override
    public void send(int appId, String seq, ArrayList<Integer> ids, byte[] data) {
        final JSONObject answer = new JSONObject();
        int cmd;
        try {
            JSONObject request = new JSONObject(new String(data, StandardCharsets.UTF_8));
            cmd = request.optInt("cmd");
            answer.put("seq", request.optString("seq", seq));
            answer.put("uid", request.optLong("uid", uid));
            answer.put("appId", request.optInt("appId", appId));
            answer.put("usedChannel", request.optInt("usedChannel"));
            switch (cmd) {
                case 1010: // the gift catalogue
                    answer.put("result", 1);
                    answer.put("liveCategoryId", request.optInt("liveCategoryId"));
                    answer.put("md5Version", "");
                    answer.put("compressData", compress(catalogue().toString()));
                    break;
                case 1001: // the user's accounts: balance 0
                    answer.put("result", 1);
                    answer.put("accountList", new JSONArray().put(new JSONObject().put("currencyType", request.optInt("currencyType")).put("amount", 0)));
                    break;
                case 1007: // a gift send: nothing to pay it with, so it stays unpaid
                case 1042:
                    answer.put("result", RESULT_UNPAID);
                    answer.put("message", "not paid");
                    answer.put("propsId", request.optInt("propsId"));
                    answer.put("count", request.optInt("count"));
                    answer.put("expand", request.optString("expand", ""));
                    answer.put("confirmUrl", "");
                    break;
                default:
                    answer.put("result", -1);
                    answer.put("message", "not available");
                    break;
            }
        } catch (Exception e) {
            final DataReceiver r = receiver;
            handler.post(() -> {
                if (r != null) {
                    r.onError(appId, -1, seq, "bad request: " + e.getMessage());
                }
            });
            return;
        }
        final int answerCmd = cmd + 1000;
        final d_2 rep = reporter;
        final DataReceiver r = receiver;
        handler.post(() -> {
            if (rep != null) {
                rep.reportReturnCode(appId, "revenue_" + cmd, answer.optInt("result"), answer.optString("message", ""));
            }
            if (r != null) {
                r.onResponseData(appId, new ProtocolResponse(answerCmd, answer.toString()));
            }
        });
    }

    /** The gift catalogue this server is given: the file that the setting names, else none. */
    private static JSONArray catalogue() throws IOException, JSONException {
        String path = System.getProperty(CATALOGUE_SETTING);
        if (path == null) {
            return new JSONArray();
        }
        return new JSONArray(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
    }

    /**
     * A viewer sends count of the gift propsId to this user: the server broadcasts it to the
     * channel with its value in the catalogue's first price (0 for a gift the catalogue lacks).
     */
    public void sendViewerGift(long senderUid, String senderName, int propsId, int count) throws IOException, JSONException {
        long price = 0;
        JSONArray gifts = catalogue();
        for (int i = 0; i < gifts.length(); i++) {
            JSONArray prices = gifts.getJSONObject(i).optJSONArray("pricingList");
            if (gifts.getJSONObject(i).optInt("propsId") == propsId && prices != null && prices.length() > 0) {
                price = prices.getJSONObject(0).optLong("currencyAmount");
            }
        }
        JSONObject payload = new JSONObject()
                .put("props_id", propsId).put("props_count", count)
                .put("uid", senderUid).put("user_nick_name", senderName)
                .put("recv_uid", uid).put("used_channel", usedChannel)
                .put("props_currency_amount", price * count).put("expand", "{}");
        final BroadcastData data = new BroadcastData(appId, usedChannel, GIFT_BROADCAST_URI, payload);
        final DataReceiver r = receiver;
        handler.post(() -> {
            if (r != null) {
                r.onBroadcastData(appId, data);
            }
        });
    }

    /** Base64 of the zlib-compressed text, the form the gift list arrives in. */
    static String compress(String text) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream zout = new DeflaterOutputStream(out)) {
            zout.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
