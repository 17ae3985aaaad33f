/*
 * Declares tagged logging at four levels. Error has an extra overload that takes a throwable.
 */
package log

interface Logger {

    fun error(tag: String?, msg: String?)
    fun debug(tag: String?, msg: String?)
    fun info(tag: String?, msg: String?)
    fun warn(tag: String?, msg: String?)
    fun error(tag: String?, msg: String?, throwable: Throwable?)
}
