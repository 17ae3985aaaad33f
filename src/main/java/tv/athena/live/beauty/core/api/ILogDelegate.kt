package tv.athena.live.beauty.core.api

interface ILogDelegate {

    /**
     * on log with debug level.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     * activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    fun d(tag: String, msg: String)

    /**
     * A call with no extra args resolves to the overload without varargs, because Kotlin prefers
     * it.
     */
    fun d(tag: String, msg: String, vararg args: Any)

    /**
     * on log with error level.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     * activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    fun e(tag: String, msg: String)

    /**
     * on log with error level.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     * activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     */
    fun e(tag: String, msg: String, tr: Throwable)

    /**
     * on log with info level.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     * activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    fun i(tag: String, msg: String)

    fun i(tag: String, msg: String, vararg args: Any)


    /**
     * on log with warn level.
     * @param tag tag
     * @param msg msg
     */
    fun w(tag: String, msg: String, vararg args: Any)

}
