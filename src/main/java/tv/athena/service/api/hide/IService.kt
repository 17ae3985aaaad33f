/*
 * Contract for the service channel: bind a uid and pid using a token provider, unbind, read the
 * connection status, subscribe to broadcasts by numeric GroupType or string group ids, and send
 * requests. Bind, unbind, subscription and send outcomes come back through callbacks rather than
 * return values.
 */
package tv.athena.service.api.hide

import com.google.protobuf.nano.MessageNano
import tv.athena.service.api.ConnectStatus
import tv.athena.service.api.GroupType
import tv.athena.service.api.IBindCallback
import tv.athena.service.api.IByteArrayCallback
import tv.athena.service.api.IDataCallback
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ISubscribeGroupTypeCallback
import tv.athena.service.api.ITokenProvider
import tv.athena.service.api.IUnPack
import tv.athena.service.api.IUnbindCallback

interface IService {
    fun bind(uid: Long, pid: Int, tokenProvider: ITokenProvider, bindCallback: IBindCallback)

    fun unbind(unbindCallback: IUnbindCallback)

    val connectStatus: ConnectStatus

    /**
     * Numeric groups use a java.util.ArrayList of GroupType, while the string-group methods below
     * take a Set, so repeated ids collapse.
     */
    fun subscribeBroadcast(subscribeInfos: java.util.ArrayList<GroupType>,
                           subscribeCallback: ISubscribeGroupTypeCallback)

    fun unsubscribeBroadcast(subscribeInfos: java.util.ArrayList<GroupType>,
                             subscribeCallback: ISubscribeGroupTypeCallback)

    fun subscribeStrBroadcast(subscribeGroupIds: Set<String>,
                              subscribeCallback: ISubscribeGroupTypeCallback)

    fun unSubscribeStrBroadcast(subscribeGroupIds: Set<String>,
                                unSubscribeCallback: ISubscribeGroupTypeCallback)

    /**
     * T only types the callback result. arg is any MessageNano, so nothing ties the request type to T.
     */
    fun <T : MessageNano> send(serviceName: String, funcName: String, reqClassStr: String, arg: MessageNano, headers: Map<String, String>, callback: IMessageCallback<T>)

    fun setKickByService(bindcallback: IBindCallback)

    /**
     * Raw-bytes request that also carries extra and token strings, answered through IDataCallback.
     */
    fun send(serviceName: String, funcName: String, reqClassStr: String, data: ByteArray, extra: String, token: String, headers: Map<String, String>, callback: IDataCallback)

    /**
     * Raw-bytes request whose reply is handled by an IByteArrayCallback typed by an IUnPack
     * implementation.
     */
    fun <K : IUnPack> send(serviceName: String, funcName: String, reqClassStr: String, data: ByteArray,
                 headers: Map<String, String>, callback: IByteArrayCallback<K>)
}
