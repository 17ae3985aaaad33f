package com.yy.platform.baseservice;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntConsumer;

import com.yy.platform.baseservice.profile.ServiceProfileFactory;
import com.yy.platform.baseservice.task.BindTask;
import com.yy.platform.baseservice.task.BroadSubOrUnSubTask;
import com.yy.platform.baseservice.task.BroadSubOrUnSubTaskV2;
import com.yy.platform.baseservice.task.RPCTask;
import com.yy.platform.baseservice.task.UnBindTask;
import com.yy.platform.baseservice.utils.UserGroupType;
import com.yy.platform.baseservice.utils.UserGroupTypeString;

/**
 * Stand-in for the service platform SDK (com.yy.platform.baseservice): the app's link to the
 * servers of the service platform, which can't be had here.
 *
 * init() opens the link and reports it connected; bind and unbind succeed and move the status to
 * bound and back; a call (rpcCall) is answered by its server and function with the bytes it
 * carried, under its context, proto type and trace id; subscriptions are kept, and a broadcast
 * (broadcast(), the server's own message) reaches the broadcast listeners only for a group that is
 * subscribed. Answers and notices come on a worker thread, as the SDK's do.
 */
public class YYServiceCore {
    static final int CONNECTED = 3;
    static final int BOUND = 6;

    private static volatile Link link;

    public static IChannel init(Context context, long uid, String areaCode, ServiceProfileFactory profiles,
                                IChannelListener.IChannelStatusNotify status) {
        // Each init call replaces the shared link, so the static broadcast and unicast methods
        // reach only the newest channel. The context, area code and profile factory are ignored,
        // and no server connection is opened; CONNECTED is reported from the worker thread at
        // once.
        link = new Link(uid, status);
        link.post(() -> status.onStatus(CONNECTED));
        return link;
    }

    /**
     * The server sends a broadcast to a numbered group.
     */
    public static void broadcast(long groupType, long groupId, String cmd, String biz, byte[] data) {
        Link current = link;
        if (current != null && current.groups.contains(groupType + "/" + groupId)) {
            for (IChannelListener.IServiceBroadcastNotify l : current.broadcastListeners) {
                current.post(() -> l.onBroadCast(current.uid, groupType, groupId, cmd, biz, "", data));
            }
        }
    }

    /**
     * The server sends a broadcast to a group named by a string.
     */
    public static void broadcast(String group, String cmd, String biz, byte[] data) {
        Link current = link;
        if (current != null && current.groups.contains(group)) {
            for (IChannelListener.IServiceStrGroupBroadcastNotify l : current.strBroadcastListeners) {
                current.post(() -> l.onBroadCastFromStrGroup(current.uid, group, cmd, biz, "", data));
            }
        }
    }

    /**
     * The server sends a message to this user alone.
     */
    public static void unicast(String serverName, String biz, byte[] data) {
        Link current = link;
        if (current != null) {
            for (IChannelListener.IServiceUnicastNotify l : current.unicastListeners) {
                current.post(() -> l.onUnicast(current.uid, serverName, biz, "", data));
            }
        }
    }

    private static final class Link implements IChannel {
        final long uid;
        final IChannelListener.IChannelStatusNotify status;
        final AtomicInteger requests = new AtomicInteger();
        final Set<String> groups = ConcurrentHashMap.newKeySet();
        final List<IChannelListener.IServiceUnicastNotify> unicastListeners = new CopyOnWriteArrayList<>();
        final List<IChannelListener.IServiceBroadcastNotify> broadcastListeners = new CopyOnWriteArrayList<>();
        final List<IChannelListener.IServiceStrGroupBroadcastNotify> strBroadcastListeners = new CopyOnWriteArrayList<>();
        final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "yyservicecore");
            t.setDaemon(true);
            return t;
        });
        Map<String, String> defaultHeaders = new HashMap<>();
        Map<String, String> defaultRouteArgs = new HashMap<>();
        IChannelListener.IForceUnBindNotify forceUnBind;
        IChannelListener.IReportPktApi reportPktApi;
        IChannelListener.IServiceWellatoMetricsStatisApi metricsApi;

        Link(long uid, IChannelListener.IChannelStatusNotify status) {
            this.uid = uid;
            this.status = status;
        }

        void post(Runnable r) {
            worker.execute(r);
        }

        @Override
        public int rpcCall(RPCTask.RequestParam request, Bundle retry, IRPCChannel.RPCCallback<RPCTask.ResponseParam> callback) {
            int id = requests.incrementAndGet();
            RPCTask.ResponseParam answer = new RPCTask.ResponseParam();
            answer.mBusinessContext = request.mContext;
            answer.mResCode = 0;
            answer.mResMsg = "";
            answer.mServerName = request.mServerName;
            answer.mFuncName = request.mFuncName;
            answer.mProtoType = request.mProtoType;
            answer.mTraceId = request.mTraceId;
            // Instead of a server reply, the stub echoes the request's own bytes back with result
            // code 0. Every call therefore succeeds, the caller decodes its own request as the
            // response, and the retry bundle is ignored.
            answer.mResponseData = request.mRequestData;
            answer.mServerHeaders = new HashMap<>();
            post(() -> callback.onSuccess(id, answer));
            return id;
        }

        @Override
        public int bind(long uid, int token, IChannelListener.ITokenProvider tokenProvider,
                        IRPCChannel.RPCCallback<BindTask.ResponseParam> callback) {
            int id = requests.incrementAndGet();
            post(() -> {
                // The token is fetched but never checked, and the token argument is ignored, so
                // bind always succeeds. BOUND is reported after the success callback has run.
                tokenProvider.getToken(uid);
                BindTask.ResponseParam answer = new BindTask.ResponseParam();
                answer.mContext = "";
                answer.mResMsg = "";
                answer.mServerHeaders = new HashMap<>();
                callback.onSuccess(id, answer);
                status.onStatus(BOUND);
            });
            return id;
        }

        @Override
        public int unBind(IRPCChannel.RPCCallback<UnBindTask.ResponseParam> callback) {
            int id = requests.incrementAndGet();
            post(() -> {
                UnBindTask.ResponseParam answer = new UnBindTask.ResponseParam();
                answer.mContext = "";
                answer.mResMsg = "";
                callback.onSuccess(id, answer);
                status.onStatus(CONNECTED);
            });
            return id;
        }

        /**
         * Groups change at once, before the answer is posted, so a broadcast sent right after
         * subscribing is delivered even before the success callback runs. Numbered groups are
         * keyed as type/id, so type 2 and id 7 become 2/7, the same key broadcast() looks up.
         */
        private int subscribe(List<String> keys, boolean add, IntConsumer answer) {
            int id = requests.incrementAndGet();
            if (add) {
                groups.addAll(keys);
            } else {
                groups.removeAll(keys);
            }
            post(() -> answer.accept(id));
            return id;
        }

        private static List<String> keys(List<UserGroupType> list) {
            List<String> keys = new ArrayList<>();
            for (UserGroupType g : list) {
                keys.add(g.mGroupType + "/" + g.mGroupId);
            }
            return keys;
        }

        private static List<String> strKeys(List<UserGroupTypeString> list) {
            List<String> keys = new ArrayList<>();
            for (UserGroupTypeString g : list) {
                keys.add(g.mGroup);
            }
            return keys;
        }

        private static BroadSubOrUnSubTask.ResponseParam subAnswer() {
            BroadSubOrUnSubTask.ResponseParam answer = new BroadSubOrUnSubTask.ResponseParam();
            answer.mContext = "";
            answer.mResMsg = "";
            return answer;
        }

        private static BroadSubOrUnSubTaskV2.ResponseParam strSubAnswer() {
            BroadSubOrUnSubTaskV2.ResponseParam answer = new BroadSubOrUnSubTaskV2.ResponseParam();
            answer.mContext = "";
            answer.mResMsg = "";
            return answer;
        }

        @Override
        public int subscribeBroadcast(ArrayList<UserGroupType> list, IRPCChannel.RPCCallback<BroadSubOrUnSubTask.ResponseParam> callback) {
            return subscribe(keys(list), true, id -> callback.onSuccess(id, subAnswer()));
        }

        @Override
        public int unSubscribeBroadcast(ArrayList<UserGroupType> list, IRPCChannel.RPCCallback<BroadSubOrUnSubTask.ResponseParam> callback) {
            return subscribe(keys(list), false, id -> callback.onSuccess(id, subAnswer()));
        }

        @Override
        public int subscribeStrBroadcast(List<UserGroupTypeString> list, IRPCChannel.RPCCallback<BroadSubOrUnSubTaskV2.ResponseParam> callback) {
            return subscribe(strKeys(list), true, id -> callback.onSuccess(id, strSubAnswer()));
        }

        @Override
        public int unSubscribeStrBroadcast(List<UserGroupTypeString> list, IRPCChannel.RPCCallback<BroadSubOrUnSubTaskV2.ResponseParam> callback) {
            return subscribe(strKeys(list), false, id -> callback.onSuccess(id, strSubAnswer()));
        }

        @Override
        public void setForceUnBindListener(IChannelListener.IForceUnBindNotify listener) {
            // The force-out listener is stored but never called in this stub, so a forced unbind
            // never reaches the app. The packet-error and metrics APIs below are likewise kept and
            // never called.
            forceUnBind = listener;
        }

        @Override
        public void registUnicastListener(IChannelListener.IServiceUnicastNotify listener) {
            unicastListeners.add(listener);
        }

        @Override
        public void unregistUnicastListener(IChannelListener.IServiceUnicastNotify listener) {
            unicastListeners.remove(listener);
        }

        @Override
        public void registBroadcastListener(IChannelListener.IServiceBroadcastNotify listener) {
            broadcastListeners.add(listener);
        }

        @Override
        public void unregistBroadcastListener(IChannelListener.IServiceBroadcastNotify listener) {
            broadcastListeners.remove(listener);
        }

        @Override
        public void registBroadcastListener(IChannelListener.IServiceStrGroupBroadcastNotify listener) {
            strBroadcastListeners.add(listener);
        }

        @Override
        public void unregistBroadcastListener(IChannelListener.IServiceStrGroupBroadcastNotify listener) {
            strBroadcastListeners.remove(listener);
        }

        @Override
        public void setReportPktApi(IChannelListener.IReportPktApi api) {
            reportPktApi = api;
        }

        @Override
        public void setWellatoMetricsApi(String appId, IChannelListener.IServiceWellatoMetricsStatisApi api) {
            metricsApi = api;
        }

        @Override
        public void setDefaultHeaders(Map<String, String> headers) {
            // These headers, and the route args below, are only stored; rpcCall does not add them
            // to any request.
            defaultHeaders = headers;
        }

        @Override
        public void setDefaultRouteArgs(Map<String, String> routeArgs) {
            defaultRouteArgs = routeArgs;
        }
    }
}
