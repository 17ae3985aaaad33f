/*
 * Declares an internal class whose only member is an empty companion object.
 */
package app.monitor

internal class ConfigHolder {
    companion object
}
