/*
 * Keeps the live room's signalling channel: it tracks the current channel id, sends the enter and
 * leave packets, and runs protobuf-nano request and response calls. A request is serialized to
 * bytes and wrapped in a SendRequestOperation. ServiceManager launches it, and the caller suspends
 * until RequestCallback resumes it with the response bytes or null. The bytes are then merged into
 * a fresh message from the caller's factory. The first request runs a one-time setup of HttpDns
 * and the svc config. Broadcast listeners are kept in a set so they can all be unregistered
 * together.
 */
package com.yy.mshowpro.live.service

import app.annotation.DependencyHolder
import com.yy.mshowpro.app.base.signle.InitSignalTask as SignalInitTask
import net.zalrorix.gslb.HttpDnsService
import app.fetch.protocol.FetchPackets
import app.mic.message.Packets
import com.google.protobuf.nano.MessageNano
import com.bratevik.api.IProtoMgr
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.suspendCancellableCoroutine
import app.messagebus.MessageBus as EventHub
import app.core.service.ServiceLocator
import app.service.launch.Channel2
import app.service.launch.ServiceManager
import app.svc.request.OperationListener
import app.svc.request.UnpackCallback
import app.utils.StringUtils2
import tv.athena.klog.api.KLog
import tv.athena.live.streambase.services.base.LaunchFailure
import tv.athena.live.streambase.services.base.Operation
import tv.athena.live.streambase.services.core.Pack
import tv.athena.live.streambase.services.core.Unpack
import tv.athena.service.api.ISvcService
import kotlin.coroutines.resume

/**
 * @Description 信令通道
 */
@Suppress("EXPERIMENTAL_API_USAGE")
object ServiceChannel {

    /**
     * Shared by every log call here, including the nested RequestCallback.
     */
    private const val TAG = "ServiceChannel"

    /**
     * May be null; enter and leave reach it through safe calls, so without it they send nothing.
     */
    private val protoMgr = ServiceLocator.getService(IProtoMgr::class.java)
    private val channelScope = CoroutineScope(Dispatchers.Default+ SupervisorJob())

    /**
     * Reads the same backing value as channelId.
     */
    val sid: Long
        get() = currentSid

    /** The channel entered last (0 outside a channel): the live room's name for [sid]. */
    val channelId: Long
        get() = currentSid

    /**
     * Same as requestPB; null means launch failure, an empty result or a parse error.
     */
    suspend fun <Req : MessageNano, Res : MessageNano> request(
        request: Req, functionName: String, opId: Int, responseNumber: Int, sid: String, responseFactory: () -> Res
    ): Res? = requestPB(request, functionName, opId, responseNumber, sid, responseFactory)

    /**
     * Taken from the time source's appId; ensureInit turns it into a string and back into a Long
     * for setAppId.
     */
    private val uid: Long
        get() = DependencyHolder.getTimeSource().appId

    private val version: String
        get() = "mshow"

    private val version3: String
        get() = DependencyHolder.getAppInfo().getVersion()

    /**
     * Kotlin's lazy runs this block once, on the first read, under its default synchronized mode;
     * if the block throws, the next read runs it again.
     */
    private val ensureInit: Boolean by lazy {
        val appId = uid.toString()
        val version = version
        val version3 = version3
        // prepare is called before initialize, both with the same context.
        HttpDnsService.prepare(DependencyHolder.getContext())
        HttpDnsService.initialize(
            DependencyHolder.getContext(),
            "YOUR_HTTPDNS_APP_ID",
            null,
            null,
            "CN"
        )
        // Throws if ISvcService is not registered, which fails the request that triggered setup.
        val svcService = ServiceLocator.getService(ISvcService::class.java)!!
        val svcConfig = svcService.config()
        val headers: MutableMap<String, String> = HashMap()
        // A header is added only when its value is non-empty, and setDefaultHeaders is skipped
        // when neither is set.
        if (!StringUtils2.isEmpty(version))
            headers["compAppid"] = version
        if (!StringUtils2.isEmpty(version3))
            headers["version"] = version3
        if (headers.size > 0)
            svcConfig.setDefaultHeaders(headers)
        svcConfig
            .setAppId(appId.toLong())
            .setAreaCode("CN")
            .apply()
        // Registration happens last, after the svc config has been applied.
        EventHub.register(ServiceChannel)
    }

    /**
     * 0 means no channel; it is public and mutable, so callers can change it without sending
     * packets.
     */
    var currentSid = 0L
    /**
     * Duplicate adds keep one entry here, but addBroadcastListener still registers the duplicate
     * with ServiceManager again.
     */
    private val broadcastListeners: MutableSet<UnpackCallback> = mutableSetOf()

    fun enterChannel(sid: Long) {
        KLog.i(TAG, "enter: sid=$sid")
        // The sid is stored before the check, so enterChannel(0) also resets the channel and a
        // later leaveChannel returns early.
        currentSid = sid
        if (sid <= 0L) {
            KLog.i(TAG, "enter: sid=$sid, sid为0，不进入信令")
            return
        }
        // The sid fills all three fields; the session packet is sent before the AppIdsRequest on
        // svc.
        val sparse = Packets.SparseBytesPacket(sid, sid, sid)
        protoMgr?.sess?.sendRequest(sparse)
        val sparseAppIdsRequest = FetchPackets.AppIdsRequest(
            intArrayOf(
                31,
                SignalInitTask.getServiceType()
            )
        )
        protoMgr?.svc?.sendRequest(sparseAppIdsRequest)
    }

    /**
     * The early return makes a second leave a no-op; the packet uses the sid argument, not the
     * stored one.
     */
    fun leaveChannel(sid: Long) {
        if (currentSid == 0L) return
        currentSid = 0L
        protoMgr?.sess?.sendRequest(
            Packets.TimestampPacket(sid)
        )
        val appStatusRequest = FetchPackets.AppStatusRequest(
            intArrayOf(
                31,
                SignalInitTask.getServiceType()
            )
        )
        protoMgr?.svc?.sendRequest(appStatusRequest)
    }

    /**
     * 发送PB请求
     * @param request Req
     * @param functionName String 请求接口的标序名字
     * @param opId Int
     * @param responseNumber Int
     * @param sid String
     * @param responseFactory Function0<Res>
     * @return Res
     */
    suspend fun <Req : MessageNano, Res : MessageNano> requestPB(
        request: Req, functionName: String, opId: Int, responseNumber: Int, sid: String, responseFactory: () -> Res
    ): Res? {
        // Serialized up front; sendRequest only ever sees raw bytes.
        val requestData = MessageNano.toByteArray(request)
        val responseData = sendRequest(functionName, opId, responseNumber, sid, requestData)
        if (responseData != null) {
            try {
                // Merges into a new instance from the factory; a malformed payload is logged and
                // falls through to null.
                val response = MessageNano.mergeFrom(responseFactory.invoke(), responseData)
                KLog.i(TAG, "$functionName onResponse: $response")
                return response
            } catch (e: Throwable) {
                KLog.e(TAG, "$functionName parse failed", e)
            }
        }
        return null
    }

    /**
     * 添加广播监听
     * @param broadcast UnpackCallback
     */
    fun addBroadcastListener(broadcast: UnpackCallback) {
        // Tracked locally first, so clearBroadcastListeners can unregister it later.
        broadcastListeners.add(broadcast)
        ServiceManager.getInstance().registerBroadcast(broadcast)
    }

    // The names the room's callers use for the channel and its calls.
    val instance: ServiceChannel
        get() = this

    fun exitChannel(sid: Long) = leaveChannel(sid)

    fun register(broadcast: UnpackCallback) = addBroadcastListener(broadcast)

    /**
     * Only listeners added through this object are unregistered; the set is emptied afterwards.
     */
    fun clearBroadcastListeners() {
        broadcastListeners.forEach {
            ServiceManager.getInstance().unregisterBroadcast(it)
        }
        broadcastListeners.clear()
    }

    /**
     * 发起请求
     * @param functionName String
     * @param opId Int
     * @param responseNumber Int
     * @param sid String
     * @param data ByteArray
     * @return ByteArray?
     */
    private suspend fun sendRequest(
        functionName: String, opId: Int, responseNumber: Int, sid: String, data: ByteArray
    ): ByteArray? =
        suspendCancellableCoroutine { continuation ->
            // Triggers the one-time initialization; the request is sent regardless of its result
            ensureInit
            KLog.i(TAG, "functionName:${functionName}, sendRequestWithParameters")
            val operation =
                SendRequestOperation(opId, responseNumber, sid, data)

            // The continuation resumes only when RequestCallback reports a failure or a result.
            ServiceManager.getInstance().launch(
                operation,
                RequestCallback(continuation)
            )
        }

    /**
     * Carries the prebuilt payload and routing values for one request.
     */
    private class SendRequestOperation(
        private val opId: Int,
        private val responseNumber: Int,
        private val sid: String,
        private val data: ByteArray
    ) : Operation() {
        override fun getOpId() = opId

        override fun getResponseNumber() = responseNumber

        /**
         * The same service type that enter and leave send.
         */
        override fun serviceType() = SignalInitTask.getServiceType()

        /**
         * Writes the payload untagged and returns 0; if writing throws, it returns -10000 instead.
         */
        override fun getPackSize(pack: Pack): Long {
            return try {
                pack.pushNoTag(data)
                0L
            } catch (e: Exception) {
                -10000L
            }
        }

        override fun onResponse(opId: Int, unpack: Unpack) {
        }

        /**
         * Routes the request with the given sid as both the top and the sub channel.
         */
        override fun getListener(): Channel2 {
            return SidInfo(sid)
        }

        override fun getPackType(): Operation.PackType {
            return Operation.PackType.Normal
        }

        class SidInfo(private val sid: String) : Channel2 {
            override fun getTopSid() = sid

            override fun getSubSid() = sid
        }
    }

    /**
     * Turns the launch outcome into the suspended caller's result: null on failure, the unpacked
     * bytes on success.
     */
    class RequestCallback(private val continuation: CancellableContinuation<ByteArray?>) :
        OperationListener() {
        override fun onFailure(failure: LaunchFailure?, msg: String?) {
            KLog.i(TAG, "queryUserStatus onLaunchFailed: failure=$failure, msg=$msg")
            continuation.resume(null)
        }

        override fun onResult(opId: Int, responseNumber: Int, unpack: Unpack?) {
            KLog.i(
                TAG,
                "queryUserStatus onLaunchSuccess. opId:" + opId + ", responseNumber:" + responseNumber
            )
            // A null unpack resumes with null, which requestPB treats like a failure.
            continuation.resume(unpack?.toArray())
        }

    }

}
