/*
 * Owns the single engine handle and the room lifecycle around it. init fetches the engine service
 * and reads cached DNS config, and only then creates the engine with the shared event dispatcher
 * and media-extra hub. joinRoom and leaveRoom move thunderState between IDLE and JOINING, and
 * listeners are added to and removed from the dispatcher here. The built-in listener runs the
 * ThunderOpQueue operations once a join succeeds, and leaveRoom clears that queue. Most setters
 * log and return when the engine is null, and setMediaMode and joinRoom also require IDLE, so the
 * expected order is init, configure, join, leave, deInit.
 */
package tv.athena.live.streambase.thunder;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.core.service.ServiceLocator;
import m.thunder.core.media.PlayerEvents;
import app.config2.AppIdSet;
import app.config2.ChannelInfo2;
import app.config2.Versions;
import app.log4.LogFacade;
import app.thunder.events.MediaExtraCallbackHub;
import app.thunder.events.ThunderEventDispatcher;
import app.thunder.callback.OpCallback;
import app.thunder.queue.ThunderOpQueue;
import app.monitor.CheckThunderAppIdUtil;
import app.monitor.SafeParser;

import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.thunder.dns.ThunderDnsResolver;
import tv.athena.live.thunderapi.IAthThunderEngineApi;
import tv.athena.live.thunderapi.callback.IAthThunderLogCallback;

public class ThunderManager {

    /**
     * Within this class only IDLE and JOINING are ever assigned; JOIN_SUCCESS is not set anywhere
     * here.
     */
    public enum ThunderState {
        JOINING("正在加入Thunder"),
        JOIN_SUCCESS("加入Thunder成功"),
        IDLE("初始化阶段");

        public String mDescription;

        ThunderState(String mDescription) {
            this.mDescription = mDescription;
        }
    }

    private static final String TAG = "ThunderManager";

    /**
     * Filled by init and deInit from ServiceLocator and set back to null at the end of deInit;
     * most methods check it for null before use.
     */
    public IAthThunderEngineApi engineApi;
    public ThunderState thunderState = ThunderState.IDLE;
    /**
     * Kept even when it cannot be applied, so joinRoom can reapply it through setRoomMode.
     */
    public int roomMode = 0;
    public IAthThunderLogCallback logCallback = new AthThunderLogCallbackImpl();
    public ThunderEventDispatcher eventDispatcher;
    public MediaExtraCallbackHub extraInfoCallback;
    public String roomId;
    public String uid;

    /**
     * Added by joinRoom and removed by leaveRoom, so it only sees events between those calls; on
     * join success it drains ThunderOpQueue so operations queued before joining run once the room
     * is entered.
     */
    public AbscThunderEventListener eventListener = new AbscThunderEventListener() {
        @Override
        public void onJoinRoomSuccess(String channel, String uid, int elapsed) {
            super.onJoinRoomSuccess(channel, uid, elapsed);
            ThunderOpQueue.INSTANCE.executeAll();
        }

        @Override
        public void onLeaveRoom(LeaveRoomInfo leaveRoomInfo) {
            super.onLeaveRoom(leaveRoomInfo);
        }
    };

    public ThunderManager() {
        LogFacade.info(TAG, "constructor init event callback init");
        eventDispatcher = new ThunderEventDispatcher();
        extraInfoCallback = new MediaExtraCallbackHub();
    }

    /**
     * 获取底层Thunder引擎API类
     *
     * @return 引擎API，可能为null
     */
    @Nullable
    public IAthThunderEngineApi getEngineApi() {
        return engineApi;
    }

    public ThunderState getThunderState() {
        return thunderState;
    }

    public void setThunderState(ThunderState state) {
        LogFacade.info(TAG, "setThunderState state" + state);
        thunderState = state;
    }

    public boolean isIdle() {
        return thunderState == ThunderState.IDLE;
    }

    /**
     * 注册Thunder事件监听类
     *
     * @param listener Thunder事件监听类
     */
    public void registerThunderEventListener(AbscThunderEventListener listener) {
        if (eventDispatcher != null) {
            eventDispatcher.addListener(listener);
        } else {
            LogFacade.error(TAG, "registerThunderEventListener error");
        }
    }

    /**
     * 取消注册Thunder事件监听类
     *
     * @param listener Thunder事件监听类
     */
    public void unregisterThunderEventListener(AbscThunderEventListener listener) {
        if (eventDispatcher != null) {
            eventDispatcher.removeListener(listener);
        } else {
            LogFacade.error(TAG, "unRegisterThunderEventListener error");
        }
    }

    /*
     * 销毁ThunderEngine
     */
    public void deInit() {
        // The handle is fetched again from ServiceLocator rather than read from the field, so
        // deInit also reaches an engine when init was never called, and returns early if no engine
        // service is registered.
        engineApi = ServiceLocator.getService(IAthThunderEngineApi.class);
        if (null == engineApi) {
            LogFacade.error(TAG, "deInit: null == mEngine");
            return;
        }
        LogFacade.info(TAG, "deInit");

        // State is reset and the dispatcher told about the leave before destroyEngine, and the
        // field is nulled last so later calls hit the null-engine checks instead of a destroyed
        // engine.
        setThunderState(ThunderState.IDLE);
        eventDispatcher.notifyLeaveRoomOnDestroy();
        engineApi.destroyEngine();
        engineApi = null;
    }

    /*
     * 获取当前底层engine实例的初始化appid
     */
    public long getCurrentInitAppId() {
        // Reads the service directly, not the field, so it works even before init; -1 means no
        // engine service is registered.
        IAthThunderEngineApi tempEngine = ServiceLocator.getService(IAthThunderEngineApi.class);
        if (null == tempEngine) {
            LogFacade.error(TAG, "deInit: null == engineApi");
            return -1;
        }
        return tempEngine.getCurrentInitAppId();
    }

    /*
     * 初始化ThunderEngine
     */
    public void init(final Context context, final String appId, final long sceneId, final Looper looper, final int retryTimes) {
        // Without a registered engine service init stops here and nothing is created.
        engineApi = ServiceLocator.getService(IAthThunderEngineApi.class);

        if (null == engineApi) {
            LogFacade.error(TAG, "init: null mEngine");
            return;
        }
        LogFacade.info(TAG, "init: " + logCallback);
        Versions versions = Env.getInstance().getSessionConfig();
        if (versions != null) {
            versions.thunderVersion = getThunderVersion();
        }

        // 读取DNS配置后再创建引擎
        ThunderDnsResolver.INSTANCE.readCacheDnsConfig(context, new OpCallback() {
            // Engine creation waits for the cached DNS config, so DNS settings are applied before
            // createEngine, and the log callback is set first so engine logs from creation onward
            // reach AthThunderLogCallbackImpl.
            @Override
            public void execute() {
                ThunderDnsResolver.INSTANCE.applyThunderDnsConfigs(engineApi, context);
                engineApi.setLogCallback(logCallback);
                engineApi.createEngine(context, appId, sceneId, retryTimes, looper, eventDispatcher);
                engineApi.setMediaExtraInfoCallback(extraInfoCallback);
                boolean engineCreated = isEngineCreated();
                // onInitThunderEngine is sent to the dispatcher only when the engine reports that
                // creation succeeded.
                if (engineCreated) {
                    eventDispatcher.onInitThunderEngine();
                }
                LogFacade.infof(TAG, "init appId: %s, sceneId: %s, areaType: %s, engineCreated: %s, thunder ver== :%s", appId, sceneId, retryTimes, engineCreated, getThunderVersion());
            }
        });

    }

    /**
     * The holder's static field is created when the holder is first used, giving one lazily built
     * ThunderManager through getInstance.
     */
    public static class InstanceHolder {
        public static final ThunderManager INSTANCE = new ThunderManager();

        public static ThunderManager get() {
            return INSTANCE;
        }
    }

    public static ThunderManager getInstance() {
        return InstanceHolder.get();
    }

    /*
     * 获取Thunder版本号
     *
     * @return Thunder版本号
     */
    public String getThunderVersion() {
        // Falls back to the text "no thunder" when no engine is held, so callers get a string
        // rather than null.
        if (engineApi != null) {
            return engineApi.getVersion();
        } else {
            LogFacade.error(TAG, "getThunderVer error");
            return "no thunder";
        }
    }

    public int switchAppId(Context context, String appId, long sceneId) {
        long currentInitAppId = getCurrentInitAppId();
        // Example: with engine appId 100, a request for "200" passes the checks and recreates the
        // engine, while a request for "100" returns -1 and leaves it untouched.
        long tempAppId = SafeParser.parseLong(appId);
        LogFacade.infof(TAG, "switchAppId: appId:%s, sceneId:%s, currentInitEngineAppId:%d", appId, sceneId, currentInitAppId);
        // Returns -1 without touching the engine when there is no engine, or the current appId is
        // 0 or equals the requested one. Returns 0 after recreating the engine and updating Env.
        if (null == engineApi || 0 == currentInitAppId || currentInitAppId == tempAppId) {
            return -1;
        }
        LogFacade.info(TAG, "switchAppId currentInitEngineAppId != tempAppid , can switch");
        // The retry count comes from Env rather than a parameter, and the Env appId set is updated
        // only after createEngine returns.
        engineApi.createEngine(context, appId, sceneId, Env.getInstance().getRetryTimes(), 1, eventDispatcher);
        // Both AppIdSet fields take the same value parsed from appId.
        AppIdSet appIdSet = new AppIdSet(SafeParser.parseInt(appId, 0), SafeParser.parseInt(appId, 0));
        Env.getInstance().setWellatoConfig(appIdSet);
        return 0;
    }

    public void setUse64bitUid(boolean is64BitUid) {
        if (null == engineApi) {
            LogFacade.error(TAG, "setUse64bitUid: null mEngine");
            return;
        }
        LogFacade.info(TAG, "setUse64bitUid:" + is64BitUid);
        engineApi.setUse64bitUid(is64BitUid);
    }

    public void setMediaMode(int mode) {
        // Rejected once a join has started, since media mode must be set while thunderState is
        // still IDLE.
        if (this.thunderState != ThunderState.IDLE) {
            LogFacade.error(TAG, "setMediaMode: must be called before join room");
            return;
        }
        if (null != engineApi) {
            int ret = engineApi.setMediaMode(mode);
            LogFacade.infof(TAG, "setMediaMode: %d, result:%d", mode, ret);
        } else {
            LogFacade.error(TAG, "setMediaMode: null mEngine");
        }
    }

    public boolean isEngineCreated() {
        return null != engineApi && engineApi.checkEngineCreated();
    }

    public void setRoomMode(int mode) {
        this.roomMode = mode;
        // roomMode is stored before this check, so a mode set while the appId is not legal is
        // still reapplied by the next joinRoom.
        if (!CheckThunderAppIdUtil.INSTANCE.isThunderAppIdLegal()) {
            LogFacade.errorf(TAG, "setRoomMode fail, thunder invalid, roomMode:%d", mode);
            return;
        }
        if (null != engineApi) {
            LogFacade.infof(TAG, "setRoomMode: %d", mode);
            engineApi.setRoomMode(mode);
        } else {
            LogFacade.errorf(TAG, "setRoomMode error:%d", mode);
        }
    }

    /*
     * 设置Param
     *
     * @param param
     * @return 底层返回值, 失败返回Integer.MIN_VALUE
     */
    public int setCompatParameter(String param) {
        // Needs both the Env config switch and an engine; when either is missing the engine is not
        // called at all.
        if (Env.getInstance().isConfigEnabled() && null != engineApi) {
            int ret = engineApi.setParameters(param);
            LogFacade.warnf(TAG, "setCompatParameter: %s, result:%d", param, ret);
            return ret;
        }
        LogFacade.error(TAG, "setCompatParameter error");
        return Integer.MIN_VALUE;
    }

    /**
     * 加入房间
     *
     * @param token   token
     * @param channel 房间号
     * @param uid     用户Id
     * @return 错误码, 0表示成功
     */
    public int joinRoom(byte token[], ChannelInfo2 channel, String uid) {
        LogFacade.infof(TAG, "joinRoom: channel:%s, uid:%s, mThunderState:%s", channel, uid, thunderState);
        // Return code 1 covers both a state other than IDLE and a missing engine.
        if (!isIdle() || null == engineApi) {
            LogFacade.error(TAG, "joinRoom error");
            return 1;
        }

        // With the config switch off, all remote video and audio streams are stopped before
        // joining.
        if (!Env.getInstance().isConfigEnabled()) {
            engineApi.stopAllRemoteVideoStreams(true);
            engineApi.stopAllRemoteAudioStreams(true);
        }

        // channel must be non-null; its subSid becomes the room id passed to the engine.
        roomId = channel.subSid;
        this.uid = uid;
        eventDispatcher.addListenerWithPosition(eventListener, true);
        // Reapplies the stored roomMode just before joining so it reaches the engine even if it
        // was set before init.
        setRoomMode(roomMode);
        LogFacade.info(TAG, "joinRoom mRoomId: " + roomId + " ; mUid: " + this.uid);
        // State moves to JOINING before the engine call, so a second joinRoom during joining is
        // refused by the isIdle check.
        setThunderState(ThunderState.JOINING);
        // The engine's own join result is not checked; 0 only means the request was issued.
        engineApi.joinRoom(token, roomId, this.uid);

        return 0;
    }

    /**
     * 离开房间。
     */
    public void leaveRoom() {
        LogFacade.infof(TAG, "leaveRoom: mThunderState:%s", thunderState);
        // Leaving is a no-op while IDLE.
        if (isIdle()) {
            LogFacade.error(TAG, "leaveRoom error");
            return;
        }
        // Queued operations are dropped before leaving so they do not run on a later join success.
        ThunderOpQueue.INSTANCE.clearQueue();
        if (null != engineApi) {
            engineApi.leaveRoom();
        }

        // roomId is cleared but uid is kept until the next joinRoom overwrites it.
        roomId = null;
        eventDispatcher.removeListener(eventListener);
        setThunderState(ThunderState.IDLE);
    }

    @Nullable
    public PlayerEvents createAudioFilePlayer() {
        // Returns null when no engine is held, as the @Nullable annotation declares.
        if (null != engineApi) {
            return engineApi.createAthAudioFilePlayer();
        } else {
            LogFacade.error(TAG, "createAudioFilePlayer error");
            return null;
        }
    }
}
