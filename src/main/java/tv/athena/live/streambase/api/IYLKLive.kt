/*
 * Per-live settings and state: reuse entry, media mode, last gear and line, token callback, AV1
 * and avp token controls.
 */
package tv.athena.live.streambase.api

import tv.athena.live.streamaudience.model.VideoGearInfo

interface IYLKLive {

    var playerReuseEntry: Any?

    var mediaMode: MediaMode

    val lastGear: VideoGearInfo

    val lastLineNum: Int

    val qualitySwitchStrategy: Int

    val uid: Long

    var authTokenCallback: AuthTokenCallBack?

    fun setAlwaysNeedAvp(isAlwaysNeedAvp: Boolean)

    fun setCanUseAV1(canUseAV1: Boolean)

    fun canUseAV1(): Boolean

    fun updateAvpTokenImmediately()

    fun updateAvpTokenWithExtra(extra: Map<String, Any>)

    fun setRoomMode(roomMode: Int)

    /**
     * Chooses between video with audio and audio alone.
     */
    enum class MediaMode {
        VIDEO_AUDIO,
        ONLY_AUDIO;
    }
}
