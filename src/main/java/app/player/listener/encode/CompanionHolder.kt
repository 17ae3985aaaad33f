/*
 * Declares a memberless class whose only content is an empty companion object.
 */
package app.player.listener.encode

class CompanionHolder {
    companion object
}
