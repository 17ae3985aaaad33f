/*
 * Holds mutable identifiers and attributes for player statistics; @Keep stops code shrinkers from
 * removing or renaming the class.
 */
package tv.athena.live.player.bean

import androidx.annotation.Keep

/**
 * The nine trailing fields default to the string "-1" when not passed, and every field is a var.
 */
@Keep
data class PlayerStatisticsInfo(
    var appId: String,
    var scene: Int,
    var anchorUid: String,
    var euid: String,
    var cln: String,
    var appinfo: String,
    var hdid: String?,
    var lsq: String?,
    var pkg: String?,
    var fbl: String?,
    var cdps: String?,

    var c1: String = "-1",
    var c2: String = "-1",
    var c3: String = "-1",
    var c4: String = "-1",
    var b1: String = "-1",
    var b2: String = "-1",
    var b3: String = "-1",
    var b4: String = "-1",
    var b5: String = "-1"
)
