/*
 * Pairs a speaking user's uid, which may be null, with that user's volume.
 */
package tv.athena.live.player.bean

import androidx.annotation.Keep

@Keep
data class ProxyAudioVolumeInfo(
    /**
     * 说话用户
     */
    val uid: String?,
    /**
     * 说话用户音量
     */
    val volume: Int,
)
