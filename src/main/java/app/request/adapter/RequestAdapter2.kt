/*
 * Holds the per-call configuration of a request: message, retry range, timeout, response class and
 * retry strategy. Extension setters fill these values before enqueue is called. The
 * result-callback enqueue checks that a request and a response class are set, throws if either is
 * missing, and sends nothing itself; subclasses build on it by calling super. The subscription
 * enqueue returns an empty key, and unregister does nothing.
 */
package app.request.adapter

import app.request.callback.ResultCallback
import app.request.callback.UnpackCallback
import app.request2.RequestCallback
import com.google.protobuf.nano.MessageNano

/**
 * 配置参数类。
 */
abstract class RequestAdapter2<RSP : MessageNano> : RequestCallback<RSP> {
    /**
     * 请求对应的 req
     */
    var request: MessageNano? = null

    /**
     * 重试的时间范围
     */
    var retryRange: LongArray? = null

    /**
     * 整体请求超时的时间
     */
    var timeout: Long = 0

    /**
     * 返回的 rsp 类型
     */
    var clazz: Class<RSP?>? = null

    /**
     * 选择重试策略
     * 默认 1
     */
    var retryStrategy: Int = 1

    override fun enqueue(callback: ResultCallback<RSP>?) {
        // The request is checked before the class, so a call that is missing both reports the
        // missing request.
        if (request == null) {
            throw NullPointerException("req must not be null.")
        }
        val t = clazz
        if (t == null) {
            throw NullPointerException("api方法的返回值必须要有泛型类型，如Call<xxx>")
        }
    }

    /**
     * Every callback gets an empty key, and unregister ignores the key.
     */
    override fun enqueue(callback: UnpackCallback<RSP?>?): String {
        return ""
    }

    override fun unregister(key: String) {}

    companion object {
        /**
         * 默认的重试时间范围
         */
        private val DEFAULT_RETRY_RANGE = intArrayOf(
            10 * 1000, 10 * 1000, 10 * 1000
        )

        /**
         * Returns the shared array, not a copy, so a caller that writes into it changes the
         * default for every later caller; it is an IntArray of three 10,000 values, while
         * retryRange is a LongArray.
         */
        fun getDefaultRetryRange(): IntArray {
            return DEFAULT_RETRY_RANGE
        }
    }
}

/**
 * The setter forms in which PbRequestInvocationHandler fills an adapter.
 */
fun RequestAdapter2<*>.setRequest(request: MessageNano?) {
    this.request = request
}

@Suppress("UNCHECKED_CAST")
fun <RSP : MessageNano> RequestAdapter2<RSP>.setClazz(clazz: Class<RSP>?) {
    // The cast only makes the type argument nullable; generics are erased, so nothing is checked
    // at runtime.
    this.clazz = clazz as Class<RSP?>?
}

fun RequestAdapter2<*>.setRetryRange(retryRange: LongArray?) {
    this.retryRange = retryRange
}

fun RequestAdapter2<*>.setTimeout(timeout: Long) {
    this.timeout = timeout
}

fun RequestAdapter2<*>.setRetryStrategy(retryStrategy: Int) {
    this.retryStrategy = retryStrategy
}
