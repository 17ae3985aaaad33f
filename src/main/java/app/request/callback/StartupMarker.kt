/*
 * Empty marker interface; its empty companion can receive extension functions.
 */
package app.request.callback

interface StartupMarker {
    companion object
}
