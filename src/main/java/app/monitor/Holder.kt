/*
 * Declares an internal singleton holding a private hash map with no accessors.
 */
package app.monitor

internal object Holder {
    private val map = HashMap<Any, Any>()
}
