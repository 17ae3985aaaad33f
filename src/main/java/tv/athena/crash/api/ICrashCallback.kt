/*
 * Crash hooks for business code; every hook receives nullable crash type, stack text and thread
 * name.
 */
package tv.athena.crash.api

/**
 * bussniess可以监听回调方法。
 * [preCrashCallback]在前面调用，[crashCallback]主方法，[afterCrashCallback]在后边调用
 */
interface ICrashCallback {
    /**
     * Unlike the other two hooks, the flag comes first and there is no from argument.
     */
    fun preCrashCallback(boolean: Boolean, type: String?, stack: String?, threadName: String?)
    fun crashCallback(type: String?, boolean: Boolean, stack: String?, threadName: String?, from: String?)
    fun afterCrashCallback(type: String?, boolean: Boolean, stack: String?, threadName: String?, from: String?)
}
