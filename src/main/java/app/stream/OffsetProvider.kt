/*
 * Declares a lookup that returns a Long offset for an Int index.
 */
package app.stream

interface OffsetProvider {
	fun getOffset(index: Int): Long
}
