/*
 * Holds setup values for the live streaming layer: identity fields fixed at construction, plus
 * paths, host details, a tail-light map, an executor and a looper that can be set afterwards.
 * Values move to and from the signal layer's SignalInitParams: assignSignalParams overwrites
 * eleven matching fields from one, and createSignalParams builds a new one from the current values
 * of those same fields. Equality and hashing use only appId, sceneId, isTestEnv, appName and
 * businessName, so instances that differ in any other field compare equal.
 */
package tv.athena.live.streambase.model;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import media.base.core.common.log.Slog;
import app.config2.CompatParam;
import app.config2.SignalInitParams;
import app.service.config.SvcConfig;

/**
 * 初始化YLK参数
 */
@Keep
public class YLKInitParams {

    public final Context appContext;
    /**
     * Not final, yet it feeds equals and hashCode, so changing it alters the hash of an instance
     * already stored in a hash-based collection.
     */
    public int appId;
    public final int sceneId;
    public final boolean isTestEnv;

    public final boolean isDebugBuild;
    public final String appName;
    public final String businessName;
    public final String businessVersion;

    /**
     * Starts empty rather than null; assignSignalParams replaces it with the signal params' value.
     */
    public String libPath = "";
    public String logPath = "";
    public int appFaction = 0;
    public boolean descendBroadcast;
    public Map<Byte, SvcConfig> mSvcConfigMap;

    public final CompatParam compatParam;

    public String hostVersion = "";
    public String hostName = "";
    public String hostId = "";
    public String bdCUid = "";
    public String vendor = "";
    public boolean needDestroyThunderEngine = false;
    public boolean usePCdn = false;
    /**
     * Stays null until addTailLight or assignSignalParams supplies a map.
     */
    public Map<Integer, String> tailLightMap;
    public boolean isEmulator = false;

    public Executor signalExecutor;

    public String mLiveConfigKeyPrefix;

    public Set<Integer> cutOptionSet;

    public Looper looper;

    public YLKInitParams(Context context, int appId, int sceneId, boolean isTestEnv, String appName,
            String businessName, String businessVersion, CompatParam compatParam) {
        // Delegates with appFaction 0.
        this(context, appId, sceneId, isTestEnv, appName, businessName, businessVersion, 0, compatParam);
    }

    public YLKInitParams(Context context, int appId, int sceneId, boolean isTestEnv, String appName,
            String businessName, String businessVersion, int appFaction, CompatParam compatParam) {
        // Delegates with isDebugBuild false.
        this(context, appId, sceneId, isTestEnv, false, appName, businessName, businessVersion, appFaction,
                compatParam);
    }

    /**
     * Sets the final fields together with appId and appFaction; every other field keeps its
     * declared default until a setter or assignSignalParams changes it.
     */
    public YLKInitParams(Context appContext, int appId, int sceneId, boolean isTestEnv, boolean isDebugBuild,
            String appName, String businessName, String businessVersion, int appFaction, CompatParam compatParam) {
        this.appContext = appContext;
        this.appId = appId;
        this.sceneId = sceneId;
        this.isTestEnv = isTestEnv;
        this.isDebugBuild = isDebugBuild;
        this.appName = appName;
        this.businessName = businessName;
        this.businessVersion = businessVersion;
        this.appFaction = appFaction;
        this.compatParam = compatParam;
    }

    /**
     * A null tailLight is ignored; the map is created on first use, and a repeated appFaction
     * replaces its earlier entry.
     */
    public void addTailLight(int appFaction, String tailLight) {
        if (tailLight == null) {
            return;
        }
        if (tailLightMap == null) {
            tailLightMap = new HashMap<>();
        }
        tailLightMap.put(appFaction, tailLight);
    }

    /**
     * Null or empty input leaves tailLightMap untouched, possibly still null; otherwise entries
     * are copied in, and on a key clash the given map's value wins.
     */
    public void addTailLight(Map<Integer, String> tailLightMap) {
        if (tailLightMap == null || tailLightMap.isEmpty()) {
            return;
        }
        if (this.tailLightMap == null) {
            this.tailLightMap = new HashMap<>();
        }
        this.tailLightMap.putAll(tailLightMap);
    }

    /**
     * A null argument only logs an error and leaves every field unchanged.
     */
    public void assignSignalParams(SignalInitParams signalInitParams) {
        if (signalInitParams == null) {
            Slog.e("YLKInitParams", "assignSignalParams null params");
            return;
        }
        // The log line renders this object through toString, so it shows the values before they
        // are overwritten.
        Slog.i("YLKInitParams", "assignSignalParams signal params:" + signalInitParams + ", ylk params:" + this);
        // Each assignment is unconditional, so values set earlier through setters are replaced by
        // whatever the signal params hold.
        this.logPath = signalInitParams.getLogPath();
        this.libPath = signalInitParams.getLibPath();
        this.appFaction = signalInitParams.getAppFaction();
        this.bdCUid = signalInitParams.getBdCUid();
        this.hostVersion = signalInitParams.getHostVersion();
        this.hostName = signalInitParams.getHostName();
        this.hostId = signalInitParams.getHostId();
        // Replaces the whole map rather than merging, so entries added earlier through
        // addTailLight are dropped.
        this.tailLightMap = signalInitParams.getTailLightMap();
        this.descendBroadcast = signalInitParams.getDescendBroadcast();
        this.signalExecutor = signalInitParams.getSignalExecutor();
        this.vendor = signalInitParams.getVendor();
    }

    /**
     * Only identity fields go through the constructor and the same eleven fields
     * assignSignalParams reads are copied; isDebugBuild, compatParam, usePCdn, isEmulator, looper,
     * mSvcConfigMap, mLiveConfigKeyPrefix, cutOptionSet and needDestroyThunderEngine are not
     * carried over.
     */
    public SignalInitParams createSignalParams() {
        SignalInitParams initParams = new SignalInitParams(appContext, appId, sceneId, isTestEnv, appName, businessName,
                businessVersion);
        initParams.setLogPath(logPath);
        initParams.setLibPath(libPath);
        initParams.setAppFaction(appFaction);
        initParams.setBdCUid(bdCUid);
        initParams.setHostVersion(hostVersion);
        initParams.setHostName(hostName);
        initParams.setHostId(hostId);
        initParams.setTailLightMap(tailLightMap);
        initParams.setDescendBroadcast(descendBroadcast);
        initParams.setSignalExecutor(signalExecutor);
        initParams.setVendor(vendor);
        return initParams;
    }

    public void setUsePCdn(boolean usePCdn) {
        Slog.i("YLKInitParams", "setUsePCdn: " + usePCdn);
        this.usePCdn = usePCdn;
    }

    @Override
    public boolean equals(Object otherObject) {
        if (this == otherObject) {
            return true;
        }

        if (otherObject == null || YLKInitParams.class != otherObject.getClass()) {
            return false;
        }

        final YLKInitParams otherParams = (YLKInitParams) otherObject;

        if (this.appId != otherParams.appId) {
            return false;
        }

        if (this.sceneId != otherParams.sceneId) {
            return false;
        }

        if (this.isTestEnv != otherParams.isTestEnv) {
            return false;
        }

        // Two null appNames count as equal, while a null on only one side makes the objects
        // differ.
        if (this.appName != null ? !this.appName.equals(otherParams.appName) : otherParams.appName != null) {
            return false;
        }

        // The negated check returns true when both businessNames are null or equal.
        return !(this.businessName != null ? !this.businessName.equals(otherParams.businessName)
                : otherParams.businessName != null);
    }

    /**
     * Combines the same five fields as equals with multiplier 31, so equal objects hash alike; for
     * appId 1, sceneId 2, isTestEnv false and both names null: 31*1+2=33, 31*33+0=1023,
     * 31*1023+0=31713, 31*31713+0=983103.
     */
    @Override
    public int hashCode() {
        int result = appId;
        result = 31 * result + sceneId;
        result = 31 * result + (isTestEnv ? 1 : 0);
        result = 31 * result + ((appName != null) ? appName.hashCode() : 0);
        result = 31 * result + ((businessName != null) ? businessName.hashCode() : 0);
        return result;
    }

    public void setDescendBroadcast(boolean isDescend) {
        Slog.infof("YLKInitParams", "setDescendBroadcast: isDescend=%s", isDescend);
        this.descendBroadcast = isDescend;
    }

    public void setEmulator(boolean emulator) {
        Slog.i("YLKInitParams", "setEmulator: emulator:" + emulator);
        this.isEmulator = emulator;
    }

    public void setSignalExecutor(Executor executor) {
        Slog.infof("YLKInitParams", "setSignalExecutor: executor:%s", executor);
        this.signalExecutor = executor;
    }

    public void setLiveConfigKeyPrefix(String configKey) {
        Slog.i("YLKInitParams", "setLiveConfigKeyPrefix:" + configKey);
        this.mLiveConfigKeyPrefix = configKey;
    }

    /**
     * This and the following setters store the value without logging; passing null replaces the
     * empty-string default.
     */
    public void setHostVersion(String hostVersion) {
        this.hostVersion = hostVersion;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public void setLibPath(String libPath) {
        this.libPath = libPath;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public void setLooper(Looper looper) {
        this.looper = looper;
    }

    public void setSvcConfigMap(Map<Byte, SvcConfig> map) {
        mSvcConfigMap = map;
    }

    /**
     * Leaves out needDestroyThunderEngine, tailLightMap, isEmulator, signalExecutor, cutOptionSet
     * and looper; null strings print as null.
     */
    @Override
    public String toString() {
        return "YLKInitParams{" + "appContext=" + appContext + ", appId=" + appId + ", sceneId=" + sceneId
                + ", isTestEnv=" + isTestEnv + ", isDebugBuild=" + isDebugBuild + ", appName='" + appName + '\''
                + ", businessName='" + businessName + '\'' + ", businessVersion='" + businessVersion + '\''
                + ", libPath='" + libPath + '\'' + ", logPath='" + logPath + '\'' + ", appFaction=" + appFaction
                + ", descendBroadcast=" + descendBroadcast + ", mSvcConfigMap=" + mSvcConfigMap + ", compatParam="
                + compatParam + ", hostVersion=" + hostVersion + ", hostName=" + hostName + ", hostId=" + hostId
                + ", bdCUid=" + bdCUid + ", usePCdn=" + usePCdn + ", vendor=" + vendor + ", mLiveConfigKeyPrefix="
                + mLiveConfigKeyPrefix + '}';
    }
}
