/*
 * Sends fetch requests over HTTPS when the route and the channel health allow it, and tracks that
 * channel health. sendRequest parses the business URI, checks RouteFilter and queues
 * sendHttpRequest on one shared background thread. That thread delivers successful bodies as
 * BytePayloadPacket through the parent SvcManager, and it reports each outcome as an
 * HttpReportPacket. MessageDispatcher feeds setConnState, markPingSent and recordPongRtt, and
 * canSend combines those values to decide whether HTTP may be used. The static credentials are
 * shared by all instances; AuthStateWatcher refreshes them on the same work thread that reads
 * them.
 */
package app.service;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;

import app.sdk.base.log.Logger;
import app.signal.io.signal.ReportMessages;
import app.fetch.protocol.PacketTypes.BytePayloadPacket;
import app.fetch.protocol.FetchPackets.FetchRequest;
import app.sdk.net.client.NetManager;
import app.net.callback.ResultCallback;
import proto.impl.ProtoMgrImpl;

import com.yy.udbauth.AuthSDK;
import com.yy.udbauth.bratevik.base.AuthProtoEvent;
import com.yy.udbauth.bratevik.base.IAuthWatcher;
import com.yy.udbauth.bratevik.outlet.AuthLoginEvent;

import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpSvcHandler {

    public final RouteFilter routeFilter;
    public final SvcManager parent;
    /**
     * Created once when the class loads and shared by every instance. Auth updates and HTTP sends
     * both run here one at a time, so a credential update posted before a send is visible to that
     * send.
     */
    public static Handler workHandler = new HandlerFactory("HttpWorker").createHandler();
    /**
     * Set at the start of each sendHttpRequest and read only by its outer catch. The callbacks
     * time themselves from their captured startMs.
     */
    public long requestStartMs = 0;

    /**
     * Wall-clock time of the last message of type 12. Zero means no ping is outstanding;
     * recordPongRtt and setConnState(2) clear it.
     */
    public long pingTime;
    /**
     * Holds either the last measured round trip or TIMEOUT_MS forced by canSend. While it is at
     * least TIMEOUT_MS, canSend allows HTTP even when connState is 2.
     */
    public long penaltyMs;
    public boolean testEnv;
    public final ProtoMgrImpl deviceInfo;
    /**
     * The last channel state value. Only the value 2 lets canSend refuse HTTP.
     */
    public int connState;

    /**
     * 鉴权信息，由 AuthStateWatcher 更新
     */
    public static long userId;
    public static byte[] passport;
    public static byte[] password;
    /**
     * One threshold in milliseconds, used both for the round-trip penalty and for the age of an
     * outstanding ping.
     */
    public static int TIMEOUT_MS = 3000;

    /**
     * Every constructor registers this same static instance with the auth login.
     */
    public static AuthStateWatcher authWatcher = new AuthStateWatcher();
    /**
     * Records which branch of canSend last allowed HTTP (0 or 1) and is passed into each report.
     * It stays -1 until canSend first returns true.
     */
    public int state = -1;

    /**
     * 创建运行在独立线程上的Handler
     */
    public static class HandlerFactory {

        public final String prefix;

        public HandlerFactory(String prefix) {
            this.prefix = prefix;
        }

        /**
         * The thread must be started before getLooper, which waits until the thread has prepared
         * its looper.
         */
        public Handler createHandler() {
            HandlerThread t = new HandlerThread(prefix);
            t.start();
            return new Handler(t.getLooper());
        }
    }

    /**
     * 鉴权监听器，更新用户鉴权信息
     */
    public static class AuthStateWatcher implements IAuthWatcher {

        // 根据鉴权的通知来刷userId和passport
        @Override
        public void onEvent(final AuthProtoEvent event) {
            // The event is handled on the work thread, so the static fields written here are read
            // by sendHttpRequest on that same thread.
            getWorkHandler().post(new Runnable() {
                @Override
                public void run() {
                    switch (event.modType()) {
                        case 0:
                            // Event 5003 carries only the uid. Event 5004 also carries string
                            // values 104 and 108, which are stored as passport and password. Other
                            // event types and module types change nothing.
                            if (event.eventType() == 5003) {
                                AuthLoginEvent.ETMyInfo myInfoEvent = (AuthLoginEvent.ETMyInfo) event;
                                HttpSvcHandler.setUserId(myInfoEvent.uinfo.getUid());
                            } else if (event.eventType() == 5004) {
                                AuthLoginEvent.ETMyInfoAnonym anonynmInfoEvent = (AuthLoginEvent.ETMyInfoAnonym) event;
                                HttpSvcHandler.setUserId(anonynmInfoEvent.uinfo.getUid());
                                HttpSvcHandler.setPassport(anonynmInfoEvent.uinfo.getStrVal(104));
                                HttpSvcHandler.setPassword(anonynmInfoEvent.uinfo.getStrVal(108));
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    public HttpSvcHandler(SvcManager parent, ProtoMgrImpl deviceInfo) {
        this.parent = parent;
        this.deviceInfo = deviceInfo;
        // State 0 is not 2, so canSend returns true until a channel state arrives.
        connState = 0;
        penaltyMs = 0;
        pingTime = 0;
        testEnv = false;

        routeFilter = new RouteFilter();
        AuthSDK.getLogin().watch(authWatcher);
    }

    /**
     * Trace: if connState is not 2, or penaltyMs is at least 3000, HTTP is allowed with state 0.
     * With connState 2, a ping sent at 10000 and a check at 13500 gives an age of 3500, which is
     * at least 3000. That branch sets penaltyMs to 3000, so later calls take the first branch
     * until setConnState(2) or a faster pong lowers it. In any other case the method returns false
     * and SvcManager uses other routes.
     */
    public synchronized boolean canSend() {
        if (connState != 2 || penaltyMs >= TIMEOUT_MS) {
            state = 0;
            return true;
        }

        if (pingTime > 0 && System.currentTimeMillis() - pingTime >= TIMEOUT_MS) {
            penaltyMs = TIMEOUT_MS;
            state = 1;
            return true;
        }

        return false;
    }

    public void markPingSent() {
        pingTime = System.currentTimeMillis();
    }

    public void recordPongRtt() {
        // A pong with no outstanding ping is ignored.
        if (pingTime == 0) return;

        long rtt = System.currentTimeMillis() - pingTime;
        Logger.info("SvcHttpHandler", "ping pong rtt: " + rtt);
        // The round trip becomes the penalty. A 4200 ms round trip keeps HTTP allowed while
        // connected; a 120 ms round trip turns HTTP off again.
        setPenaltyMs(rtt);
        pingTime = 0;
    }

    public void setTestEnv(boolean enabled) {
        testEnv = enabled;
        Logger.info("SvcHttpHandler", "setTestSvcEnv: " + enabled);
    }

    public synchronized void setConnState(int state) {
        connState = state;
        // Entering state 2 clears the penalty and any outstanding ping, so HTTP is refused until a
        // new slow round trip or a stale ping. Other states leave the penalty as it is, but
        // canSend allows HTTP for them anyway.
        if (connState == 2) {
            setPenaltyMs(0);
            pingTime = 0;
        }
    }

    public final synchronized void setPenaltyMs(long penaltyMs) {
        this.penaltyMs = penaltyMs;
    }

    private static void setUserId(long userId) {
        HttpSvcHandler.userId = userId;
    }

    private static void setPassword(byte[] password) {
        HttpSvcHandler.password = password;
    }

    private static void setPassport(byte[] passport) {
        HttpSvcHandler.passport = passport;
    }

    /**
     * @param startTimeMs   top cid
     * @param endTimeMs     sub cid
     */
    public final void reportHttpRequest(String requestUri, int startTimeMs, int endTimeMs, int svcType, String traceId, int httpCode, String message, long takeMs, int state) {
        Logger.info("SvcHttpHandler", "sendHttpRequestReport ");

        // The report goes out through the same listener dispatch as data packets, so listeners
        // receive report packets too.
        ReportMessages.HttpReportPacket pkt = new ReportMessages.HttpReportPacket();
        String appName = new String(deviceInfo.getAppNameBytes());
        String appKey = new String(deviceInfo.getAppKeyBytes());
        pkt.version = "3.5.15";
        pkt.url = requestUri;
        pkt.traceId = traceId;
        pkt.message = message;
        parent.dispatchToListeners(pkt);
    }

    public final void sendHttpRequest(final int svcType, final int topCid, final int subCid, final FetchRequest fetchRequest) {
        // An empty trace id is replaced with one built from the current millisecond time.
        String traceIdStr = new String(fetchRequest.traceId);
        if (traceIdStr.isEmpty()) {
            traceIdStr = "traceId-svc-" + System.currentTimeMillis();
        }

        final String traceId = traceIdStr;
        final String kRequestURIFormat = "https://httprouter.example/rpc/svc/%d/%d/%d";
        final String kTestRequestURIFormat = "https://test-httprouter.example/rpc/svc/%d/%d/%d";
        // The path is built from svcType, topCid and subCid; for example 7, 100 and 3 give the
        // path segments 7/100/3. testEnv selects the test host.
        final String requestUri =
                String.format(kRequestURIFormat, svcType, topCid, subCid);
        final String requestURITestEnv =
                String.format(kTestRequestURIFormat, svcType, topCid, subCid);
        final String finalRequestUri = testEnv ? requestURITestEnv : requestUri;

        final long startMs = System.currentTimeMillis();
        requestStartMs = startMs;
        try {
            Map<String, String> params = new HashMap<>();

            // Takes a snapshot of the static credentials that AuthStateWatcher last wrote on this
            // thread.
            long userId = this.userId;
            String webToken = AuthSDK.getWebToken();
            byte[] passport = this.passport;
            byte[] password = this.password;
            String passportStr = "", passwordStr = "", authCookiesStr = "";
            params.put("u", String.valueOf(userId));
            params.put("top_cid", String.valueOf(fetchRequest.startTime));
            params.put("sub_cid", String.valueOf(fetchRequest.endTime));
            params.put("appver", new String(deviceInfo.getAppNameBytes()));
            params.put("platform", "android");

            // Passport, password and the auth SDK cookies are filled only when no web token
            // exists; otherwise the three strings stay empty. The Base64 DEFAULT flag inserts line
            // breaks, which are stripped so the cookie string is a single line.
            if (webToken == null || webToken.isEmpty()) {
                byte[] authCookies = AuthSDK.getYYCookies();
                if (passport != null) passportStr = new String(passport);
                if (password != null) passwordStr = new String(password);
                if (authCookies != null) authCookiesStr = Base64.encodeToString(authCookies, Base64.DEFAULT).replaceAll("\r|\n", "");
                // Each credential is logged only as "***" or as empty, which shows whether it is
                // present without showing its value.
                Logger.error("SvcHttpHandler", "sendHttpRequest requestData, passport: %s, password: %s, yyCookies: %s", passportStr.isEmpty() ? "" : "***", passwordStr.isEmpty() ? "" : "***", authCookiesStr.isEmpty() ? "" : "***");
            }

            Logger.debug("SvcHttpHandler", "sendHttpRequest requestData, traceId: %s, url: %s, params: %s, body size\uff1a %s", traceId, finalRequestUri, new JSONObject(params).toString(), fetchRequest.data.length);
            ((NetManager) null).getSender().send(
                    finalRequestUri,
                    traceId,
                    webToken,
                    authCookiesStr,
                    passportStr,
                    passwordStr,
                    fetchRequest.data,
                    params,
                    new ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            // A null result produces neither a packet nor a report. A body read
                            // failure leaves the content empty and processing continues.
                            if (result != null) {
                                Response response = (Response) result;
                                int status = response.code();
                                byte[] content = "".getBytes();
                                try {
                                    content = response.body().bytes();
                                } catch (IOException e) {
                                    Logger.info("SvcHttpHandler", "sendHttpRequest success, getString error: %s", e.getMessage());
                                }

                                long endTime = System.currentTimeMillis();
                                long takeMs = endTime - startMs;
                                if (status == 200) {

                                    // 业务侧接收这个BytePayloadPacket
                                    BytePayloadPacket pk = new BytePayloadPacket();
                                    // The svcType goes into the size field, so receivers can tell
                                    // which service the payload belongs to.
                                    pk.size = svcType;
                                    pk.payload = content;
                                    parent.dispatchToListeners(pk);

                                    // 挂动HTTP打点
                                    reportHttpRequest(finalRequestUri, topCid, subCid, svcType, traceId, status, "success", takeMs, state);
                                    Logger.debug("SvcHttpHandler", "sendHttpRequest success, traceId: %s, svcType: %s, contentSize: %s", traceId, svcType, content.length);
                                } else {
                                    reportHttpRequest(finalRequestUri, topCid, subCid, svcType, traceId, status, response.message(), takeMs, state);
                                    Logger.info("SvcHttpHandler", "sendHttpRequest failed, traceId: %s, svcType: %s, status code: %s, content: %s", traceId, svcType, status, new String(content));
                                    // Only these three status codes resend the same request over
                                    // the protocol channel. Any other non-200 status is dropped
                                    // after it is reported.
                                    if (status == 400 || status == 401 || status == 599) {
                                        deviceInfo.sendRequest(fetchRequest);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Request request, Exception error) {
                            long endTime = System.currentTimeMillis();
                            long takeMs = endTime - startMs;
                            // A transport failure is reported with status -1 and the exception
                            // message.
                            reportHttpRequest(finalRequestUri, topCid, subCid, svcType, traceId, -1, error.getMessage(), takeMs, state);
                            Logger.info("SvcHttpHandler", "sendHttpRequest failed, traceId: %s, error: %s", traceId, error.getMessage());
                        }
                    });
            } catch (Exception e) {
                // Covers exceptions thrown while the request is built or handed off. They are
                // reported with status -1.
                long endTime = System.currentTimeMillis();
                long takeMs = endTime - requestStartMs;
                reportHttpRequest(finalRequestUri, topCid, subCid, svcType, traceId, -1, e.getMessage(), takeMs, state);
                Logger.error("SvcHttpHandler", "sendHttpRequest error:" + e.getMessage());
            }
        }

    /**
     * 通过http发送请求，返回0表示已投递到HTTP线程
     * @param fetchJson 待发送的请求
     */
    public int sendRequest(final FetchRequest fetchJson) {
        if (fetchJson == null) {
            Logger.info("SvcHttpHandler", "sendRequest, request == null ");
            return -1;
        }

        String[] uri = new String(fetchJson.businessUri).split("\\|");
        if (uri.length < 2) {
            Logger.info("SvcHttpHandler", "sendHttpRequest error, invalid businessUri: %s, traceId: %s ", new String(fetchJson.businessUri), new String(fetchJson.traceId));
            return -1;
        }

        // parse topCid, subCid
        int startTime = 0;
        int endTime = 0;
        try {
            startTime = Integer.parseInt(uri[0]);
            endTime = Integer.parseInt(uri[1]);
        } catch (NumberFormatException e) {
            Logger.error("SvcHttpHandler", "sendHttpRequest error:" + e.getMessage());
            return -1;
        }

        // mode2对应到http路由的svcType
        final int svcType = fetchJson.mode2;
        final int topCid = startTime;
        final int subCid = endTime;

        // A topCid of 0 never goes over HTTP. Returning -1 makes SvcManager.sendRequest fall back to
        // the protocol channel.
        if (startTime != 0 && routeFilter.isAllowed(svcType, topCid, subCid)) {

            // 丢到HTTP线程里
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    sendHttpRequest(svcType, topCid, subCid, fetchJson);
                }
            });
            // Zero only means the request was queued. Later HTTP failures are reported but do not
            // reach the caller.
            return 0;
        } else {
            // Rebuilds the route triple so the log shows the key that RouteFilter rejected.
            String msg = String.format("%d|%d|%d", svcType, topCid, subCid);
            Logger.info("SvcHttpHandler", "sendHttpRequest error, not allowed businessUri: %s, traceId: %s ", msg, new String(fetchJson.traceId));
            return -1;
        }
    }

    public static Handler getWorkHandler() {
        return workHandler;
    }
}
