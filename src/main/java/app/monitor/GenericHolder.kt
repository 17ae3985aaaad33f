/*
 * Declares an internal generic class whose only member is an empty companion object.
 */
package app.monitor

internal class GenericHolder<T> {

    companion object
}
