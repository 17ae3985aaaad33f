/*
 * Stand-in for the stats SDK's (com.yy.hiidostatis, can't be had) metrics handler: return codes
 * reported to one of its workers go to WellatoSDK's kept list; a worker that was not added
 * takes none.
 */
package com.yy.hiidostatis.defs.handler;

import android.content.Context;

import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.api.WellatoSDK;
import com.yy.hiidostatis.inner.util.log.L;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MetricsHandler {
    private final String mAppKey;
    private final String mVer;
    private final Set<String> mWorkers = new HashSet<String>();

    public MetricsHandler(Context context, String appKey, String ver, long expire) {
        mAppKey = appKey;
        mVer = ver;
    }

    public synchronized void addMetricsWorker(String name, long interval) {
        mWorkers.add(name);
    }

    public void reportReturnCode(String worker, int scode, String uri, long time, String code, Map<String, String> extra) {
        synchronized (this) {
            if (!mWorkers.contains(worker)) {
                L.warn("MetricsHandler", "no metrics worker " + worker);
                return;
            }
        }
        StatisContent content = new StatisContent();
        content.put("scode", scode);
        content.put("uri", uri);
        content.put("time", time);
        content.put("code", code);
        content.put("ver", mVer);
        if (extra != null) {
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                content.put(entry.getKey(), entry.getValue());
            }
        }
        WellatoSDK.instance().record("metrics/" + worker, mAppKey, content);
    }
}
