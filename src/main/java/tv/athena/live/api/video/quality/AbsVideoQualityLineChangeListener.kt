/*
 * Callback that does nothing, returns Unit and ignores all its arguments. Callers can subclass it
 * and override the callback, or pass an instance as a listener that has no effect.
 */
package tv.athena.live.api.video.quality

import app.stream.player.cdn.YLKLineInfo as LineInfo
import tv.athena.live.streamaudience.model.VideoGearInfo

/**
 * Empty implementation of the listener.
 * @see VideoQualityLineChangeListener
 */
open class AbsVideoQualityLineChangeListener : VideoQualityLineChangeListener {
    override fun onVideoQualityLineChange(
        curQuality: VideoGearInfo,
        currentLine: Int,
        currentSource: Int,
        lineName: String,
        lineQualities: MutableList<LineInfo>,
        extra: Map<String, Any>
    ) = Unit
}
