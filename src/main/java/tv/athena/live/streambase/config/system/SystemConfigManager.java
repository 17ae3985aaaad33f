/*
 * Holds stream config in one enum singleton. It starts from built-in defaults and is replaced when
 * network results arrive through two entry points. System parameters notify every UpdateCallBack
 * in the set, while common config notifies the single CommonUpdateCallBack. The thunder DNS JSON
 * is not parsed when it arrives. It is written to a private file and only turned into
 * thunderDnsEnable and thunderHostList when fetchThunderDnsConfigFromCache is called, so those two
 * fields keep their defaults until that read. Methods that change or register state are
 * synchronized on the singleton.
 */
package tv.athena.live.streambase.config.system;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.spi.config.SystemConfigParser;
import app.heartbeat.HeartbeatIntervalSec;
import app.heartbeat.PCdnConfig;
import app.log4.LogFacade;
import app.monitor.FileUtils;
import app.monitor.JsonUtils;
import app.thread.WorkThread;
import app.util3.CommonUtils;

import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.config.system.entity.AudioConfigEntity;
import tv.athena.live.streambase.config.system.entity.CdnConfig;
import tv.athena.live.streambase.config.system.entity.StreamQueryConfig;

/**
 * Holds the system and common config received from the network and
 * caches the thunder DNS config on disk.
 */
public enum SystemConfigManager {

    INSTANCE;

    public static final String TAG = "SystemConfigManager";

    public static final String CDN_SURFACE_VIEW = "surfaceview";

    public static final String THUNDER_DNS_CONFIG_CACHE_FILE_NAME = "thunderDnsConfig";

    /**
     * Filled by addUpdateCallBack. Because it is a HashSet, adding the same callback twice keeps
     * one entry, and the order of notification is unspecified.
     */
    public final Set<UpdateCallBack> updateCallBackSet = new HashSet<>();
    /**
     * These defaults stay in effect until didGetSystemParamsFromNet or didGetCommonConfigFromNet
     * replaces them.
     */
    public HeartbeatIntervalSec heartbeatSec = new HeartbeatIntervalSec(5L, 30L, 30L);
    public CdnConfig cdnConfig = new CdnConfig(30, 2, 800, 2, 2, 800, 4, new PCdnConfig(false, 10, 20, 3, 800, 2, 10, 10, null));
    public StreamQueryConfig streamQueryConfig = new StreamQueryConfig(2, 800, 3);
    public boolean isCdnP2p = true;
    public int smallHttpQuerySeconds = 10;
    public String cdnViewType = CDN_SURFACE_VIEW;
    /**
     * Set only from the cached JSON. Only the value 1 counts as enabled.
     */
    public int thunderDnsEnable = 0;
    /**
     * Empty until a cached JSON is parsed. getThunderHostList returns this list object itself.
     */
    public List<String> thunderHostList = new ArrayList<>();
    public int protoType64k = 1;

    public static final String DEFAULT_AUDIO_CONFIG_JSON = "{\"default\":{\"name\":\"\u9ed8\u8ba4\",\"rate\":64,\"server_code\":80,\"thunder_code\":11},\"template\":{\"0\":{\"name\":\"\u57fa\u7840\u6a21\u677f0\",\"rate\":18,\"server_code\":80,\"thunder_code\":6},\"16777217\":{\"name\":\"\u5a31\u4e50\u6a21\u677f\",\"rate\":128,\"server_code\":80,\"thunder_code\":8},\"268435460\":{\"name\":\"\u4ea4\u53cb\u6a21\u677f\",\"rate\":64,\"server_code\":80,\"thunder_code\":11},\"268435466\":{\"name\":\"\u5b9d\u8d1d\u6a21\u677f\",\"rate\":64,\"server_code\":80,\"thunder_code\":11},\"33554520\":{\"name\":\"\u624bY\u8bed\u97f3\u623f\",\"rate\":18,\"server_code\":80,\"thunder_code\":6},\"33554522\":{\"name\":\"\u7ea6\u6218\u6a21\u677f\",\"rate\":64,\"server_code\":80,\"thunder_code\":11},\"33554528\":{\"name\":\"\u57fa\u7840\u6a21\u7248\u6781\u901f\u7248,\u57fa\u7840\u6a21\u7248web\u7248\",\"rate\":18,\"server_code\":80,\"thunder_code\":6}}}";

    /**
     * Parsed from the built-in JSON when the enum is initialised. It is replaced only by a
     * non-null entity from didGetCommonConfigFromNet.
     */
    public AudioConfigEntity audioConfigEntity = JsonUtils.fromJson(DEFAULT_AUDIO_CONFIG_JSON, AudioConfigEntity.class);

    public HeartbeatIntervalSec heartbeatIntervalSec() {
        return heartbeatSec;
    }

    public boolean isCdnP2p() {
        return isCdnP2p;
    }

    public String videoViewType() {
        return cdnViewType;
    }

    public boolean isEnableThunderDns() {
        // Any value other than 1 means disabled, including the default 0.
        return thunderDnsEnable == 1;
    }

    public List<String> getThunderHostList() {
        return thunderHostList;
    }

    public int getProtoType64k() {
        return protoType64k;
    }

    @NonNull
    public CdnConfig getCdnConfig() {
        return cdnConfig;
    }

    @NonNull
    public StreamQueryConfig getStreamQueryConfig() {
        return streamQueryConfig;
    }

    public int getSmallHttpQuerySeconds() {
        return smallHttpQuerySeconds;
    }

    public AudioConfigEntity getAudioConfigEntity() {
        return audioConfigEntity;
    }

    /**
     * Only one common callback is kept, and setting another replaces it. It runs under the lock at
     * the end of didGetCommonConfigFromNet.
     */
    public CommonUpdateCallBack mCommonUpdateCallBack;

    public void setCommonUpdateCallBack(CommonUpdateCallBack commonUpdateCallBack) {
        this.mCommonUpdateCallBack = commonUpdateCallBack;
    }

    /**
     * Stores each value as given, null included, then notifies every registered callback. The
     * callbacks run on the calling thread while the lock is held, so each one sees the complete
     * new set. wellatoReportURL is only logged.
     */
    public synchronized void didGetSystemParamsFromNet(HeartbeatIntervalSec beatSec,
                                                       String wellatoReportURL,
                                                       CdnConfig cdnConfig,
                                                       StreamQueryConfig streamQueryConfig,
                                                       int smallHttpQueryTime,
                                                       int protoType64k) {
        LogFacade.infof(TAG, "didGetSystemParamsFromNet: beatSec:%s, protoType64k:%d, wellatoReportURL:%s, cdnConfig:%s, streamQueryConfig:%s", beatSec, protoType64k, wellatoReportURL, cdnConfig, streamQueryConfig);
        this.heartbeatSec = beatSec;
        this.cdnConfig = cdnConfig;
        this.streamQueryConfig = streamQueryConfig;
        this.protoType64k = protoType64k;
        this.smallHttpQuerySeconds = smallHttpQueryTime;
        for (UpdateCallBack callBack : updateCallBackSet) {
            callBack.onConfigUpdated();
        }
    }

    /**
     * Unlike the audio entity, the P2P flag and view type are always overwritten. A null
     * videoViewType therefore replaces the surface view default.
     */
    public synchronized void didGetCommonConfigFromNet(boolean isCdnP2p, String videoViewType, String thunderDnsJson, AudioConfigEntity audioConfigEntity) {
        LogFacade.info(TAG,
                "didGetCommonConfigFromNet: isCdnP2p=" + isCdnP2p + ", videoViewType=" + videoViewType +
                        ", audioConfigEntity=" + audioConfigEntity +
                        ", thunderDnsJson=" + thunderDnsJson +
                        ", this.audioConfigEntity=" + this.audioConfigEntity);

        // A null entity keeps the current one, which starts as the built-in default.
        if (null != audioConfigEntity) {
            this.audioConfigEntity = audioConfigEntity;
        }

        this.isCdnP2p = isCdnP2p;
        this.cdnViewType = videoViewType;

        //这里得放到异步线程，去写缓存
        if (!CommonUtils.isEmpty(thunderDnsJson)) {
            // On the main looper, the file write is posted to a work thread so disk I/O stays off
            // it. The posted task takes the lock again later, after this method has returned. On
            // any other thread, the write runs inline under the lock already held, before the
            // callback runs.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                WorkThread.post(new Runnable() {
                    @Override
                    public void run() {
                        LogFacade.info(TAG, "didGetCommonConfigFromNet set thunderDnsJson to cache (RunInWork) ");
                        saveThunderDnsJsonToCache(thunderDnsJson);
                    }
                });
            } else {
                LogFacade.info(TAG, "didGetCommonConfigFromNet set thunderDnsJson to cache");
                saveThunderDnsJsonToCache(thunderDnsJson);
            }
        }

        // The callback does not wait for a posted write. When this method is called on the main
        // thread, the cache file may not yet hold the new JSON when the callback runs.
        if (mCommonUpdateCallBack != null) {
            mCommonUpdateCallBack.onCommonConfigUpdated();
        }
    }

    /**
     * Null is ignored. Registration shares the lock with didGetSystemParamsFromNet, so the set is
     * never changed while it is being iterated there.
     */
    public synchronized void addUpdateCallBack(UpdateCallBack callBack) {
        if (callBack != null) {
            LogFacade.info(TAG, "addUpdateCallBack callback:" + callBack);
            updateCallBackSet.add(callBack);
        }
    }

    /**
     * Needs the context from Env, and without it the JSON is dropped with only an error log. Any
     * Throwable from the write is caught and logged, so a failed write never reaches the caller or
     * the work thread.
     */
    private synchronized void saveThunderDnsJsonToCache(String thunderDnsJson) {
        Context context = Env.getInstance().getContext();
        if (null == context) {
            LogFacade.error(TAG, "saveThunderDnsJsonToCache failed, null context");
            return;
        }

        if (!CommonUtils.isEmpty(thunderDnsJson)) {
            try {
                FileUtils.writeFile(thunderDnsJson, context, THUNDER_DNS_CONFIG_CACHE_FILE_NAME, Context.MODE_PRIVATE);
            } catch (Throwable e) {
                LogFacade.error(TAG, "saveThunderDnsJsonToCache error:", e);
            }
        }
    }

    /**
     * Reads the file written by saveThunderDnsJsonToCache, so it sees the JSON from the last
     * completed write, which may come from an earlier run. Reading or parsing errors, such as
     * malformed JSON or a root that is not an object, are caught and logged, and the current field
     * values are kept.
     */
    public synchronized void fetchThunderDnsConfigFromCache(Context context) {

        try {
            String thunderDnsJson = FileUtils.readFile(context, THUNDER_DNS_CONFIG_CACHE_FILE_NAME);
            LogFacade.info(SystemConfigManager.TAG, "fetchThunderDnsConfigFromCache context=" + context + ", thunderDnsJson=" + thunderDnsJson);
            // Empty content leaves both thunder DNS fields untouched.
            if (!CommonUtils.isEmpty(thunderDnsJson)) {
                JsonObject json = new JsonParser().parse(thunderDnsJson).getAsJsonObject();
                // The enable flag is assigned before the hosts are parsed. If the host parse
                // throws, the new flag is kept alongside the old host list.
                thunderDnsEnable = SystemConfigParser.parseThunderDnsEnable(json);
                thunderHostList = SystemConfigParser.parseThunderHosts(json);
            }
        } catch (Throwable e) {
            LogFacade.error(SystemConfigManager.TAG, "fetchThunderDnsConfigFromCache error:", e);
        }
    }

    public interface UpdateCallBack {

        void onConfigUpdated();
    }

    public interface CommonUpdateCallBack {

        void onCommonConfigUpdated();
    }
}
