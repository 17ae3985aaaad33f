/*
 * Exposes a count and a nullable ChannelProvider looked up by stream index.
 */
package app.stream

interface Source {
	val count: Int
	fun getStream(index: Int): ChannelProvider?
}
