package tv.athena.live.api.video.quality

import tv.athena.live.streamaudience.model.VideoGearInfo

/**
 * Reads the current quality, line and source, and registers change listeners.
 * getCurrentVideoQuality may return null. Both listener methods accept a null argument.
 */
interface IVideoQualityLineEventHandler {
    /**
     * Get current video quality
     *
     * @return Current video quality
     */
    fun getCurrentVideoQuality(): VideoGearInfo?

    /**
     * Get current video line number
     *
     * @return Current video line number
     */
    fun getCurrentVideoLine(): Int

    /**
     * current video vendor name
     */
    fun getCurrentVideoSource(): Int

    /**
     * Call back Video quality, line switching
     *
     */
    fun addVideoQualityLineChangeListener(listener: VideoQualityLineChangeListener?)

    /**
     * Call back Video quality, line switching
     */
    fun removeVideoQualityLineChangeListener(listener: VideoQualityLineChangeListener?)
}
