/*
 * Adapts the update library's Logger interface onto KLog. Every level is sent under the fixed tag
 * AppUpdateSdk, and the tag passed by the caller is ignored.
 */
package app.update.ui

import app.log.Logger
import tv.athena.klog.api.KLog

/**
 * @description 实现更新库日志
 */

class AppUpdateLogger : Logger {

    companion object {
        private const val TAG = "AppUpdateSdk"
    }

    override fun logException(tag: String, t: Throwable) {
        // Exceptions are logged at error level with an empty message, and null contents in the
        // other methods also become empty strings.
        KLog.e(TAG, "", t);
    }

    override fun d(tag: String, content: String?) {
        KLog.d(TAG, content ?: "")
    }

    override fun e(tag: String, content: String?) {
        KLog.e(TAG, content ?: "")
    }

    override fun e(tag: String, content: String?, error: Throwable) {
        KLog.e(TAG, content ?: "", error);
    }

    override fun i(tag: String, content: String?) {
        KLog.i(TAG, content ?: "")
    }

    override fun v(tag: String, content: String?) {
        KLog.v(TAG, content ?: "")
    }

    override fun w(tag: String, content: String?) {
        KLog.w(TAG, content ?: "")
    }
}
