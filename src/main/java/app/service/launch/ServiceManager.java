/*
 * Singleton that sends operations and routes incoming packets. sendOperation packs an Operation,
 * wraps the body with Mob.encodeRequest under the tag "sv==Service"+opId, and sends a FetchRequest
 * through IProtoMgr, registering the service type on the way. processSvcData decodes packets of
 * registered or URI types and routes them. Tagged replies go by op id to handleJobResponse2, which
 * removes the pending job and runs its callbacks. Untagged ones go to handleBroadcast, which calls
 * the callbacks stored under formatKey. serviceTypes is guarded by this object's monitor and
 * broadcastListeners by its own lock. initServiceBuilder must run before packets arrive, because
 * processSvcData reads serviceBuilder.
 */
package app.service.launch;

import com.bratevik.api.IProtoMgr;

import app.buffer.TypedPacket;
import app.fetch.protocol.FetchPackets.FetchRequest;
import app.fetch.protocol.PacketTypes.BytePayloadPacket;
import app.core.service.ServiceLocator;
import app.logging.DiagLog;
import app.svc.request.JobTriple;
import app.svc.request.OperationListener;
import app.svc.request.ServiceRequestBase;
import app.svc.request.UnpackCallback;
import app.svc.request.UriOperation;
import app.util3.CommonUtils;
import app.util3.SafeTypeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tv.athena.live.streambase.services.LineProtocolTest;
import tv.athena.live.streambase.services.base.LaunchFailure;
import tv.athena.live.streambase.services.base.Operation;
import tv.athena.live.streambase.services.core.JsonUnpack;
import tv.athena.live.streambase.services.core.Mob;
import tv.athena.live.streambase.services.core.Pack;
import tv.athena.live.streambase.services.core.Unpack;

public class ServiceManager extends ServiceRequestBase {
    public ServiceEventListener serviceEventListener;
    public ChannelStateListener channelStateListener;
    public ServiceParamsBuilder serviceBuilder;

    /**
     * Broadcast callbacks grouped by formatKey; every read and write synchronizes on this map.
     */
    public final Map<String, List<UnpackCallback>> broadcastListeners = new HashMap<>();

    /**
     * Service types for which Mob's encode and decode calls get true for their 64k flag.
     */
    public final Set<Integer> svcTypes64k = new HashSet<>();


    public static ServiceManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * INSTANCE is created once when this holder class is initialized, on the first getInstance
     * call.
     */
    public static class InstanceHolder {
        public static final ServiceManager INSTANCE = new ServiceManager();

        public static ServiceManager get() {
            return INSTANCE;
        }
    }

    /**
     * Service types whose packets processSvcData decodes in the non-URI path; filled by
     * addServiceType from registrations and sends.
     */
    public final Set<Integer> serviceTypes = new HashSet<>();

    public final synchronized void addServiceType(int serviceType) {
        if (!serviceTypes.contains(serviceType)) {
            // The log shows the set before the new type is added.
            DiagLog.info(tag, "addServiceTypeToSet:" + serviceType + ", cur " + describeServiceTypes());
            serviceTypes.add(serviceType);
        }
    }

    public final synchronized boolean isOurServiceType(int svcType) {
        return serviceTypes.contains(svcType);
    }


    public final synchronized String describeServiceTypes() {
        StringBuilder sb = new StringBuilder();
        sb.append("ourServiceType: ");
        for (Integer type : serviceTypes) {
            sb.append(type);
            sb.append("; ");
        }
        return sb.toString();
    }

    /**
     * 注册广播
     *
     * @param callback
     */
    public void registerBroadcast(final UnpackCallback callback) {
        // Locks the map and then, through addServiceType, this object. Registering the same
        // callback twice adds it twice, so it is called twice per broadcast.
        synchronized (broadcastListeners) {
            final String broadcastId = formatKey(callback);
            addServiceType(callback.serviceType());
            DiagLog.warn(tag, "register broadcastID:" + broadcastId + ", broadcast:" + callback + ", " + broadcastListeners.get(broadcastId));
            List<UnpackCallback> bcList = broadcastListeners.get(broadcastId);
            if (bcList == null) {
                bcList = new ArrayList<>();
                broadcastListeners.put(broadcastId, bcList);
            }
            bcList.add(callback);
        }
    }

    public void unregisterBroadcast(final UnpackCallback callback) {
        synchronized (broadcastListeners) {
            String broadcastId = formatKey(callback);
            // Only the first matching occurrence is removed, so a callback registered twice needs
            // two unregister calls.
            List<UnpackCallback> bcList = broadcastListeners.get(formatKey(callback));
            DiagLog.warn(tag, "unregister broadcastID:" + broadcastId + ", broadcast:" + callback + "," + bcList);
            if (bcList != null) {
                bcList.remove(callback);
            }

            // The key is dropped once its list is empty, so handleBroadcast logs a miss instead of
            // iterating an empty list.
            if (CommonUtils.isEmpty(bcList)) {
                broadcastListeners.remove(broadcastId);
            }
        }
    }

    public void setChannelStateListener(ChannelStateListener channelListener) {
        DiagLog.info(tag, "setChannelStateListener:" + channelListener);
        this.channelStateListener = channelListener;
    }

    public void setServiceEventListener(ServiceEventListener eventListener) {
        DiagLog.info(tag, "setServiceEventListener:" + eventListener);
        this.serviceEventListener = eventListener;
    }

    /**
     * A null builder is logged and ignored, keeping any earlier builder. Mob receives the same
     * builder that is stored here.
     */
    public void initServiceBuilder(ServiceParamsBuilder serviceBuilder) {
        if (serviceBuilder == null) {
            DiagLog.error(tag, "initServiceBuilder but builder == null");
            return;
        }

        this.serviceBuilder = serviceBuilder;

        Mob.setServiceParamsBuilder(serviceBuilder);
        DiagLog.info(tag, "initServiceBuilder " + serviceBuilder.toString());

    }

    public void add64kServiceTypes(List<Integer> l) {
        StringBuilder sb = new StringBuilder();
        sb.append("list:{");
        // A null or empty list is only logged. Entries are added and never removed by this class.
        if (l != null && !l.isEmpty()) {
            for (Integer i : l) {
                sb.append(i).append(",");
            }
            svcTypes64k.addAll(l);
        }
        sb.append("}");
        DiagLog.info(tag, "add64kSvcTypeList:" + sb.toString());
    }

    /**
     * The parameter shadows the field; this.tag is the "sv==Service" prefix. For example,
     * "sv==Service42" gives 42. A remainder that is not numeric makes parseInt throw
     * NumberFormatException.
     */
    public final int parseServiceType(String tag) {
        String subStr = tag.substring(this.tag.length());
        return Integer.parseInt(subStr);
    }

    @Override
    public void onOperationAccepted(int seq, Operation op) {
        if (op instanceof UriOperation) {
            opIdFromUri(((UriOperation) op).uriOpId());
        }
    }

    @Override
    public void sendOperation(int opId, Operation targetOp) {
        long topSid = 0, subSid = 0;
        Channel2 channel = targetOp.getListener();
        // With no channel, both sids stay 0 in the encoded request and the FetchRequest.
        if (channel != null) {
            topSid = SafeTypeParser.parseLongSafely(channel.getTopSid());
            subSid = SafeTypeParser.parseLongSafely(channel.getSubSid());
        }

        DiagLog.info(tag, "pushOperation: op: type= " + targetOp.getPackType().name() + " svc type =" + targetOp.serviceType() +
                " max =" + targetOp.maxType() + " min = " + targetOp.minType() + " channel topSid = " + topSid + "channel subSid = " + subSid);
        Pack o = new Pack();
        long seq = targetOp.getPackSize(o);
        // A pack failure stops the send here, so no FetchRequest and no LineProtocolTest call
        // happen.
        if (seq == -10000L) {
            DiagLog.error(tag, "pushOperation: pack error");
            throw new IllegalStateException("pushOperation: pack error");
        }
        byte[] body = o.toBytes();

        // URI operations, and operations whose max and min are both -1, send the raw body. Others
        // are encoded with the request tag that processSvcData later parses back. For example,
        // opId 7 gives "sv==Service7".
        byte[] data = (targetOp instanceof UriOperation || (targetOp.maxType() == -1 && targetOp.minType() == -1)) ?
                body : Mob.encodeRequest(targetOp.maxType(), targetOp.minType(), subSid, makeRequestTag(opId),
                svcTypes64k.contains(targetOp.serviceType()), targetOp.serviceType(), body);

        IProtoMgr protoMgr = ServiceLocator.getService(IProtoMgr.class);
        if (protoMgr != null) {
            // Registering the type before sending means a reply of this type passes
            // isOurServiceType in processSvcData.
            addServiceType(targetOp.serviceType());
            FetchRequest request = new FetchRequest(targetOp.serviceType(), topSid, subSid, data,
                    "".getBytes(), 0L, "".getBytes(), targetOp.generateKey().getBytes());
            protoMgr.getSvc().sendRequest(request);
        } else {
            DiagLog.error(tag, "sig1== pushOperation: request null iSvcInterface");
        }
        LineProtocolTest.INSTANCE.sendRequest(opId, seq, targetOp.maxType(), targetOp.minType(), targetOp.getListener());
        DiagLog.warn(tag, "sig1== pushOperation: request has send op: seq = " + seq + " op: type= " + targetOp.getPackType().name() +
                " svc type =" + targetOp.serviceType() + " max =" + targetOp.maxType() + " min = " + targetOp.minType() + " channel topSid = " + topSid +
                " channel subSid = " + subSid + " trace id = " + targetOp.getRequestKey() + " protoMgr = " + protoMgr);
    }

    //包处理
    @Override
    public void processSvcData(final BytePayloadPacket packet) {
        // packet.size is used as the service type throughout this method.
        boolean ourSvcType = isOurServiceType(packet.size);
        DiagLog.debug(tag, "processSvcData svcType:" + packet.size + ", sp:" + ourSvcType);
        // URI types are checked first, so a type in both sets is decoded as URI data and never
        // reaches the tagged path.
        if (serviceBuilder.getUriHandlerSvcTypes().contains(packet.size)) {
            Mob.decodeResponseUri(packet.payload, new Mob.UriListener() {

                @Override
                public void onUriData(int uri, byte[] payload) {
                    int opId = resolveServiceType(ServiceManager.this, uri);
                    // A positive op id from the URI means a job reply, delivered with minor type
                    // -1. Otherwise the URI serves as both the major and minor broadcast key.
                    if (opId > 0) {
                        forwardJobResponse(ServiceManager.this, opId, -1, payload);
                    } else {
                        DiagLog.info(getTag(ServiceManager.this), "[decodeResponseUri] onDecodeSuccess() uri:" + uri);
                        forwardBroadcast(ServiceManager.this, packet.size, uri, uri, payload);
                    }
                }

                @Override
                public void onFailure() {
                    DiagLog.info(getServiceTag(ServiceManager.this), "[decodeResponseUri] onDecodeFailed() called");

                }

            });
        } else if (ourSvcType) {//只处理自己的消息
            // Only types in serviceTypes reach this decode; packets of any other type fall through
            // with no handling.
            Mob.decodeResponse(packet.payload, svcTypes64k.contains(packet.size), packet.size, new Mob.ResponseListener() {
                @Override
                public void onSuccess(int max, int min, String tag, byte[] payload) {
                    DiagLog.info(getBroadcastTag(ServiceManager.this), "launch onDecodeSuccess() max:" + max + ",min:" + min + ",appData:" + tag);
                    // A tag that does not start with this manager's prefix is dropped. No tag at
                    // all marks a broadcast.
                    if (tag != null) {
                        if (isOwnTag(ServiceManager.this, tag)) {
                            forwardJobResponse(ServiceManager.this, toServiceType(ServiceManager.this, tag), min, payload);
                        }
                    } else {
                        //广播，还是在原始线程
                        forwardBroadcast(ServiceManager.this, packet.size, max, min, payload);
                    }

                }

                @Override
                public void onFailure() {
                    DiagLog.info(getDecodeTag(ServiceManager.this), "onDecodeFailed() called");
                }
            });
        }
    }

    /**
     * These static helpers let the anonymous listeners reach the tag and the handlers; each
     * returns tag or forwards its arguments unchanged.
     */
    public static String getTag(ServiceManager serviceManager) {
        return serviceManager.tag;
    }

    public static void forwardJobResponse(ServiceManager serviceManager, int opId, int minorType, byte[] body) {
        serviceManager.handleJobResponse2(opId, minorType, body);
    }

    public static String getServiceTag(ServiceManager serviceManager) {
        return serviceManager.tag;
    }

    public static void forwardBroadcast(ServiceManager serviceManager, int svcType, int majorId, int minorId, byte[] payload) {
        serviceManager.handleBroadcast(svcType, majorId, minorId, payload);
    }

    public static String getBroadcastTag(ServiceManager serviceManager) {
        return serviceManager.tag;
    }

    public static String getDecodeTag(ServiceManager serviceManager) {
        return serviceManager.tag;
    }

    public static int resolveServiceType(ServiceManager serviceManager, int i) {
        return serviceManager.opIdFromUri(i);
    }

    /**
     * The base class sees the state before the channel listener does; a null listener is skipped.
     */
    @Override
    public void onStateChanged(int state) {
        super.onStateChanged(state);
        if (channelStateListener != null) {
            channelStateListener.onChannelStateChange(state);
        }
    }

    @Override
    public void onStateUpdate(TypedPacket updatePacket) {
        // Events are forwarded only when both the listener and the packet are non-null.
        if (serviceEventListener != null && updatePacket != null) {
            serviceEventListener.onServiceEvent(updatePacket);
        }
    }

    public final void handleJobResponse2(final int opId, final int minorType, final byte[] payload) {

        // Removing the pending entry means a second reply with the same opId finds null and is
        // dropped. LineProtocolTest is told about every reply before that check.
        JobTriple oper = removePending(opId);

        LineProtocolTest.INSTANCE.onReceiveResponse(opId);

        if (oper == null) {
            DiagLog.error(tag, "handleJobResponse() triple is nil: minorType=" + minorType);
            return;
        }
        final Operation operation = (Operation) oper.first;
        final OperationListener listener = (OperationListener) oper.third;
        final Unpack unpack;

        // Jsonp operations get a JsonUnpack and all others a plain Unpack.
        if (Operation.PackType.Jsonp.equals(operation.getPackType())) {
            unpack = new JsonUnpack(payload);
        } else {
            unpack = new Unpack(payload);
        }

        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    // The operation consumes the reply before the listener. A Throwable from
                    // either one turns into onFailure with ResponseError, even if onResult already
                    // started.
                    operation.onResponse(minorType, unpack);
                    listener.onResult(opId, minorType, unpack);
                } catch (Throwable e) {
                    DiagLog.error(getErrorTag(ServiceManager.this) + "Error", "Service processResponse exception: " + e);
                    listener.onFailure(LaunchFailure.ResponseError, "处理Service请求时发生了异常");
                }
            }
        };

        // Operations for which isOperationEnabled is true run on the calling thread; others are
        // posted to mainThreadRunner.
        if (isOperationEnabled(operation)) {
            DiagLog.info(tag, "Service shouldRunInWork max:" + operation.maxType() + ",min:" + operation.minType());
            task.run();
        } else {
            mainThreadRunner.execute(task);
        }
    }

    public static String getErrorTag(ServiceManager serviceManager) {
        return serviceManager.tag;
    }

    public final void handleBroadcast(int major, int max, int min, byte[] payload) {
        String broadcastId = formatKey(major, max, min);
        List<UnpackCallback> bcList;
        // The list is copied under the lock and the callbacks run outside it, so a callback can
        // register or unregister without changing the list being iterated.
        synchronized (broadcastListeners) {
            bcList = broadcastListeners.get(broadcastId);
            if (bcList != null) {
                bcList = new ArrayList<>(bcList);
            }
        }
        DiagLog.debug(tag, "handleBroadcast: broadcastId:" + broadcastId + ", bcList:" + bcList);
        if (bcList != null) {
            for (UnpackCallback callback : bcList) {
                // Each callback gets its own Unpack over the payload, so reading in one callback
                // does not move the read position for the next.
                Unpack unpack = new Unpack(payload);
                callback.onUnpack(unpack);
            }
        } else {
            DiagLog.warn(tag, "handleBroadcast: ignore match, bcList is null, max=" + max + ",min=" + min);
        }
    }

    public static boolean isOwnTag(ServiceManager serviceManager, String tag) {
        return serviceManager.startsWithTag(tag);
    }

    public static int toServiceType(ServiceManager serviceManager, String tag) {
        return serviceManager.parseServiceType(tag);
    }

    public final boolean startsWithTag(String tag) {
        return tag.startsWith(this.tag);
    }

    public ServiceManager() {
        // Every request tag and every tag accepted by startsWithTag begins with this string.
        super("sv==Service");
    }

    public final String makeRequestTag(int opId) {
        return tag + opId;
    }
}
