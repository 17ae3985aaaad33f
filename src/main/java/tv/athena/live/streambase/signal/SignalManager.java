/*
 * Connects a proto SDK, looked up through ServiceLocator, to the app's signal layer as one enum
 * instance. initSignal runs the setup in a fixed order: resolve the log path, watch login, route
 * SDK logging into LogFacade, initialize the SDK and the service builder, then read the current
 * channel state and register for state changes and service events, and finally drain the tasks
 * queued in TaskRunner. Login and readiness live in volatile flags and are reported to a single
 * LoginListener. Subscribe methods send range requests through the SDK service channel and record
 * each sent range per ChannelInfo2, so the matching unsubscribe can send the same range back.
 */
package tv.athena.live.streambase.signal;

import android.content.Context;
import android.text.TextUtils;

import app.init.AppInfo;
import app.buffer.TypedPacket;
import log.Logger;
import log.Logger2;
import app.codec.Packets;
import app.fetch.protocol.FetchPackets;
import app.fetch.protocol.MicStateListener;
import app.fetch.protocol.PacketTypes;

import com.yy.hiidostatis.api.WellatoSDK;
import com.bratevik.api.IProtoMgr;
import com.bratevik.api.mobile.IYYHandlerMgr;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.jetbrains.annotations.NotNull;

import app.core.service.ServiceLocator;
import platform.base.live.stream.broadcast.BroadcastSubscriber;
import app.listener.LoginListener;
import app.monitor.ArrayUtils;
import app.monitor.DeviceInfo;
import app.monitor.SafeParser;
import app.config2.ChannelInfo2;
import app.config2.SignalInitParams;
import app.log4.LogFacade;
import app.service.launch.ChannelStateListener;
import app.service.launch.ServiceEventListener;
import app.service.launch.ServiceManager;
import app.service.launch.ServiceParamsBuilder;
import platform.base.live.stream.service.SignalDelegate;
import app.service.launch.TaskRunner;
import app.logging.DiagLog;
import app.util3.CommonUtils;

import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.abtest.YLKAbTest;
import tv.athena.live.streambase.api.IAuthApi;
import tv.athena.live.streambase.api.IAuthOnLoginListener;

/**
 * Implements both listener interfaces so initSignal can register this instance with ServiceManager
 * for channel state changes and for service event packets.
 */
public enum SignalManager implements ChannelStateListener, ServiceEventListener {
    INSTANCE;
    
    public static final String TAG = "SignalManager";
    /**
     * Single receiver for onLogin and onSvcReady. It is not volatile, so it should be set before
     * initSignal; otherwise an already logged-in or already ready state found during init is not
     * reported to it.
     */
    public LoginListener eventListener;
    /**
     * The service types last sent by registerServiceAppIDs, or null once unregistered. It is read
     * and written only inside the two synchronized register methods.
     */
    public int[] mServiceTypes;
    public String sdkLogPath;
    /**
     * Volatile so callers on other threads see updates made from the login callback and the
     * channel state callback.
     */
    public volatile boolean isLogined = false;
    public volatile boolean serviceReady = false;
    /**
     * Ranges sent by subscribeBroadcastGroup, keyed by channel. ConcurrentHashMap rejects null
     * keys, which is why the subscribe and unsubscribe methods check for a null channel first.
     */
    public final Map<ChannelInfo2, FetchPackets.TimeRange> mUserGroupIdAndTypes = new ConcurrentHashMap();
    /**
     * Ranges sent by subscribeChannelSpecifyAppIds, keyed by channel.
     * unSubscribeChannelSpecifyAppIds removes an entry here and converts it back into a TimeRange.
     */
    public final Map<ChannelInfo2, FetchPackets.IdRange> mUserGroupIdAndAppIds = new ConcurrentHashMap();
    /**
     * Handles the subscribeV2 and unSubscribeV2 subscriptions and receives every packet passed to
     * onServiceEvent.
     */
    public final BroadcastSubscriber signalBcSubscriber = new BroadcastSubscriber();

    SignalManager() {
    }

    /**
     * An empty or null logPath falls back to a subdirectory of the app cache directory; any other
     * value is returned unchanged.
     */
    private String getSdkLogPath(Context context, String logPath) {
        if (CommonUtils.isEmpty(logPath)) {
            return context.getCacheDir().getPath() + File.separator + "yysdklog";
        }
        return logPath;
    }

    /**
     * Returns early when no IProtoMgr is registered. In that case the SDK is not initialized and
     * updateLpfServiceBuilder is also skipped.
     */
    private void initProtoSDK(Context appContext, SignalInitParams signalInitParams) {
        IProtoMgr protoMgr = ServiceLocator.getService(IProtoMgr.class);
        LogFacade.info(TAG, "initProtoSDK init begin params:" + signalInitParams + "\uff0cprotoMgr:" + protoMgr);
        if (protoMgr == null) {
            return;
        }
        AppInfo protoParams = new AppInfo();
        protoParams.appName = signalInitParams.getBusinessName();
        protoParams.appKey = Env.getInstance().getSessionConfig().appKey;
        // Reads the field set by initSignal, so getSdkLogPath must run before this method.
        protoParams.logPath = this.sdkLogPath;
        // A null or empty library path becomes an empty string, so the SDK never receives null
        // here.
        protoParams.nativeLibDir = TextUtils.isEmpty(signalInitParams.getLibPath()) ? "" : signalInitParams.getLibPath();
        protoParams.appId = signalInitParams.getAppFaction();
        protoParams.testEnv = signalInitParams.getTestEnv();
        protoParams.bdCUid = signalInitParams.getBdCUid();
        protoParams.descendBroadcast = signalInitParams.getDescendBroadcast();
        setChannelTailLight(protoParams, signalInitParams.getTailLightMap());
        protoParams.debug = false;
        // IPv6 is enabled only when the A/B test value equals 1; any other value, including a
        // missing one, leaves it off.
        protoParams.ipv6Enabled = CommonUtils.isEqual(YLKAbTest.INSTANCE.getAbTestValue(YLKAbTest.SIGNAL_IPV6), 1);
        protoParams.vendor = signalInitParams.getVendor();
        // The executor is handed over before protoMgr.init, so it is in place when the SDK starts.
        setProtoExecutor(signalInitParams.getSignalExecutor());
        protoMgr.init(appContext, protoParams);
        IYYHandlerMgr yyHandlerMgr = ServiceLocator.getService(IYYHandlerMgr.class);
        LogFacade.info(TAG, "initProtoSDK init begin params:" + signalInitParams + "\uff0cyyHandlerMgr:" + yyHandlerMgr);
        // The session, service and report channels are watched only when a handler manager is
        // registered; otherwise init still completes without them.
        if (yyHandlerMgr != null) {
            protoMgr.getSess().watch(yyHandlerMgr);
            protoMgr.getSvc().watch(yyHandlerMgr);
            protoMgr.getReport().watch(yyHandlerMgr);
        }
        updateLpfServiceBuilder(signalInitParams);
        LogFacade.info(TAG, "initProtoSDK init finish");
    }

    private void listenServiceState() {
        int i;
        IProtoMgr protoMgr = ServiceLocator.getService(IProtoMgr.class);
        LogFacade.info(TAG, "listenServiceState: protoMgr:" + protoMgr);
        if (protoMgr == null) {
            return;
        }
        // Reads the current state once. Later changes arrive through onChannelStateChange after
        // the listener is registered at the end of this method.
        PacketTypes.IntPacket channelState = protoMgr.getSvc().currentState();
        if (channelState == null) {
            // A missing current state counts as state 0, which is not ready.
            i = 0;
        } else {
            i = channelState.value;
        }
        // State 2 is the only value treated as ready, in the same way as onChannelStateChange.
        boolean isServiceReady = i == 2;
        LogFacade.info(TAG, "listenServiceState: curChannelState:" + channelState + " curChannelStateValue:" + i + " isServiceReady:" + isServiceReady);
        if (isServiceReady) {
            onServiceReady();
        }
        ServiceManager.getInstance().setChannelStateListener(this);
    }

    private void onServiceReady() {
        // The flag is set before the listener is called, so a listener that queries isServiceReady
        // already sees true.
        this.serviceReady = true;
        LoginListener loginListener = this.eventListener;
        if (loginListener != null) {
            loginListener.onSvcReady();
        }
    }

    /**
     * Prints only the channel keys, joined with ";". ConcurrentHashMap iteration does not throw
     * ConcurrentModificationException while other threads subscribe or unsubscribe.
     */
    private String printUserGroupIdAndAppIds() {
        if (CommonUtils.isEmpty(this.mUserGroupIdAndAppIds)) {
            return "{}";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("mUserGroupIdAndAppIds >>> :");
        Iterator<Map.Entry<ChannelInfo2, FetchPackets.IdRange>> it = this.mUserGroupIdAndAppIds.entrySet().iterator();
        while (it.hasNext()) {
            builder.append(it.next().getKey());
            builder.append(";");
        }
        return builder.toString();
    }

    /**
     * Prints end, then start, then each id followed by ", ". For end 2, start 123 and ids {5} the
     * result is "UserGroupIdAndAppid:2; 123; 5, ".
     */
    private String printUserGroupIdAndAppid(FetchPackets.IdRange userGroupIdAndAppId) {
        if (userGroupIdAndAppId == null) {
            return "{}";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("UserGroupIdAndAppid:");
        builder.append(userGroupIdAndAppId.getEnd());
        builder.append("; ");
        builder.append(userGroupIdAndAppId.getStart());
        builder.append("; ");
        for (int i : userGroupIdAndAppId.getIds()) {
            builder.append(i);
            builder.append(", ");
        }
        return builder.toString();
    }

    /**
     * Same key-only format as printUserGroupIdAndAppIds, but for the broadcast group map.
     */
    private String printUserGroupIdAndTypes() {
        if (CommonUtils.isEmpty(this.mUserGroupIdAndTypes)) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("mUserGroupIdAndTypes === :");
        for (Map.Entry<ChannelInfo2, FetchPackets.TimeRange> entry : this.mUserGroupIdAndTypes.entrySet()) {
            sb.append(entry.getKey());
            sb.append(";");
        }
        return sb.toString();
    }

    /**
     * Copies each non-null value as bytes in the platform default charset. A null or empty map, or
     * a map whose values are all null, gets the two default entries under keys 1 and 2 instead.
     */
    private void setChannelTailLight(AppInfo protoParams, Map<Integer, String> map) {
        if (map != null && !map.isEmpty()) {
            boolean hasSet = false;
            for (Map.Entry<Integer, String> entry : map.entrySet()) {
                // Entries with a null value are skipped and do not count toward hasSet.
                if (entry.getValue() != null) {
                    hasSet = true;
                    LogFacade.infof(TAG, "setChannelTailLight %d, %s", entry.getKey(), entry.getValue());
                    protoParams.tailLights.put(entry.getKey(), entry.getValue().getBytes());
                }
            }
            // No usable entry given: fall back to the default tail lights
            if (!hasSet) {
                protoParams.tailLights.put(1, "4095".getBytes());
                protoParams.tailLights.put(2, "4092".getBytes());
                return;
            }
            // At least one entry was copied, so the defaults are not added and the caller's
            // entries stay as given.
            return;
        }
        protoParams.tailLights.put(1, "4095".getBytes());
        protoParams.tailLights.put(2, "4092".getBytes());
    }

    /**
     * A null executor leaves the SDK with whatever executor it already has.
     */
    private void setProtoExecutor(Executor signalExecutor) {
        IProtoMgr protoMgr = ServiceLocator.getService(IProtoMgr.class);
        LogFacade.info(TAG, "setProtoExecutor: protoMgr:" + protoMgr);
        if (protoMgr == null) {
            return;
        }
        if (signalExecutor != null) {
            LogFacade.infof(TAG, "setProtoExecutor:%s", signalExecutor);
            protoMgr.setExecutor(signalExecutor);
        }
    }

    private void setupLoginWatcher() {
        IAuthApi authApi = ServiceLocator.getService(IAuthApi.class);
        if (authApi == null) {
            LogFacade.error(TAG, "setupLoginWatcher null authApi");
            return;
        }
        // The current login state is checked before the watcher is added, so a login that happened
        // before init is still reported once through onLogin.
        boolean isLogin = authApi.hasAuthLogined();
        LogFacade.info(TAG, "sig2== setupLoginWatcher: hasAuthLogined:" + isLogin);
        if (isLogin) {
            this.isLogined = true;
            if (this.eventListener != null) {
                this.eventListener.onLogin();
            }
        }
        authApi.watchLogin(new IAuthOnLoginListener() {
            @Override
            public void onLoginResult(boolean isLogin2) {
                // A false result clears the flag but does not notify eventListener; only
                // successful logins are reported.
                SignalManager.this.isLogined = isLogin2;
                LogFacade.info(SignalManager.TAG, "onLoginResult isLogin:" + isLogin2);
                if (isLogin2 && SignalManager.this.eventListener != null) {
                    SignalManager.this.eventListener.onLogin();
                }
            }
        });
    }

    /**
     * Installs a Logger that forwards the SDK's log calls to LogFacade at the same level. Calls
     * with an empty tag or a null message are dropped.
     */
    private void setupProtoLog() {
        LogFacade.info(TAG, "sig2== setupProtoLog");
        Logger2.setLogger(new Logger() {
            @Override
            public void debug(String tag, String msg) {
                if (!CommonUtils.isEmpty(tag) && msg != null) {
                    LogFacade.debug(tag, msg);
                }
            }

            @Override
            public void info(String tag, String msg) {
                if (!CommonUtils.isEmpty(tag) && msg != null) {
                    LogFacade.info(tag, msg);
                }
            }

            @Override
            public void warn(String tag, String msg) {
                if (!CommonUtils.isEmpty(tag) && msg != null) {
                    LogFacade.warn(tag, msg);
                }
            }

            @Override
            public void error(String tag, String msg) {
                if (!CommonUtils.isEmpty(tag) && msg != null) {
                    LogFacade.error(tag, msg);
                }
            }

            @Override
            public void error(String tag, String msg, Throwable e) {
                if (!CommonUtils.isEmpty(tag) && msg != null) {
                    LogFacade.error(tag, msg, e);
                }
            }
        });
    }

    /**
     * Any Throwable from the setup steps is logged and swallowed. A failure part way through
     * leaves the later steps undone, including setHasInitSignal(true).
     */
    public void initSignal(Context appContext, SignalInitParams signalInitParams) {
        try {
            LogFacade.info(TAG, "sig2== init: proto sdk");
            this.sdkLogPath = getSdkLogPath(appContext, signalInitParams.getLogPath());
            // The watcher is set up first, so the login state is reported before the SDK is
            // initialized.
            setupLoginWatcher();
            setupProtoLog();
            initProtoSDK(appContext, signalInitParams);
            listenServiceState();
            // Service event packets then flow into onServiceEvent and on to signalBcSubscriber.
            ServiceManager.getInstance().setServiceEventListener(this);
            // Runs tasks queued while the SDK was unavailable, such as a deferred setIpStack call.
            TaskRunner.INSTANCE.executePending();
            Env.getInstance().setHasInitSignal(true);
        } catch (Throwable e) {
            LogFacade.error(TAG, "sig2== init: proto sdk init error:", e);
        }
    }

    public boolean isLogined() {
        return this.isLogined;
    }

    public boolean isServiceReady() {
        return this.serviceReady;
    }

    @Override
    public void onChannelStateChange(int state) {
        LogFacade.info(TAG, "onChannelStateChange: " + state);
        if (state == 2) {
            onServiceReady();
        } else {
            this.serviceReady = false;
        }
    }

    @Override
    public void onServiceEvent(@NotNull TypedPacket typedPacket) {
        this.signalBcSubscriber.handle(typedPacket);
    }

    /**
     * Main and sub types are always sent, and the extra type only in a test environment; equal
     * constants collapse to one entry in the set. mServiceTypes is stored only after sendRequest
     * succeeds, so unregistering sends exactly what was registered. Synchronized together with
     * unRegisterServiceAppIDs, which reads and clears the same field.
     */
    @Deprecated
    public synchronized void registerServiceAppIDs() {
        // HashSet order is not defined, so the order of the ids in the request array can vary. For
        // example, if svcTypeMain equals svcTypeSub, the array has one element.
        Set<Integer> set = new HashSet<Integer>() {
            {
                add(Integer.valueOf(Env.svcTypeMain));
                add(Integer.valueOf(Env.svcTypeSub));
            }
        };
        if (Env.getInstance().isTestEnv()) {
            set.add(Integer.valueOf(Env.svcTypeExtra));
        }
        int[] serviceTypes = ArrayUtils.toIntArray(set.toArray(new Integer[0]));
        try {
            IProtoMgr protoMgr = ServiceLocator.getService(IProtoMgr.class);
            if (protoMgr != null) {
                MicStateListener mSvc = protoMgr.getSvc();
                if (mSvc != null) {
                    mSvc.sendRequest(new FetchPackets.AppIdsRequest(serviceTypes));
                    // Reached only if sendRequest returns without throwing; an exception leaves
                    // the earlier mServiceTypes in place.
                    this.mServiceTypes = serviceTypes;
                    LogFacade.info(TAG, "registerServiceAppIDs has sendRequest:" + CommonUtils.toList(serviceTypes));
                } else {
                    LogFacade.error(TAG, "registerServiceAppIDs ignore protoMgr.getSvc return null");
                }
            } else {
                LogFacade.error(TAG, "registerServiceAppIDs ignore protoMgr is null");
            }
        } catch (Exception e) {
            LogFacade.error(TAG, "registerServiceAppIDs Service Subscribe RES_ERROR " + e);
        }
        return;
    }

    public void setEventListener(LoginListener eventListener2) {
        this.eventListener = eventListener2;
    }

    /**
     * When no IProtoMgr exists yet, the call is queued and retried when TaskRunner runs pending
     * tasks. If the manager is still missing then, the retry queues itself again.
     */
    public void setIpStack(final long ipStack) {
        IProtoMgr protoMgr = ServiceLocator.getService(IProtoMgr.class);
        LogFacade.infof(TAG, "sig2== liveSetUserIpStack called with  %d, protoMgr:%s", Long.valueOf(ipStack), protoMgr);
        if (protoMgr != null) {
            Packets.CountPacket countPacket = new Packets.CountPacket();
            // The long is narrowed to int, so only the low 32 bits are sent; for example
            // 4294967297L becomes 1.
            countPacket.setCount((int) ipStack);
            protoMgr.getLogin().sendRequest(countPacket);
            return;
        }
        // Proto SDK not ready yet: retry once pending tasks are executed
        TaskRunner.INSTANCE.enqueue(new Runnable() {
            @Override
            public void run() {
                LogFacade.infof(SignalManager.TAG, "sig2== liveSetUserIpStack execute runnable, stack:%d", Long.valueOf(ipStack));
                SignalManager.this.setIpStack(ipStack);
            }
        });
    }

    @Deprecated
    public void subscribeBroadcastGroup(ChannelInfo2 channelInfo2) {
        // Null and invalid channels are rejected before anything is sent or stored.
        if (channelInfo2 == null || !channelInfo2.isValid()) {
            LogFacade.error(TAG, "sig2== subscribeBroadcastGroup: invalid channel:" + channelInfo2);
            return;
        }
        LogFacade.info(TAG, "sig2== subscribeBroadcastGroup:" + printUserGroupIdAndTypes());
        IProtoMgr protoMgr = ServiceLocator.getService(IProtoMgr.class);
        if (protoMgr != null) {
            MicStateListener mSvc = protoMgr.getSvc();
            if (mSvc != null) {
                FetchPackets.TimeRange item = new FetchPackets.TimeRange();
                // The TimeRange carries the type in start and the parsed sub sid in end. For sub
                // sid "123", start is 2 and end is 123.
                item.setStart(2);
                item.setEnd(SafeParser.parseLong(channelInfo2.getSubSid()));
                mSvc.sendRequest(new FetchPackets.TimeRangeListRequest(new FetchPackets.TimeRange[]{item}));
                // Stored only after the request is sent. A repeat subscribe for an equal channel
                // key replaces the earlier range, so only one unsubscribe is recorded for it.
                this.mUserGroupIdAndTypes.put(channelInfo2, item);
                LogFacade.info(TAG, "sig2== subscribeBroadcastGroup type = 2, channel = " + channelInfo2);
                return;
            }
            LogFacade.error(TAG, "sig2== subscribeBroadcastGroup ignore protoMgr.getSvc return null, channel:" + channelInfo2);
            return;
        }
        LogFacade.error(TAG, "sig2== subscribeBroadcastGroup ignore null protoMgr, channel:" + channelInfo2);
    }

    @Deprecated
    public void subscribeChannelSpecifyAppIds(ChannelInfo2 channelInfo2) {
        if (channelInfo2 == null || !channelInfo2.isValid()) {
            LogFacade.error(TAG, "subscribeChannelSpecifyAppIds invalid channel:" + channelInfo2);
            return;
        }
        LogFacade.info(TAG, "sig2== subscribeChannelSpecifyAppIds:" + channelInfo2);
        IProtoMgr protoMgr = ServiceLocator.getService(IProtoMgr.class);
        if (protoMgr != null) {
            MicStateListener mSvc = protoMgr.getSvc();
            if (mSvc != null) {
                // Same values as subscribeBroadcastGroup but with the fields swapped: end holds
                // the type 2 and start holds the parsed sub sid.
                FetchPackets.IdRange item = new FetchPackets.IdRange();
                item.setEnd(2);
                item.setStart(SafeParser.parseLong(channelInfo2.getSubSid()));
                // Unlike registerServiceAppIDs, the sub type is not included: the set holds the
                // main type, plus the extra type in a test environment.
                Set<Integer> set = new HashSet<Integer>() {
                    {
                        add(Integer.valueOf(Env.svcTypeMain));
                    }
                };
                if (Env.getInstance().isTestEnv()) {
                    set.add(Integer.valueOf(Env.svcTypeExtra));
                }
                int[] serviceTypes = ArrayUtils.toIntArray(set.toArray(new Integer[0]));
                item.setIds(serviceTypes);
                mSvc.sendRequest(new FetchPackets.IdRangeListRequest(new FetchPackets.IdRange[]{item}));
                // An equal channel key replaces any earlier entry, so the unsubscribe sends only
                // the latest range.
                this.mUserGroupIdAndAppIds.put(channelInfo2, item);
                LogFacade.info(TAG, "sig2== subscribeChannelSpecifyAppIds subscribe channel:" + channelInfo2 + ", ids size:" + serviceTypes.length + ", mUserGroupIdAndAppIds:" + printUserGroupIdAndAppIds() + ", item:" + printUserGroupIdAndAppid(item));
                return;
            }
            LogFacade.error(TAG, "sig2== subscribeChannelSpecifyAppIds null ISvc:" + channelInfo2);
            return;
        }
        LogFacade.error(TAG, "sig2== subscribeChannelSpecifyAppIds null protoMgr:" + channelInfo2);
    }

    /**
     * subId is unboxed, so passing null throws NullPointerException before the subscriber is
     * reached.
     */
    public void subscribeV2(Long subId, ChannelInfo2 channelInfo2) {
        this.signalBcSubscriber.subscribe(subId.longValue(), channelInfo2);
    }

    /**
     * Nothing is sent when no types are registered. mServiceTypes is cleared only after sendRequest
     * returns, so a failed send keeps it for a later call.
     */
    @Deprecated
    public synchronized void unRegisterServiceAppIDs() {
        // An empty array is treated the same as null, and neither one sends a request.
        if (this.mServiceTypes != null && this.mServiceTypes.length != 0) {
            try {
                IProtoMgr protoMgr = ServiceLocator.getService(IProtoMgr.class);
                if (protoMgr != null) {
                    MicStateListener mSvc = protoMgr.getSvc();
                    if (mSvc != null) {
                        mSvc.sendRequest(new FetchPackets.AppStatusRequest(this.mServiceTypes));
                        // The reference is kept only so the log line can show the ids after the
                        // field is cleared.
                        int[] mCurrentIds = this.mServiceTypes;
                        this.mServiceTypes = null;
                        LogFacade.info(TAG, "unRegisterServiceAppIDs has sendRequest:" + CommonUtils.toList(mCurrentIds));
                    } else {
                        LogFacade.error(TAG, "unRegisterServiceAppIDs ignore protoMgr.getSvc return null");
                    }
                } else {
                    LogFacade.error(TAG, "unRegisterServiceAppIDs ignore protoMgr is null");
                }
            } catch (Throwable e) {
                LogFacade.error(TAG, "unRegisterServiceAppIDs Service unSubscribe Throwable:" + e);
            }
        } else {
            LogFacade.error(TAG, "unRegisterServiceAppIDs ignore invalid mServiceTypes");
        }
    }

    @Deprecated
    public void unSubscribeBroadcastGroup(ChannelInfo2 channelInfo2) {
        if (channelInfo2 == null) {
            LogFacade.error(TAG, "unSubscribeBroadcastGroup: null channel");
            return;
        }
        LogFacade.info(TAG, "sig2== unSubscribeBroadcastGroup:" + printUserGroupIdAndTypes());
        // The entry is removed before the SDK is looked up. A second call for the same channel
        // finds nothing and returns early, whatever happened to the first request.
        FetchPackets.TimeRange item = this.mUserGroupIdAndTypes.remove(channelInfo2);
        if (item == null) {
            LogFacade.info(TAG, "sig2== unSubscribeBroadcastGroup ignore empty items, channel:" + channelInfo2);
            return;
        }
        IProtoMgr protoMgr = ServiceLocator.getService(IProtoMgr.class);
        if (protoMgr != null) {
            MicStateListener mSvc = protoMgr.getSvc();
            if (mSvc != null) {
                // The recorded TimeRange is sent back exactly as it was sent by
                // subscribeBroadcastGroup.
                mSvc.sendRequest(new FetchPackets.TimeRangeListResponse(new FetchPackets.TimeRange[]{item}));
                LogFacade.info(TAG, "sig2== unSubscribeBroadcastGroup called, channel:" + channelInfo2);
                return;
            }
            LogFacade.error(TAG, "sig2== unSubscribeBroadcastGroup ignore protoMgr.getSvc return null, channel:" + channelInfo2);
            return;
        }
        LogFacade.error(TAG, "sig2== unSubscribeBroadcastGroup ignore null protoMgr, channel:" + channelInfo2);
    }

    @Deprecated
    public void unSubscribeChannelSpecifyAppIds(ChannelInfo2 channelInfo2) {
        if (channelInfo2 == null) {
            LogFacade.error(TAG, "unSubscribeChannelSpecifyAppIds null channel");
            return;
        }
        // Removed up front, in the same order as unSubscribeBroadcastGroup.
        FetchPackets.IdRange item = this.mUserGroupIdAndAppIds.remove(channelInfo2);
        if (item == null) {
            LogFacade.error(TAG, "unSubscribeChannelSpecifyAppIds null item, mUserGroupIdAndAppIds:" + printUserGroupIdAndAppIds());
            return;
        }
        IProtoMgr protoMgr = ServiceLocator.getService(IProtoMgr.class);
        if (protoMgr != null) {
            MicStateListener mSvc = protoMgr.getSvc();
            if (mSvc != null) {
                // IdRange keeps type in end and sub sid in start; TimeRange keeps type in start and sub sid in end.
                FetchPackets.TimeRange timeRange = new FetchPackets.TimeRange();
                // For a stored start of 123 and end of 2, this builds a TimeRange with start 2 and
                // end 123, the same shape that subscribeBroadcastGroup sends. The ids in the
                // IdRange are not carried over.
                timeRange.setEnd(item.getStart());
                timeRange.setStart(item.getEnd());
                mSvc.sendRequest(new FetchPackets.TimeRangeListResponse(new FetchPackets.TimeRange[]{timeRange}));
                LogFacade.info(TAG, "sig2== unSubscribeChannelSpecifyAppIds subscribe channel:" + channelInfo2 + ", mUserGroupIdAndAppIds:" + printUserGroupIdAndAppIds() + ", item:" + printUserGroupIdAndAppid(item));
                return;
            }
            LogFacade.error(TAG, "sig2== unSubscribeChannelSpecifyAppIds null ISvc:" + channelInfo2);
            return;
        }
        LogFacade.error(TAG, "sig2== unSubscribeChannelSpecifyAppIds null protoMgr:" + channelInfo2);
    }

    /**
     * As with subscribeV2, a null subId throws NullPointerException when it is unboxed.
     */
    public void unSubscribeV2(Long subId, ChannelInfo2 channelInfo2) {
        this.signalBcSubscriber.unsubscribe(subId.longValue(), channelInfo2);
    }

    /**
     * Called at the end of initProtoSDK and also public. Each call registers a new SignalDelegate
     * with DiagLog and passes a freshly built ServiceParamsBuilder to ServiceManager.
     */
    public void updateLpfServiceBuilder(SignalInitParams signalInitParams) {
        DiagLog.INSTANCE.register(new SignalDelegate());
        ServiceManager.getInstance();
        ServiceParamsBuilder serviceBuilder = new ServiceParamsBuilder();
        // Uses getAppId, a separate getter from the getAppFaction value that initProtoSDK passes
        // to the SDK as appId.
        serviceBuilder.setAppId(String.valueOf(signalInitParams.getAppId()));
        // Both the device id and the hdid are read with the context held by Env, not with the
        // context passed to initSignal.
        serviceBuilder.setDeviceId(DeviceInfo.obtainUniqueId(Env.getInstance().getContext()));
        serviceBuilder.setAppKey(Env.getInstance().getSessionConfig().appKey);
        serviceBuilder.setHidid(WellatoSDK.instance().getHdid(Env.getInstance().getContext()));
        serviceBuilder.setHostVersion(signalInitParams.getHostVersion());
        serviceBuilder.setHostName(signalInitParams.getHostName());
        serviceBuilder.setHostId(signalInitParams.getHostId());
        ServiceManager.getInstance().initServiceBuilder(serviceBuilder);
        LogFacade.info(TAG, "updateLpfServiceBuilder " + signalInitParams);
    }
}
