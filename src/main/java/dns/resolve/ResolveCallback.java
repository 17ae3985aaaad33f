/*
 * Runs one HTTP DNS request for a list of domains against a single server on behalf of one
 * HostInfo, and records the outcome in a ResolveResult and in AtomicIntegers shared with the other
 * attempts of the same request. handleOper stamps the HostInfo with mode 1 and with start and end
 * times around the network call, then branches. A failed reply marks the server as failed in the
 * IPv4 or IPv6 server manager, stores the error, and lets only the last outstanding attempt wake
 * threads waiting on requestLock. A successful reply is parsed, saved, timed and cached, and may
 * trigger a server-list refresh before waiters are woken; pendingHttpsSyncRequest can hold that
 * wake-up back.
 */
package dns.resolve;

import android.os.SystemClock;

import sdk.net.dns.config.ResolveConfig;
import sdk.net.dns.data.DnsDataManager;
import sdk.net.dns.data.ResolveCache;
import sdk.net.dns.data.StatisticsReporter;
import sdk.net.dns.http.HostResult;
import sdk.net.dns.http.HttpDnsProtocol;
import sdk.net.dns.http.ResolvedHost;
import sdk.net.dns.result.ResolveResult;
import sdk.net.dns.server.HttpDnsAttachInfo;
import sdk.net.dns.server.ServerIpV4Manager;
import sdk.net.dns.server.ServerIpV6Manager;
import sdk.net.dns.thread.ThreadPoolManager;
import sdk.net.dns.util.GlobalTools;
import sdk.net.dns.util.LogTools;

import com.yy.hiidostatis.api.StatisContent;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class ResolveCallback implements ThreadPoolManager.Operation {
    public final String serverIp;
    public final String[] noCacheDomains;
    public final String requestId;
    public final ResolveResult result;
    public final HostInfo hostInfo;
    public final int httpsLevel;
    public final boolean isHttps;
    /**
     * When true, this attempt counts down pendingHttpsSyncRequest and, on success, wakes waiters
     * only once that counter reaches zero.
     */
    public final boolean needDecrement;
    public final AtomicInteger pendingHttpsSyncRequest;
    public final String threadName;
    public final AtomicInteger httpLastEnd;
    /**
     * Monitor for waiters and store for the first outcome status; compareAndSet(-1, ...) writes
     * only while it still holds -1.
     */
    public final AtomicInteger requestLock;
    public final ResolveConfig config;

    public ResolveCallback(DnsResolveFlow out, HostInfo hostInfo, String serverIp, String[] currentCallDomains, boolean isHttps, String requestId, String threadName, int httpsLevel, boolean needDec, AtomicInteger finishCount, ResolveResult result, AtomicInteger httpLastEnd, AtomicInteger requestLock, ResolveConfig config) {
        this.hostInfo = hostInfo;
        this.serverIp = serverIp;
        this.noCacheDomains = currentCallDomains;
        this.isHttps = isHttps;
        this.requestId = requestId;
        this.threadName = threadName;
        this.httpsLevel = httpsLevel;
        this.needDecrement = needDec;
        this.pendingHttpsSyncRequest = finishCount;
        this.result = result;
        this.httpLastEnd = httpLastEnd;
        this.requestLock = requestLock;
        this.config = config;
    }

    @Override
    public void handleOper(String proxy) {
        // Mode 1 takes effect only if no mode has been set yet; an entry already in another mode
        // keeps it, and then no statistics are reported below.
        this.hostInfo.setAnalysisMode(1);
        this.hostInfo.recordStart();
        // The queried server is stored as the result IP whether or not the request succeeds.
        this.hostInfo.setResultIp(this.serverIp);
        long st = SystemClock.uptimeMillis();
        String[] httpdnsRes = HttpDnsProtocol.requestHttpDns(this.noCacheDomains, this.serverIp, false, this.isHttps, this.requestId);
        long cost = SystemClock.uptimeMillis() - st;
        this.hostInfo.recordEnd();
        String str = "DnsResolveFlow";
        LogTools.printInfo(str, String.format(Locale.US, "handleHttpDNS.handleOper, start HttpDns thread[%s], serverIp: %s, is_https: %b, httpsLevel: %d, requestId: %s, cost : %d", new Object[]{this.threadName, this.serverIp, Boolean.valueOf(this.isHttps), Integer.valueOf(this.httpsLevel), this.requestId, Long.valueOf(cost)}));
        // The counter drops before the outcome is known, so failed attempts count down too.
        if (this.needDecrement) {
            this.pendingHttpsSyncRequest.decrementAndGet();
        }
        HostResult respHostResult;
        if (httpdnsRes == null || !"200".equals(httpdnsRes[0])) {
            // The server is marked failed in the manager that matches its IP version; any other
            // version value marks nothing.
            int type = DnsDataManager.getIpVersion(this.serverIp);
            if (type == 4) {
                ServerIpV4Manager.failedIps.add(this.serverIp);
            } else if (type == 6) {
                ServerIpV6Manager.failedIps.add(this.serverIp);
            }
            LogTools.printInfo(str, String.format(Locale.US, "handleHttpDNS.handleOper, httpdns parse error, HttpDns thread[%s], serverIp: %s, requestId: %s", new Object[]{this.threadName, this.serverIp, this.requestId}));
            if (httpdnsRes != null) {
                try {
                    // A non-numeric status leaves the previous code but still replaces the
                    // message; a null reply gets code -999 instead.
                    this.result.code = Integer.parseInt(httpdnsRes[0]);
                } catch (Exception e) {
                    LogTools.printError(str, e);
                }
                this.result.message = httpdnsRes[1];
            } else {
                this.result.code = -999;
                this.result.message = "result is null";
            }
            // Only the attempt that brings the outstanding count to zero publishes its code and
            // notifies; notifyAll needs the monitor, hence the synchronized block.
            if (this.httpLastEnd.decrementAndGet() == 0) {
                this.requestLock.compareAndSet(-1, this.result.code);
                synchronized (this.requestLock) {
                    LogTools.printInfo(str, String.format(Locale.US, "handleHttpDNS.handleOper, requestLock notifyAll(1), HttpDns thread[%s], serverIp: %s, requestId: %s", new Object[]{this.threadName, this.serverIp, this.requestId}));
                    this.requestLock.notifyAll();
                }
            }
            // Statistics without a parsed result are reported only when the HostInfo is in mode 1.
            StatisContent content = StatisticsReporter.getInstance().createContent(this.hostInfo, null);
            if (1 == this.hostInfo.getAnalysisMode()) {
                StatisticsReporter.getInstance().report(content);
            }
            return;
        }
        LogTools.printInfo(str, String.format(Locale.US, "HttpDns succeed response serverIp: %s, requestId: %s, res: %s", new Object[]{this.serverIp, this.requestId, httpdnsRes[1]}));
        // Parsing, storing and notifying all happen under requestLock, so woken waiters see a
        // finished result; httpdnsTime therefore includes any time spent waiting for the lock.
        synchronized (this.requestLock) {
            long httpdnsEnd = SystemClock.uptimeMillis();
            respHostResult = new HostResult();
            respHostResult.setConfig(this.config);
            HttpDnsProtocol.parseResponse(httpdnsRes[1], respHostResult, DnsDataManager.getIpVersion(this.serverIp));
            long httpdnsTime;
            if (respHostResult.getStatus() == 0 || respHostResult.getStatus() == 6) {
                this.result.code = 0;
                this.result.message = "success";
                httpdnsTime = httpdnsEnd - st;
                this.requestLock.compareAndSet(-1, respHostResult.getStatus());
                if (respHostResult.getStatus() == 6 && respHostResult.getHostMap() != null) {
                    for (ResolvedHost resolvedHost : respHostResult.getHostMap().values()) {
                        if (!resolvedHost.getIps().isEmpty()) {
                            continue;
                        }
                        // hosts that came back without addresses stay cached for a year
                        resolvedHost.setTtl(31536000);
                        resolvedHost.setStatus(6);
                    }
                }
                DnsDataManager.getInstance().saveHostResult(GlobalTools.appContext, respHostResult);
                HttpDnsAttachInfo info = new HttpDnsAttachInfo();
                info.setServerIp(this.serverIp);
                info.setCost(httpdnsTime);
                DnsDataManager.getInstance().addAttachInfo(info);
                // The cost is recorded per server under GlobalTools.costKey only when the
                // response's server info enables recording.
                if (respHostResult.getServerInfo().isRecordEnabled()) {
                    ServerCostRecorder.getInstance().record(GlobalTools.costKey, this.serverIp, httpdnsTime);
                }
                // When checkVersion accepts the version reported by the server, the IPv4 server
                // list is refreshed, passing this server's address.
                if (ServerIpV4Manager.getInstance().checkVersion(GlobalTools.appContext, respHostResult.getServerInfo().getVersion())) {
                    ServerIpV4Manager.getInstance().refreshServerIps(GlobalTools.appContext, this.serverIp);
                }
                ResolveCache.refresh();
                ResolveCache.update(respHostResult);
                LogTools.printInfo(str, String.format(Locale.US, "handleHttpDNS.handleOper result, requestLock notifyAll(2), HttpDns thread[%s], serverIp: %s, requestId: %s", new Object[]{this.threadName, this.serverIp, this.requestId}));
                // Example: with two counted attempts, the counter starts at 2; if the first
                // succeeds while the second is still in flight, it sees 1 and does not notify, and
                // waiters wake only when a later success finds 0.
                if (this.needDecrement) {
                    if (this.pendingHttpsSyncRequest.get() == 0) {
                        this.requestLock.notifyAll();
                    }
                } else {
                    this.requestLock.notifyAll();
                }
                StatisContent statisContent = StatisticsReporter.getInstance().createContent(this.hostInfo, respHostResult);
                if (1 == this.hostInfo.getAnalysisMode()) {
                    StatisticsReporter.getInstance().report(statisContent);
                }
            } else {
                // A parsed but unsuccessful status leaves the shared result untouched and, like a
                // transport failure, only the last outstanding attempt records the status and
                // notifies.
                if (this.httpLastEnd.decrementAndGet() == 0) {
                    this.requestLock.compareAndSet(-1, respHostResult.getStatus());
                    LogTools.printInfo(str, String.format(Locale.US, "handleHttpDNS.handleOper result, requestLock notifyAll(3), HttpDns thread[%s], serverIp: %s, requestId: %s", new Object[]{this.threadName, this.serverIp, this.requestId}));
                    this.requestLock.notifyAll();
                }
            }
        }
    }
}
