/*
 * Pairs a player id with a flag telling whether reuse should switch the playing URL, true by
 * default.
 */
package tv.athena.live.api.entity

/**
 * @Description: Main Player Reuse Param
 */
data class MainPlayerReuseParams(
    var playerId: String?,
    var isSwitchPlayingUrl: Boolean = true
) {
    override fun toString(): String {
        return "MainPlayerReuseParams(playerId=$playerId, isSwitchPlayingUrl=$isSwitchPlayingUrl)"
    }
}
