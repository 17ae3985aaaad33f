/*
 * Records, for one host lookup, when it was created and when its first or second resolution pass
 * started and ended, together with the network context captured at the start of a pass.
 * analysisMode picks which pair of timestamps recordStart, recordEnd and the getters use: 2
 * selects the second pair, and any other value the first. Identity rests on hostKey alone, so
 * equals and hashCode treat two entries with the same key as one.
 */
package dns.resolve;

import android.os.Build;
import android.text.TextUtils;

import sdk.net.dns.config.IspDetector;
import sdk.net.dns.data.NetworkStatus;
import sdk.net.dns.util.GlobalTools;
import sdk.net.dns.util.LogTools;

import com.yy.gslbsdk.cache.DataCacheMgr;

import java.util.Locale;
import java.util.Objects;

public class HostInfo {
    public String carrier;
    public long createTime;
    /**
     * Written once by setAnalysisMode and read from other threads, hence volatile; 0 means no mode
     * has been set yet.
     */
    public volatile int analysisMode = 0;
    public long firstEnd;
    public long firstStart;
    public long secondStart;
    public long secondEnd;
    public int netStatus;
    public int netType;
    public String resultIp;
    public int resultCode = 10002;

    /**
     * The addresses are joined with commas, so {"a", "b"} becomes "a,b".
     */
    public HostInfo(String[] ipList) {
        this.ipList = TextUtils.join(",", ipList);
        this.createTime = System.currentTimeMillis();
        this.carrier = IspDetector.getInstance(GlobalTools.appContext).getIsp();
    }

    public HostInfo(String ipList) {
        this.ipList = ipList;
        this.createTime = System.currentTimeMillis();
        this.carrier = IspDetector.getInstance(GlobalTools.appContext).getIsp();
    }

    public void setResultIp(String ip) {
        this.resultIp = ip;
    }

    public String ipList;
    public String hostKey;
    public boolean secure;
    public String extraInfo;

    /**
     * Example: createTime 1000, firstStart 1200 and firstEnd 1500 in mode 1 give a wait of 200, a
     * cost of 300 and a total of 500 milliseconds.
     */
    public long getWaitTime() {
        if (this.analysisMode == 2) {
            return this.secondStart - this.createTime;
        }
        return this.firstStart - this.createTime;
    }

    public long getStartTime() {
        if (this.analysisMode == 2) {
            return this.secondStart;
        }
        return this.firstStart;
    }

    public int hashCode() {
        // Objects.hash needs API 19. Below that level the key's own hash is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.hash(new Object[]{this.hostKey});
        }
        return this.hostKey == null ? 0 : this.hostKey.hashCode();
    }

    public long getCostTime() {
        if (this.analysisMode == 2) {
            return this.secondEnd - this.secondStart;
        }
        return this.firstEnd - this.firstStart;
    }

    /**
     * Never returns null; an unset IP reads as an empty string.
     */
    public String getResultIp() {
        if (this.resultIp == null) {
            return "";
        }
        return this.resultIp;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Classes must match exactly, so a subclass instance never compares equal, while two
        // entries whose keys are both null do.
        if (o == null || HostInfo.class != o.getClass()) {
            return false;
        }
        return TextUtils.equals(this.hostKey, ((HostInfo) o).hostKey);
    }

    public long getTotalTime() {
        if (this.analysisMode == 2) {
            return this.secondEnd - this.createTime;
        }
        return this.firstEnd - this.createTime;
    }

    /**
     * Uses the same wall clock as createTime, so the differences computed by the getters are
     * meaningful.
     */
    public void recordEnd() {
        if (this.analysisMode == 2) {
            this.secondEnd = System.currentTimeMillis();
        } else {
            this.firstEnd = System.currentTimeMillis();
        }
    }

    /**
     * Carrier, network status and network type are refreshed here, so they describe conditions at
     * the start of this pass rather than at construction.
     */
    public void recordStart() {
        if (this.analysisMode == 2) {
            this.secondStart = System.currentTimeMillis();
        } else {
            this.firstStart = System.currentTimeMillis();
        }
        this.carrier = IspDetector.getInstance(GlobalTools.appContext).getIsp();
        this.netStatus = DataCacheMgr.INSTANCE.getCachedNetStatusInfo().c();
        this.netType = NetworkStatus.getInstance().getNetType();
    }

    public int getAnalysisMode() {
        return this.analysisMode;
    }

    /**
     * Only the first non-zero mode sticks; later calls are logged and ignored, so a caller setting
     * 1 cannot override an entry already in mode 2.
     */
    public void setAnalysisMode(int mode) {
        if (this.analysisMode == 0) {
            this.analysisMode = mode;
        } else {
            LogTools.printInfo("HostInfo", String.format(Locale.US, "setAnalysisMode set host: %s, old:%d, new: %d:", new Object[]{this.ipList, Integer.valueOf(this.analysisMode), Integer.valueOf(mode)}));
        }
    }
}
