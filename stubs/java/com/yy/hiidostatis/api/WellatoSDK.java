/*
 * Stand-in for the stats SDK (com.yy.hiidostatis, can't be had). A small working replacement with
 * no network: every report (content, counts, return codes, metrics) is kept in memory, in order,
 * and can be read back with getReports(); the device id (hdid) is made once and kept in the
 * app's preferences.
 */
package com.yy.hiidostatis.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.hiidostatis.defs.StatisAPI;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class WellatoSDK {

    public interface HdidReceiver {
        void onHdidReceived(String hdid);
    }

    /**
     * One kept report: what was reported (act), by which app key, and its content.
     */
    public static class Report {
        public final String act;
        public final String appKey;
        public final Map<String, String> content;

        public Report(String act, String appKey, Map<String, String> content) {
            this.act = act;
            this.appKey = appKey;
            this.content = Collections.unmodifiableMap(content);
        }
    }

    private static final WellatoSDK sInstance = new WellatoSDK();
    private static final String PREFS_NAME = "wellato_sdk";
    private static final String KEY_HDID = "hdid";

    private Context mContext;
    private StatisOption mOptions = new StatisOption();
    private final List<Report> mReports = new ArrayList<Report>();

    public static WellatoSDK instance() {
        return sInstance;
    }

    public synchronized void init(Context context, StatisOption option) {
        mContext = context.getApplicationContext();
        mOptions = option;
        StatisContent content = new StatisContent();
        content.put("ver", option.getVer());
        record("init", option.getAppkey(), content);
    }

    public Context getContext() {
        return mContext;
    }

    public StatisOption getOptions() {
        return mOptions;
    }

    public StatisAPI createNewStatisApi() {
        return new StatisAPI();
    }

    public synchronized String getHdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String hdid = prefs.getString(KEY_HDID, null);
        if (hdid == null) {
            // Here the hdid is a random UUID with its dashes removed, stored in the app's own
            // preferences, so it lasts until the app's data is cleared.
            hdid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_HDID, hdid).apply();
        }
        return hdid;
    }

    public void getHdid(Context context, HdidReceiver receiver) {
        receiver.onHdidReceived(getHdid(context));
    }

    /**
     * The Wi-Fi interface's hardware address, or "" where there is none to read.
     */
    public String getMac(Context context) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) sb.append(':');
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public void reportStatisticContent(String act, StatisContent content) {
        record(act, mOptions.getAppkey(), content);
    }

    public void reportCount(int scode, String uri, String countName, long count) {
        StatisContent content = new StatisContent();
        content.put("scode", scode);
        content.put("uri", uri);
        content.put("name", countName);
        content.put("count", count);
        record("count", mOptions.getAppkey(), content);
    }

    public void reportReturnCode(int scode, String uri, long returnCode, String extend) {
        StatisContent content = new StatisContent();
        content.put("scode", scode);
        content.put("uri", uri);
        content.put("code", returnCode);
        content.put("extend", extend);
        record("returncode", mOptions.getAppkey(), content);
    }

    public void record(String act, String appKey, StatisContent content) {
        // Reports are only appended to this in-memory list and nothing is sent or dropped, unlike
        // the real SDK, which reports over the network.
        synchronized (mReports) {
            mReports.add(new Report(act, appKey, content.toMap()));
        }
    }

    public List<Report> getReports() {
        synchronized (mReports) {
            return new ArrayList<Report>(mReports);
        }
    }
}
