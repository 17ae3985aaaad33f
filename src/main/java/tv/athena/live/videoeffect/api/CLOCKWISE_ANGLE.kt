package tv.athena.live.videoeffect.api

/**
 * Clockwise rotation of the device as the orientation sensor reads it. value is the quarter-turn
 * count (0..3), the rotate type that the effect engine's rotation helper takes.
 */
enum class CLOCKWISE_ANGLE(val value: Int) {
    Deg0(0),
    Deg90(1),
    Deg180(2),
    Deg270(3)
}
