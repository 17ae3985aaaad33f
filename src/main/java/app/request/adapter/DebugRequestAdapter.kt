/*
 * Adds labels (function name, server name, tag) to the base request adapter and logs the whole
 * configuration each time a result callback is enqueued, before the base checks run. toString
 * prints the request, the names, the retry range, the timeout, the response class and the retry
 * strategy, but not the tag. Top-level setters let the invocation handler fill in the names.
 */
package app.request.adapter

import android.util.Log
import app.request.callback.ResultCallback
import com.google.protobuf.nano.MessageNano
import java.util.Arrays

class DebugRequestAdapter<RSP : MessageNano> : RequestAdapter2<RSP>() {
    /**
     * 调用的方法名. func name
     */
    var funcName: String? = null

    /**
     * 服务器名
     */
    var serverName: String? = null

    /**
     * 自定义标签
     */
    var tag: String? = null
    override fun enqueue(callback: ResultCallback<RSP>?) {
        Log.i("CallAdapter", "enqueue called, param = $this")
        // Logging happens first, so the configuration is recorded even when the base enqueue
        // throws because the request or class is missing.
        super.enqueue(callback)
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("CallAdapter(")
        sb.append("reqParam=").append(request).append(", ")
        sb.append("funcName=").append(funcName).append(", ")
        sb.append("serverName=").append(serverName).append(", ")
        sb.append("retryRange=").append(Arrays.toString(retryRange)).append(", ")
        sb.append("timeout=").append(timeout).append(", ")
        sb.append("clazz=").append(clazz).append(", ")
        sb.append("retryStrategy=").append(retryStrategy)
        sb.append(')')
        return sb.toString()
    }
}

/**
 * The setter forms in which PbRequestInvocationHandler fills this adapter; the class-level server
 * name is the one a method-level OldPbServiceMeta may replace.
 */
fun DebugRequestAdapter<*>.setDeclaringClassServerName(serverName: String?) {
    this.serverName = serverName
}

/**
 * This writes the same field as setDeclaringClassServerName, so whichever setter runs last decides
 * the server name.
 */
fun DebugRequestAdapter<*>.setServerName(serverName: String?) {
    this.serverName = serverName
}

fun DebugRequestAdapter<*>.setFuncName(funcName: String?) {
    this.funcName = funcName
}
