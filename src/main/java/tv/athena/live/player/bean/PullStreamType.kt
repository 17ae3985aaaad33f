package tv.athena.live.player.bean

/**
 * Enum type for the player to pull the stream
 *
 */
enum class PullStreamType {

    /**
     * Declaration order sets each ordinal, so INNER is ordinal zero.
     */
    INNER,

    RTSHARE,

    YRTS
}
