/*
 * Bridges the crash-report ILog interface onto KLog, replacing a null tag with "TAG" and a null
 * message with "msg=null". The throwable overloads of d, i, v and w append the stack trace to the
 * message text through withTrace, while e hands the throwable to KLog unchanged.
 */
package app.log.klog

import android.util.Log
import com.yy.sdk.crashreport.ILog

import tv.athena.klog.api.KLog

class KLogAdapter : ILog {

    override  fun d(tag: String?, msg: String?) {
        KLog.d(tag ?: "TAG", msg ?: "msg=null")

    }

    override  fun e(tag: String?, msg: String?) {
        KLog.e(tag ?: "TAG", msg ?: "msg=null")

    }

    override  fun i(tag: String?, msg: String?) {
        KLog.i(tag ?: "TAG", msg ?: "msg=null")
    }

    override  fun v(tag: String?, msg: String?) {
        KLog.v(tag ?: "TAG", msg ?: "msg=null")

    }

    override  fun w(tag: String?, msg: String?) {
        KLog.w(tag ?: "TAG", msg ?: "msg=null")
    }

    override  fun d(tag: String?, msg: String?, throwable: Throwable?) {
        KLog.d(tag ?: "TAG", withTrace(msg, throwable))
    }

    override  fun e(tag: String?, msg: String?, throwable: Throwable?) {
        KLog.e(tag ?: "TAG", msg ?: "msg=null", throwable)

    }

    override fun i(tag: String?, msg: String?, throwable: Throwable?) {
        KLog.i(tag ?: "TAG", withTrace(msg, throwable))
    }

    override fun v(tag: String?, msg: String?, throwable: Throwable?) {
        KLog.v(tag ?: "TAG", withTrace(msg, throwable))

    }

    override fun w(tag: String?, msg: String?, throwable: Throwable?) {
        KLog.w(tag ?: "TAG", withTrace(msg, throwable))

    }

    /**
     * Only the stack trace is logged here; a null throwable logs "msg=null".
     */
    override fun w(tag: String?, throwable: Throwable?) = KLog.w(tag ?: "TAG", throwable?.let { Log.getStackTraceString(it) } ?: "msg=null")

    /**
     * Example: msg "boom" with a throwable gives "boom", a newline, then the trace; a null
     * throwable adds nothing.
     */
    private fun withTrace(msg: String?, throwable: Throwable?): String =
        (msg ?: "msg=null") + (throwable?.let { "\n" + Log.getStackTraceString(it) } ?: "")

}
