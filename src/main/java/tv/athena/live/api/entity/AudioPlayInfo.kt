package tv.athena.live.api.entity

/**
 * This is a plain class, not a data class, so equality is by identity, not uid.
 */
class AudioPlayInfo(
    /**
     * audio info need to play
     */
    var uid: Long
) {
    override fun toString(): String {
        return "AudioPlayInfo(uid=$uid)"
    }
}
