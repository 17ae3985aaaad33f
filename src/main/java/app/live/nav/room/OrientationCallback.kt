/*
 * Single-method functional interface, so a Boolean-taking lambda can implement it.
 */
package app.live.nav.room

fun interface OrientationCallback {
    fun onResult(result: Boolean)
}
