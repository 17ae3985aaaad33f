/*
 * Bundles a player's uuid and cdps strings as the timeout message payload.
 */
package app.wellato

class CdnPlayerInfo(
    var playerUuid: Int = -1,
    var cdps: String = "",
    var athCdps: String = ""
)
