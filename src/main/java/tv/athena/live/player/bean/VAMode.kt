package tv.athena.live.player.bean

/**
 *
 *  A: audio only;
 *  V: video only;
 *  AV: audio and video.
 *
 */
enum class VAMode {
    A,
    V,
    AV,
    /**
     * Not one of the three modes described above.
     */
    INVALID,
}
