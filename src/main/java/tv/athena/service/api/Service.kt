/*
 * Static entry point that forwards each call to serviceImpl. While serviceImpl is null, every call
 * is dropped without invoking its callback, and getConnectStatus reports UNKNOWN instead.
 * serviceImpl must therefore be assigned before bind, send or subscribe calls have any effect.
 * @JvmStatic lets Java callers use these methods without going through the object instance.
 */
package tv.athena.service.api

import com.google.protobuf.nano.MessageNano

import java.util.ArrayList

import kotlin.jvm.JvmStatic

import tv.athena.service.api.hide.IService

/**
 * 服务连接管理
 */
object Service {

    /**
     * This is a public var, so it can be replaced at any time, and later calls go to the new
     * value.
     */
    var serviceImpl: IService? = null

    @JvmStatic
    fun bind(appId: Long, sCode: Int, tokenProvider: ITokenProvider, callback: IBindCallback) {
        serviceImpl?.bind(appId, sCode, tokenProvider, callback)
    }

    @JvmStatic
    fun unbind(callback: IUnbindCallback) {
        serviceImpl?.unbind(callback)
    }

    @JvmStatic
    fun setKickByService(callback: IBindCallback) {
        serviceImpl?.setKickByService(callback)
    }

    /**
     * Falls back to UNKNOWN (-1) when no implementation is set.
     */
    @JvmStatic
    fun getConnectStatus() = serviceImpl?.connectStatus ?: ConnectStatus.UNKNOWN

    /** 发送上行消息  */
    @JvmStatic
    fun send(
        context: String,
        serverName: String,
        funcName: String,
        message: ByteArray,
        protoType: String,
        tranceid: String,
        clientHeader: Map<String, String>,
        callback: IDataCallback
    ) {
        // Sends raw bytes tagged with a protocol type name and a trace id. The callback receives
        // the reply as a DataResponse.
        serviceImpl?.send(context, serverName, funcName, message, protoType, tranceid, clientHeader, callback)
    }

    /** 另外一种发送上行消息的方式  */
    @JvmStatic
    fun <K : IUnPack> send(
        context: String,
        serverName: String,
        funcName: String,
        message: ByteArray,
        clientHeader: Map<String, String>,
        callback: IByteArrayCallback<K>
    ) {
        // The callback's type parameter K fixes the type of message in the ByteArrayResponse it
        // receives.
        serviceImpl?.send(context, serverName, funcName, message, clientHeader, callback)
    }

    /** 发送上行消息 */
    @JvmStatic
    fun <T : MessageNano> send(
        context: String,
        serverName: String,
        funcName: String,
        message: MessageNano,
        clientHeader: Map<String, String>,
        callback: IMessageCallback<T>
    ) {
        // message accepts any MessageNano, while the reply type T comes from the callback, so
        // request and reply types can differ.
        serviceImpl?.send(context, serverName, funcName, message, clientHeader, callback)
    }

    /** 订阅频道 */
    @JvmStatic
    fun subscribeBroadcast(
        groupList: ArrayList<GroupType>,
        callback: ISubscribeGroupTypeCallback
    ) {
        // Channels are given as numeric GroupType pairs.
        serviceImpl?.subscribeBroadcast(groupList, callback)
    }
    /**
     * 订阅频道: 字符串的频道id
     */
    @JvmStatic
    fun subscribeStrBroadcast(
        groupList: MutableSet<String>,
        callback: ISubscribeGroupTypeCallback
    ) {
        // String ids come in a set, so duplicates are already collapsed before forwarding.
        serviceImpl?.subscribeStrBroadcast(groupList, callback)
    }
    /**
     * 取消订阅: 字符串的频道id
     */
    @JvmStatic
    fun unSubscribeStrBroadcast(
        groupList: MutableSet<String>,
        callback: ISubscribeGroupTypeCallback
    ) {
        serviceImpl?.unSubscribeStrBroadcast(groupList, callback)
    }
    /** 取消订阅频道 */
    @JvmStatic
    fun unsubscribeBroadcast(
        groupList: ArrayList<GroupType>,
        callback: ISubscribeGroupTypeCallback
    ) {
        serviceImpl?.unsubscribeBroadcast(groupList, callback)
    }
}
