/*
 * Declares an interface whose only member is an empty companion object.
 */
package app.settings2

 interface BeginHolder {
    companion object
}
