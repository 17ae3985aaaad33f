/*
 * Routes outgoing requests to a protocol manager and sends incoming packets back to whoever is
 * waiting for them. Requests go through a request queue that records them in pendingReqs, sends
 * them by packet type and may start a timeout. Packets from the four watchers go through an event
 * queue that chooses a handler by code. Each handler first tries to match a pending request, which
 * removes it, and then falls back to the broadcast listeners registered for the mapped message id.
 * The timeout handler races the reply handlers for the same pendingReqs entry and either re-queues
 * the request or fails it.
 */
package tv.athena.easysignal

import android.os.Looper
import androidx.annotation.Keep
import app.buffer.DispatchListener
import app.buffer.Dispatcher
import app.buffer.TypedPacket
import app.codec.ErrorCodes
import app.codec.LoginPackets
import app.fetch.protocol.FetchPackets
import app.fetch.protocol.PacketTypes
import app.log2.ChannelLog
import app.mic.message.Packets
import app.mic.message.SessEvents
import app.report.ReportEvents
import app.request.Callback
import app.request.EventNames
import app.request.JobRequest
import app.request.ResultListener
import app.core.service.ServiceLocator
import app.task.LoopCounter
import app.task.SeedGenerator
import app.task.SyncCache
import app.task.TaskQueue
import app.task.TimeoutTracker
import com.bratevik.api.IProtoMgr

/**
 * Holds its state per instance: the pending request map, the broadcast map and the two task
 * queues, all built in the constructor.
 */
class SignalLauncher {

    companion object {

        private const val tag = "ch==SignalLauncher"
    }

    /**
     * ctx is the key under which the request waits in pendingReqs; cb is optional, and a request
     * without it is never stored or timed. toString leaves out bzExtend and cb.
     */
    @Keep
    data class ReqPair(
        val bzExtend: String?,
        val ctx: String,
        val job: JobRequest,
        val cb: ResultListener<TypedPacket>?
    ) {

        override fun toString(): String {
            return "ReqPair(ctx='$ctx', job=$job)"
        }
    }

    /**
     * Stored in the inner map of broadcasts; every entry for a message id receives each unmatched
     * event with that id.
     */
    @Keep
    data class BroadcastPair(val broadcastId: String, val bc: Callback<TypedPacket>) {

        override fun toString(): String {
            return "BroadcastPair(bcId='$broadcastId')"
        }
    }

    /**
     * Used only to limit the broadcast log for message 20006; a line is written only when
     * advance() returns true.
     */
    private val throttle: LoopCounter = LoopCounter(60)

    private val svcSeedGen: SeedGenerator = SeedGenerator()

    // 存放请求的callback map，用于请求到result的分发
    private val pendingReqs: SyncCache<String, ReqPair> = SyncCache()

    // 存放event的listener map，提前进行分发，且有命中可能性的
    private val broadcasts: SyncCache<Int, SyncCache<String, BroadcastPair>> = SyncCache()

    /**
     * Looked up once at construction; if it is null, every send and watch below is skipped through
     * safe calls.
     */
    private val protoMgr: IProtoMgr? = ServiceLocator.getService(IProtoMgr::class.java)

    /**
     * This watcher and the three below do the same thing: they drop null packets and post the rest
     * to eventDispatcher, so all routing runs on that queue rather than on the caller's thread.
     */
    private val sessionWatcher = object : DispatchListener {
        override fun dispatch(ev: TypedPacket?) {
            ev?.let {
                eventDispatcher.post(it)
            }
        }
    }

    private val svcWatcher = object : Dispatcher {
        override fun dispatch(ev: TypedPacket?) {
            ev?.let {
                eventDispatcher.post(it)
            }
        }
    }

    private val reportWatcher = object : Dispatcher {
        override fun dispatch(ev: TypedPacket?) {
            ev?.let {
                eventDispatcher.post(it)
            }
        }
    }

    private val loginWatcher = object : Dispatcher {
        override fun dispatch(ev: TypedPacket?) {
            ev?.let {
                eventDispatcher.post(it)
            }
        }
    }

    /**
     * Only logs; construction goes on, and later sends return null through the safe calls.
     */
    init {
        if (protoMgr == null) {
            ChannelLog.error(
                tag,
                "***** IAthProtoMgr is not ready *****"
            )
        }
    }

    /**
     * Runs on the request queue: it stores the request, prepares its strategy, sends it by packet
     * type and may start a timeout.
     */
    private val reqTaskHandler =
        object : TaskQueue.TaskRunnable<ReqPair>() {
            override fun execute(reqModel: ReqPair) {
                reqModel.let {
                    ChannelLog.info(
                        tag,
                        "ReqTaskHandler exec: ${it}, reqModType=${it.job.job.kind}"
                    )

                    if (it.cb != null) {
                        // 还是存储下，还是为了发送成功后，结果能匹配到callback进行回调；超时返回
                        pendingReqs.put(it.ctx, it)
                    }

                    // Runs again on every retry, because a timed-out request is re-posted and
                    // comes back through this method.
                    it.job.reqStrategy.prepare() // 策略做一次发送前的准备

                    // The runtime type of job.job picks the channel: a session packet goes to
                    // sess, a fetch packet to svc, and a login request to login.
                    val execRet = when (val req: Any = it.job.job) {
                        is Packets.Packet -> {
                            protoMgr?.sess?.sendRequest(it.job.job)
                        }

                        is FetchPackets.BasePacket -> {
                            protoMgr?.svc?.sendRequest(it.job.job)
                        }

                        is LoginPackets.LoginRequest -> {
                            protoMgr?.login?.handle(it.job.job)
                        }

                        else -> {
                            ChannelLog.error(
                                tag,
                                "mReqTaskHandler.exec: ignore, not support req: ${it.job.job}"
                            )
                            // No timeout is started on this path, so the stored entry is removed
                            // here to keep it from staying in pendingReqs.
                            pendingReqs.remove(it.ctx)
                            return
                        }
                    }

                    // A null result means protoMgr or the chosen sub-manager is missing. Any
                    // result is only logged, so the pending entry stays and the timeout below is
                    // still started if its condition holds.
                    if (execRet == null || execRet != 0) {
                        ChannelLog.error(
                            tag,
                            "ReqTaskHandler exec: failed, code=$execRet, ctx=${it.ctx}"
                        )
                    } else {
                        ChannelLog.info(
                            tag,
                            "ReqTaskHandler execRet=$execRet"
                        )
                    }

                    // 是否需要设定超时？设定了按超时收；否的话，以后收到远端包，及时fetch走。
                    if (it.job.isExempt() && it.cb != null) {
                        // Starts tracking ctx with the strategy's result as the timeout; onTimeout
                        // gets ctx back if no reply has removed it first.
                        timeoutHandler.tick(it.ctx, it.job.reqStrategy.getResult())
                    }
                }
            }
        }

    /**
     * Chooses a handler by packet code: 1 session, 4 svc, 0 login, 3 report. Code 7 and any other
     * code are dropped with no log.
     */
    private val eventDispatcher =
        TaskQueue<TypedPacket>(
            "SignalLauncher-event",
            object : TaskQueue.TaskRunnable<TypedPacket>() {
                override fun execute(ev: TypedPacket) {
                    ev.let {
                        if (it.code == 1) {
                            // sess event
                            dispatcherSessionEvent(it)
                        } else if (it.code == 4) {
                            dispatchSvcEvent(it)
                        } else if (it.code == 0) {
                            dispatchLoginEvent(it)
                        } else if (it.code == 7) {
                            // type 7 events are not dispatched
                        } else if (it.code == 3) {
                            dispatchReportEvent(it)
                        }
                    }
                }
            })

    /**
     * The request queue run by reqTaskHandler; TimeoutHandler also posts retries here.
     */
    private val reqDispatcher = TaskQueue<ReqPair>(
        "SignalLauncher-req", reqTaskHandler
    )

    /**
     * Properties and init blocks run in declaration order, and the watchers use eventDispatcher.
     * Registering here, after it is assigned, means an early event is never posted to an
     * uninitialized queue.
     */
    init {
        registerWatchers()
    }

    /**
     * If protoMgr is null it logs and continues; the safe calls then register nothing.
     */
    private fun registerWatchers() {
        if (protoMgr == null) {
            ChannelLog.error(
                tag,
                "activeOnSignalEvent: ignore, IAthProtoMgr is not ready"
            )
        }

        ChannelLog.info(
            tag,
            "activeOnSignalEvent, watch: mSessionWatcher=$sessionWatcher, mSvcWatcher$svcWatcher,, mReportWatcher=$reportWatcher, mLoginWatcher=$loginWatcher"
        )
        protoMgr?.sess?.watch(sessionWatcher)
        protoMgr?.svc?.watch(svcWatcher)
        protoMgr?.report?.register(reportWatcher)
        protoMgr?.login?.register(loginWatcher)
    }

    /**
     * A pending request keyed by primaryText is tried first and removed, so it gets the event
     * once. Otherwise every broadcast listener for the mapped id receives it and stays registered.
     */
    private fun dispatchReportEvent(ev: TypedPacket) {
        if (ev !is ReportEvents.ReportEvent) {
            return
        }

        val code = ReportEvents.mapMessageId(ev.kind)

        // 先查缓存
        val reqPair = pendingReqs.remove(ev.primaryText)
        if (reqPair != null) {
            // 有待命中
            ChannelLog.info(
                tag,
                "dispatchReportEvent: report event, ctx=${ev.primaryText}, messageId=${code}, ${EventNames.instance.eventName(
                    code
                )}"
            )
            reqPair.cb?.onSuccess(ev)
            return
        }

        val callbacks = broadcasts.get(code)
        if (callbacks != null) {
            val map = callbacks.getMap()
            if (map != null) {
                ChannelLog.info(
                    tag,
                    "dispatchReportEvent: report broadcast, messageId=${code}, ${EventNames.instance.eventName(
                        code
                    )}, ctx=${ev.primaryText}"
                )

                // An empty listener map does not count as a match, so control falls through to the
                // warning.
                if (map.isNotEmpty()) {
                    for (cb in map.values) {
                        cb.bc.onResult(ev)
                    }
                    return
                }
            }
        }

        ChannelLog.warn(
            tag,
            "dispatchReportEvent: unexpected event, eventType=${ev.kind}, msgId=${code}, desc=${EventNames.instance.eventName(
                code
            )}"
        )
    }

    /**
     * Tries three targets in order: a pending request keyed by primaryText, then a pending request
     * keyed by the message description, then the broadcast listeners.
     */
    private fun dispatcherSessionEvent(ev: TypedPacket) {
        if (ev !is SessEvents.BaseEvent) {
            ChannelLog.error(
                tag,
                "dispatcherSessionEvent: case error, event=$ev"
            )
            return
        }

        val code = SessEvents.mapErrorCode(ev.kind)

        // 先查缓存
        val reqPair = pendingReqs.remove(ev.primaryText)
        if (reqPair != null) {
            // 有待命中
            ChannelLog.info(
                tag,
                "dispatcherSessionEvent: sess event, ctx=${ev.primaryText}, messageId=$code, ${EventNames.instance.eventName(
                    code
                )}"
            )
            reqPair.cb?.onSuccess(ev)
            return
        }

        // 剩下的可能是SVC
        val svcReqPair = pendingReqs.remove(describeMessage(code))
        if (svcReqPair != null) {
            ChannelLog.info(
                tag,
                "dispatcherSessionEvent: svc event, ctx=${ev.primaryText}, messageId=$code, ${EventNames.instance.eventName(
                    code
                )}"
            )
            svcReqPair.cb?.onSuccess(ev)
            return
        }

        val callbacks = broadcasts.get(code)
        if (callbacks != null) {
            val map = callbacks.getMap()
            if (map != null) {
                // the broadcast log of message 20006 is throttled
                val suppress = code == 20006
                if (suppress) {
                    if (throttle.advance()) {
                        ChannelLog.info(
                            tag,
                            "dispatcherSessionEvent: sess broadcast, ctx=${ev.primaryText}, messageId=$code, ${EventNames.instance.eventName(
                                code
                            )}"
                        )
                    }
                } else {
                    ChannelLog.info(
                        tag,
                        "dispatcherSessionEvent: sess broadcast, ctx=${ev.primaryText}, messageId=$code, ${EventNames.instance.eventName(
                            code
                        )}"
                    )
                }

                if (map.isNotEmpty()) {
                    for (cb in map.values) {
                        cb.bc.onResult(ev)
                    }

                    return
                }
            }
        }

        // Message 20006 with no listener ends here without the unexpected-event warning.
        if (code == 20006) {
            return
        }

        ChannelLog.warn(
            tag,
            "dispatcherSessionEvent: unexpected sess event, ctx=${ev.primaryText}, messageId=$code, ${EventNames.instance.eventName(
                code
            )}"
        )
    }

    /**
     * Unlike the other handlers, it matches pending requests only by message description, never by
     * a per-request string, so it can complete only one pending request per description.
     */
    private fun dispatchSvcEvent(ev: TypedPacket) {
        if (ev !is PacketTypes.BasePacket) {
            return
        }

        val code = PacketTypes.mapType(ev.kind)

        // 先查缓存
        val reqPair = pendingReqs.remove(describeMessage(code))
        if (reqPair != null) {
            // 有待命中
            ChannelLog.info(
                tag,
                "dispatchSvcEvent: svc event, messageId=$code, ${EventNames.instance.eventName(
                    code
                )}"
            )
            reqPair.cb?.onSuccess(ev)
            return
        }

        val callbacks = broadcasts.get(code)
        if (callbacks != null) {
            val map = callbacks.getMap()
            if (map != null) {
                ChannelLog.info(
                    tag,
                    "dispatchSvcEvent: svc broadcast, messageId=$code, ${EventNames.instance.eventName(
                        code
                    )}"
                )
                if (map.isNotEmpty()) {
                    for (cb in map.values) {
                        cb.bc.onResult(ev)
                    }

                    return
                }
            }
        }

        if (code == 5) {
            val self = ev as PacketTypes.StringPacket
        }
    }

    /**
     * Uses firstString as the pending key and logs every login event before matching, in addition
     * to the match logs.
     */
    private fun dispatchLoginEvent(ev: TypedPacket) {
        if (ev !is ErrorCodes.BasePacket) {
            return
        }

        val code = ErrorCodes.toErrorCode(ev.kind)
        ChannelLog.info(
            tag,
            "dispatchLoginEvent: ctx=${ev.firstString}, event=$ev"
        )

        // 先查缓存
        val reqPair = pendingReqs.remove(ev.firstString)
        if (reqPair != null) {
            // 有待命中
            ChannelLog.info(
                tag,
                "dispatchLoginEvent: login event, ctx=${ev.firstString}, messageId=${code}, ${EventNames.instance.eventName(
                    code
                )}"
            )
            reqPair.cb?.onSuccess(ev)
            return
        }

        val callbacks = broadcasts.get(code)
        if (callbacks != null) {
            val map = callbacks.getMap()
            if (map != null) {
                ChannelLog.info(
                    tag,
                    "dispatchLoginEvent: login broadcast, messageId=${code}, ${EventNames.instance.eventName(
                        code
                    )}, ctx=${ev.firstString}"
                )

                if (map.isNotEmpty()) {
                    for (cb in map.values) {
                        cb.bc.onResult(ev)
                    }
                    return
                }
            }
        }

        ChannelLog.warn(
            tag,
            "dispatchLoginEvent: unexpected event, eventType=${ev.kind}, msgId=${code}, desc=${EventNames.instance.eventName(
                code
            )}"
        )
    }

    // the message description doubles as the pending-request key
    private fun describeMessage(messageId: Int): String {
        // The name comes from the same EventNames lookup used in the logs, so a request's ctx must
        // equal this exact name for a svc reply to find it.
        return EventNames.instance.eventName(messageId)
    }

    /**
     * Bound to the main looper, so onTimeout, and with it onFailure and the retry post, run on the
     * main thread.
     */
    private val timeoutHandler: TimeoutHandler =
        TimeoutHandler(Looper.getMainLooper())

    /**
     * An inner class, so it can reach pendingReqs and reqDispatcher of this instance.
     */
    internal inner class TimeoutHandler(looper: Looper) : TimeoutTracker<String>(looper) {
        override fun onTimeout(ctx: String?) {
            if (ctx == null) {
                ChannelLog.warn(
                    tag,
                    "ReqTimeout: missing reqContext!!!"
                )
                return
            }

            // The reply handlers use the same remove, so whichever runs first wins. If a reply
            // already took the entry, this returns null and the timeout does nothing.
            pendingReqs.remove(ctx)
                .let {
                    if (it == null) {
                        return
                    }

                    // 只针对可允许重试检测标志进行判断
                    if (it.job.reqStrategy.canRetry()) {
                        ChannelLog.warn(
                            tag,
                            "ReqTimeout: req will retry, ctx=${it.ctx}"
                        )
                        // The request goes through reqTaskHandler again, which stores it under
                        // ctx, sends it and starts a new timeout.
                        reqDispatcher.post(it) // re-post it
                    } else {
                        ChannelLog.error(
                            tag,
                            "ReqTimeout: retry reach limit, $it"
                        )
                        // The failure reported here is code -1 with message "timeout"; the entry
                        // is already gone, so a late reply finds no pending match.
                        it.cb?.onFailure(-1, "timeout")
                    }
                }
        }
    }
}
