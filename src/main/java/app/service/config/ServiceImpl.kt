/*
 * Singleton IService that drives the SDK channel. start() installs it as Service.serviceImpl,
 * creates the channel and registers every listener; all later calls go through channel?., so calls
 * made before start() are dropped and their callbacks never run. Each send variant starts a
 * request trace keyed by millis, server and function name, then hands the key to a matching RPC
 * callback that closes it. Push notifications arrive on three listeners, which count them in
 * metrics and post events on MessageBus. ChannelStatusListener writes currentStatus, and
 * connectStatus reads it.
 */
package app.service.config

import android.os.Bundle
import app.messagebus.MessageBus
import app.http.util.RuntimeInfo
import app.util.report.MetricsReporter
import app.base.util.trace.TraceReporter
import com.google.protobuf.nano.MessageNano
import com.yy.platform.baseservice.IChannel
import com.yy.platform.baseservice.IChannelListener
import com.yy.platform.baseservice.YYServiceCore
import com.yy.platform.baseservice.task.RPCTask
import com.yy.platform.baseservice.utils.UserGroupType
import com.yy.platform.baseservice.utils.UserGroupTypeString
import tv.athena.klog.api.KLog
import tv.athena.service.api.ConnectStatus
import tv.athena.service.api.GroupType
import tv.athena.service.api.IBindCallback
import tv.athena.service.api.IByteArrayCallback
import tv.athena.service.api.IByteArrayCusRetryCallback
import tv.athena.service.api.IDataCallback
import tv.athena.service.api.IDataCusRetryCallback
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.IMessageCusRetryCallback
import tv.athena.service.api.ISubscribeGroupTypeCallback
import tv.athena.service.api.ITokenProvider
import tv.athena.service.api.IUnPack
import tv.athena.service.api.IUnbindCallback
import tv.athena.service.api.Service
import tv.athena.service.api.event.ServiceBroadcastEvent
import tv.athena.service.api.event.ServiceBroadcastStrGroupEvent
import tv.athena.service.api.event.ServiceUnicastEvent
import tv.athena.service.api.hide.IService

/**
 * Log tag shared by the callbacks and listeners in this package that write logs.
 */
internal const val TAG = "ServiceImpl"

object ServiceImpl : IService {
    /**
     * Null until start() runs; every operation below does nothing while it is null.
     */
    var channel: IChannel? = null
    /**
     * The last status mapped by ChannelStatusListener, which compares against it so that only
     * changes are posted.
     */
    internal var currentStatus = ConnectStatus.UNKNOWN
    /**
     * App id for traces and for push-count metrics; start() leaves it unchanged.
     */
    internal var traceAppId = 50230
    /**
     * Overwritten by start(); WellatoMetricsReporter copies SDK metrics to this id only when it is
     * above zero.
     */
    internal var metricsAppId = 50230

    private val unicastListener = object : IChannelListener.IServiceUnicastNotify {

        // Counts one unicast per server and biz, e.g. biz "chat" gives the counter "chat_Unicast"
        // (a null biz is formatted as "null"). The event itself gets empty values in place of a
        // null biz or null data.
        override fun onUnicast(appId: Long, serverName: String, biz: String?, ctx: String?, data: ByteArray?) {
            MetricsReporter.reportCount(
                traceAppId,
                serverName,
                "${biz}_Unicast",
                1
            )
            val msg = ServiceUnicastEvent(appId, serverName, biz ?: "", data ?: ByteArray(0))
            MessageBus.post(msg)

            KLog.i(TAG, "sent unicast $msg")
        }
    }

    private val broadcastListener = object : IChannelListener.IServiceBroadcastNotify {

        override fun onBroadCast(
            appId: Long,
            groupType: Long,
            groupId: Long,
            cmd: String?,
            biz: String?,
            ctx: String?,
            data: ByteArray?
        ) {

            // The group type is used as the uri and the group id goes into the counter name, e.g.
            // type 3 and id 42 give uri "3" and counter "42_Boardcast".
            MetricsReporter.reportCount(
                traceAppId,
                groupType.toString(),
                "${groupId}_Boardcast",
                1
            )
            val msg = ServiceBroadcastEvent(
                appId,
                groupType,
                groupId,
                cmd ?: "",
                biz ?: "",
                data ?: ByteArray(0)
            )
            MessageBus.post(msg)

            KLog.i(TAG, "sent broadcast $msg")
        }
    }

    private val strGroupBroadcastListener = object : IChannelListener.IServiceStrGroupBroadcastNotify {

        override fun onBroadCastFromStrGroup(
            appId: Long,
            groupStr: String,
            cmd: String?,
            biz: String?,
            ctx: String?,
            data: ByteArray?
        ) {
            // The group string is used both as the uri and as the counter prefix.
            MetricsReporter.reportCount(
                traceAppId,
                groupStr,
                "${groupStr}_Boardcast",
                1
            )
            val msg = ServiceBroadcastStrGroupEvent(
                appId,
                groupStr,
                cmd ?: "",
                biz ?: "",
                data ?: ByteArray(0)
            )

            MessageBus.post(msg)

            KLog.i(TAG, "sent broadcast $msg")
        }
    }

    private val reportPktListener = object : IChannelListener.IReportPktApi {
        /**
         *  异常信息上报
         * @param errorCode 错误码
         * @param tag tag
         * @param uri 服务信息
         */
        override fun reportPktError(errorCode: Int, tag: String?, uri: String) {
            // Packet errors are counted under metricsAppId rather than traceAppId, as one
            // occurrence with the error code as its return code.
            MetricsReporter.reportReturnCode(
                metricsAppId,
                uri,
                1,
                errorCode.toString()
            )
        }
    }

    /**
    sdk层初始化
     */
    fun start(
        uid: Long,
        areaCode: String,
        serverIp: String,
        serverPort: Int,
        headers: Map<String, String>,
        routeArgs: Map<String, String>,
        metricsAppId: Int
    ) {
        // Installed first so that callers going through Service reach this object.
        Service.serviceImpl = this
        // Set before init so SDK metrics arriving in WellatoMetricsReporter already see the new id.
        ServiceImpl.metricsAppId = metricsAppId

        KLog.i(TAG, "Sevice start")
        // ChannelStatusListener is passed to init so that status changes update currentStatus from
        // the start. An empty serverIp makes ServiceProfileProvider return no channel profile.
        channel = YYServiceCore.init(
            RuntimeInfo.getAppContext(),
            uid,
            areaCode,
            ServiceProfileProvider(serverIp, serverPort),
            ChannelStatusListener
        )
        // The listener setup below needs the channel created above. The register helpers
        // unregister before they register, so calling start() again does not double the push
        // listeners.
        registerUnicastListener()
        registerBroadcastListeners()
        channel?.setWellatoMetricsApi("", WellatoMetricsReporter())
        registerReportPktApi()
        // Empty maps are skipped rather than set.
        if (headers.isNotEmpty()) {
            channel?.setDefaultHeaders(headers)
        }
        if (routeArgs.isNotEmpty()) {
            channel?.setDefaultRouteArgs(routeArgs)
        }
    }

    /**
     * Retrieve connection status of the service instance
     */
    override val connectStatus: ConnectStatus
        get() = currentStatus

    override fun <T : MessageNano> send(
        context: String,
        serverName: String,
        funcName: String,
        message: MessageNano,
        clientHeader: Map<String, String>,
        callback: IMessageCallback<T>
    ) {
        // The key joins millis, server and function, e.g. 1234_user_getInfo. Two calls to the same
        // function in the same millisecond get the same key. MessageRpcCallback receives the key
        // and ends this trace.
        val traceId = System.currentTimeMillis().toString() + "_" + serverName + "_" + funcName
        TraceReporter.startTrace(traceAppId, serverName + "_" + funcName, traceId)
        // The message is serialized here with proto type "protobuf". The object itself reaches the
        // callback only for its failure text.
        channel?.rpcCall(
            RPCTask.RequestParam(
                context,
                serverName,
                funcName,
                MessageNano.toByteArray(message),
                "protobuf",
                null,
                clientHeader,
                null
            ),
            getMessageRetryBundle(callback),
            MessageRpcCallback(serverName, funcName, callback, traceId, message)
        )
    }

    /**
     * set callback of state when kicked out by service side for bind
     */
    override fun setKickByService(callback: IBindCallback) {
        // Called by BindRpcCallback once a bind succeeds; the callback is wrapped in
        // KickOutListener.
        channel?.setForceUnBindListener(KickOutListener(callback))
    }

    override fun bind(uid: Long, token: Int, tokenProvider: ITokenProvider, callback: IBindCallback) {
        // The token provider is wrapped so that the SDK receives UTF-8 bytes. On success,
        // BindRpcCallback also wires up kick-out handling through setKickByService.
        channel?.bind(uid, token, TokenProviderWrapper(tokenProvider), BindRpcCallback(callback))
    }

    /**
     *  subscribe broadcast with certain group type and id
     */
    override fun subscribeBroadcast(groupList: ArrayList<GroupType>, callback: ISubscribeGroupTypeCallback) {
        // Each GroupType becomes a UserGroupType with the same type and id, in the same order.
        val types = toUserGroupTypes(groupList)
        channel?.subscribeBroadcast(types, SubscribeRpcCallback(callback))
    }

    /**
     * UnsubscribeBroadcast
     */
    override fun unsubscribeBroadcast(groupList: ArrayList<GroupType>, callback: ISubscribeGroupTypeCallback) {
        val types = toUserGroupTypes(groupList)
        channel?.unSubscribeBroadcast(types, UnsubscribeRpcCallback(callback))
    }

    /**
     * 订阅广播，group id 是String类型
     * 如果訂閱了廣播，可以監聽 ServiceBroadcastStrGroupEvent
     */
    override fun subscribeStrBroadcast(groupList: Set<String>, callback: ISubscribeGroupTypeCallback) {
        // The list follows the set's iteration order, and because the input is a Set it holds no
        // duplicate group strings.
        val strList = groupList.map { UserGroupTypeString(it) }.toList()
        channel?.subscribeStrBroadcast(strList, SubscribeStrRpcCallback(callback))
    }

    /**
     * 删除广播，group id 是String类型
     */
    override fun unSubscribeStrBroadcast(groupList: Set<String>, callback: ISubscribeGroupTypeCallback) {
        val strList = groupList.map { UserGroupTypeString(it) }.toList()
        channel?.unSubscribeStrBroadcast(strList, UnsubscribeStrRpcCallback(callback))
    }

    /**
    Unbind SDK channel
     */
    override fun unbind(callback: IUnbindCallback) {
        // The result arrives through UnbindRpcCallback, which reports success on IUnbindCallback
        // under the name onBindSuccess.
        channel?.unBind(UnbindRpcCallback(callback))
    }

    /**
     * Rpc asynchronous call
     * @param context             context information
     * @param serverName          server name
     * @param funcName            remote method name
     * @param message             parameters of api
     * @param clientHeader        client headers
     * @param callback            async callback
     */
    override fun <K : IUnPack> send(
        context: String,
        serverName: String,
        funcName: String,
        message: ByteArray,
        clientHeader: Map<String, String>,
        callback: IByteArrayCallback<K>
    ) {
        val traceId = System.currentTimeMillis().toString() + "_" + serverName + "_" + funcName
        TraceReporter.startTrace(traceAppId, serverName + "_" + funcName, traceId)
        // The proto type is passed empty and the bytes are sent as given; ByteArrayRpcCallback
        // decodes the reply with the caller's IUnPack.
        channel?.rpcCall(
            RPCTask.RequestParam(context, serverName, funcName, message, "", null, clientHeader, null),
            getByteArrayRetryBundle(callback),
            ByteArrayRpcCallback(serverName, funcName, callback, traceId, message)
        )
    }

    /**
     * Rpc asynchronous call
     * @param context             context information
     * @param serverName          server name
     * @param funcName            remote method name
     * @param message             parameters of api
     * @param protoType           protocol type
     * @param tranceid            trace id
     * @param clientHeader        client headers
     * @param callback            async callback
     */
    override fun send(
        context: String,
        serverName: String,
        funcName: String,
        message: ByteArray,
        protoType: String,
        tranceid: String,
        clientHeader: Map<String, String>,
        callback: IDataCallback
    ) {
        // The caller's tranceid goes into the request itself, while traceKey only names the local
        // trace that DataRpcCallback ends.
        val traceKey = System.currentTimeMillis().toString() + "_" + serverName + "_" + funcName
        TraceReporter.startTrace(traceAppId, serverName + "_" + funcName, traceKey)
        channel?.rpcCall(
            RPCTask.RequestParam(context, serverName, funcName, message, protoType, null, clientHeader, tranceid),
            getDataRetryBundle(callback),
            DataRpcCallback(serverName, funcName, callback, traceKey, message)
        )
    }

    /**
     * 如果注册长连接，可以收到监听
     */
    fun registerUnicastListener() {
        KLog.i(TAG, "registerUnicast")

        // Removing the listener first means repeated calls leave a single registration of it.
        channel?.unregistUnicastListener(unicastListener)
        channel?.registUnicastListener(unicastListener)

    }

    /**
     * 接口错误等上报
     */
    fun registerReportPktApi() {
        // The channel's packet errors reach reportPktListener, which counts them under
        // metricsAppId.
        channel?.setReportPktApi(reportPktListener)
    }

    /**
     * 默认服务器广播，长连接通知
     */
    fun registerBroadcastListeners() {
        KLog.i(TAG, "registerBroadcast")

        // Both broadcast listeners are removed before they are added back, so repeated
        // registration leaves one copy of each.
        channel?.unregistBroadcastListener(broadcastListener)
        channel?.unregistBroadcastListener(strGroupBroadcastListener)

        channel?.registBroadcastListener(broadcastListener)
        channel?.registBroadcastListener(strGroupBroadcastListener)
    }

    /**
     * Shared by subscribeBroadcast and unsubscribeBroadcast; an empty input gives an empty list.
     */
    fun toUserGroupTypes(list: ArrayList<GroupType>): ArrayList<UserGroupType> {
        val types = ArrayList<UserGroupType>()
        list.forEach {
            types.add(UserGroupType(it.groupType, it.groupId))
        }
        return types
    }

    fun <T : MessageNano> getMessageRetryBundle(callback: IMessageCallback<T>): Bundle {
        // A callback that also implements the custom-retry interface supplies its own retry
        // Bundle; any other callback gets an empty Bundle.
        return if (callback is IMessageCusRetryCallback<*>) {
            callback.getRetryStrategy()
        } else {
            Bundle()
        }
    }

    fun <K : IUnPack> getByteArrayRetryBundle(callback: IByteArrayCallback<K>): Bundle {
        // Same rule for raw-byte callbacks: a custom-retry callback gives its strategy, otherwise
        // an empty Bundle.
        return if (callback is IByteArrayCusRetryCallback<*>) {
            callback.getRetryStrategy()
        } else {
            Bundle()
        }
    }

    fun getDataRetryBundle(callback: IDataCallback): Bundle {
        // Same rule for IDataCallback, checked against IDataCusRetryCallback.
        return if (callback is IDataCusRetryCallback) {
            callback.getRetryStrategy()
        } else {
            Bundle()
        }
    }


}
