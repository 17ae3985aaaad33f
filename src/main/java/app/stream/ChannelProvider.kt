/*
 * Returns the OffsetProvider for an index, and the result may be null.
 */
package app.stream

interface ChannelProvider {
	fun getChannel(index: Int): OffsetProvider?
}
