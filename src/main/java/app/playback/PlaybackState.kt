package app.playback

/**
 * Defaults are time 0, empty label, and not enabled, but visible and active.
 */
class PlaybackState {
    var time: Long = 0L
    var label: String = ""
    var enabled: Boolean = false
    var visible: Boolean = true
    var active: Boolean = true
}
