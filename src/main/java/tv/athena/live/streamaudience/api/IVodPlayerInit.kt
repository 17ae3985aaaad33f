/*
 * Exposes player setup values, several nullable so callers can tell unset from set, plus a
 * setUseP2p switch.
 */
package tv.athena.live.streamaudience.api

import androidx.annotation.Keep

@Keep
interface IVodPlayerInit {
    val cdnSurfaceView: String

    val videoCut: Int?

    val videoViewType: String?

    val isUse265hwDecode: Boolean?

    val isUse264hwDecode: Boolean?

    val isHardDecodeOutputToBuffer: Boolean

    fun setUseP2p(useP2p: Boolean)
}
