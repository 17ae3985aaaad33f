/*
 * Each override hands its tag, message and any arguments or throwable to the KLog method of the
 * same name, adding nothing.
 */
package app.beauty.provider

import tv.athena.klog.api.KLog
import tv.athena.live.beauty.core.api.ILogDelegate

class KLogDelegate : ILogDelegate {

    override fun d(tag: String, msg: String) {
        KLog.d(tag, msg)
    }

    override fun e(tag: String, msg: String) {
        KLog.e(tag, msg)
    }

    override fun i(tag: String, msg: String) {
        KLog.i(tag, msg)
    }

    /**
     * The spread operator passes args on as separate values; without it KLog would receive the
     * whole array as one argument.
     */
    override fun w(tag: String, msg: String, vararg args: Any) {
        KLog.w(tag, msg, *args)
    }

    override fun d(tag: String, msg: String, vararg args: Any) {
        KLog.d(tag, msg, *args)
    }

    override fun e(tag: String, msg: String, t: Throwable) {
        KLog.e(tag, msg, t)
    }

    override fun i(tag: String, msg: String, vararg args: Any) {
        KLog.i(tag, msg, *args)
    }
}
