/*
 * Mutable statistics holder; the anchor uid is built up in a StringBuilder, and the UUid defaults
 * to "-1".
 */
package tv.athena.live.player.bean

import androidx.annotation.Keep

@Keep
class ATHLivePlayerStatistics {
    var mPlayerStatisticsInfo: PlayerStatisticsInfo? = null
    var mAnchorUid: StringBuilder = StringBuilder()
    var mUUid: String = "-1"
}
