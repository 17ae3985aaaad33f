/*
 * Decodes report-channel packets by subtype and turns them into statistics events, monitor counts
 * and return codes, log lines, outbound HTTP requests, or messages re-broadcast through the owning
 * ReportImpl. dispatch picks the handler from the subtype; each handler decodes its own message
 * type and takes device id, app identity and the statistics API from the hub's context. Every
 * statistics upload goes through reportStatisticContentTemporary with the same two boolean flags.
 * HTTP requests are queued on the shared TaskExecutor, so the caller's thread does not wait for
 * network I/O.
 */
package app.signal.report;

import log.Logger2;
import app.signal.io.signal.ReportMessages;
import app.cache.TaskExecutor;

import com.yy.hiidostatis.api.StatisContent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class WellatoReporter {
    /**
     * Serves as the log tag for the static HTTP helpers, which have no instance to pass to the
     * logger.
     */
    public static final String TAG = "a";
    public ReportImpl hub;

    public WellatoReporter(ReportImpl hub) {
        this.hub = hub;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Produces one statistics event and one monitor return code for each login report.
     */
    public final void reportLogin(byte[] packet) {
        ReportMessages.LoginReport msg = new ReportMessages.LoginReport();
        msg.decode(packet);
        StatisContent content = new StatisContent();
        content.put("c1", msg.code);
        content.put("appname", msg.appName);
        content.put("pf", 2);
        content.put("si", msg.sessionId);
        content.put("sts", msg.startTime);
        content.put("uuid", hub.context.getHdid2());

        // A code of 0 selects the success event and is the only case that attaches rtt; any other
        // code selects the failure event.
        if (msg.code == 0) {
            content.put("rtt", msg.rtt);
            hub.context.getStatisApi().reportStatisticContentTemporary("ystapfsucc", content, true, false);
        } else {
            hub.context.getStatisApi().reportStatisticContentTemporary("ystapffail", content, true, false);
        }

        // The monitor uri joins the app name and a fixed suffix, e.g. app "x" with code 3 gives
        // uri "x|apLogin" and result "3"; this runs for both outcomes.
        String uri = msg.appName + "|apLogin";
        String result = String.valueOf(msg.code);
        hub.getMonitor().reportReturnCode(50108, uri, msg.rtt, result);
    }

    /**
     * Each non-zero counter is sent to the monitor, logged, and copied into one of two statistics
     * bundles: broadcast counters into counters, uplink/downlink CRC counts into boradcastCrc. A
     * bundle is uploaded only if at least one counter landed in it, so a report whose counters are
     * all zero sends neither event.
     */
    public final void reportSignalStats(byte[] packet) {
        ReportMessages.StatsReport msg = new ReportMessages.StatsReport();
        msg.decode(packet);
        int missCount = msg.missCount;
        int disorderCount = msg.disorderCount;
        int boradcastCrcErrorCount = msg.crcErrorCount;
        int boradcastCrcSuccCount = msg.crcSuccCount;
        int upAndDownCrcErrorCount = msg.errorCount;
        int upAndDownCrcSuccCount = msg.succCount;
        long boradcastUid = msg.uid;
        String serviceAp = msg.serviceAp;

        // Both byte arrays are turned into strings with the platform default charset; the app name
        // is what gets reported under the key "version".
        String appkey = new String(hub.context.getAppKeyBytes());
        String version = new String(hub.context.getAppNameBytes());

        StatisContent counters = new StatisContent();
        StatisContent boradcastCrc = new StatisContent();
        StatisContent rtt = new StatisContent();

        if (missCount != 0) {
            hub.getMonitor().reportCount(50108, "boradcast_uri", "boradcastMissCount", missCount);
            counters.put("missCount", missCount);
            Logger2.info(this, "onWellatoReport missCount=" + missCount);
        }

        if (disorderCount != 0) {
            hub.getMonitor().reportCount(50108, "boradcast_uri", "boradcastDisorderCount", disorderCount);
            counters.put("disorderCount", disorderCount);
            Logger2.info(this, "onWellatoReport disorderCount=" + disorderCount);
        }

        if (boradcastCrcErrorCount != 0) {
            hub.getMonitor().reportCount(50108, "boradcast_uri", "boradcastCrcErrorCount", boradcastCrcErrorCount);
            counters.put("crcErrorCount", boradcastCrcErrorCount);
            Logger2.info(this, "onWellatoReport boradcastCrcErrorCount=" + boradcastCrcErrorCount);
        }

        if (boradcastCrcSuccCount != 0) {
            hub.getMonitor().reportCount(50108, "boradcast_uri", "boradcastCrcSuccCount", boradcastCrcSuccCount);
            counters.put("crcSuccCount", boradcastCrcSuccCount);
            Logger2.info(this, "onWellatoReport boradcastCrcSuccCount=" + boradcastCrcSuccCount);
        }

        if (upAndDownCrcErrorCount != 0) {
            hub.getMonitor().reportCount(50108, "upAndDown_uri", "crcErrorCount",
                    upAndDownCrcErrorCount);
            boradcastCrc.put("errorCount", upAndDownCrcErrorCount);
            Logger2.info(this, "onWellatoReport crcErrorCount=" + upAndDownCrcErrorCount);
        }

        if (upAndDownCrcSuccCount != 0) {
            hub.getMonitor().reportCount(50108, "upAndDown_uri", "crcSuccCount",
                    upAndDownCrcSuccCount);
            boradcastCrc.put("succCount", upAndDownCrcSuccCount);
            Logger2.info(this, "onWellatoReport crcSuccCount=" + upAndDownCrcSuccCount);
        }

        // Identity fields are added only after the emptiness check, so they cannot make a bundle
        // with no counters look non-empty.
        if (!counters.isEmpty()) {
            counters.put("appkey", appkey);
            counters.put("version", version);
            counters.put("platform", 1);
            counters.put("uid", boradcastUid);
            counters.put("serviceAp", serviceAp);
            counters.put("sdkv", hub.context.getVersion());
            hub.context.getStatisApi().reportStatisticContentTemporary("yysignalserviceboradcast", counters, true, false);
        }

        if (!boradcastCrc.isEmpty()) {
            boradcastCrc.put("appkey", appkey);
            boradcastCrc.put("version", version);
            boradcastCrc.put("platform", 1);
            boradcastCrc.put("uid", boradcastUid);
            boradcastCrc.put("serviceAp", serviceAp);
            boradcastCrc.put("sdkv", hub.context.getVersion());
            hub.context.getStatisApi().reportStatisticContentTemporary("yysignalservicecrc", boradcastCrc, true, false);
        }


        // Each link entry produces its own monitor return code and its own upload; an empty
        // entries array sends nothing.
        for (int i = 0; i < msg.entries.length; i++) {
            ReportMessages.UpDownLinkEntry entry = msg.entries[i];
            rtt.put("uri", entry.uri);
            rtt.put("rtt", entry.rtt);
            rtt.put("appkey", appkey);
            rtt.put("version", version);
            rtt.put("platform", 1);
            rtt.put("uid", boradcastUid);
            rtt.put("serviceAp", serviceAp);
            rtt.put("serviceType", entry.serviceType);
            rtt.put("sdkv", hub.context.getVersion());
            // An rtt of 5000 or more counts as Fail with code 1 and anything lower as Success with
            // code 0, e.g. 4999 succeeds while 5000 fails.
            if (entry.rtt >= 5 * 1000) {
                hub.getMonitor().reportReturnCode(50108, entry.uri, entry.rtt, "Fail");
                rtt.put("code", 1);
                Logger2.info(this, "onWellatoReport Fail, rtt=" + entry.rtt + ", uri=" + entry.uri + ", serviceType=" + entry.serviceType);
            } else {
                hub.getMonitor().reportReturnCode(50108, entry.uri, entry.rtt, "Success");
                rtt.put("code", 0);
                Logger2.info(this, "onWellatoReport Success, rtt=" + entry.rtt + ", uri=" + entry.uri + ", serviceType=" + entry.serviceType);
            }
            hub.context.getStatisApi().reportStatisticContentTemporary("yysignalserviceupdownlinkreport", rtt, true, false);
        }
    }

    public final void reportCount(byte[] packet) {
        ReportMessages.CountReport msg = new ReportMessages.CountReport();
        msg.decode(packet);
        // The decoded key is cast to int, so only its low 32 bits reach the monitor.
        hub.getMonitor().reportCount((int) msg.key, msg.name, msg.extra, msg.value);
        Logger2.info(this, "onWellatoReportCount , value =  " + msg.value);
    }

    /**
     * Mirrors reportCount, but forwards a return code instead of a count, with the key narrowed to
     * int in the same way.
     */
    public final void reportReturnCode(byte[] packet) {
        ReportMessages.ReturnCodeReport msg = new ReportMessages.ReturnCodeReport();
        msg.decode(packet);
        hub.getMonitor().reportReturnCode((int) msg.key, msg.name, msg.extra, msg.ret);
        Logger2.info(this, "onWellatoReportReturnCode , ret =  " + msg.ret);
    }

    public final void reportStatisticContent(byte[] packet) {
        ReportMessages.ContentReport msg = new ReportMessages.ContentReport();
        msg.decode(packet);

        StatisContent content = new StatisContent();
        Map<String, String> map = msg.content;
        // Every entry of the decoded map is copied into the content; with a null map the event is
        // logged and still uploaded, just with empty content.
        if (map != null) {
            for (Map.Entry entry : map.entrySet()) {
                String key = (String) entry.getKey();
                String val = (String) entry.getValue();
                content.put(key, val);
            }
        } else {
            Logger2.info(this, "onWellatoReportStatisticContent , map = null ");
        }

        // The event name comes from the packet itself, unlike the other handlers, which use fixed
        // event names.
        hub.context.getStatisApi().reportStatisticContentTemporary(msg.eventName, content, true, false);
    }

    /**
     * Decodes a signal event and hands it to the hub, which delivers it to every registered
     * listener.
     */
    public void handleSignal(byte[] packet) {
        ReportMessages.SignalEvent msg = new ReportMessages.SignalEvent();
        msg.decode(packet);
        hub.broadcast(msg);
    }

    public final void reportPing(byte[] packet) {
        ReportMessages.PingReport msg = new ReportMessages.PingReport();
        msg.decode(packet);

        StatisContent report = new StatisContent();
        report.put("uuid", hub.context.getHdid2());
        report.put("myip", msg.myIp);
        report.put("appname", msg.appName);
        report.put("pf", 2);
        report.put("apip", msg.apIp);
        report.put("si", msg.sessionId);
        report.put("uid", msg.uid);

        // Without a delay list nothing is uploaded or sent to the monitor; otherwise delays are
        // numbered from r1, e.g. delays [12, 40] become r1=12 and r2=40.
        if (msg.delays != null) {
            int index = 1;
            for (long delay : msg.delays) {
                report.put("r" + index++, delay);
            }

            hub.context.getStatisApi().reportStatisticContentTemporary("ystapdelay", report, true, false);
            String uri = msg.appName + "|ping";
            // The result string is the fixed "0" here; only the rtt and the app-name-based uri
            // change between reports.
            hub.getMonitor().reportReturnCode(50108, uri, msg.rtt, "0");
        }
    }

    /**
     * Flattens a request-exception report into a single statistics event, passing each field
     * through unchanged under its own key.
     */
    public final void reportRequestException(byte[] packet) {
        ReportMessages.RequestExceptionReport msg = new ReportMessages.RequestExceptionReport();
        msg.decode(packet);

        StatisContent content = new StatisContent();
        content.put("uid", msg.uid);
        content.put("uri", msg.uri);
        content.put("urisummary", msg.uriSummary);
        content.put("reqtime", msg.reqTime);
        content.put("restime", msg.resTime);
        content.put("code", msg.code);
        content.put("message", msg.message);
        content.put("excetiontype", msg.exceptionType);
        content.put("exceptionmsg", msg.exceptionMsg);
        content.put("appname", msg.appName);
        content.put("appkey", msg.appKey);
        content.put("appver", msg.appVer);
        content.put("signalsdkver", msg.signalSdkVer);
        content.put("hydrasdkver", msg.hydraSdkVer);
        content.put("servicetype", msg.serviceType);

        hub.context.getStatisApi().reportStatisticContentTemporary("signalreqexception", content, true, false);
    }

    public void requestUrl(byte[] packet) {
        ReportMessages.UrlReport msg = new ReportMessages.UrlReport();
        msg.decode(packet);

        // Path and query are decoded with the default charset and joined with '?', which is added
        // even when the query is empty.
        String request = new String(msg.path) + '?' + new String(msg.query);
        // Every NUL character becomes the digit '0' before the string is used as a URL, e.g.
        // "a\0b" becomes "a0b".
        request = request.replaceAll("\0", "0");

        // isPost chooses a POST carrying the decoded body, which gets the same NUL replacement;
        // otherwise a GET with no body is sent. Both return at once and run on the executor.
        if (!msg.isPost) {
            httpGet(request);
        } else {
            String body = new String(msg.body);
            body = body.replaceAll("\0", "0");
            httpPost(request, body);
        }
    }

    /**
     * Config reports are not applied here; they are decoded and passed on to every hub listener.
     */
    public void handleConfig(byte[] packet) {
        ReportMessages.ConfigReport msg = new ReportMessages.ConfigReport();
        msg.decode(packet);
        hub.broadcast(msg);
    }

    public void logMessage(byte[] packet) {
        ReportMessages.LogReport msg = new ReportMessages.LogReport();
        msg.decode(packet);
        Logger2.info(this, msg.message);
    }

    /**
     * Maps each subtype to its handler; subtypes not listed, such as 3, are ignored without error.
     */
    public void dispatch(int type, byte[] packet) {
        switch (type) {
            case 2: {
                this.logMessage(packet);
                break;
            }
            case 4: {
                this.handleConfig(packet);
                break;
            }
            case 5: {
                this.requestUrl(packet);
                break;
            }
            case 6: {
                this.handleSignal(packet);
                break;
            }
            case 1: {
                this.handleCommand(packet);
                break;
            }
            case 10: {
                this.reportSignalStats(packet);
                break;
            }
            case 11: {
                this.reportLogin(packet);
                break;
            }
            case 12: {
                this.reportPing(packet);
                break;
            }
            case 13: {
                this.reportRequestException(packet);
                break;
            }
            case 22: {
                this.reportStatisticContent(packet);
                break;
            }
            case 21: {
                this.reportReturnCode(packet);
                break;
            }
            case 20: {
                this.reportCount(packet);
                break;
            }
        }
    }

    /**
     * Unlike the other handlers, this one reads its message with unmarshal rather than decode
     * before broadcasting it to the hub's listeners.
     */
    public void handleCommand(byte[] packet) {
        ReportMessages.SignalPacket msg = new ReportMessages.SignalPacket();
        msg.unmarshal(packet);
        hub.broadcast(msg);
    }

    /**
     * Queues a GET on the shared executor and returns at once. The task opens the response stream
     * and then closes it, and any failure is only logged, never passed back to the caller.
     */
    public static void httpGet(final String url) {
        Runnable mTaskRunable = new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream inStream = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // Connect and read waits are each capped at 5000 ms, so a stalled server
                    // cannot hold an executor thread indefinitely.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    inStream = conn.getInputStream();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Logger2.info(getTag(),
                            "get http data fail, ex=" + ex.getLocalizedMessage());
                } finally {
                    // The connection is disconnected before the stream is closed; each step is
                    // skipped if the try block never created that object.
                    if (conn != null) {
                        conn.disconnect();
                    }
                    if (inStream != null) {
                        try {
                            inStream.close();
                        } catch (IOException ex) {
                            Logger2.error(getTag(),
                                    "get httpdata close outputStream error, %s", ex.toString());
                        }
                    }
                }
            }
        };

        // The task captures only the url string, not this reporter, so it can outlive any reporter
        // instance.
        TaskExecutor.getInstance().execute(mTaskRunable);
    }

    /**
     * Queues a POST of the given body on the shared executor; the task logs 200 as success and any
     * other status as failure, and exceptions are logged rather than rethrown.
     */
    public static void httpPost(final String url, final String data) {
        Runnable mTaskRunable = new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                OutputStream outStream = null;

                try {
                    conn = (HttpURLConnection) new URL(new String(url)).openConnection();
                    conn.setRequestMethod("POST");
                    // Only a connect timeout is set here, while httpGet also caps reads.
                    conn.setConnectTimeout(5000);
                    conn.setDoOutput(true);
                    outStream = conn.getOutputStream();
                    // getBytes encodes the body with the platform default charset.
                    outStream.write(data.getBytes());
                    outStream.flush();

                    // Reading the status code completes the exchange after the body has been
                    // written and flushed.
                    int res = conn.getResponseCode();
                    if (res != 200) {
                        Logger2.info(getTag(), "fail to post http data, rescode=" + res);
                    } else {
                        Logger2.info(getTag(), "post http data success");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Logger2.info(getTag(),
                            "post http data fail, ex=" + ex.getLocalizedMessage());
                } finally {
                    // The output stream is closed before disconnect, the reverse of the cleanup
                    // order in httpGet.
                    if (outStream != null) {
                        try {
                            outStream.close();
                        } catch (IOException ex) {
                            Logger2.error(getTag(),
                                    "post httpdata Close OutputStream error, %s", ex.toString());
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        };

        TaskExecutor.getInstance().execute(mTaskRunable);
    }
}
