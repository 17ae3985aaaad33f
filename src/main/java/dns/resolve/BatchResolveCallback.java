/*
 * Sends one HTTP DNS request for every host name in a shared queue of HostInfo entries and folds
 * the outcome into a ResolveResult and an AtomicInteger that all attempts of the same request
 * share. handleOper runs on a pool thread: it logs queue and request timings taken from
 * BatchDnsResolveFlow, calls HttpDnsProtocol.requestHttpDns, and then takes one of two paths. On
 * failure it records the error code and lets only the last outstanding attempt wake waiters. On
 * success it parses the body, saves and caches the hosts, hands DnsResultInfo copies to the flow's
 * listeners and wakes waiters. requestLock is both the monitor that waiters block on and the
 * holder of the first recorded status.
 */
package dns.resolve;

import android.os.SystemClock;

import sdk.net.dns.DnsResultInfo;
import sdk.net.dns.config.ResolveConfig;
import sdk.net.dns.data.DnsDataManager;
import sdk.net.dns.data.ResolveCache;
import sdk.net.dns.data.StatisticsReporter;
import sdk.net.dns.http.HostResult;
import sdk.net.dns.http.HttpDnsProtocol;
import sdk.net.dns.http.ResolvedHost;
import sdk.net.dns.result.ResolveResult;
import sdk.net.dns.server.HttpDnsAttachInfo;
import sdk.net.dns.thread.ThreadPoolManager;
import sdk.net.dns.util.GlobalTools;
import sdk.net.dns.util.LogTools;

import com.yy.hiidostatis.api.StatisContent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class BatchResolveCallback implements ThreadPoolManager.Operation {
    public final BatchDnsResolveFlow flow;
    /**
     * Holds the batch's HostInfo entries; its size sizes the host-name array, and the failure path
     * walks it to report statistics.
     */
    public final ConcurrentLinkedQueue queue;
    public final String serverIp;
    public final String requestId;
    public final boolean isHttps;
    public final String threadName;
    public final int httpsLevel;
    public final ResolveResult result;
    /**
     * Count of attempts still outstanding for this request, shared across callbacks; whichever
     * failing attempt brings it to zero is the one that wakes waiters.
     */
    public final AtomicInteger httpLastEnd;
    /**
     * Shared monitor for waiters and holder of the first outcome status: compareAndSet(-1, ...)
     * writes only while it still holds -1, so later attempts cannot overwrite it.
     */
    public final AtomicInteger requestLock;
    public final ResolveConfig config;

    public BatchResolveCallback(BatchDnsResolveFlow out, ConcurrentLinkedQueue queue, String serverIp, String requestId, boolean isHttps, String threadName, int httpsLevel, ResolveResult result, AtomicInteger httpLastEnd, AtomicInteger requestLock, ResolveConfig config) {
        this.flow = out;
        this.queue = queue;
        this.serverIp = serverIp;
        this.requestId = requestId;
        this.isHttps = isHttps;
        this.threadName = threadName;
        this.httpsLevel = httpsLevel;
        this.result = result;
        this.httpLastEnd = httpLastEnd;
        this.requestLock = requestLock;
        this.config = config;
    }

    @Override
    public void handleOper(String proxy) {
        long st = SystemClock.uptimeMillis();
        String queueTime = BatchDnsResolveFlow.getQueueTime(this.flow, this.queue, this.serverIp);
        String str = "BatchDnsResolveFlow";
        LogTools.printDebug(str, String.format(Locale.US, "handleHttpDNS.handleOper, batch wait queue time, serverIp: %s, requestId: %s, queueTime: %s", new Object[]{this.serverIp, this.requestId, queueTime}));
        // The queue's host names go out as a single request; the reply array holds the HTTP status
        // as text in element 0 and the body or error text in element 1.
        String[] httpdnsRes = HttpDnsProtocol.requestHttpDns((String[]) BatchDnsResolveFlow.getHostNames(this.flow, this.queue).toArray(new String[this.queue.size()]), this.serverIp, false, this.isHttps, this.requestId);
        String reqTime = BatchDnsResolveFlow.getRequestTime(this.flow, this.queue);
        LogTools.printDebug(str, String.format(Locale.US, "handleHttpDNS.handleOper, batch wait req time, serverIp: %s, requestId: %s , reqTime: %s", new Object[]{this.serverIp, this.requestId, reqTime}));
        long cost = SystemClock.uptimeMillis() - st;
        LogTools.printInfo(str, String.format(Locale.US, "batch wait handleHttpDNS.handleOper,start HttpDns thread[%s], serverIp: %s, is_https: %b, httpsLevel: %d, requestId: %s, cost : %d", new Object[]{this.threadName, this.serverIp, Boolean.valueOf(this.isHttps), Integer.valueOf(this.httpsLevel), this.requestId, Long.valueOf(cost)}));
        HostResult respHostResult;
        // A null reply or any status other than the string "200" counts as failure; for example
        // {"503", "..."} stores code 503 and that text as the message.
        if (httpdnsRes == null || !"200".equals(httpdnsRes[0])) {
            LogTools.printInfo(str, String.format(Locale.US, "batch wait handleHttpDNS.handleOper,httpdns parse error, HttpDns thread[%s], serverIp: %s, requestId: %s", new Object[]{this.threadName, this.serverIp, this.requestId}));
            synchronized (this.requestLock) {
                if (this.result.code == 0 && "success".equals(this.result.message)) {
                    // A success already stored by another attempt of this request is kept.
                } else if (httpdnsRes != null) {
                    try {
                        // If the status text isn't a number, the old code is kept and only the
                        // message changes.
                        this.result.code = Integer.parseInt(httpdnsRes[0]);
                    } catch (Exception e) {
                        LogTools.printError(str, e);
                    }
                    this.result.message = httpdnsRes[1];
                } else {
                    this.result.code = -999;
                    this.result.message = "result is null";
                }
            }
            // Only the attempt that takes the count to zero publishes its code and wakes waiters;
            // earlier failures return without waking anyone, so a slower attempt can still
            // succeed.
            if (this.httpLastEnd.decrementAndGet() == 0) {
                this.requestLock.compareAndSet(-1, this.result.code);
                // notifyAll must be called while holding the monitor, hence the separate
                // synchronized block around it.
                synchronized (this.requestLock) {
                    LogTools.printInfo(str, String.format(Locale.US, "batch wait handleHttpDNS.handleOper, requestLock notifyAll(1), HttpDns thread[%s], serverIp: %s, requestId: %s", new Object[]{this.threadName, this.serverIp, this.requestId}));
                    this.requestLock.notifyAll();
                }
            }
            // Statistics are built for each queued host but sent only for hosts in analysis mode
            // 2.
            Iterator iterator = this.queue.iterator();
            while (iterator.hasNext()) {
                HostInfo host = (HostInfo) iterator.next();
                StatisContent content = StatisticsReporter.getInstance().createContent(host, null);
                if (2 == host.getAnalysisMode()) {
                    StatisticsReporter.getInstance().report(content);
                }
            }
            return;
        }
        LogTools.printInfo(str, String.format(Locale.US, "batch wait HttpDns succeed response serverIp: %s, requestId: %s, res: %s", new Object[]{this.serverIp, this.requestId, httpdnsRes[1]}));
        // The whole success path runs under requestLock, so waiters woken at the end see the
        // result, the saved hosts and the cache already updated.
        synchronized (this.requestLock) {
            long httpdnsEnd = SystemClock.uptimeMillis();
            respHostResult = new HostResult();
            respHostResult.setConfig(this.config);
            // Parsing uses the IP version of the server address that answered.
            HttpDnsProtocol.parseResponse(httpdnsRes[1], respHostResult, DnsDataManager.getIpVersion(this.serverIp));
            long httpdnsTime;
            // Status 0 and status 6 are both stored as success with code 0; any other parsed
            // status goes to the else branch.
            if (respHostResult.getStatus() == 0 || respHostResult.getStatus() == 6) {
                this.result.code = 0;
                this.result.message = "success";
                httpdnsTime = httpdnsEnd - st;
                this.requestLock.compareAndSet(-1, respHostResult.getStatus());
                // For status 6, only hosts with an empty address list get the long TTL and status
                // 6; hosts that have addresses keep their parsed values.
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
                // Listener output is built only when the flow allows notification and the parse
                // produced a host map; each resolved host is matched back to its queued HostInfo
                // by host name for statistics.
                if (this.flow.isNotifyEnabled() && respHostResult.getHostMap() != null) {
                    List<DnsResultInfo> temps = new ArrayList<>();
                    for (ResolvedHost host2 : respHostResult.getHostMap().values()) {
                        HostInfo originHost = BatchDnsResolveFlow.findHostInfo(this.flow, this.queue, host2.getHost());
                        DnsResultInfo hostResult = new DnsResultInfo();
                        hostResult.cname = host2.getCname();
                        hostResult.hostName = host2.getHostName();
                        // The address list is copied into a new array for each DnsResultInfo.
                        hostResult.ips = host2.getIps().toArray(new String[0]);
                        hostResult.host = host2.getHost();
                        hostResult.ipv4Ttl = host2.getTtl(4);
                        hostResult.ipv6Ttl = host2.getTtl(6);
                        temps.add(hostResult);
                        StatisContent statisContent = StatisticsReporter.getInstance().createContent(originHost, respHostResult);
                        // Statistics go out only when content was built and the matching queued
                        // host is in analysis mode 2.
                        if (statisContent != null && 2 == originHost.getAnalysisMode()) {
                            StatisticsReporter.getInstance().report(statisContent);
                        }
                    }
                    // Every registered listener receives the same list, built once for all hosts.
                    for (BatchDnsResolveFlow.ResultListener listener : (HashSet<BatchDnsResolveFlow.ResultListener>) BatchDnsResolveFlow.getListeners(this.flow)) {
                        listener.onResult(temps);
                    }
                }
                // httpdnsTime runs from the start of handleOper to the moment this thread acquired
                // requestLock, so logging and any wait for the lock are included in the recorded
                // cost.
                HttpDnsAttachInfo info = new HttpDnsAttachInfo();
                info.setServerIp(this.serverIp);
                info.setCost(httpdnsTime);
                DnsDataManager.getInstance().addAttachInfo(info);
                // The cache is refreshed first and only then updated with the new result.
                ResolveCache.refresh();
                ResolveCache.update(respHostResult);
                LogTools.printInfo(str, String.format(Locale.US, "batch wait handleHttpDNS.handleOper result, requestLock notifyAll(2), HttpDns thread[%s], serverIp: %s, requestId: %s", new Object[]{this.threadName, this.serverIp, this.requestId}));
                // On success, waiters are woken at once and httpLastEnd is left unchanged.
                this.requestLock.notifyAll();
            } else {
                // A parsed but unsuccessful status leaves the shared result as is and, like a
                // transport failure, only the last outstanding attempt records the status and
                // wakes waiters.
                if (this.httpLastEnd.decrementAndGet() == 0) {
                    this.requestLock.compareAndSet(-1, respHostResult.getStatus());
                    LogTools.printInfo(str, String.format(Locale.US, "batch wait handleHttpDNS.handleOper result, requestLock notifyAll(3), HttpDns thread[%s], serverIp: %s, requestId: %s", new Object[]{this.threadName, this.serverIp, this.requestId}));
                    this.requestLock.notifyAll();
                }
            }
        }
    }
}
