/*
 * Process-wide singleton that connects the live-streaming base: it stores the caller's init
 * parameters, copies them into the Env holder, starts signaling and the Thunder engine when asked,
 * and drives the registered config fetchers. init must run first. After init, updateNewParams
 * re-applies parameters. If updateNewParams is called before init, it delegates to init and then
 * sets a flag that sends any later init call to updateNewParams. Signaling can be started from
 * init, runInitProtoSdk or setInitProtoSDK, all coordinated under signalInitLock. The engine
 * registers itself as SignalManager's listener, so login and service-ready events start
 * non-default config fetches. Every appId applied is recorded in a set.
 */
package tv.athena.live.streambase;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import m.thunder.core.media.PlayerEvents;
import app.util3.CommonUtils;
import app.config2.AppIdSet;
import app.config2.AppNames;
import app.config2.SignalInitParams;
import app.config2.ThunderInitParams;
import app.config2.Versions;
import sdk.http.HttpManager;
import sdk.http.model.IHttpRunner;
import app.listener.LoginListener;
import app.log4.LogFacade;
import app.wellato.CdnPlayerReportUtil;
import app.spi.ServiceSpi;
import app.monitor.AppForeBackground;
import app.monitor.SafeParser;
import sdk.live.stream.core.util.caller.MethodWaitCaller;

import tv.athena.live.streambase.model.YLKInitParams;
import tv.athena.live.streambase.signal.SignalManager;
import tv.athena.live.streambase.thunder.ThunderManager;
import tv.athena.live.streambase.utils.NetworkUtils;
import tv.athena.live.thunderapi.IAthThunderEngineApi;

@Keep
public class YLKEngine implements LoginListener {
    public static final String TAG = "YLKEngine";
    /**
     * Parameters from the latest successful init or updateNewParams; null until then.
     * updateServiceAppId changes its appId in place.
     */
    public volatile YLKInitParams mYLKInitParams;
    /**
     * Becomes true only at the end of init, after Env, config, signaling and Thunder setup have
     * all run.
     */
    public volatile boolean mHasInit;
    public volatile SignalInitParams mSignalInitParams;
    /**
     * Set by every path through updateNewParams that reaches its end, including the delegation to
     * init. Once true, init no longer initializes and forwards to updateNewParams.
     */
    public volatile boolean mHasUpdateParamsFlag;
    /**
     * Guards the signaling start in init, runInitProtoSdk and setInitProtoSDK, so the check of
     * mRunInitSignal and Env.hasInitSignal and the start that follows happen as one step.
     */
    public final Object signalInitLock = new Object();
    /**
     * True only after runInitProtoSdk has started signaling itself; init and setInitProtoSDK then
     * skip their own start.
     */
    public volatile boolean mRunInitSignal;
    /**
     * Records whether the last fetch round was the default one (true) or the post-login,
     * service-ready one (false). It starts true.
     */
    public volatile boolean fetchDefaultConfig = true;
    /**
     * Guarded by its own monitor; see addConfigFetcher and the exec methods.
     */
    public Set<ConfigFetcher> configFetchers = new HashSet<>(4);
    /**
     * Passed to Env.init, so it only takes effect if set before init or updateNewParams runs.
     */
    public boolean globalBCFlag = false;

    public YLKEngine() {
    }


    /**
     * Holder idiom: the JVM creates instance on first access to the holder class, with thread-safe
     * class initialization and no explicit locking.
     */
    public static class SingletonHolder {
        public static final YLKEngine instance = new YLKEngine();

        public static YLKEngine getInstance() {
            return instance;
        }
    }

    public static YLKEngine getInstance() {
        return SingletonHolder.getInstance();
    }

    public interface ConfigFetcher {
        void fetchConfig(boolean isDefault);
        void fetchDraco();
    }

    /**
     * The set is copied under its lock and iterated outside it. A fetcher that registers another
     * fetcher during the callback therefore does not disturb this loop; the new one is only called
     * on the next round.
     */
    private void execFetchConfig(boolean isDefault) {
        List<ConfigFetcher> fetches;
        synchronized (configFetchers) {
            fetches = new ArrayList<>(configFetchers);
        }

        for (ConfigFetcher fetch : fetches) {
            // addConfigFetcher does not reject null and HashSet stores it, so null entries are
            // skipped here.
            if (fetch != null) {
                fetch.fetchConfig(isDefault);
            }
        }
    }

    /**
     * Same copy-then-call pattern as execFetchConfig, but it calls fetchDraco instead.
     */
    private void execFetchDraco() {
        List<ConfigFetcher> fetches;
        synchronized (configFetchers) {
            fetches = new ArrayList<>(configFetchers);
        }

        for (ConfigFetcher fetch : fetches) {
            if (fetch != null) {
                fetch.fetchDraco();
            }
        }
    }

    /**
     * Two paths. The default path calls every fetcher at once on the caller's thread. The
     * non-default path runs later, under the same key that init releases. For example, onLogin
     * passes (false, true): once logged in, draco is fetched, and config is fetched only if the
     * service is also ready. onSvcReady passes (false, false) and fetches only config.
     */
    private void initConfig(boolean isDefaultConfig, boolean needFetchDraco) {
        if (isDefaultConfig) {
            LogFacade.info(TAG, "initConfig: default true");
            // The flag is updated before the fetchers run, so a fetcher that reads
            // isFetchDefaultConfig sees the current round.
            fetchDefaultConfig = true;
            execFetchConfig(true);
        } else {
            LogFacade.info(TAG, "initConfig: default false");
            // 等待 init 完成后再执行
            methodWaitCaller.schedule("YLKEngine#init", new Runnable() {
                @Override
                public void run() {
                    // Login and service state are read when the task actually runs, not when it
                    // was scheduled.
                    final boolean isLogin = SignalManager.INSTANCE.isLogined();
                    final boolean serviceReady = SignalManager.INSTANCE.isServiceReady();
                    LogFacade.infof(TAG, "initConfig: default false, isLogin:%b, serviceReady:%b, needFetchDraco:%b",
                        isLogin, serviceReady, needFetchDraco);
                    if (isLogin) {
                        if (needFetchDraco) {
                            execFetchDraco();
                        }

                        // Draco needs only login, but the non-default config fetch also needs the
                        // service to be ready.
                        if (serviceReady) {
                            fetchDefaultConfig = false;
                            execFetchConfig(false);
                        }
                    }
                }
            });
        }
    }

    public interface SvcChangeEventHandler {
        void onServiceReady();
    }

    public void setGlobalBCFlag(boolean isOpen) {
        LogFacade.infof(TAG, "setGlobalBCFlag: %b", isOpen);
        this.globalBCFlag = isOpen;
    }

    /**
     * Remembers a setInitThunderBolt request so that a later init starts Thunder. Boxed Boolean,
     * auto-unboxed at its uses.
     */
    public Boolean mInitThunderBolt = false;
    /**
     * Created lazily on the first add; null means no handlers.
     */
    public List<SvcChangeEventHandler> mSvcChangeEventHandlers = null;

    /**
     * 控制初始化 Thunder
     *
     * @param isInitThunderBolt
     * @param appId
     */
    public boolean setInitThunderBolt(boolean isInitThunderBolt, int appId) {
        // appIdSet is read here only for logging; the appId argument is what gets used.
        AppIdSet appIdSet = Env.getInstance().getWellatoConfig();
        LogFacade.info(TAG, "setIsInitThunderBolt " + isInitThunderBolt
            + "; mHasInit " + mHasInit + "; appId " + appId + ", appIDSet " + appIdSet);
        // Before init, this only records the flag, which init reads at its Thunder step. Passing
        // false never tears down an existing engine; it only clears the flag.
        if (isInitThunderBolt && mHasInit) {
            Context context = Env.getInstance().getContext();
            // Without init parameters, the looper passed on is null.
            Looper looper = mYLKInitParams != null ? mYLKInitParams.looper : null;
            ThunderInitParams thunderInitParams = new ThunderInitParams(context, String.valueOf(appId), looper);
            // Area type is filled from Env.getRetryTimes(), the same way at every
            // ThunderInitParams built in this class.
            thunderInitParams.setAreaType(Env.getInstance().getRetryTimes());
            thunderInitParams.setNeedDestroyThunder(Env.getInstance().isDestroyThunder());
            initThunderBolt(thunderInitParams);
        }
        mInitThunderBolt = isInitThunderBolt;
        // Reports the engine's state whatever happened above. For example,
        // setInitThunderBolt(false, id) with an engine already running still returns true.
        return ThunderManager.getInstance().isEngineCreated();
    }

    /**
     * 按当前配置的 appId 控制初始化 Thunder
     *
     * @return Thunder 引擎是否已创建
     */
    public boolean setInitThunderBolt(boolean isInitThunderBolt) {
        AppIdSet appIdSet = Env.getInstance().getWellatoConfig();
        LogFacade.info(TAG, "setInitThunderBolt, isInitThunderBolt:" + isInitThunderBolt
            + ", appIdSet:" + appIdSet);
        // Uses the current configured ent as appId. Before Env has an AppIdSet, it returns false
        // and does not record the flag.
        if (appIdSet != null) {
            return setInitThunderBolt(isInitThunderBolt, appIdSet.ent);
        } else {
            return false;
        }
    }

    /**
     * @param ylkInitParams
     * @return
     */
    public boolean init(YLKInitParams ylkInitParams) {
        // initType 1 marks a direct call and 2 marks delegation from updateNewParams; it only
        // appears in the log.
        return this.init(ylkInitParams, 1);
    }

    /**
     * 使用方调用 YLKEngine 的 init 接口进来的入参
     */
    public YLKInitParams getYlkInitParams() {
        return mYLKInitParams;
    }

    public boolean init(YLKInitParams ylkInitParams, int initType) {
        if (ylkInitParams == null) {
            LogFacade.errorf(TAG, "init ignore: null initParams, fetchDefaultConfig:%b", fetchDefaultConfig);
            return false;
        }
        // After updateNewParams has run, init re-applies the parameters with Thunder enabled but
        // still returns false.
        if (mHasUpdateParamsFlag) {
            LogFacade.info(TAG, "you has use method updateNewParam  not use init()");
            updateNewParams(ylkInitParams, true);
            return false;
        }
        // A second init is rejected, so parameters can only change through updateNewParams.
        if (mHasInit) {
            LogFacade.infof(TAG, "init duplicate:, fetchDefaultConfig:%b", fetchDefaultConfig);
            return false;
        }

        LogFacade.infof(TAG,
            "init: begin, from:%d , initParams:%s , mInitProtoSdk:%b, , mInitThunderBolt:%b, mRunInitSignal:%b",
            initType, ylkInitParams, Env.getInstance().hasInitSignal(), mInitThunderBolt, mRunInitSignal);
        mYLKInitParams = ylkInitParams;
        // runInitProtoSdk may have run before init; its signal parameters are merged into the new
        // init parameters.
        if (mSignalInitParams != null) {
            mYLKInitParams.assignSignalParams(mSignalInitParams);
        }
        Context context = ylkInitParams.appContext;

        // An unavailable network is only logged; init continues and registers a network-change
        // listener.
        if (!NetworkUtils.INSTANCE.isNetworkAvailable(context)) {
            LogFacade.error(TAG, "network is unAvailable");
        }
        NetworkUtils.INSTANCE.listenNetChange(context);
        Env.getInstance().init(context,
            new AppNames(ylkInitParams.appName, ylkInitParams.businessName), ylkInitParams.hostVersion, ylkInitParams.businessVersion,
            new AppIdSet(ylkInitParams.appId, ylkInitParams.sceneId), ylkInitParams.isTestEnv, ylkInitParams.compatParam,
            globalBCFlag, ylkInitParams.needDestroyThunderEngine, ylkInitParams.usePCdn, ylkInitParams.isEmulator);
        // Every appId passed through init, updateNewParams, setAppIds or switchAppId is recorded
        // in mUsedAppIdSet.
        addAppIdInSet(ylkInitParams.appId);


        // An empty prefix leaves any fetcher set earlier, for example by
        // setLiveKitConfigAppKeyPrefix, in place.
        if (!TextUtils.isEmpty(ylkInitParams.mLiveConfigKeyPrefix)) {
            Env.getInstance().setAppKeyFetcher(new ServiceSpi() {
                @Override
                public String getName() {
                    return ylkInitParams.mLiveConfigKeyPrefix;
                }
            });
        }

        // The default config fetch runs synchronously here, before signaling and Thunder are
        // started.
        initConfig(true, false);

        synchronized (signalInitLock) {
            // Signaling starts only if Env reports it wanted, for example from setInitProtoSDK
            // before init, and runInitProtoSdk has not already started it.
            if (Env.getInstance().hasInitSignal() && !mRunInitSignal) {
                SignalManager.INSTANCE.setEventListener(this);
                SignalInitParams signalParams = ylkInitParams.createSignalParams();
                SignalManager.INSTANCE.initSignal(context, signalParams);
            }
        }

        // Thunder starts here only if setInitThunderBolt(true) came before init; otherwise it
        // waits for a later call.
        if (mInitThunderBolt) {
            LogFacade.info(TAG, "init: call initThunderBolt");
            ThunderInitParams thunderInitParams = new ThunderInitParams(context, String.valueOf(ylkInitParams.appId),
                ylkInitParams.looper);
            thunderInitParams.setAreaType(Env.getInstance().getRetryTimes());
            thunderInitParams.setNeedDestroyThunder(Env.getInstance().isDestroyThunder());
            initThunderBolt(thunderInitParams);
        }
        mHasInit = true;
        AppForeBackground.INSTANCE.init(context);
        CdnPlayerReportUtil.Companion.registerForeBackListener();
        // Releases the key so that non-default config tasks scheduled by initConfig can run.
        methodWaitCaller.release("YLKEngine#init");
        LogFacade.info(TAG, "init: end " + Env.getInstance());
        return true;
    }


    public void setIsFirstInstallAppAndPlayVideo(boolean isFirstInstallAppAndPlayVideo) {
        Env.getInstance().setFirstInstallPlay(isFirstInstallAppAndPlayVideo);
    }

    /**
     * Synchronized on the engine, so concurrent callers cannot both see app id 0 and start two
     * engines. Example: current 0 leads to init. Current 100 with new "200" and destroy on leads
     * to deInit, then init with 200. Current 100 with new 200 and destroy off leaves the engine on
     * 100. Current 100 with new 100 does nothing.
     */
    private synchronized void initThunderBolt(ThunderInitParams thunderInitParams) {
        if (thunderInitParams == null) {
            LogFacade.error(TAG, "initThunderBolt null thunderInitParams do nothing");
            return;
        }
        long currentInitEngineAppId = ThunderManager.getInstance().getCurrentInitAppId();
        String appId = thunderInitParams.getAppId();
        long tmpAppId = SafeParser.parseLong(appId);
        boolean needDestroyThunder = thunderInitParams.getNeedDestroyThunder();
        int retry = thunderInitParams.getAreaType();
        Looper thunderLooper = thunderInitParams.getThunderRunLooper();
        Context context = thunderInitParams.getAppContext();
        LogFacade.infof(TAG, "initThunderBolt: thunderInitParams:%s, currentInitEngineAppId:%d",
            thunderInitParams, currentInitEngineAppId);
        if (currentInitEngineAppId != 0 && currentInitEngineAppId != tmpAppId && needDestroyThunder) {
            LogFacade.info(TAG, "initThunderBolt deInit and init");
            ThunderManager.getInstance().deInit();
            ThunderManager.getInstance().init(context, appId, 0, thunderLooper, retry);
        }
        if (currentInitEngineAppId == 0) {
            LogFacade.info(TAG, "initThunderBolt do init");
            ThunderManager.getInstance().init(context, appId, 0, thunderLooper, retry);
        }
    }

    public boolean updateNewParams(final YLKInitParams newYLKInitParams, boolean hasThunderBolt) {
        return updateNewParams(newYLKInitParams, hasThunderBolt, true);
    }

    /**
     * needRefreshAppConfig is true in the two-argument overload.
     */
    public boolean updateNewParams(final YLKInitParams newYLKInitParams, boolean hasThunderBolt, boolean needRefreshAppConfig) {
        if (newYLKInitParams == null) {
            LogFacade.info(TAG, "updateNewParams ignore no initParams");
            return false;
        }
        // Before init, this delegates to init and then sets the flag. From then on, any init call
        // is redirected back here.
        if (!mHasInit) {
            LogFacade.info(TAG, "updateNewParams but no has Init, so call init method");
            boolean ret = init(newYLKInitParams, 2);
            mHasUpdateParamsFlag = true;
            return ret;
        }
        LogFacade.info(TAG, "updateNewParams newYLKInitParams " + newYLKInitParams
            + " \n oldYLKInitParams " + mYLKInitParams);
        // Env is re-initialized with the new values rather than merged with the old ones.
        Env.getInstance().init(newYLKInitParams.appContext, new AppNames(newYLKInitParams.appName, newYLKInitParams.businessName),
            newYLKInitParams.hostVersion, newYLKInitParams.businessVersion,
            new AppIdSet(newYLKInitParams.appId, newYLKInitParams.sceneId), newYLKInitParams.isTestEnv,
            newYLKInitParams.compatParam, globalBCFlag, newYLKInitParams.needDestroyThunderEngine, newYLKInitParams.usePCdn,
            newYLKInitParams.isEmulator
        );
        addAppIdInSet(newYLKInitParams.appId);
        if (!TextUtils.isEmpty(newYLKInitParams.mLiveConfigKeyPrefix)) {
            Env.getInstance().setAppKeyFetcher(new ServiceSpi() {
                @Override
                public String getName() {
                    return newYLKInitParams.mLiveConfigKeyPrefix;
                }
            });
        }

        // Signaling that is already wanted is updated through its service builder instead of being
        // started again.
        if (Env.getInstance().hasInitSignal()) {
            SignalInitParams signalParams = newYLKInitParams.createSignalParams();
            SignalManager.INSTANCE.updateLpfServiceBuilder(signalParams);
        }

        if (needRefreshAppConfig) {
            // Draco and config are re-fetched under the same login and service-ready rules used by
            // onLogin.
            initConfig(false, true);
        }
        LogFacade.info(TAG, "updateNewParams call initThunderBolt");
        if (hasThunderBolt) {
            // The context comes from Env, not from the new parameters.
            ThunderInitParams thunderInitParams = new ThunderInitParams(Env.getInstance().getContext(),
                String.valueOf(newYLKInitParams.appId), newYLKInitParams.looper);
            thunderInitParams.setAreaType(Env.getInstance().getRetryTimes());
            thunderInitParams.setNeedDestroyThunder(Env.getInstance().isDestroyThunder());
            initThunderBolt(thunderInitParams);
        }
        // The stored parameters are replaced only after Env, signaling, config and Thunder have
        // been handled, and then merged with any runInitProtoSdk signal parameters.
        mYLKInitParams = newYLKInitParams;

        if (mSignalInitParams != null) {
            mYLKInitParams.assignSignalParams(mSignalInitParams);
        }

        mHasUpdateParamsFlag = true;
        return true;
    }


    /**
     * 初始化 signal 逻辑服务
     *
     * @param signalInitParams 初始化信令服务的的参数
     */
    public void runInitProtoSdk(final SignalInitParams signalInitParams) {
        if (signalInitParams == null) {
            LogFacade.error(TAG, "runInitProtoSdk ignore null params");
            return;
        }
        synchronized (signalInitLock) {
            // If Env already has signaling tied to YLKEngine, for example through setInitProtoSDK,
            // this call is ignored.
            if (Env.getInstance().hasInitSignal()) {
                LogFacade.error(TAG, "runInitProtoSdk proto init with ylkEngine ignore");
                return;
            }

            LogFacade.info(TAG, "runInitProtoSdk execute");
            // Env and the stored parameters take the caller's signal values, so a later init
            // merges them too.
            Env.getInstance().updateFromSignalInit(signalInitParams);
            mSignalInitParams = signalInitParams;
            if (mYLKInitParams != null) {
                mYLKInitParams.assignSignalParams(mSignalInitParams);
            }

            SignalManager.INSTANCE.setEventListener(this);
            SignalManager.INSTANCE.initSignal(signalInitParams.getAppContext(), signalInitParams);
            // Set last, so init and setInitProtoSDK skip starting signaling a second time.
            mRunInitSignal = true;
        }
    }


    /**
     * 初始化 Thunder
     *
     * @param thunderInitParams 初始化 Thunder 逻辑服务的参数
     * @return Thunder 引擎是否已创建
     */
    public boolean runInitThunderBolt(ThunderInitParams thunderInitParams) {
        if (thunderInitParams == null) {
            LogFacade.error(TAG, "runInitThunderBolt null thunderInitParams do nothing");
            return false;
        }
        // Thunder needs a looper, either from the calling thread or supplied in the parameters;
        // with neither, nothing is done.
        if (Looper.myLooper() == null && thunderInitParams.getThunderRunLooper() == null) {
            LogFacade.error(TAG, "runInitThunderBolt null looper do nothing");
            return false;
        }
        initThunderBolt(thunderInitParams);
        // The result is the engine's state after initThunderBolt, which may have left an existing
        // engine on another app id.
        boolean result = ThunderManager.getInstance().isEngineCreated();
        LogFacade.infof(TAG, "runInitThunderBolt finish, params:%s, result:%b", thunderInitParams, result);
        return result;
    }

    /**
     * 创建音频播放器
     *
     * @return PlayerEvents
     */
    public PlayerEvents createAthAudioFilePlayer() {
        LogFacade.info(TAG, "createAthAudioFilePlayer");
        return ThunderManager.getInstance().createAudioFilePlayer();
    }

    /**
     * 设置外部的 handleThread
     *
     * @param handlerThread 传入的线程，用于子线程
     */
    public void setOuterHandlerThread(HandlerThread handlerThread) {
        LogFacade.info(TAG, "setOuterHandlerThread handlerThread:" + handlerThread);
        Env.getInstance().setHandlerThread(handlerThread);
    }

    /**
     * 获取当前配置的 appId
     *
     * @return appId，未配置时为 0
     */
    public int getCurAppId() {
        // ent is the configured appId; 0 when Env has no AppIdSet yet.
        AppIdSet ids = Env.getInstance().getWellatoConfig();
        if (ids != null) {
            return ids.ent;
        }
        return 0;
    }

    /**
     * 获取当前配置的 sceneId
     *
     * @return sceneId，未配置时为 0
     */
    public int getSceneId() {
        AppIdSet ids = Env.getInstance().getWellatoConfig();
        if (ids != null) {
            return ids.sceneId;
        }
        return 0;
    }

    /**
     * Get the business name
     *
     * @return business name, or an empty string if not set
     */
    public String getBusiness() {
        // Falls back to an empty string before Env has app names.
        AppNames appNames = Env.getInstance().getAppParams();
        if (appNames != null) {
            return appNames.business;
        }
        return "";
    }

    /**
     * 获取版本号集合
     */
    public Versions getSdkVersions() {
        return Env.getInstance().getSessionConfig();
    }

    /**
     * Set the HTTP runner
     */
    public void setHttpRunner(IHttpRunner mHttpRunner) {
        HttpManager.Companion.setHttpRunner(mHttpRunner);
    }

    /**
     * Initializes the signaling with parameters created from {@code YLKInitParams};
     * before init it only marks the signaling to be initialized.
     */
    public void setInitProtoSDK() {
        synchronized (signalInitLock) {
            LogFacade.infof(TAG, "sig2== setInitProtoSDK: mHasInit:%b, isHasInitSignal:%b, mRunInitSignal:%b",
                    mHasInit, Env.getInstance().hasInitSignal(), mRunInitSignal);
            // Runs at most once in effect after runInitProtoSdk, which owns signaling from then
            // on.
            if (mRunInitSignal) {
                return;
            }
            if (mHasInit) {
                // After init, signaling starts from the stored parameters, provided it is not
                // already marked and a context exists.
                if (!Env.getInstance().hasInitSignal() && mYLKInitParams != null && mYLKInitParams.appContext != null) {
                    SignalManager.INSTANCE.setEventListener(this);
                    SignalInitParams signalParams = mYLKInitParams.createSignalParams();
                    SignalManager.INSTANCE.initSignal(signalParams.getAppContext(), signalParams);
                } else {
                    LogFacade.infof(TAG, "sig2== setInitProtoSDK duplicate ignore: isHasInitSignal:%b, mYLKInitParams:%s",
                            Env.getInstance().hasInitSignal(), mYLKInitParams);
                }
            } else {
                // Before init, this only marks signaling as wanted; init reads the mark at its
                // signaling step and starts it.
                Env.getInstance().setHasInitSignal(true);
            }
        }
    }

    /**
     * Set the current appId and scene ID
     *
     * @param appId   : int appid
     * @param sceneId : int sceneid
     * @return 0
     */
    public int setAppIds(int appId, int sceneId) {
        // Updates Env and Thunder's scene id but not the signaling parameters; setAppIdsV2 also
        // does that.
        AppIdSet oldAppIds = Env.getInstance().getWellatoConfig();
        LogFacade.warnf(TAG, "setAppIds appId:%d, sceneId:%d, appIdSet:%s", appId, sceneId, oldAppIds);
        Env.getInstance().setWellatoConfig(new AppIdSet(appId, sceneId));
        addAppIdInSet(appId);
        //切换 appid，将 sceneId 设置到 thunder中去
        if (ThunderManager.getInstance().getEngineApi() != null) {
            // With no engine created, the new scene id only reaches Env.
            ThunderManager.getInstance().getEngineApi().setSceneId(sceneId);
        } else {
            LogFacade.error(TAG, "setAppIds to engine error");
        }
        return 0;
    }

    /**
     * 在初始化完成的基础上，切换 appId ， S_ID 参数。
     *
     * @param context
     * @param newAppId 待切换的appId
     * @param newSId   待切换的S_ID (旧的叫sceneId)
     * @return Thunder 切换结果，0 为成功
     */
    public int switchAppId(final Context context, final int newAppId, final long newSId) {
        // Listeners are notified and the appId recorded even when Thunder reports failure;
        // signaling and config refresh only on a 0 result.
        int ret = ThunderManager.getInstance().switchAppId(context, String.valueOf(newAppId), newSId);
        notifyAppIdChange(String.valueOf(newAppId), String.valueOf(newSId));
        addAppIdInSet(newAppId);
        if (ret == 0) {
            LogFacade.warn(TAG, "switchAppId success " + newAppId + " ; " + newSId);
            updateServiceAppId(newAppId);
            initConfig(false, true);
        } else {
            LogFacade.warn(TAG, "switchAppId error " + newAppId + " ; " + newSId);
        }
        return ret;
    }

    /**
     * 切换了 appId 后，更新信令参数
     *
     * @param appId int
     */
    public void updateServiceAppId(int appId) {
        LogFacade.info(TAG, "updateServiceAppId() appId = [" + appId + "]");
        if (mYLKInitParams == null) {
            LogFacade.info(TAG, "updateServiceAppId mYLKInitParams not init");
            return;
        }
        // Changes the stored parameters in place, so later createSignalParams calls and
        // getYlkInitParams reflect the new appId.
        mYLKInitParams.appId = appId;
        SignalInitParams params = mYLKInitParams.createSignalParams();
        //配置更新信令参数
        SignalManager.INSTANCE.updateLpfServiceBuilder(params);
    }

    /**
     * Same as setAppIds, but it also pushes the appId into the signaling parameters.
     */
    public int setAppIdsV2(int appId, int sceneId) {
        LogFacade.warn(TAG, "setAppIdsV2() appId = [" + appId + "], sceneId = [" + sceneId + "]");
        Env.getInstance().setWellatoConfig(new AppIdSet(appId, sceneId));
        addAppIdInSet(appId);
        //切换 appid，将 sceneId 设置到 thunder中去
        IAthThunderEngineApi engineApi = ThunderManager.getInstance().getEngineApi();
        if (engineApi != null) {
            engineApi.setSceneId(sceneId);
        } else {
            LogFacade.error(TAG, "setAppIdsV2 to engine error");
        }

        updateServiceAppId(appId);
        return 0;
    }


    /**
     * 设置直播配置的 appKey 前缀
     */
    public void setLiveKitConfigAppKeyPrefix(final String prefix) {
        LogFacade.info(TAG, "setLiveKitConfigAppKeyPrefix:" + prefix);
        // A null or empty prefix is ignored and keeps the previous fetcher.
        if (!TextUtils.isEmpty(prefix)) {
            Env.getInstance().setAppKeyFetcher(new ServiceSpi() {
                @Override
                public String getName() {
                    return prefix;
                }
            });
        }
    }

    @Override
    public void onLogin() {
        // Fetches draco once logged in, and config as well if the service is already ready.
        LogFacade.info(TAG, "onLogin");
        initConfig(false, true);
    }

    @Override
    public void onSvcReady() {
        LogFacade.info(TAG, "onSvcReady");
        // Config is fetched only if also logged in, but handlers are notified on every call. The
        // copy lets a handler remove itself during the loop.
        initConfig(false, false);

        if (!CommonUtils.isEmpty(mSvcChangeEventHandlers)) {
            for (YLKEngine.SvcChangeEventHandler svcChangeEventHandler : new ArrayList<>(mSvcChangeEventHandlers)) {
                svcChangeEventHandler.onServiceReady();
            }
        }
    }

    public void addSvcChangeEventHandler(SvcChangeEventHandler svcChangeEventHandler) {
        LogFacade.infof(TAG, "addSvcChangeEventHandler: %s", svcChangeEventHandler);
        // A missing or empty list is replaced with a fresh one before adding.
        if (CommonUtils.isEmpty(mSvcChangeEventHandlers)) {
            mSvcChangeEventHandlers = new ArrayList<>();
        }
        // Null and duplicate handlers are skipped, so each handler is called once per event.
        if (svcChangeEventHandler != null && !mSvcChangeEventHandlers.contains(svcChangeEventHandler)) {
            mSvcChangeEventHandlers.add(svcChangeEventHandler);
        }
    }

    public void removeSvcChangeEventHandler(SvcChangeEventHandler svcChangeEventHandler) {
        LogFacade.infof(TAG, "removeSvcChangeEventHandler: %s", svcChangeEventHandler);
        if (CommonUtils.isEmpty(mSvcChangeEventHandlers)) {
            return;
        }
        if (svcChangeEventHandler != null) {
            mSvcChangeEventHandlers.remove(svcChangeEventHandler);
        }
    }


    public interface AppIdChangeListener {
        void onAppIdChanged(String appId, String subSid);
    }

    /**
     * The set drops duplicates; null is rejected before taking the lock.
     */
    public void addAppIdListener(AppIdChangeListener l) {
        LogFacade.infof(TAG, "addAppIdListener:%s", l);
        if (l == null) {
            return;
        }
        synchronized (mAppIdChangeListeners) {
            mAppIdChangeListeners.add(l);
        }
    }

    private void notifyAppIdChange(String appId, String subSid) {
        // The emptiness check is made without the lock; the copy is then taken under it.
        if (CommonUtils.isEmpty(mAppIdChangeListeners)) {
            LogFacade.error(TAG, "notifyAppIdChange ignore empty mAppIdChangeListeners");
            return;
        }
        List<AppIdChangeListener> copyListeners;
        synchronized (mAppIdChangeListeners) {
            copyListeners = new ArrayList<>(mAppIdChangeListeners);
        }
        for (AppIdChangeListener appIdChangeListener : copyListeners) {
            if (appIdChangeListener == null) {
                continue;
            }
            appIdChangeListener.onAppIdChanged(appId, subSid);
        }
    }

    public void setDeInitThunderBolt() {
        // Example: engine on 100, configured ent 100, destroy on leads to deInit. Configured ent
        // 200, or destroy off, leaves the engine running.
        long deInitAppId = ThunderManager.getInstance().getCurrentInitAppId();
        AppIdSet appIdSet = Env.getInstance().getWellatoConfig();
        if (appIdSet == null) {
            LogFacade.error(TAG, "setDeInitThunderBolt ignore null appIdSet");
            return;
        }
        long tempAppid = appIdSet.ent;
        boolean needDestroyThunderEngine = Env.getInstance().isDestroyThunder();
        LogFacade.info(TAG, "setDeInitThunderBolt currentInitEngineAppId:" + deInitAppId + ", tempAppId : "
            + tempAppid + ", destroyThunder:" + needDestroyThunderEngine);
        if (deInitAppId == tempAppid && needDestroyThunderEngine) {
            LogFacade.info(TAG, "setDeInitThunderBolt currentInitEnineAppId == tempAppid , so should deInit");
            ThunderManager.getInstance().deInit();
        }
    }

    public final Set<AppIdChangeListener> mAppIdChangeListeners = new HashSet<>(4);

    //记录用过的 appId
    public final Set<Long> mUsedAppIdSet = new HashSet<>();
    /**
     * Zero-length array used only as a monitor for mUsedAppIdSet.
     */
    public final byte[] mAppIdSetLock = new byte[0];

    /**
     * Returns a copy, so callers can iterate without holding the lock.
     */
    public Set<Long> getAppIdSet() {
        synchronized (mAppIdSetLock) {
            return new HashSet<>(mUsedAppIdSet);
        }
    }

    private void addAppIdInSet(int appId) {
        synchronized (mAppIdSetLock) {
            mUsedAppIdSet.add((long) appId);
            LogFacade.warn(TAG, "addAppIdInSet appId:" + appId + ", mUsedAppIdSet:" + mUsedAppIdSet);
        }
    }

    public boolean isFetchDefaultConfig() {
        return fetchDefaultConfig;
    }

    /**
     * Shared between initConfig, which schedules under "YLKEngine#init", and init, which releases
     * that key when it ends.
     */
    public final MethodWaitCaller methodWaitCaller = new MethodWaitCaller();

    /**
     * Duplicates are absorbed by the set; a null fetcher is stored but skipped when called.
     */
    public void addConfigFetcher(ConfigFetcher fetcher) {
        synchronized (configFetchers) {
            configFetchers.add(fetcher);
        }
    }
}
