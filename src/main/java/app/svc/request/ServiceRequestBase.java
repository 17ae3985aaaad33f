/*
 * Runs asynchronous service operations with timeouts and retries, gated on one shared channel
 * state. A watcher installed at construction keeps the static svcState current and forwards
 * packets to subclass hooks. launch or submitOperation gives each attempt a fresh id and queues a
 * task on a worker executor. The task checks readiness, records the request in pendingOps, calls
 * the subclass's sendOperation and posts a main-thread timeout. Whichever path first takes the
 * entry through removePending owns the outcome, so a timeout that finds nothing does nothing;
 * otherwise it resubmits or reports failure.
 */
package app.svc.request;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import app.buffer.Dispatcher;
import app.buffer.TypedPacket;
import app.fetch.protocol.PacketTypes.BytePayloadPacket;
import app.fetch.protocol.PacketTypes.IntPacket;
import app.core.service.ServiceLocator;
import app.executor.Executor2;
import app.logging.DiagLog;
import app.retry.RetryCounter;
import app.service.launch.TaskRunner;

import com.bratevik.api.IProtoMgr;

import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import tv.athena.live.streambase.services.LineProtocolTest;
import tv.athena.live.streambase.services.base.LaunchFailure;
import tv.athena.live.streambase.services.base.Operation;

public abstract class ServiceRequestBase {
    /**
     * Seeded with the low 16 bits of the clock, so the first id lies in 0..65535; a clock of
     * 0x12345 ms gives 0x2345 = 9029, and each later call adds one.
     */
    public static AtomicInteger idCounter = new AtomicInteger((int) (System.currentTimeMillis() & 0xffff));

    // channel state of the service; 2 means ready
    public static volatile int svcState = 0;

    public final String errorTag = "Error";
    public final String tag;
    /**
     * launch reads this when it is called, so a change affects only later launches.
     */
    public int defaultTimeout = 5 * 1000;

    /**
     * Maps an attempt's opId to the uriOpId of a UriOperation; every access synchronizes on this
     * map.
     */
    public final SparseArray<Integer> opIdToUri = new SparseArray<>();

    private final Handler mainHandler;
    public final CleanupStack cleanups;
    /**
     * Attempts still waiting for a result or a timeout, keyed by opId; every access synchronizes
     * on this object.
     */
    public final PendingOperations pendingOps;

    public Executor2 mainThreadRunner = new Executor2() {
        @Override
        public void execute(Runnable runnable) {
            mainHandler.post(runnable);
        }
    };
    public ExecutorService extraExecutor;
    /**
     * Used when the caller passes no listener; because its callbacks are empty, that operation's
     * results and failures are dropped.
     */
    private final OperationListener defaultListener = new OperationListener() {
    };

    /**
     * The state watcher is registered at once; if the protocol manager is not available yet, it is
     * installed later from TaskRunner.
     */
    public ServiceRequestBase(String tag) {
        mainHandler = new Handler(Looper.getMainLooper());
        cleanups = new CleanupStack(getClass().getSimpleName());
        pendingOps = new PendingOperations();

        this.tag = tag;
        setupWatcher();
    }

    /**
     * Hands the cleanup stack, which holds the unwatch action pushed by setupWatcher, to flush2.
     */
    public final void releaseCleanups() {
        cleanups.flush2(null);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        releaseCleanups();
    }

    /**
     * With no IProtoMgr it queues a retry of itself on TaskRunner and returns, and each retry
     * checks again. Otherwise it seeds svcState from the current state (left as is when that is
     * null), watches the service and pushes an unwatch action.
     */
    private void setupWatcher() {
        IProtoMgr protoMgr = ServiceLocator.INSTANCE.getService(IProtoMgr.class);
        if (protoMgr == null) {
            DiagLog.error(tag, "sig1== Service setupWatcher null protoMgr");
            TaskRunner.INSTANCE.enqueue(new Runnable() {
                @Override
                public void run() {
                    DiagLog.info(tag, "sig1== Service setupWatcher execute in runnable");
                    setupWatcher();
                }
            });
            return;
        }
        IntPacket curChannelState = protoMgr.getSvc().currentState();
        if (curChannelState != null) {
            svcState = curChannelState.value;
            DiagLog.info(tag, "Service setupWatcher curChannelState->" + curChannelState.value);
        }
        DiagLog.info(tag, "Service setupWatcher channelState->" + svcState);
        final Dispatcher dispatcher = new Dispatcher() {

            @Override
            public void dispatch(TypedPacket packet) {
                // State is handled first, so svcState and onStateChanged are current before
                // onStateUpdate and the payload handling see the packet.
                processSvcState(packet);
                onStateUpdate(packet);
                if (isStateUpdate(packet)) {
                    // The cast relies on code 4, kind 1 packets being BytePayloadPacket.
                    processSvcData((BytePayloadPacket) packet);
                }
            }

            // service event (code 4) of kind 1 carries a payload
            public final boolean isStateUpdate(TypedPacket pack) {
                return pack.getCode() == 4 && pack.getKind() == 1;
            }

            // service event (code 4) of kind 4 carries the new channel state
            public final void processSvcState(TypedPacket pack) {
                if (pack.getCode() == 4 && pack.getKind() == 4) {
                    IntPacket intPacket = (IntPacket) pack;
                    int oldState = svcState;
                    int newState = intPacket.value;
                    svcState = newState;
                    DiagLog.info(tag, "Service processSvcState changed: " + oldState + " -> " + newState);
                    onStateChanged(newState);

                    // The check runs after the assignment and does not compare with the old value,
                    // so the ready steps run on every state-2 event, a repeated 2 -> 2 included.
                    if (svcState == 2) {
                        DiagLog.info(tag, "sig1== Service processSvcState STATE_READY");
                        TaskRunner.INSTANCE.runPending();
                        onStateReady();

                    }
                }

            }
        };
        DiagLog.info(tag, "Service setupWatcher");
        protoMgr.getSvc().watch(dispatcher);
        // Pushing the unwatch action lets releaseCleanups detach this dispatcher.
        cleanups.push("revoke watcher", new Runnable() {
            @Override
            public void run() {
                protoMgr.getSvc().unwatch(dispatcher);
            }
        });
    }

    /**
     * Receives each state from a code 4, kind 4 packet, before the ready handling.
     */
    public void onStateChanged(int state) {

    }

    /**
     * Called only after the attempt is stored in pendingOps; a throw here turns into a
     * RequestError failure.
     */
    public abstract void sendOperation(int opId, Operation operation);


    /**
     * Called when a timed-out operation has no attempts left, after its listener got
     * RequestTimeout.
     */
    public abstract void onOperationAccepted(int opId, Operation operation);


    /**
     * Receives every watched packet, after the state handling.
     */
    public abstract void onStateUpdate(TypedPacket packet);


    /**
     * Receives only code 4, kind 1 packets, after onStateUpdate.
     */
    public abstract void processSvcData(BytePayloadPacket packet);

    /**
     * Runs each time state 2 is reported.
     */
    public void onStateReady() {

    }

    /**
     * One per attempt: first the Operation, second the RetryCounter the timeout consults, third
     * the listener.
     */
    public static final class PendingRequest
            extends JobTriple<Operation, RetryCounter, OperationListener> {

        public PendingRequest(final Operation a,
                       final RetryCounter b,
                       final OperationListener c) {
            super(a, b, c);
        }
    }

    public static final class PendingOperations extends SparseArray<PendingRequest> {

    }

    /**
     * Builds a new RetryCounter from 3 and defaultTimeout; timeouts resubmit with that same
     * counter, so all attempts of this launch share it.
     */
    public void launch(Operation operation, OperationListener listener) {
        this.submitOperation(operation,
                listener,
                new RetryCounter(3, defaultTimeout));
    }

    /**
     * getAndAdd(1) returns the current value and then increments, so ids stay distinct until the
     * int wraps.
     */
    public static int nextTraceId() {
        return idCounter.getAndAdd(1);
    }

    /**
     * Static, so every instance sees the same state.
     */
    public static boolean isServiceReady() {
        return svcState == 2;
    }

    /**
     * Returns the operation's shouldSkipPack() result, and false for null.
     */
    public static boolean isOperationEnabled(Operation op) {
        if (op != null) {
            return op.shouldSkipPack();
        }
        return false;

    }

    /**
     * Scans for the first opId mapped to uriOpId, logging and skipping null values. A positive hit
     * is removed, so another lookup for the same uri finds the next attempt or -1. Example: with
     * {7 -> 100}, uri 100 returns 7 and empties the map, and uri 200 returns -1.
     */
    public int opIdFromUri(int uriOpId) {
        synchronized (opIdToUri) {

            int opId = -1;
            int size = opIdToUri.size();
            for (int i = 0; i < size; i++) {
                Integer integer = opIdToUri.valueAt(i);
                if (integer == null) {
                    DiagLog.info(tag, "opIdFromUri opIdToUri = " + opIdToUri + ", uri = " + uriOpId + ", i = " + i);
                    continue;
                }
                if (uriOpId == integer) {
                    opId = opIdToUri.keyAt(i);
                    break;
                }
            }

            DiagLog.info(tag, "opIdFromUri before rm, opIdToUri = " + opIdToUri + ", uri = " + uriOpId + ", opId = " + opId);
            if (opId > 0) {
                opIdToUri.remove(opId);
            }
            DiagLog.info(tag, "opIdFromUri after rm, opIdToUri = " + opIdToUri + ", uri = " + uriOpId + ", opId = " + opId);

            return opId;

        }
    }

    /**
     * Every call, retries included, draws a new opId. The uri mapping is kept only for a
     * UriOperation whose counter still has attempts left, and it is stored before the task is
     * queued, so a lookup works as soon as the request goes out.
     */
    public void submitOperation(Operation operation, OperationListener listener, RetryCounter retryCounter) {
        final int opId = nextTraceId();
        if (operation instanceof UriOperation && retryCounter != null && retryCounter.hasRemaining()) {
            synchronized (opIdToUri) {
                opIdToUri.put(opId, ((UriOperation) operation).uriOpId());
            }
        }
        Runnable launch = createLaunchTask(opId, operation, listener, retryCounter);
        getExecutor().submit(launch);
    }

    public Runnable createLaunchTask(final int opId, final Operation operation, final OperationListener listener, final RetryCounter retry) {

        // The defaults are applied inside run: a null listener becomes defaultListener and a null
        // counter becomes new RetryCounter().
        return new Runnable() {
            @Override
            public void run() {
                OperationListener listener2;
                if (listener == null) {
                    listener2 = defaultListener;
                } else {
                    listener2 = listener;
                }
                RetryCounter finalRetryCounter;
                if (retry == null) {
                    finalRetryCounter = new RetryCounter();
                } else {
                    finalRetryCounter = retry;
                }
                DiagLog.info(tag, "Service launch op: type=" + operation.getPackType()
                        + ",max=" + operation.getMaxTimeout() + ", min=" + operation.getMinTimeout()
                        + ",channel=" + operation.getListener());

                // Readiness is checked when the worker runs, not at submit, so a state drop in
                // between still cancels. Nothing is registered yet, so the removals only clear the
                // uri mapping, and a cancelled attempt is not retried.
                if (!isServiceReady()) {
                    DiagLog.error(tag + errorTag, "Service SvcUnReady launch error1: ");
                    removePending(opId);
                    removeUriMapping(opId);
                    listener2.onFailure(LaunchFailure.SvcUnReady, "Service SvcUnReady Exception, Request be cancel");
                    return;
                }
                try {
                    DiagLog.debug(tag, "Service launch: step1 op: type=" + operation.getPackType()
                            + ",max=" + operation.getMaxTimeout() + ",min=" + operation.getMinTimeout() + ",channel:" + operation.getListener());
                    // Registration comes before the timeout is scheduled, so a throw from
                    // sendOperation leaves no timeout and the catch reports RequestError once.
                    registerOperation(opId, operation, finalRetryCounter, listener2);
                    DiagLog.debug(tag, "Service launch: step2 op: type=" + operation.getPackType()
                            + ",max=" + operation.getMaxTimeout() + ",min=" + operation.getMinTimeout() + ",channel:" + operation.getListener());

                    scheduleTimeout(opId, operation, listener2, finalRetryCounter);
                    DiagLog.debug(tag, "Service launch: step3 op: type=" + operation.getPackType()
                            + ",max=" + operation.getMaxTimeout() + ",min=" + operation.getMinTimeout() + ",channel:" + operation.getListener());
                } catch (Throwable e) {
                    DiagLog.error(tag + errorTag, "Service Request launch error2:", e);
                    removePending(opId);
                    removeUriMapping(opId);
                    listener2.onFailure(LaunchFailure.RequestError, "Service Request Exception, Request be cancel");
                }
            }
        };
    }

    /**
     * The entry is stored and onOperationStarted called under the lock, then the request is sent
     * outside it. This way the entry exists before the request leaves, and the lock is not held
     * while sending.
     */
    private void registerOperation(int opId, Operation operation, RetryCounter retryCounter, OperationListener listener) {
        synchronized (pendingOps) {
            pendingOps.put(opId, new PendingRequest(operation, retryCounter, listener));
            listener.onOperationStarted(opId);
        }
        sendOperation(opId, operation);
    }


    private void scheduleTimeout(final int opId,
                                 final Operation operation,
                                 final OperationListener listener,
                                 final RetryCounter retryCounter) {
        // The posted callback is never cancelled. It acts only if removePending still returns the
        // entry, so it does nothing once another path has taken the attempt.
        final Runnable callback = new Runnable() {
            @Override
            public void run() {
                final PendingRequest it = removePending(opId);
                if (it != null) {
                    removeUriMapping(opId);
                    // A retry resubmits with the same counter under a new opId. When tryAcquire
                    // refuses, the listener gets RequestTimeout and then onOperationAccepted runs.
                    if (it.second.tryAcquire()) {
                        DiagLog.info(tag, "Service Timeout! Operation will retry: " +
                                operation.getClass().getSimpleName() + ",max=" + operation.getMaxTimeout() + ",min=" + operation.getMinTimeout() + ",traceId will re-generate");
                        submitOperation(operation, listener, retryCounter);
                        LineProtocolTest.INSTANCE.onRequestTimeout(opId);
                    } else {
                        DiagLog.error(tag + errorTag, "Service Timeout! Operation discard: " + operation.getClass().getSimpleName()
                                + ",max=" + operation.getMaxTimeout() + ",min=" + operation.getMinTimeout() + ",traceId=" + operation.getRequestKey());
                        listener.onFailure(LaunchFailure.RequestTimeout, "Service Timeout: max: " + operation.getMaxTimeout() + "; min: " + operation.getMinTimeout());
                        LineProtocolTest.INSTANCE.onRequestTimeoutAndCallback(opId);
                        onOperationAccepted(opId, operation);
                    }
                }
            }
        };
        // Runs on the main thread after the counter's getTimeoutMillis().
        mainHandler.postDelayed(callback, retryCounter.getTimeoutMillis());
    }

    /**
     * Lookup and removal happen under one lock, so when the timeout and another path race for an
     * opId only one gets the request. Null means the entry was absent or already taken.
     */
    public PendingRequest removePending(int opId) {
        PendingRequest res;
        synchronized (pendingOps) {
            final PendingRequest it = pendingOps.get(opId);
            if (it == null)
                return null;
            res = pendingOps.get(opId);
            pendingOps.remove(opId);
        }
        return res;
    }

    private void removeUriMapping(int opId) {
        synchronized (opIdToUri) {
            opIdToUri.remove(opId);
        }
    }

    /**
     * Builds "serviceType|max|min"; service 3, max 10 and min 2 give "3|10|2". The int overload
     * uses the same pattern, so keys from either form match.
     */
    public String formatKey(UnpackCallback op) {
        return String.format(Locale.getDefault(), "%s|%s|%s", op.serviceType(),
                op.getMaxTimeout(), op.getMinTimeout());
    }

    public String formatKey(int svcCode, int maxTimeout, int minTimeout) {
        return String.format(Locale.getDefault(), "%s|%s|%s", svcCode, maxTimeout, minTimeout);
    }

    /**
     * Replaces the executor for later submissions; tasks already queued stay on the old one.
     */
    public void setExtraExecutor2(ExecutorService executorService) {
        DiagLog.info(tag, "setExtraExecutor() called with: extraExecutor = [" + executorService + "]");
        this.extraExecutor = executorService;
    }

    /**
     * Lazily builds a pool of 5 threads with a 32-slot queue, where idle threads, core ones
     * included, end after 30 s. When the queue is full, DiscardOldestPolicy drops the oldest
     * queued launch task, whose listener then gets no callback and whose uri mapping stays.
     */
    public ExecutorService getExecutor() {
        if (extraExecutor == null) {
            ExecutorService executor = new ThreadPoolExecutor(5, 5, 30,
                    TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(32),
                    new NamedThreadFactory2("Ylk"),
                    new ThreadPoolExecutor.DiscardOldestPolicy());
            ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
            extraExecutor = executor;
        }
        return extraExecutor;
    }


    /**
     * Names threads prefix-thread-1, -2 and so on, e.g. Ylk-thread-1. It resets daemon status and
     * priority that a new Thread inherits from its creator, giving non-daemon, normal priority.
     */
    public static class NamedThreadFactory2 implements ThreadFactory {

        public final String namePrefix;

        public final AtomicInteger threadCounter = new AtomicInteger(1);

        public NamedThreadFactory2(String namePrefix) {
            this.namePrefix = namePrefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            String name = namePrefix + "-thread-" + threadCounter.getAndIncrement();
            DiagLog.info("YlkDefaultThreadFactory", "newThread-> " + name);
            Thread t = new Thread(r, name);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }

}
