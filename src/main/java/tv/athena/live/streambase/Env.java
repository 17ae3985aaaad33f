/*
 * Process-wide environment for the live-stream library, reached through getInstance. init stores
 * the context, app ids, names and versions, reads the 64k protocol flag from SystemConfigManager
 * and picks the static service-type numbers through setUpSvcType, wrapped in the optional
 * listener's pre and post callbacks. init also registers the instance for config updates, and
 * onConfigUpdated repeats that choice when the flag flips. updateFromSignalInit fills the same
 * data from signal parameters only while no context is stored. nextId hands out request ids from
 * an atomic counter, and init, setUpSvcType and updateFromSignalInit are synchronized on the
 * instance.
 */
package tv.athena.live.streambase;

import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import app.config2.AppIdSet;
import app.config2.AppNames;
import app.config2.CompatParam;
import app.config2.LiveConfigAppKeys;
import app.config2.SignalInitParams;
import app.config2.Versions;
import app.log4.LogFacade;
import app.service.launch.ServiceManager;
import app.spi.ServiceSpi;
import app.monitor.DeviceInfo;

import tv.athena.live.streambase.config.system.SystemConfigManager;
import tv.athena.live.streambase.hiidoreport.SMHolderKt;

/**
 * 使用方需先出初始化{@link #init}，完成环境相关的设置
 */

public class Env implements SystemConfigManager.UpdateCallBack {

    public AppIdSet wellatoConfig;
    public AppNames appParams;
    public CompatParam connConfig;
    public Versions sessionConfig;
    public Context context;
    public HandlerThread handlerThread;
    public String sessionId;

    public boolean destroyThunder = false;
    public boolean isTestEnv;

    public boolean initFlag = false;
    /**
     * volatile so that a write through setHasInitSignal is seen by threads reading hasInitSignal
     * without holding the instance lock.
     */
    public volatile boolean hasInitSignal = false;

    public boolean usePCdn;

    public boolean is64kProto = true;
    /**
     * These static fields are shared by every Env and start with fixed values; setUpSvcType
     * overwrites all three, so their values follow the last protocol choice.
     */
    public static int svcTypeMain = 15065;
    public static int svcTypeSub = 15069;
    public static int svcTypeExtra = 62981;
    public Proto64kListener on64kListener;

    public boolean signalFlag = false;
    /**
     * isTestEnv and usePCdn are assigned before setUpSvcType runs because that method reads both;
     * moving either assignment below that call would pick service types from the previous values.
     */
    public synchronized void init(Context context, AppNames appParams, String hostVersion, String libraryVersion,
                                  final AppIdSet wellatoConfig, boolean isTestEnv, CompatParam connConfig,
                                  boolean usePCdn, boolean destroyThunder, boolean initX509, boolean initFlag) {
        this.context = context;
        this.initFlag = initFlag;
        this.appParams = appParams;
        setWellatoConfig(wellatoConfig);
        // A new session id is built on each call from the current time in milliseconds, an
        // underscore and a random UUID.
        sessionId = System.currentTimeMillis() + "_" + UUID.randomUUID().toString();
        System.currentTimeMillis();
        this.isTestEnv = isTestEnv;
        this.destroyThunder = destroyThunder;
        // An empty or null libraryVersion falls back to the app's version name from DeviceInfo.
        if (TextUtils.isEmpty(libraryVersion)) {
            libraryVersion = DeviceInfo.getVersionName(this.context);
        }
        // The Versions object is created on the first call and updated in place on later ones,
        // keeping the same object.
        if (sessionConfig == null) {
            sessionConfig = new Versions(context, hostVersion, libraryVersion);
        } else {
            sessionConfig.update(context, hostVersion, libraryVersion);
        }

        this.usePCdn = usePCdn;
        // The flag is true only when SystemConfigManager reports exactly 1; any other value
        // selects the non-64k branch.
        is64kProto = SystemConfigManager.INSTANCE.getProtoType64k() == 1;
        if (on64kListener != null) {
            on64kListener.onPreProtoTypeChange(is64kProto);
        }
        setUpSvcType(is64kProto);
        if (on64kListener != null) {
            on64kListener.onPostProtoTypeChange(is64kProto);
        }

        // Registers this instance as an UpdateCallBack, whose onConfigUpdated re-reads the 64k
        // flag and re-selects service types.
        SystemConfigManager.INSTANCE.addUpdateCallBack(this);

        this.connConfig = connConfig;
        // In a test environment an extra list of service types is passed to ServiceManager, in
        // addition to the list the constructor registers.
        if (isTestEnv) {
            List<Integer> serviceTypes = new ArrayList<>();
            serviceTypes.add(60445);
            serviceTypes.add(15065);
            serviceTypes.add(60482);
            serviceTypes.add(60483);
            serviceTypes.add(60484);
            serviceTypes.add(60446);
            serviceTypes.add(61295);
            ServiceManager.getInstance().add64kServiceTypes(serviceTypes);
        }
        LogFacade.infof("YLK", "init isTestEnv:%b, need destroy thunder:%b, usePCdn:%b",
                isTestEnv, this.destroyThunder, initX509);

    }

    public void setFirstInstallPlay(boolean play) {
        LogFacade.info("YLK", "setIsFirstInstallAppAndPlayVideo:" + play);
    }

    public interface Proto64kListener {
        void onPreProtoTypeChange(boolean is64kProto);

        void onPostProtoTypeChange(boolean is64kProto);
    }

    /**
     * Example: with is64kProto true, isTestEnv false and usePCdn true, the result is main 15065,
     * sub 60446, extra 60445; with both flags false the sub type becomes 15069, or 15061 on the
     * non-64k branch.
     */
    public synchronized void setUpSvcType(boolean is64kProto) {
        LogFacade.info("YLK", "setUpSvcType protoType64k:" + is64kProto);
        if (is64kProto) {
            svcTypeMain = 15065;
            // A test environment and PCDN use lead to the same sub type, so either flag alone is
            // enough to select it.
            svcTypeSub = isTestEnv ? 60446 : (usePCdn ? 60446 : 15069);
            svcTypeExtra = 60445;
        } else {
            svcTypeMain = 10588;
            svcTypeSub = isTestEnv ? 60435 : (usePCdn ? 60435 : 15061);
            svcTypeExtra = 62981;
        }
    }

    /**
     * The area is 10 when no connection config was given.
     */
    public int getRetryTimes() {
        return connConfig != null ? connConfig.area : 10;
    }

    public enum State {
        Idle, Pending, Joined,
    }

    public AppIdSet getWellatoConfig() {
        return wellatoConfig;
    }

    public AppIdSet getAppIdSet() {
        return wellatoConfig;
    }

    public Context getContext() {
        return context;
    }

    @Nullable
    public HandlerThread getHandlerThread() {
        return handlerThread;
    }

    public Versions getSessionConfig() {
        return sessionConfig;
    }

    /**
     * The counter starts at baseId, so the first nextId call returns 2.
     */
    public final long baseId = 1L;
    public final AtomicLong requestIdGen = new AtomicLong(baseId);

    /**
     * incrementAndGet gives each concurrent caller a distinct value; once the counter reaches
     * 4611686018427387902, that call returns the value held at that moment and resets the counter
     * to 0, so the following call returns 1.
     */
    public long nextId() {
        long originValue = requestIdGen.incrementAndGet();
        if (originValue >= 4611686018427387902L) {
            originValue = requestIdGen.getAndSet(0L);
        }
        return originValue;
    }

    public boolean isInitFlag() {
        return initFlag;
    }

    public boolean isSignalFlag() {
        return signalFlag;
    }

    public boolean hasInitSignal() {
        return hasInitSignal;
    }

    public boolean isDestroyThunder() {
        return destroyThunder;
    }

    public boolean isTestEnv() {
        return isTestEnv;
    }

    /**
     * True when no connection config was given; otherwise the config's yySeries flag decides.
     */
    public boolean isConfigEnabled() {
        return connConfig == null || connConfig.yySeries;
    }

    public AppNames getAppParams() {
        return appParams;
    }

    public void setAppKeyFetcher(ServiceSpi serviceSpi) {
        LogFacade.info("YLK", "setAppKeyFetcher:" + serviceSpi);
        new LiveConfigAppKeys(serviceSpi);
    }

    /**
     * Each construction registers this fixed list of service types with ServiceManager.
     */
    public Env() {
        new LiveConfigAppKeys();
        new AtomicLong(Long.MAX_VALUE);
        List<Integer> serviceTypes = new ArrayList<>();
        serviceTypes.add(15065);
        serviceTypes.add(15066);
        serviceTypes.add(15067);
        serviceTypes.add(15068);
        serviceTypes.add(15069);
        serviceTypes.add(15606);
        ServiceManager.getInstance().add64kServiceTypes(serviceTypes);
    }

    public void setHasInitSignal(boolean hasInit) {
        LogFacade.infof("YLK", "sig2== setHasInitSignal:%b", hasInit);
        hasInitSignal = hasInit;
    }

    /**
     * The ent value of a non-null config is forwarded to SMHolderKt.onAppIdUpdate; a null config
     * is stored without that notification.
     */
    public void setWellatoConfig(AppIdSet c) {
        wellatoConfig = c;
        if (c != null) {
            SMHolderKt.onAppIdUpdate(c.ent);
        }
    }

    public void setHandlerThread(HandlerThread thread) {
        handlerThread = thread;
    }

    /**
     * Both early returns come before any assignment, so a null argument or an already stored
     * context leaves every field as it was.
     */
    public synchronized void updateFromSignalInit(SignalInitParams params) {
        if (params == null) {
            LogFacade.infof("YLK", "updateDataFromSignalInitParams null SignalInitParams");
            return;
        }

        if (context != null) {
            LogFacade.info("YLK", "updateDataFromSignalInitParams do nothing, env has init");
            return;
        }
        context = params.getAppContext();
        // An empty business version falls back to the app version name, read from the context just
        // assigned; sessionConfig is replaced by a new Versions rather than updated.
        String businessVersion = TextUtils.isEmpty(params.getBusinessVersion()) ? DeviceInfo.getVersionName(context) : params.getBusinessVersion();
        sessionConfig = new Versions(context, params.getHostVersion(), businessVersion);

        setWellatoConfig(new AppIdSet(params.getAppId(), params.getSceneId()));
        appParams = new AppNames(params.getAppName(), params.getBusinessName());
        isTestEnv = params.getTestEnv();
    }

    @Override
    public void onConfigUpdated() {
        final boolean isProto64kUpdated = SystemConfigManager.INSTANCE.getProtoType64k() == 1;
        // Returning early when the flag is unchanged means listeners hear only real flips: if
        // is64kProto was true and the config now reports 0, the pre and post callbacks receive
        // false and the service types switch to the 10588 branch between them.
        if (isProto64kUpdated == is64kProto) {
            LogFacade.info("YLK", "sys config update and is64kProto is not changed:" + isProto64kUpdated);
            return;
        }
        boolean lastIs64K = is64kProto;
        is64kProto = isProto64kUpdated;
        LogFacade.infof("YLK", "sys config update is64kProto from %b to %b", lastIs64K, is64kProto);
        if (on64kListener != null) {
            on64kListener.onPreProtoTypeChange(isProto64kUpdated);
        }
        setUpSvcType(isProto64kUpdated);
        if (on64kListener != null) {
            on64kListener.onPostProtoTypeChange(isProto64kUpdated);
        }
    }

    /**
     * 设置proto切换的事件回调
     *
     * @param updateCallback 切换事件回调
     */
    public void setOn64kTypeUpdateCallback(Proto64kListener updateCallback) {
        LogFacade.info("YLK", "setOn64kTypeUpdateCallback:" + updateCallback);
        on64kListener = updateCallback;
    }

    /**
     * The holder's static field is created when InstanceHolder is first initialized, and
     * Env.instance reads that same field, so getInstance and instance refer to one Env.
     */
    public static class InstanceHolder {
        public static final Env instance = new Env();

        public static Env get() {
            return instance;
        }
    }

    public static final Env instance = InstanceHolder.instance;

    public static Env getInstance() {
        return InstanceHolder.get();
    }
}
