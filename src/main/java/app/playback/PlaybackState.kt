package app.playback

/**
 * Defaults are time 0, empty label, and not enabled, but visible and active.
 */
class PlaybackState {
    var time: Long = 0L
    var label: String = ""
    var isEnabled: Boolean = false
    var isVisible: Boolean = true
    var isActive: Boolean = true

    /** Another user's audio (not this user's own). */
    var isRemote: Boolean = false
}
