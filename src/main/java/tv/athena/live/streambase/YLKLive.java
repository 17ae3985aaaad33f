/*
 * Runs one live channel session, from join to leave. join checks its parameters, resets the
 * per-session line and gear state, builds the ChannelInfo2 under lock, moves to Pending and then
 * calls joinStart. An audience member is marked Joined at once. An anchor enters a Thunder room
 * and becomes Joined only when that room reports success. Each undo step is pushed onto
 * cleanupQueue, and leave or resetLeave flushes it and returns to Idle. Event handlers are copied
 * under their set's lock and each callback is posted to the main thread, so callbacks run after
 * the notifying method returns.
 */
package tv.athena.live.streambase;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import app.config2.BaseChannel;
import app.config2.ChannelCallback;
import app.config2.ChannelIdListener;
import app.config2.ChannelInfo2;
import app.config2.YLKJoinParams;
import app.wellato.CallEvent;
import app.wellato.CdnPlayerReportUtil;
import app.wellato.WellatoReport;
import app.wellato.ServerReportUtil;
import app.wellato.ThunderReportUtil;
import app.live.avp.AvpTokenManager;
import app.log4.LogFacade;
import app.monitor.CleanupQueue;
import app.monitor.PlayConsumeStat;
import app.monitor.registry.InstanceRegistry;
import app.thread.MainThread2;
import app.util3.CommonUtils;

import tv.athena.live.streamaudience.model.VideoGearInfo;
import tv.athena.live.streambase.Env.State;
import tv.athena.live.streambase.api.AuthTokenCallBack;
import tv.athena.live.streambase.api.IYLKLive;
import tv.athena.live.streambase.api.RoleChangeEvent;
import tv.athena.live.streambase.hiidoreport.SMHolderKt;
import tv.athena.live.streambase.hiidoreport.ThunderFunction;
import tv.athena.live.streambase.model.ClientRole;
import tv.athena.live.streambase.services.LineProtocolTest;
import tv.athena.live.streambase.thunder.AbscThunderEventListener;
import tv.athena.live.streambase.thunder.ThunderCompat;
import tv.athena.live.streambase.thunder.ThunderManager;

/**
 * Holds channel state that is read both from the caller's thread and from main-thread callbacks.
 * Only uid, lastGear and lastLineNum are volatile; channel is written under lock but read without
 * it.
 */
public class YLKLive extends BaseChannel implements IYLKLive {

    /**
     * Static, so every YLKLive instance shares one token holder; join, changeUid and
     * thunderJoinRoom all set its uid.
     */
    public static final AvpTokenManager authTokenHolder = new AvpTokenManager();
    /**
     * Gates join, which returns 1 while it is false, and create, which throws only when the
     * environment is a test environment.
     */
    public static boolean sdkInitialized = false;
    /**
     * Every instance made through create is registered here.
     */
    public static final InstanceRegistry<YLKLive> instances = new InstanceRegistry<>();

    public volatile long uid = 0;
    /**
     * Collects undo tasks during join and joinStart; resetLeave flushes them, which is how leave
     * releases the uid, channel and Thunder room.
     */
    public final CleanupQueue cleanupQueue = new CleanupQueue("ylk==YLKLive");
    /**
     * join refuses a non-Idle state only while this is 0; resetLeave sets it back to 0.
     */
    public final AtomicInteger joinAttempts = new AtomicInteger(0);
    public final MediaMode mediaMode = MediaMode.VIDEO_AUDIO;
    public List<RoleListener> roleListeners = null;
    public AbscThunderEventListener thunderListener = null;
    public final Object lock = new Object();
    public DestroyListener destroyListener;

    public ClientRole role = ClientRole.Audience;
    public ChannelInfo2 channel;
    public String ssid;
    public byte[] extra;
    public YLKJoinParams joinInfo;

    /**
     * Fallback gear; lastGear is reset to this same object on every join and leave.
     */
    public VideoGearInfo defaultGear = new VideoGearInfo(2, "高清", 200, 0);
    /**
     * Fallback line number; lastLineNum is reset to -1 on every join and leave.
     */
    public int defaultLineNum = -1;
    public volatile VideoGearInfo lastGear = defaultGear;
    public volatile int lastLineNum = defaultLineNum;
    public int qualitySwitchStrategy = 0;
    public int pCdnBcFailTimes = 0;
    public PlayConsumeStat statMonitor = new PlayConsumeStat();
    public State state = State.Idle;
    public boolean canUseAV1Flag = false;
    public boolean enableRts = false;
    /**
     * Guarded by synchronizing on the set itself; iterateEventHandlers notifies from a copy, so
     * handlers may add or remove themselves during a callback.
     */
    public final Set<ChannelCallback> eventHandlers = new HashSet<>();
    /**
     * Receives the new uid from notifyUidChange after a successful changeUid.
     */
    public final Set<ChannelIdListener> uidHandlers = new HashSet<>();
    public Object playerReuseEntry;

    /**
     * Outside a test environment an instance may be created before sdkInitialized is set; join
     * still refuses to run until it is set.
     */
    @NonNull
    public static YLKLive create(long sid) {
        if (!sdkInitialized && Env.getInstance().isTestEnv()) {
            throw new IllegalStateException("illegal create YLKLive before sdk init finish!!!");
        }
        YLKLive instance = new YLKLive();
        instance.setChannelId(sid);
        instances.register(instance);
        LogFacade.infof("ylk==YLKLive", "create YLKLive channelId:%d", sid);
        return instance;
    }

    /**
     * Records why thunderJoinRoom was called; in the room-success callback only JOIN moves the
     * state to Joined.
     */
    public enum JoinThunderFrom {
        /**
         * Join thunder from api
         */
        JOIN,
        /**
         * Join thunder from role change
         */
        ROLE,
        /**
         * Join thunder from media mode change
         */
        MEDIA_MODE;
    }

    @Override
    @NotNull
    public String origTag() {
        return "ylk==YLKLive";
    }

    /**
     * Notifies handlers (each call posted to the main thread), then flushes the cleanup queue so
     * the state is Idle before the reporters are reset.
     */
    public void leave() {
        LogFacade.info(tag(), "leave ");
        statMonitor.onLeave();
        iterateEventHandlers(new HandlerAction() {
            @Override
            public void invoke(ChannelCallback handler) {
                handler.onJoining();
            }
        });
        // The null listener means no completion callback; this runs every queued undo task,
        // including leaving the Thunder room when an anchor joined one.
        resetLeave(null);
        ThunderReportUtil reportUtil = SMHolderKt.getThunderReportUtil(getChannelId());
        if (reportUtil != null) {
            reportUtil.reportCall(ThunderFunction.YlkLeft.INSTANCE);
        }
        CdnPlayerReportUtil cdnPlayerReportUtil = SMHolderKt.getCdnPlayerReportUtil(getChannelId());
        if (cdnPlayerReportUtil != null) {
            cdnPlayerReportUtil.handleEvent(CallEvent.ResetStatus.INSTANCE);
        }
        WellatoReport wellatoReport = SMHolderKt.getWellatoReport(getChannelId());
        if (wellatoReport != null) {
            wellatoReport.setTopSid("");
            wellatoReport.setSubSid("");
        }
        LineProtocolTest.INSTANCE.onLeave();
        // Leaves the gear and line number at the same defaults join applies, so getters read
        // defaults between sessions.
        lastGear = defaultGear;
        lastLineNum = defaultLineNum;
        resetPCdnFailTimes();
    }

    /**
     * Returns 0 when the join has started, not when it has finished: success is reported later
     * through onJoinSuccess. Non-zero values are returned before any state changes.
     */
    public int join(final YLKJoinParams joinParams) {
        if (!sdkInitialized) {
            LogFacade.error(tag(), "join: sdk not init finish 2");
            return 1;
        }

        LogFacade.info(tag(), "spd== join: " + joinParams);

        {
            //参数校验
            long uid = joinParams.getUid();
            // Validation order matters: a zero uid returns 3004 even if the sid strings are empty,
            // and either empty sid string returns 2001.
            if (uid == 0) {
                return 3004;
            }
            if (TextUtils.isEmpty(joinParams.getTopStr())) {
                return 2001;
            }
            if (TextUtils.isEmpty(joinParams.getSubStr())) {
                return 2001;
            }
            // A second join without leave is rejected; for example, with state Pending and
            // joinAttempts 0 the method returns 1.
            if (state != State.Idle && joinAttempts.get() == 0) {
                LogFacade.errorf(tag(), "join: state:%s not Idle", state);
                return 1;
            }
        }

        {
            //初始化
            enableRts = Env.getInstance().isSignalFlag();
            statMonitor.onJoin();
            int wellatoAppId = Env.getInstance().getWellatoConfig().ent;
            LogFacade.infof(tag(), "join with params enableRts:%b, appId:%s", enableRts, wellatoAppId);

            resetPCdnFailTimes();

            //...重置档位
            lastGear = defaultGear;
            lastLineNum = defaultLineNum;
            // Role listeners hear the current role again on each join, iterating a copy of the
            // list.
            if (!CommonUtils.isEmpty(roleListeners)) {
                for (final RoleListener roleListener : new ArrayList<RoleListener>(roleListeners)) {
                    roleListener.onRoleChanged(role);
                }
            }
            //...设置uid
            this.uid = joinParams.getUid();

            //...上报信息
            WellatoReport wellatoReport = SMHolderKt.getWellatoReport(getChannelId());
            if (wellatoReport != null) {
                wellatoReport.setTopSid(joinParams.getTopStr());
                wellatoReport.setSubSid(joinParams.getSubStr());
            }
            // The uid is pushed to the static reporter and to the shared token holder, so the most
            // recent join or changeUid across instances decides what they hold.
            WellatoReport.Companion.setUid(uid);
            //...设置鉴权token
            authTokenHolder.updateUid(uid);
            //更新ssid
            this.ssid = joinParams.getViewerSourceJson();
            joinParams.getAnchorSourceJson();
        }

        // Because empty sub strings were already rejected, only "0" takes the first branch: top
        // "123" with sub "0" gives a channel of ("123", "123"). The flag is true when the viewer
        // source JSON is non-empty.
        synchronized (lock) {
            if (CommonUtils.isEmpty(joinParams.getSubStr()) || "0".equals(joinParams.getSubStr())) {
                channel = new ChannelInfo2(joinParams.getTopStr(), joinParams.getTopStr(), !CommonUtils.isEmpty(joinParams.getViewerSourceJson()));
            } else {
                channel = new ChannelInfo2(joinParams.getTopStr(), joinParams.getSubStr(), !CommonUtils.isEmpty(joinParams.getViewerSourceJson()));
            }
        }
        // Pending is set before handlers are notified; onJoinStart reads the channel field when it
        // runs on the main thread.
        changeState(State.Pending);
        iterateEventHandlers(new HandlerAction() {
            @Override
            public void invoke(ChannelCallback handler) {
                handler.onJoinStart(channel);
            }
        });
        {
            // This undo task clears the session fields directly, so they are reset on leave even
            // when no event handler is registered.
            cleanupQueue.push("reset (uid, channel)", new Runnable() {
                @Override
                public void run() {
                    YLKLive.this.channel = null;
                    YLKLive.this.uid = 0;
                    YLKLive.this.ssid = null;
                    YLKLive.this.extra = null;
                    YLKLive.this.joinInfo = null;
                    YLKLive.this.setPlayerReuseEntry(null);
                }
            });
        }
        {
            //进房间
            joinStart();
        }

        return 0;
    }

    public Env.State getState() {
        return state;
    }

    /**
     * Returns 1 for null and 0 otherwise; a handler already in the set is not added twice.
     */
    public int addEventHandler(final ChannelCallback handler) {
        if (handler == null) {
            return 1;
        }
        synchronized (eventHandlers) {
            eventHandlers.add(handler);
        }
        // A late handler gets onJoinSuccess right away on the calling thread, not posted to the
        // main thread like other callbacks.
        if (state == State.Joined && channel != null) {
            LogFacade.info(tag(), "addEventHandler: cur is joined, notify onJoinSuccess immediately");
            handler.onJoinSuccess(channel);
        }
        return 0;
    }

    public int removeEventHandler(ChannelCallback handler) {
        if (handler == null) {
            return 1;
        }
        synchronized (eventHandlers) {
            eventHandlers.remove(handler);
        }
        return 0;
    }

    @Override
    public void setMediaMode(MediaMode mode) {
        LogFacade.infof(tag(), "setMediaMode: from:%s to :%s", this.mediaMode, mode);
    }

    /**
     * A null role is ignored without calling the event. The role field is written only inside the
     * main-thread runnable, so reads of role made right after this returns may still see the old
     * value.
     */
    public void setClientRole(final ClientRole newRole, final RoleChangeEvent roleChangeEvent) {
        if (newRole == null) {
            LogFacade.warn(tag(), "setClientRole: role is null and ignore");
            return;
        }
        // For Audience, the Thunder room is left before listeners are forced to the new role, and
        // success is always reported.
        MainThread2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LogFacade.warnf(tag(), "setClientRole: from:%s to %s, roleChangeEvent:%s", role, newRole, roleChangeEvent);
                role = newRole;
                if (newRole == ClientRole.Audience) {
                    //观众
                    leaveThunderRoom();
                    applyRole(ClientRole.Audience);
                    if (null != roleChangeEvent) {
                        roleChangeEvent.changeSuccess();
                    }
                }
                // role is already Anchor here, so thunderJoinRoom does the real join. changeFailed
                // is reached only when thunderJoinRoom returns false, which happens only if
                // setInitThunderBolt throws.
                if (newRole == ClientRole.Anchor) {
                    //主播
                    boolean result = thunderJoinRoom(JoinThunderFrom.ROLE);
                    LogFacade.warnf(tag(), "setClientRole: thunderJoinRoom result:%s", result);
                    if (result) {
                        applyRole(ClientRole.Anchor);
                        if (null != roleChangeEvent) {
                            roleChangeEvent.changeSuccess();
                        }
                    } else {
                        if (null != roleChangeEvent) {
                            roleChangeEvent.changeFailed();
                        }
                    }
                }
            }
        });
    }

    /**
     * Copies the list before iterating so a listener may change roleListeners during its callback;
     * a null or empty list is a no-op.
     */
    public final void applyRole(final ClientRole newRole) {
        if (CommonUtils.isEmpty(roleListeners)) {
            return;
        }

        for (final RoleListener roleListener : new ArrayList<RoleListener>(roleListeners)) {
            roleListener.onRoleChangedForce(newRole, true);
        }
    }

    @Override
    public boolean canUseAV1() {
        return this.canUseAV1Flag;
    }

    public void resetPCdnFailTimes() {
        LogFacade.info(tag(), "resetBcPCdnFailTimes, current pCdnBcFailTimes:" + pCdnBcFailTimes);
        pCdnBcFailTimes = 0;
    }

    /**
     * Leaves first only when the session is not Idle, so destroying an idle instance just notifies
     * destroyListener.
     */
    public void destroy() {
        LogFacade.infof(tag(), "destroy: state:%s", state);
        if (state != State.Idle) {
            leave();
        }

        if (destroyListener != null) {
            destroyListener.onDestroy();
        }
    }

    /**
     * onlyAudio为true时：只推音频
     * onlyAudio为false时：正常推流
     */
    public void setRtcOnlyAudio(boolean onlyAudio) {
        LogFacade.infof(tag(), "setRtcOnlyAudio:%b", onlyAudio);
        ThunderManager.getInstance().setCompatParameter(ThunderCompat.makePureAudioJson(onlyAudio));
    }

    public final void applyMediaMode(MediaMode mediaMode) {
        MediaMode videoAudio = MediaMode.VIDEO_AUDIO;
        ThunderManager.getInstance().setMediaMode(1);
    }

    @Override
    public void setCanUseAV1(boolean canUseAV1) {
        LogFacade.infof("ylk==YLKLive", "setUseAV1: %b <- %b", canUseAV1, this.canUseAV1Flag);
        canUseAV1Flag = canUseAV1;
    }

    @Override
    public int getQualitySwitchStrategy() {
        return qualitySwitchStrategy;
    }

    @Override
    public void setPlayerReuseEntry(Object playerKey) {
        LogFacade.info(tag(), "setPlayerUniqueKey from " + playerReuseEntry + " to " + playerKey);
        playerReuseEntry = playerKey;
    }

    @Override
    public Object getPlayerReuseEntry() {
        return playerReuseEntry;
    }

    @Override
    public void setAuthTokenCallback(AuthTokenCallBack cb) {
        authTokenHolder.setAuthTokenCallBack(cb);
    }

    @Override
    public void setAlwaysNeedAvp(boolean alwaysNeedAvp) {
        LogFacade.info(tag(), "setAlwaysNeedAvp:" + alwaysNeedAvp);
        //空实现
    }

    @Nullable
    @Override
    public AuthTokenCallBack getAuthTokenCallback() {
        return authTokenHolder.getAuthTokenCallBack();
    }

    @Override
    public void updateAvpTokenImmediately() {
        authTokenHolder.updateTokenNow();
    }

    @Override
    public long getUid() {
        return uid;
    }

    @Override
    public void setRoomMode(int roomMode) {
        ThunderManager.getInstance().setRoomMode(roomMode);
    }

    @Override
    public MediaMode getMediaMode() {
        return mediaMode;
    }

    /**
     * Only an Audience with a non-zero new uid may switch. The token holder, the static reporter
     * and the uid listeners all get the new value; the channel and the Thunder room are left as
     * they are.
     */
    public boolean changeUid(long newUid) {
        if (newUid == 0) {
            LogFacade.error(tag(), "cu==changeUid fail, newUid is 0");
            return false;
        }

        if (!ClientRole.Audience.equals(role)) {
            LogFacade.errorf(tag(), "cu==changeUid fail, cur role is:%s", role);
            return false;
        }

        LogFacade.infof(tag(), "cu==changeUid: %s to %s", uid, newUid);

        uid = newUid;
        authTokenHolder.updateUid(uid);
        WellatoReport.Companion.setUid(uid);
        notifyUidChange(uid);
        return true;
    }

    @Override
    public void updateAvpTokenWithExtra(@NotNull Map<String, ?> map) {
        // update token with optional params
        authTokenHolder.updateWithExtra(map);
    }

    @Override
    public String toString() {
        return "YLKLive{" +
                "ciid=" + getChannelId() +
                ", hash=" + hashCode() +
                ", channel=" + channel +
                ", uid=" + uid +
                '}';
    }

    @Override
    public VideoGearInfo getLastGear() {
        return this.lastGear;
    }

    @Override
    public int getLastLineNum() {
        return this.lastLineNum;
    }

    /**
     * Returns early with an error log when no uid listener is registered; each listener is called
     * on the main thread.
     */
    public final void notifyUidChange(final long uid) {
        if (uidHandlers == null || uidHandlers.isEmpty()) {
            LogFacade.error(tag(), "notifyUidChange empty uidHandlers");
            return;
        }
        synchronized (uidHandlers) {
            final List<ChannelIdListener> listeners = new ArrayList<>(uidHandlers);
            for (final ChannelIdListener listener : listeners) {
                MainThread2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onChannelId(uid);
                    }
                });
            }
        }
    }

    /**
     * Copies the set under its lock and posts one runnable per handler. A handler removed after
     * this runs still gets this callback, and the action reads instance fields when it runs, not
     * when it was posted.
     */
    public final void iterateEventHandlers(final HandlerAction action) {
        LogFacade.info(tag(), "iterateEventHandlers handlers = [" + CommonUtils.size(eventHandlers) + "]");
        synchronized (eventHandlers) {
            final List<ChannelCallback> handlers = new ArrayList<>(eventHandlers);
            for (final ChannelCallback handler : handlers) {
                MainThread2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        action.invoke(handler);
                    }
                });
            }
        }
    }

    /**
     * The audience path finishes the join here. The anchor path waits for the Thunder room's
     * success callback before moving to Joined.
     */
    public final void joinStart() {
        boolean isAnchor = ClientRole.Anchor.equals(role);
        LogFacade.infof(tag(), "ChannelManager joinStart, isAnchor:%b", isAnchor);
        // Non-anchors need no Thunder room, so Joined and onJoinSuccess follow directly.
        if (!isAnchor) {
            changeState(State.Joined);
            iterateEventHandlers(new HandlerAction() {
                @Override
                public void invoke(ChannelCallback handler) {
                    handler.onJoinSuccess(channel);
                }
            });
        }

        // Queued before the Thunder join, so it exists even if that join never succeeds. The
        // per-handler action clears uid, ssid, extra and the reuse entry once for each handler on
        // the main thread; channel is cleared once, as soon as the task runs.
        cleanupQueue.push("onLeave", new Runnable() {
            @Override
            public void run() {
                iterateEventHandlers(new HandlerAction() {
                    @Override
                    public void invoke(ChannelCallback handler) {
                        handler.onLeave();
                        ServerReportUtil serverReportUtil = SMHolderKt.getServerReportUtil(getChannelId());
                        if (serverReportUtil != null) {
                            serverReportUtil.onLeave();
                        }

                        YLKLive.this.uid = 0;
                        YLKLive.this.ssid = null;
                        YLKLive.this.extra = null;

                        setPlayerReuseEntry(null);
                    }
                });

                YLKLive.this.channel = null;
            }
        });

        // The boolean result is ignored on this path; for a non-anchor it returns true at once.
        thunderJoinRoom(JoinThunderFrom.JOIN);

        ThunderReportUtil thunderReportUtil = SMHolderKt.getThunderReportUtil(getChannelId());
        CdnPlayerReportUtil cdnPlayerReportUtil = SMHolderKt.getCdnPlayerReportUtil(getChannelId());
        if (thunderReportUtil != null) {
            thunderReportUtil.reportCall(ThunderFunction.YlkJoined.INSTANCE);
        }
        if (cdnPlayerReportUtil != null) {
            cdnPlayerReportUtil.handleEvent(CallEvent.JoinYLKStatus.INSTANCE);
        }
    }

    /**
     * Setting the same state twice does nothing, so the join-success report fires once for each
     * move into Joined.
     */
    public final void changeState(State newState) {
        if (state == newState) {
            return;
        }
        LogFacade.info(tag(), "changeState:" + state + " -> " + newState);
        state = newState;
        // Reached from both the audience path of joinStart and the anchor room-success callback.
        if (newState == State.Joined) {
            ServerReportUtil serverReportUtil = SMHolderKt.getServerReportUtil(getChannelId());
            if (serverReportUtil != null) {
                serverReportUtil.onJoinSuccess(channel);
            }
        }
    }

    /**
     * Flushes before setting Idle, then zeroes joinAttempts so the next join passes its state
     * check.
     */
    public final void resetLeave(final CleanupQueue.FlushListener flushListener) {
        cleanupQueue.flush3(flushListener);
        changeState(State.Idle);
        joinAttempts.set(0);
    }

    /**
     * Unregisters the listener first so no late room-success callback arrives, then clears the
     * shared token holder and leaves the room. It is called both from the cleanup task and when
     * switching to Audience.
     */
    public final void leaveThunderRoom() {
        LogFacade.warn(tag(), "thunderLeaveRoom ");
        if (thunderListener != null) {
            ThunderManager.getInstance().unregisterThunderEventListener(thunderListener);
            thunderListener = null;
        }

        authTokenHolder.deInit();

        ThunderManager.getInstance().leaveRoom();
    }

    /**
     * Returns true for non-anchors, for a null channel and when a room is already joining or
     * joined, logging the last two as duplicates. Only the IDLE Thunder state starts a join.
     */
    public final boolean thunderJoinRoom(final JoinThunderFrom from) {
        ThunderManager.ThunderState thunderState = ThunderManager.getInstance().getThunderState();

        final boolean isAnchor = ClientRole.Anchor.equals(role);
        final ChannelInfo2 channel = this.channel;
        LogFacade.warnf(tag(), "thunderJoinRoom: isAnchor:%b, channel:%s, thunderState: %s, from: %s, ", isAnchor, channel, thunderState, from);

        // channel is captured in a local here, so the success callback keeps using this session's
        // channel even after leave clears the field.
        if (!isAnchor || channel == null) {
            return true;
        }

        // A failure here aborts before any listener is registered or any cleanup is queued, and it
        // is the only path that returns false.
        try {
            YLKEngine.getInstance().setInitThunderBolt(true);
        } catch (Throwable throwable) {
            LogFacade.error(tag(), "setInitThunderBolt error " + throwable.getMessage());
            return false;
        }

        // Compat parameters are set before joinRoom: every audio stream is unsubscribed first,
        // then the top and sub sid are given.
        if (thunderState == ThunderManager.ThunderState.IDLE) {
            ThunderManager.getInstance().setCompatParameter(ThunderCompat.makeAllAudioUnSubscribeJson());
            ThunderManager.getInstance().setCompatParameter(ThunderCompat.makeSidJson(channel.topSid, channel.subSid));

            final long uid = this.uid;
            authTokenHolder.init(uid);
            // Kept in the field so leaveThunderRoom can unregister it; a later IDLE join replaces
            // it.
            thunderListener = new AbscThunderEventListener() {
                @Override
                public void onError(int errorCode) {
                    super.onError(errorCode);
                    LogFacade.errorf(YLKLive.this.tag(), "onError: %d", errorCode);
                }

                @Override
                public void onJoinRoomSuccess(String sid, final String uid, final int elapsed) {
                    super.onJoinRoomSuccess(sid, uid, elapsed);
                    LogFacade.warnf(YLKLive.this.tag(), "onJoinRoomSuccess outer: room:%s, uid:%s, state:%s", sid, uid, YLKLive.this.state);
                    final String from_sid = sid;
                    MainThread2.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            String ssid = channel.subSid;
                            LogFacade.warnf(YLKLive.this.tag(), "onJoinRoomSuccess inner: JoinThunderFrom:%s, ylk state:%s, thunder room id:%s, channel ssid:%s", from, YLKLive.this.state, from_sid, ssid);
                            // An empty channel sub sid accepts any room; otherwise the room id
                            // must equal it. For example, sub "456" with room "456" passes, and
                            // with "789" the callback is ignored.
                            if (CommonUtils.isEmpty(ssid) || ssid.equals(from_sid)) {
                                if (from == JoinThunderFrom.JOIN) {
                                    // Idle here means leave ran between the join and this
                                    // callback, so the callback must not bring the session back to
                                    // Joined.
                                    if (State.Idle.equals(YLKLive.this.state)) {
                                        // 在join成功与发送该回调过程中有调用leave
                                        return;
                                    }

                                    YLKLive.this.changeState(State.Joined);

                                    YLKLive.this.iterateEventHandlers(new HandlerAction() {
                                        @Override
                                        public void invoke(ChannelCallback handler) {
                                            LogFacade.warn(YLKLive.this.tag(), "onJoinRoomSuccess inner: callback onJoinSuccess: " + handler);
                                            handler.onJoinSuccess(channel);
                                        }
                                    });
                                }
                            }
                        }
                    });
                }
            };

            ThunderManager.getInstance().registerThunderEventListener(thunderListener);
            String tokenJson = authTokenHolder.getTokenJson();
            applyMediaMode(mediaMode);
            // For example, uid 4294967295 (0xFFFFFFFF) gives false and 4294967296 gives true.
            boolean is64bit = uid > 0xFFFFFFFFL;
            ThunderManager.getInstance().setUse64bitUid(is64bit);
            // A null token JSON is passed as a null byte array; the uid is sent as its decimal
            // string.
            int ret = ThunderManager.getInstance().joinRoom(tokenJson == null ? null : tokenJson.getBytes(), channel, String.valueOf(uid));

            if (ret == 0) {
                ThunderReportUtil thunderReportUtil = SMHolderKt.getThunderReportUtil(getChannelId());
                if (thunderReportUtil != null) {
                    thunderReportUtil.reportSuccess(ThunderFunction.CallJoinRoom.INSTANCE);
                }
            }
            // Queued whatever joinRoom returned, so leave always unregisters the listener and
            // leaves the room.
            cleanupQueue.push("退thunder频道", new Runnable() {
                @Override
                public void run() {
                    leaveThunderRoom();
                }
            });
        }

        // No second join is issued; the early Thunder join stands, and the method still returns
        // true.
        if (thunderState == ThunderManager.ThunderState.JOINING) {
            LogFacade.error(tag(), "thunderJoinRoom: duplicate join room, thunderState = JOINING");
        }

        if (thunderState == ThunderManager.ThunderState.JOIN_SUCCESS) {
            LogFacade.error(tag(), "thunderJoinRoom: duplicate join room, thunderState = JOIN_SUCCESS");
        }

        return true;
    }

    public interface DestroyListener {
        void onDestroy();
    }

    /**
     * onRoleChanged is sent on each join with the current role; onRoleChangedForce is sent by
     * applyRole with force always true.
     */
    public interface RoleListener {
        void onRoleChanged(ClientRole role);

        void onRoleChangedForce(ClientRole role, boolean force);
    }

    /**
     * Lets iterateEventHandlers apply one action to each handler on the main thread.
     */
    public interface HandlerAction {
        void invoke(ChannelCallback handler);
    }
}
