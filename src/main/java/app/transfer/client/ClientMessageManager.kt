/*
 * Keeps the client side of a Messenger link to the transfer service process. It binds the service,
 * sends it Bundles tagged with a what code, and routes the replies to listeners stored per request
 * id. Replies come back through clientMessenger, which is set as replyTo on each outgoing message,
 * and handleResponse runs them on the main thread. A request id maps to one primary listener in
 * callbacks and any extra ones in multiCallbacks. Completion and failure reach both, while pause,
 * cancel and progress reach only the primary. When the service disconnects, resetConnection fails
 * the primary listeners and binds the service again.
 */
package app.transfer.client

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import app.filetransfer.config.TimeoutConfig
import app.http.util.RuntimeInfo
import java.util.concurrent.ConcurrentHashMap
import tv.athena.filetransfer.api.ErrorCode
import tv.athena.filetransfer.api.IFileTransferCallback
import tv.athena.filetransfer.impl.service.FileTransferProcess
import tv.athena.klog.api.KLog

object ClientMessageManager {
    private const val TAG = "ClientMessageManager"
    /**
     * Built once around the main-looper handler; every outgoing message carries it so the service
     * knows where to reply.
     */
    private val clientMessenger = Messenger(ReplyHandler())
    private val callbacks = ConcurrentHashMap<String, IFileTransferCallback>()
    private val multiCallbacks = ConcurrentHashMap<String, ArrayList<IFileTransferCallback>>()
    //服务端Messenger
    private var serviceMessenger: Messenger? = null
    //连接状态
    private var bound: Boolean = false
    /**
     * Lowered by one on each reply whose code equals TimeoutConfig.timeout; resetConnection sets
     * it back to zero.
     */
    private var pendingCount = 0
    @SuppressLint("HandlerLeak")
    private class ReplyHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg != null) {
                handleResponse(msg)
            }
        }
    }

    /**
     * serviceMessenger stays null until the system reports the connection, and sendWhenReady polls
     * for that moment.
     */
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            KLog.i(TAG, className.className)
            serviceMessenger = Messenger(service)
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            // Cleared so that sendToService sends nothing and sendWhenReady waits until the
            // rebound service connects again.
            serviceMessenger = null
            resetConnection()
        }
    }

    fun putCallback(reqId: String, callBack: IFileTransferCallback) {
        callbacks[reqId] = callBack
    }

    /**
     * Returns true only for the first listener of a request id; a later one is added to the extra
     * listeners for that id.
     */
    fun addCallback(reqId: String, callBack: IFileTransferCallback): Boolean {
        val firstRequest: Boolean
        if (callbacks[reqId] == null) {
            callbacks[reqId] = callBack
            firstRequest = true
        } else {
            multiCallbacks.getOrPut(reqId) { ArrayList() }.add(callBack)
            firstRequest = false
        }
        return firstRequest
    }

    /**
     * 绑定服务端的service
     */
    fun bindService() {
        val intent = Intent(RuntimeInfo.getAppContext(), FileTransferProcess::class.java)
        intent.action = "tv.athena.filetransfer.impl.service.FileTransferProcess"
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        RuntimeInfo.getAppContext()?.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        bound = true
    }

    /**
     * Each primary listener gets a TIMEOUT failure before the map is cleared, so no caller keeps
     * waiting on a request the old service process held.
     */
    fun resetConnection() {
        // Unbinding first releases the old connection and clears bound, so the following
        // bindService starts from a fresh state.
        unbindService()
        for (reqId in callbacks.keys) {
            callbacks[reqId]?.onFailure(ErrorCode.TIMEOUT, "filetransfer timeout exception!!!")
        }
        callbacks.clear()
        bindService()
        pendingCount = 0
    }

    fun unbindService() {
        // Android throws when asked to unbind a connection that isn't registered, so the flag
        // stops a second call from reaching it.
        if (bound) {
            RuntimeInfo.getAppContext()?.unbindService(connection)
            bound = false

        }
    }

    fun sendToService(bundle: Bundle?, what: Int) {
        KLog.v(TAG, "send msg to service")
        // Message.obtain takes a pooled message; the Messenger carries it across processes with
        // the Bundle as its data.
        val msg = Message.obtain()
        msg.data = bundle
        msg.what = what
        msg.replyTo = clientMessenger
        try {
            // With no connection yet, the safe call sends nothing; callers that must not lose a
            // message use sendWhenReady instead.
            serviceMessenger?.send(msg)
        } catch (e: RemoteException) {
            KLog.e(TAG, "send error", e)
        }
    }

    fun sendWhenReady(bundle: Bundle, what: Int) {
        if (serviceMessenger == null) {
            // Re-posts a DelayedSend on the main looper every 50 ms until onServiceConnected sets
            // the messenger. For example, with a connection made at 120 ms, the message goes out
            // on the check at about 150 ms.
            Handler(Looper.getMainLooper()).postDelayed(DelayedSend(bundle, what), 50L)
        } else {
            sendToService(bundle, what)
        }
    }

    private class DelayedSend(private val bundle: Bundle, private val what: Int) : Runnable {
        override fun run() {
            sendWhenReady(bundle, what)
        }
    }


    private fun handleResponse(msg: Message) {
        val res = msg.data
        if (res != null) {
            // A missing id becomes an empty string, which matches no listener unless one was
            // stored under that key.
            val reqId = res.getString("bundle_respond1") ?: ""
            val code = res.getInt("bundle_respond3")
            val callback = callbacks[reqId]
            val multiCallback = multiCallbacks[reqId]
            // Both listener lookups happen before any removal below, so listeners dropped in a
            // branch still receive that branch's final event.
            if (code == 1003) {
                //暂停结果
                if (res.getBoolean("bundle_respond_msg") && callback != null) {
                    callback.onPaused()
                }
            } else if (code == 1004) {
                //取消结果
                if (res.getBoolean("bundle_respond_msg")) {
                    // A confirmed cancel drops both the primary and the extra listeners, but only
                    // the primary hears onCanceled.
                    callbacks.remove(reqId)
                    multiCallbacks.remove(reqId)
                    if (callback != null) {
                        callback.onCanceled()
                    }
                }
            } else if (code == 1001) {
                //创建任务的结果
                if (!res.getBoolean("bundle_respond_msg")) {
                    callbacks.remove(reqId)
                    if (callback != null) {
                        callback.onFailure(ErrorCode.CREATE_TASK_FAIL, "传输任务创建失败！")
                    }
                }
            } else if (code == 1007) {
                //receiver giving callback of transfer failure
                callbacks.remove(reqId)
                multiCallbacks.remove(reqId)
                if (callback != null) {
                    callback.onFailure(ErrorCode.TRANSFER_FAIL, res.getString("bundle_respond_msg")
                            ?: "文件传输失败！")
                }
                if (multiCallback != null) {
                    for (singleCallback in multiCallback) {
                        // Every extra listener gets the same failure as the primary, with the
                        // Chinese default text when the reply carries none.
                        singleCallback.onFailure(ErrorCode.TRANSFER_FAIL, res.getString("bundle_respond_msg")
                                ?: "文件传输失败！")
                    }
                }
            } else if (code == 1006) {
                callbacks.remove(reqId)
                multiCallbacks.remove(reqId)
                //receiver giving callback of transfer success
                if (callback != null) {
                    callback.onComplete(res.getString("bundle_respond_msg") ?: "")
                }
                if (multiCallback != null) {
                    for (singleCallback in multiCallback) {
                        // Extra listeners get the same result string as the primary, or an empty
                        // string when the reply has none.
                        singleCallback.onComplete(res.getString("bundle_respond_msg") ?: "")
                    }
                }
            } else if (code == 1005) {
                //进度
                if (callback != null) {
                    // Progress reaches only the primary listener and is read as an int under the
                    // message key.
                    callback.onProgressChange(res.getInt("bundle_respond_msg"))
                }

            } else if (code == TimeoutConfig.timeout) {
                pendingCount--
            }
        }
    }
}
