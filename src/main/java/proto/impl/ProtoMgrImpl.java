/*
 * Drives the native signalling layer: initWithAppInfo stores the app settings, starts the native
 * side through initSdk, creates the protocol handlers, then sets up statistics, and release tears
 * this down again. Outgoing packets go through sendRequest, which encodes them into a pooled
 * buffer and passes them to the native layer. Incoming native events arrive at onEvent and are
 * routed by module code to the handler fields. The same object answers the native side's storage
 * callbacks, keeping Base64 blobs in the "lbscache" preferences. Two flags gate the work: started
 * is set on init and cleared on release, and inited is set only once the native layer reports
 * success.
 */
package proto.impl;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;
import android.util.Base64;
import android.util.SparseArray;

import app.buffer.ExtendedPacket;
import app.buffer.NetworkCallback;
import app.buffer.PooledBuffer;
import app.dispatch.SdkCore;
import app.init.AppInfo;
import log.Logger2;
import app.codec.Protocol2;
import app.media.MediaHandler;
import app.service.SvcManager;
import app.mic.message.MessageHandler;
import app.session.dispatch.Session;
import app.signal.dispatch.SignalHub;
import app.signal.report.ReportImpl;
import app.stat.StatReporter;
import app.fetch.protocol.MicStateListener;

import com.yy.hiidostatis.api.WellatoSDK;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.api.StatisOption;
import com.yy.hiidostatis.defs.StatisAPI;
import com.bratevik.api.jni.YYSdk;

import java.util.Locale;

public class ProtoMgrImpl implements NetworkCallback {
    public AppInfo appInfo;
    public Context context;
    /**
     * True only between a successful initSdk and release; it blocks a second init and lets
     * sendRequest reach the native layer.
     */
    public boolean inited;
    /**
     * Set at the start of initWithAppInfo, before native init is known to succeed, and cleared
     * first in release; initSdk, sendRequest and makeTraceIdString check it.
     */
    public boolean started;
    public YYSdk yySdk;
    public Session loginHandler;
    public SdkCore pushHandler;
    public SvcManager qosHandler;
    public ReportImpl reportHandler;
    public SignalHub statHandler;
    public MediaHandler mediaHandler;
    public String hdid;
    /**
     * Assigned only in initSdk, so every preference read and write below needs initSdk to have run
     * first.
     */
    public SharedPreferences prefs;
    public static String sdkVersion = "3.5.15-release";

    public StatisAPI statisApi;
    public StatReporter reporter;

    public ProtoMgrImpl() {
        yySdk = null;
        loginHandler = null;
        pushHandler = null;
        reportHandler = null;
        qosHandler = null;
        statisApi = null;
        reporter = null;
        context = null;

        // appInfo is non-null from construction until initWithAppInfo replaces it, which is why
        // the null checks in the getters below rarely fire.
        appInfo = new AppInfo();
        inited = false;
    }

    public Context getContext() {
        return this.context;
    }


    public Boolean isInitialized() {
        return inited;
    }

    public boolean isTestEnv() {
        // With no app info the environment counts as test, logging as off and the app id as 0.
        return appInfo == null ? true : appInfo.testEnv;
    }

    public boolean isLogEnabled() {
        return appInfo == null ? false : appInfo.logEnabled;
    }

    public int getAppId() {
        return appInfo == null ? 0 : appInfo.appId;
    }

    public long getAppUid() {
        return appInfo.appUid;
    }

    public byte[] getNativeLibDirBytes() {
        return appInfo.nativeLibDir == null ? null : appInfo.nativeLibDir.getBytes();
    }

    public byte[] getAppNameBytes() {
        String appName = appInfo.appName;
        return appName == null ? null : appName.getBytes();
    }

    public byte[] getAppKeyBytes() {
        return appInfo == null ? null : appInfo.appKey.getBytes();
    }

    public byte[] getChannelBytes() {
        String channel = appInfo.channel;
        return channel == null ? null : channel.getBytes();
    }

    public byte[] getAppVerStrBytes() {
        return appInfo == null || appInfo.appVersion == null ? null : appInfo.appVersion.getBytes();
    }

    public SparseArray<String> getHostConfigs() {
        return appInfo == null ? null : appInfo.hostConfigs;
    }

    public int getLinkMode() {
        return YYSdk.getLinkMode();
    }

    public int getProtoType() {
        return YYSdk.getProtoType();
    }

    public String getVersion() {
        return sdkVersion;
    }

    public MessageHandler getSessHandler() {
        // Created lazily without locking; release nulls it, so the next call after release builds
        // a fresh Session.
        if (loginHandler == null) {
            loginHandler = new Session(this);
        }

        return loginHandler;
    }

    public Protocol2 getLoginHandler() {
        // Locks on this, the same monitor release holds while nulling the handlers, so creation
        // and teardown do not interleave.
        synchronized (this) {
            if (pushHandler == null) {
                pushHandler = new SdkCore(this);
            }

            return pushHandler;
        }
    }

    /**
     * Null until the Wellato hdid callback from initStatis arrives, which is asynchronous.
     */
    public String getHdid2() {
        return hdid;
    }

    public MicStateListener getSvcHandler() {
        if (qosHandler == null) {
            qosHandler = new SvcManager(this);
        }

        return qosHandler;
    }

    public SignalHub getQosReportHandler() {
        if (statHandler == null) {
            statHandler = new SignalHub(this);
        }

        return statHandler;
    }

    public ReportImpl getReportHandler() {
        if (reportHandler == null) {
            reportHandler = new ReportImpl(this);
        }

        return reportHandler;
    }

    public StatisAPI getStatisApi() {
        return statisApi;
    }

    public StatReporter getReporter() {
        return this.reporter;
    }

    public final void initModules() {
        // Order matters: this call creates pushHandler, which the last line uses directly; the
        // service handler is then sent the svc settings from appInfo.
        getLoginHandler();
        getSessHandler();
        getSvcHandler().sendRequest(appInfo.svcConfig);
        pushHandler.initSystemInfo();
    }

    public String makeTraceIdString() {
        // Before init, or after release, this returns a fixed error text instead of a trace id.
        return started == false ? "error, ProtoSDKMgrImpl is not initialized" : new String(YYSdk.makeTraceId());
    }

    public void release() {
        // Cleared even when init never succeeded, so sendRequest refuses packets at once.
        started = false;
        if (!inited) {
            Logger2.info("ProtoMgrImpl", "deInit error, ProtoSDKMgrImpl is not initialized!!");
        } else {
            inited = false;
            // The native layer is shut down before the buffer pool is cleared and the media
            // handler stopped, then the handlers are dropped so later getters rebuild them.
            YYSdk.DeInitSDK();
            ProtoClientHolder.shutdown();
            if (mediaHandler != null) {
                mediaHandler.stop();
            }

            synchronized (this) {
                Logger2.info(this, "ProtoMgrImpl jni deInit");
                pushHandler = null;
                loginHandler = null;
                reportHandler = null;
                qosHandler = null;
                statHandler = null;
                yySdk = null;
                mediaHandler = null;
            }

            Logger2.info(this, "protoMgrImp deinit success");
        }
    }


    /**
     * Synchronized, so two callers cannot both pass the inited check and start the native layer
     * twice.
     */
    public synchronized void initWithAppInfo(Context context, AppInfo appInfo) {
        Logger2.info(this, "init, signal version, " + getVersion() );
        if (appInfo == null) {
            Logger2.error(this,"init sdk failed, appInfo is null");
            return;
        }

        // Must be true before initSdk, which returns false otherwise; it stays true even if native
        // init later fails.
        started = true;
        if (inited) {
            Logger2.warn(this,"signal already inited");
            return;
        } else {
            this.context = context;
            this.appInfo = appInfo;
            // Without an explicit native library folder the package's own one is used, or an empty
            // string when that lookup fails.
            if (this.appInfo.nativeLibDir == null) {
                this.appInfo.nativeLibDir = new String(getDefaultLibFilePath(context));
            }

            // Missing names become empty strings, so initStatis and reportInitEvent never get
            // null.
            String appName = "";
            String appVer  = "";
            String channel = "";
            try {
                if (this.appInfo.appName != null) {
                    appName = this.appInfo.appName;
                }

                if (this.appInfo.appVersion != null) {
                    appVer  = this.appInfo.appVersion;
                }

                if (this.appInfo.channel != null) {
                    channel = this.appInfo.channel;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.info(this,"init, new string exception, " + e.getMessage());
            }

            Logger2.setDebug(appInfo.debug);
            Logger2.init(context, channel);
            // On native failure the method returns before modules, media and statistics are set
            // up, leaving inited false so a later call can try again.
            if(!initSdk(context)) {
                Logger2.info(this, "init sdk failed");
                return;
            }

            initModules();
            if (mediaHandler == null) {
                mediaHandler = new MediaHandler(this.context);
                mediaHandler.start();
            }

            // reportInitEvent sends through statisApi, so initStatis must come first.
            initStatis(appName, appVer);
            reportInitEvent(appName, appVer, getVersion());
            Logger2.info(this, "init successfully，" + " appName:" + appName + ", appVer:" + appVer);
        }
    }

    public final boolean initSdk(Context context) {
        if (!started) {
            Logger2.info(this, "initsdk, sdk has been not started");
            return false;
        } else {
            prefs = context.getSharedPreferences("lbscache", Context.MODE_PRIVATE);
            // The casts hold because each getter creates exactly these concrete types; the getters
            // reuse handlers already built.
            pushHandler = (SdkCore) getLoginHandler();
            loginHandler = (Session) getSessHandler();
            reportHandler = getReportHandler();
            qosHandler = (SvcManager) getSvcHandler();
            yySdk = new YYSdk(this);
            if (yySdk != null) {
                // The native layer gets the library folder bytes and the init flags from appInfo.
                yySdk.init(getNativeLibDirBytes(), appInfo.initFlags);
            }

            if (!yySdk.isInit()) {
                Logger2.info(this, "initsdk, init jni failed");
                return false;
            } else {
                // The buffer pool exists only after native init succeeds; sendRequest takes its
                // buffers from it.
                ProtoClientHolder.init();
                inited = true;
                Logger2.info(this, "initsdk, init successfully");
                return true;
            }
        }
    }

    /**
     * Never returns null; any failure, or a package without a native library folder, gives an
     * empty array.
     */
    public final byte[] getDefaultLibFilePath(Context ctx) {
        String defLibPath = "";

        try {
            ApplicationInfo applicationInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_SHARED_LIBRARY_FILES);
            if (applicationInfo.nativeLibraryDir != null) defLibPath = applicationInfo.nativeLibraryDir;
        } catch (Exception e) {
            Logger2.info(this, "getDefaultLibFilePath failed");
        }

        return defLibPath.getBytes();
    }

    public final void initStatis(String appName, String appVer) {
        StatisOption statisOption = new StatisOption();
        statisOption.setAppId("YOUR_WELLATO_APP_ID");
        statisOption.setAppkey("YOUR_WELLATO_APP_KEY");
        statisOption.setFrom(appName);
        statisOption.setVer(appVer);

        statisApi = WellatoSDK.instance().createNewStatisApi();
        statisApi.init(context, statisOption);

        String key;
        reporter = new StatReporter();
        // For appName "demo" and appVer "1.2" the key is "demo_1.2"; for appVer "demo-1.2" it
        // stays "demo-1.2". An empty appName is contained in every string, so the key is then just
        // appVer.
        if (!appVer.contains(appName)) {
            key = appName + "_" + appVer;
        } else {
            key = appVer;
        }

        reporter.init(context, "YOUR_WELLATO_APP_KEY", key);
        // The hdid arrives later through this callback, so getHdid2 may return null for a while
        // after init.
        WellatoSDK.instance().getHdid(context, new WellatoSDK.HdidReceiver() {
            @Override
            public void onHdidReceived(String hdid) {
                ProtoMgrImpl.this.hdid = hdid;
                Logger2.info(ProtoMgrImpl.this, "onHdidReceived, hiidId=" + ProtoMgrImpl.this.hdid);
            }
        });
    }

    public final void reportInitEvent(String appName, String appVer, String sdkVer) {
        String osVer = Build.VERSION.RELEASE;
        Locale locale;
        // From Android N on, the first entry of the user's locale list is used instead of the
        // default locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }

        // For example "en-US"; a locale without a country gives "en-".
        String lang = locale.getLanguage() + "-" + locale.getCountry();
        String model = Build.MODEL;
        long said = 1235687104L;
        StatisContent statisContent = new StatisContent();
        statisContent.put("said", said);
        statisContent.put("sdkv", sdkVer);
        statisContent.put("appv", appVer);
        statisContent.put("appn", appName);
        statisContent.put("osver", osVer);
        statisContent.put("model", model);
        statisContent.put("lang", lang);
        statisApi.reportStatisticContentTemporary("ystinit", statisContent, true, false);
        Logger2.info(this, "reportInitEvent, appv:" + appVer + ", appn:" + appName + ", sdkv:" + sdkVer + ", osver:" + osVer + ", model:" + model + ", lang:" + lang);
    }

    public int sendRequest(ExtendedPacket packet) {
        // Returns 0xFF when not started or not inited, -1 for a null packet, kind 10001 or code
        // -1, and 2 when encoding throws; otherwise it returns the native send result.
        if (!started) {
            return 0xFF;
        } else if (packet != null && packet.getKind() != 10001 && packet.getCode() != -1) {
            if (packet.getKind() == 0 &&
                    packet.getCode() == 101) {
                Logger2.info(this, "sendRequest TransmitDataViaSignalTunel");
            }

            if (inited) {
                byte[] body;
                PooledBuffer buffer = null;
                try {
                    // A 4096-byte buffer from the shared pool; the finally block returns it to the
                    // pool whether or not encode throws.
                    buffer = new PooledBuffer(4096, ProtoClientHolder.get());
                    body = packet.encode(buffer);
                } catch (Exception e) {
                    Logger2.info(this, "exception e=" + e.toString() + " " + "reqType=" + packet.getCode() + " " + "modtype=" + packet.getKind());
                    return 2;
                } finally {
                    if (buffer != null) {
                        buffer.release();
                    }
                }
                return YYSdk.sendRequest(packet.getKind(), packet.getCode(), body);
            } else {
                return 0xFF;
            }
        } else {
            return -1;
        }
    }

    @Override
    public void onEvent(int code, int param, byte[] result) {
        // Kind 10001 is dropped here, just as sendRequest refuses it outgoing; codes other than 0,
        // 1, 3, 4 and 7, or those whose handler is still null, are ignored.
        if (code == 10001) {
            return;
        }
        // Route the event to the handler registered for its module type
        if (pushHandler != null && code == 0) {
            pushHandler.onData(code, param, result);
        } else if (loginHandler != null && code == 1) {
            loginHandler.onMessage(code, param, result);
        } else if (reportHandler != null && code == 3) {
            reportHandler.onPacket(code, param, result);
        } else if (qosHandler != null && code == 4) {
            qosHandler.onChannelData(code, param, result);
        } else if (statHandler != null && code == 7) {
            statHandler.onPacket(code, param, result);
        }
    }

    @Override
    @TargetApi(9)
    public void setData(byte[] data) {
        // Stored Base64-encoded under lbsDynDefaultLbs and read back by getPayload; apply writes
        // in the background, while commit, used below API 9, writes synchronously.
        String encoded = Base64.encodeToString(data, Base64.DEFAULT);
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.GINGERBREAD) {
            Logger2.info(this, "build version " + Build.VERSION.SDK_INT + " apply");
            prefs.edit().putString("lbsDynDefaultLbs", encoded).apply();
        } else {
            Logger2.info(this, "build version " + Build.VERSION.SDK_INT + " commit");
            prefs.edit().putString("lbsDynDefaultLbs", encoded).commit();
        }
    }

    @Override
    public byte[] getPayload() {
        String dataStr = prefs.getString("lbsDynDefaultLbs", "");
        // A missing key yields "", which decodes to an empty array, so the logged size is 0.
        byte[] data = Base64.decode(dataStr, Base64.DEFAULT);
        Logger2.info(this, "getDynDefLbs data size=" + data.length);
        return data;
    }

    @Override
    @TargetApi(9)
    public void write(byte[] data) {
        // Same scheme as setData but under clientConfig, which getHeader reads back.
        String encoded = Base64.encodeToString(data, Base64.DEFAULT);
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.GINGERBREAD) {
            Logger2.info(this, "build version " + Build.VERSION.SDK_INT + " apply");
            prefs.edit().putString("clientConfig", encoded).apply();
        } else {
            Logger2.info(this, "build version " + Build.VERSION.SDK_INT + " commit");
            prefs.edit().putString("clientConfig", encoded).commit();
        }
    }

    @Override
    public byte[] getHeader() {
        return Base64.decode(prefs.getString("clientConfig", ""), Base64.DEFAULT);
    }

    @Override
    @TargetApi(9)
    public void writeAt(int snId, byte[] data) {
        // The key is snId as a decimal string, e.g. 42 gives "42"; read builds the same key, so
        // the two pair up.
        String key = "" + snId;
        String encoded = Base64.encodeToString(data, Base64.DEFAULT);
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.GINGERBREAD) {
            Logger2.info(this, "build version " + Build.VERSION.SDK_INT + " apply");
            prefs.edit().putString(key, encoded).apply();
        } else {
            Logger2.info(this, "build version " + Build.VERSION.SDK_INT + " commit");
            prefs.edit().putString(key, encoded).commit();
        }
    }

    @Override
    public byte[] read(int snId) {
        Logger2.info(this, "getLbsIp appId=" + snId);
        String key = "" + snId;
        // An id never written decodes from "" to an empty array.
        return Base64.decode(prefs.getString(key, ""), Base64.DEFAULT);
    }

    @Override
    public void updateNetInfo() {
        MediaHandler.refresh(context);
    }

    @Override
    public int size() {
        return MediaHandler.queryState(context);
    }

    @Override
    public byte[] readAll() {
        // Creates the report handler if it is missing and returns its session id bytes.
        return getReportHandler().getSessionId().getBytes();
    }

    // The names SdkCore asks its environment by.

    public int handle(ExtendedPacket packet) {
        // Outgoing packets from the handlers take the same path and return codes as sendRequest.
        return sendRequest(packet);
    }

    /**
     * 2: an Android terminal.
     */
    public int getTerminalType() {
        return 2;
    }

    public byte[] getAppName() {
        return getAppNameBytes();
    }

    public byte[] getAppVersion() {
        return getAppVerStrBytes();
    }

    public byte[] getAppSecret() {
        return getAppKeyBytes();
    }

    /**
     * Null when no log path was given, so SdkCore puts the app's own log folder in.
     */
    public byte[] getLogFilePath() {
        return appInfo == null || appInfo.logPath == null || appInfo.logPath.isEmpty() ? null : appInfo.logPath.getBytes();
    }

    public boolean isWriteLog() {
        return isLogEnabled();
    }

    public boolean isUseIpV6() {
        // False when no app info is set.
        return appInfo != null && appInfo.ipv6Enabled;
    }
}
