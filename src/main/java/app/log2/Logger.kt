/*
 * Defines the four-level tag-and-message sink that ChannelLog forwards to when one is assigned.
 */
package app.log2

interface Logger {
    fun i(tag: String, msg: String)

    fun d(tag: String, msg: String)

    fun w(tag: String, msg: String)

    fun e(tag: String, msg: String)
}
