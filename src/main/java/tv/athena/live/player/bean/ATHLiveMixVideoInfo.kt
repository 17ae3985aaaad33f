/*
 * Immutable pairing of a user id with its mix layout placement and an integer frame content type.
 */
package tv.athena.live.player.bean

import androidx.annotation.Keep

@Keep
data class ATHLiveMixVideoInfo(val uid: String,
                               val info: ATHMixLayoutVideoInfo,
                               val frameContentTYpe: Int) {

}
