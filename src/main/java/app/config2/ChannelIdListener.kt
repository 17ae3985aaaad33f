/*
 * Callback with one Long-taking method, implementable by a lambda.
 */
package app.config2

fun interface ChannelIdListener {
    fun onChannelId(broadController: Long)
}
