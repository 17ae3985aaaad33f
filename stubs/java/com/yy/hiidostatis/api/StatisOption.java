/*
 * Stand-in for the stats SDK's (com.yy.hiidostatis, can't be had) options: who reports (app id,
 * key, source, version), how long metrics are kept, and the OAID listeners.
 */
package com.yy.hiidostatis.api;

import com.yy.hiidostatis.defs.controller.OaidController;

public class StatisOption {
    private String mAppId = "";
    private String mAppkey = "";
    private String mFrom = "";
    private String mVer = "";
    private long mDefaultMetricsExpire = 900L;

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppkey(String appkey) {
        mAppkey = appkey;
    }

    public String getAppkey() {
        return mAppkey;
    }

    public void setFrom(String from) {
        mFrom = from;
    }

    public void setVer(String ver) {
        mVer = ver;
    }

    public String getVer() {
        return mVer;
    }

    public long getDefaultMetricsExpire() {
        return mDefaultMetricsExpire;
    }

    /**
     * There is no OAID provider here, so the listener hears at once that none came.
     */
    public void addOaidInitListener(OaidController.OaidInitListener listener) {
        listener.initFinish(false, "", "no oaid provider");
    }
}
