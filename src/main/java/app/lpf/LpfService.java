/*
 * Routes requests and pushed broadcast and unicast messages between operations, registered
 * handlers and the proto manager. sendOperation turns each LpfOperation into a fetch request.
 * Incoming service data is filtered by the service types in SubscriptionIds, then Mob decodes it.
 * A sequenced response is matched to an opId through opIdToSeq and passed to the pending job's
 * listener. A broadcast or unicast is passed to every handler. A subscribe packet registers each
 * handler's service type, and posts a retry if the proto manager is missing. The handler map is
 * also the lock for ready notices, fan-out and subscription collection.
 */
package app.lpf;

import android.text.TextUtils;

import app.buffer.TypedPacket;
import app.cache.TaskExecutor;
import app.core.service.ServiceLocator;
import app.fetch.protocol.FetchPackets;
import app.fetch.protocol.PacketTypes;
import app.logging.DiagLog;
import app.service.launch.TaskRunner;
import app.svc.request.JobTriple;
import app.svc.request.OperationListener;
import app.svc.request.ServiceRequestBase;

import com.bratevik.api.IProtoMgr;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import tv.athena.live.streambase.services.LineProtocolTest;
import tv.athena.live.streambase.services.base.LaunchFailure;
import tv.athena.live.streambase.services.base.Operation;
import tv.athena.live.streambase.services.core.Mob;
import tv.athena.live.streambase.services.core.Unpack;

public class LpfService extends ServiceRequestBase {

    /**
     * Maps an operation id to the seq of its request; responses are matched by scanning the
     * values.
     */
    public final Map<Integer, String> opIdToSeq = new ConcurrentHashMap();
    /**
     * Handlers for broadcast, unicast and ready notices; the map object is also the monitor for
     * every pass over its values.
     */
    public final Map<Integer, BroUnicastHandler> broUnicastHandlers = new ConcurrentHashMap();

    /**
     * Retry task posted when the proto manager is missing; while it is non-null, no further retry
     * is posted.
     */
    public Runnable pendingRegistration = null;

    /**
     * Holder idiom: INSTANCE is built lazily when Holder is first used, and class initialization
     * runs that construction once.
     */
    public static class Holder {
        public static final LpfService INSTANCE = new LpfService();
    }

    public LpfService() {
        super("MidGift:LpfService");
        DiagLog.info(tag, "new LpfRevenueService");
        // Two core threads growing to five, idle threads retired after 30 seconds, and up to 64
        // queued tasks. When the queue is full and all five threads are busy, the oldest queued
        // task is dropped to admit the new one.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(2, 5, 30L, TimeUnit.SECONDS, new ArrayBlockingQueue(64), new NamedThreadFactory2("LpfR"), new ThreadPoolExecutor.DiscardOldestPolicy());
        // Lets the two core threads time out too, so an idle service keeps no threads alive.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        setExtraExecutor2(threadPoolExecutor);
    }

    @Override
    public void onStateReady() {
        DiagLog.info(tag, "onServiceReady");
        // Taking the handler lock keeps these notices from interleaving with fan-out or
        // subscription collection; each onServiceReady runs while the lock is held.
        synchronized (broUnicastHandlers) {
            if (broUnicastHandlers.size() == 0) {
                DiagLog.info(tag, "onServiceReady seqBroUnicastMap null");
                return;
            }

            DiagLog.info(tag, "start notify onServiceReady");
            for (BroUnicastHandler broUnicastHandler : broUnicastHandlers.values()) {
                broUnicastHandler.onServiceReady();
            }
        }
    }

    @Override
    public void onStateUpdate(TypedPacket packet) {
        handleSubscribe(packet);
    }

    @Override
    public void processSvcData(PacketTypes.BytePayloadPacket packet) {
        // Only packets whose size value is among the subscribed service types are decoded; the
        // rest are dropped without a log.
        if (SubscriptionIds.getServiceTypes().contains(packet.size)) {
            handleDecodeResponse(packet.payload);
        }
    }

    public final void handleDecodeResponse(byte[] data) {
        // Mob decodes the bytes and calls back with a sequenced response, a broadcast, a unicast
        // or a failure.
        Mob.decodeResponseSeq(data, new Mob.SeqListener() {
            @Override
            public void onSeqData(int cmd, String seq, final byte[] data) {
                // Consumes the seq mapping; an empty or unknown seq yields -1, and the response is
                // only logged.
                int opId = removeOpIdBySeq(seq);
                DiagLog.info(tag, "onDecodeResponseSuccess() cmd:" + cmd + ",seq:" + seq);
                if (opId > 0) {
                    // -1 is passed as the minor type, which handleJobResponse4 uses only in its
                    // log.
                    handleJobResponse4(opId, -1, data);
                } else {
                    DiagLog.info(tag, "[decodeResponseSeq] onDecodeResponseSuccess() opId invalid");
                }
            }

            @Override
            public void onBroadcast(final byte[] data, final long uri) {
                DiagLog.info(tag, "onProtocolBroSuccess() uri:" + uri);
                // Null data is logged and no handler is called.
                if (data == null) {
                    DiagLog.error(tag, "onProtocolBroSuccess() error unpack null");
                } else {
                    handleBroSuccess(data, uri);
                }
            }

            @Override
            public void onUnicast(final byte[] data, final long uri) {
                DiagLog.info(tag, "onProtocolUnicastSuccess() uri:" + uri);
                if (data == null) {
                    DiagLog.error(tag, "onProtocolUnicastSuccess() error unpack null");
                } else {
                    handleUnicastSuccess(data, uri);
                }
            }

            @Override
            public void onFailure() {
                DiagLog.info(tag, "[decodeResponseSeq] onDecodeFailed() called");
            }
        });
    }

    public final void handleBroSuccess(byte[] data, long uri) {
        synchronized (broUnicastHandlers) {
            if (broUnicastHandlers.size() == 0) {
                DiagLog.info(tag, "handleBroSuccess seqBroUnicastMap empty");
                return;
            }

            DiagLog.info(tag, "start process Bro");
            for (BroUnicastHandler next : broUnicastHandlers.values()) {
                // processBro gives each handler its own copy, so one handler's reads do not move
                // another's position.
                processBro(next, data, uri);
            }
        }
    }

    @Override
    public void sendOperation(int opId, Operation operation) {
        // Operations of any other type are ignored.
        if (operation instanceof LpfOperation) {
            IProtoMgr iProtoMgr = ServiceLocator.getService(IProtoMgr.class);
            if (iProtoMgr != null) {
                // Only the service type, payload and key bytes carry data; the other fields are
                // zero or empty. Without a proto manager nothing is sent, but the log and the
                // LineProtocolTest report below still run.
                iProtoMgr.getSvc().sendRequest(new FetchPackets.FetchRequest(operation.serviceType(), 0L, 0L, ((LpfOperation) operation).getPayload(), "".getBytes(), 0L, "".getBytes(), operation.generateKey().getBytes()));
            }
            DiagLog.info(tag, "sig1== pushOperation: request has send op: seq = " + ((LpfOperation) operation).getSeq() + " serviceType:" + operation.serviceType() + " protoMgr:" + iProtoMgr + " traceid:" + operation.getRequestKey());
            // Reports the request under opId; handleJobResponse4 reports the response under the
            // same id.
            LineProtocolTest.INSTANCE.sendRequest(opId, 0L, operation.getMaxType(), operation.getMinType(), operation.getListener());
        }
    }

    public final int removeOpIdBySeq(String seq) {
        int opId = -1;
        if (TextUtils.isEmpty(seq)) {
            return -1;
        }
        // Linear scan; if several entries hold the same seq, the first one the iteration reaches
        // wins.
        for (Map.Entry<Integer, String> entry : opIdToSeq.entrySet()) {
            if (seq.equals(entry.getValue())) {
                opId = entry.getKey();
                break;
            }
        }
        // Ids of 0 or below are returned without being removed, and handleDecodeResponse treats
        // them as no match.
        if (opId > 0) {
            opIdToSeq.remove(opId);
        }
        return opId;
    }

    @Override
    public void onOperationAccepted(int opId, Operation operation) {
        if (operation instanceof LpfOperation) {
            // After acceptance, a decoded response carrying this seq finds no opId and is only
            // logged.
            removeOpIdBySeq(((LpfOperation) operation).getSeq());
        }
    }

    public final void processBro(BroUnicastHandler broUnicastHandler, byte[] data, long uri) {
        try {
            // A fresh copy per handler means every Unpack starts at the header with its own read
            // position.
            byte[] copy = new byte[data.length];
            System.arraycopy(data, 0, copy, 0, data.length);
            Unpack unpack = new Unpack(copy);
            // skip the packet header before handing the body to the handler
            unpack.popUint32().longValue();
            unpack.popUint32().longValue();
            unpack.popUint16().intValue();
            broUnicastHandler.onBroadcast(unpack, uri);
            DiagLog.info(tag, "processBro appId:" + broUnicastHandler.getAppId());
        } catch (Exception e) {
            DiagLog.error(tag, "processBro error appId:" + broUnicastHandler.getAppId() + " msg:" + e.getLocalizedMessage());
        }
    }

    public final void handleUnicastSuccess(byte[] data, long uri) {
        synchronized (broUnicastHandlers) {
            if (broUnicastHandlers.size() == 0) {
                DiagLog.info(tag, "handleUnicastSuccess seqBroUnicastMap null");
            } else {
                DiagLog.info(tag, "start process Unicast");
                for (BroUnicastHandler next : broUnicastHandlers.values()) {
                    processUnicast(next, data, uri);
                }
            }
        }
    }

    public final void handleJobResponse4(final int opId, int minorType, final byte[] data) {
        // Takes the pending job for opId; LineProtocolTest is told of the response even when no
        // job is found.
        JobTriple triple = removePending(opId);
        LineProtocolTest.INSTANCE.onReceiveResponse(opId);
        if (triple == null) {
            DiagLog.error(tag, "handleJobResponse() triple is nil: minorType=" + minorType);
            return;
        }
        // first holds the operation and third its listener; the middle element is not used here.
        final Operation operation = (Operation) triple.first;
        final OperationListener operationListener = (OperationListener) triple.third;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    // Only LpfOperations get onData; any other operation gets no callback.
                    if (operation instanceof LpfOperation) {
                        operationListener.onData(((LpfOperation) operation).getSeq(), data);
                    }
                } catch (Throwable e) {
                    DiagLog.error(tag, "Service processResponse exception: " + e);
                    operationListener.onFailure(LaunchFailure.ResponseError, "处理Service请求时发生了异常");
                }
            }
        };
        // Enabled operations run the callback inline on the calling thread; all others go to
        // TaskExecutor.
        if (ServiceRequestBase.isOperationEnabled(operation)) {
            DiagLog.info(tag, "Service shouldRunInWork max:" + operation.getMaxType() + ",min:" + operation.getMinType());
            task.run();
        } else {
            TaskExecutor.execute(task);
        }
    }

    public final void processUnicast(BroUnicastHandler broUnicastHandler, byte[] data, long uri) {
        try {
            byte[] copy = new byte[data.length];
            System.arraycopy(data, 0, copy, 0, data.length);
            Unpack unpack = new Unpack(copy);
            // skip the packet header before handing the body to the handler
            unpack.popUint32().longValue();
            unpack.popUint32().longValue();
            unpack.popUint16().intValue();
            broUnicastHandler.onUnicast(unpack, uri);
            DiagLog.info(tag, "processUnicast appId:" + broUnicastHandler.getAppId());
        } catch (Exception e) {
            DiagLog.error(tag, "processUnicast error appId:" + broUnicastHandler.getAppId() + " msg:" + e.getLocalizedMessage());
        }
    }

    public final void registerSeqBroAndUnicast(final int serviceType) {
        try {
            IProtoMgr iProtoMgr = ServiceLocator.getService(IProtoMgr.class);
            DiagLog.info(tag, "sig1== registerSeqBroAndUnicast serviceType:" + serviceType + ",protoMgr:" + iProtoMgr);
            if (iProtoMgr != null) {
                // Sends a one-element list holding this service type and skips the retry path.
                iProtoMgr.getSvc().sendRequest(new FetchPackets.AppIdsRequest(new int[]{serviceType}));
                return;
            }
            // retry once the proto manager becomes available
            if (pendingRegistration == null) {
                // A retry is posted only while the field is null, and it is not cleared
                // afterwards. So after the first post, later calls without a proto manager
                // schedule nothing, and the retry carries only the first call's service type.
                pendingRegistration = new Runnable() {
                    @Override
                    public void run() {
                        LpfService.this.registerSeqBroAndUnicast(serviceType);
                    }
                };
                TaskRunner.INSTANCE.post(pendingRegistration);
            }
        } catch (Exception e) {
            DiagLog.error(tag, "Service Subscribe error: " + e.getLocalizedMessage());
        }
    }

    public final void handleSubscribe(TypedPacket packet) {
        // Kind 4 packets are cast to IntPacket, and any value other than 2 is ignored.
        if (packet.getKind() == 4) {
            DiagLog.info(tag, "try handleSubscribe");
            if (((PacketTypes.IntPacket) packet).value != 2) {
                return;
            }

            // The set drops duplicates: handlers with types 7, 7 and 9 lead to two registrations.
            // Registration happens after the lock is released.
            Set<Integer> serviceTypes = new HashSet<>();
            synchronized (broUnicastHandlers) {
                // Registers the distinct service type of every handler.
                for (BroUnicastHandler handler : broUnicastHandlers.values()) {
                    serviceTypes.add(handler.serviceType());
                }
            }
            if (!serviceTypes.isEmpty()) {
                DiagLog.info(tag, "handleSeqSubscribe and do register");
                for (int serviceType : serviceTypes) {
                    registerSeqBroAndUnicast(serviceType);
                }
            } else {
                DiagLog.info(tag, "handleSeqSubscribe but seqBroUnicastMap empty");
            }
        }
    }
}
