/*
 * Mutable playback state: a start time defaulting to -1, plus three flags.
 */
package app.wellato

class PlaybackFlags(
    var beginMillis: Long = -1,
    var pending: Boolean = false,
    var active: Boolean = false,
    var ready: Boolean = false
)
