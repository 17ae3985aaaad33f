package tv.athena.live.api.video.quality

import app.stream.player.cdn.YLKLineInfo as LineInfo
import tv.athena.live.streamaudience.model.VideoGearInfo

/**
 * Listener interface for line or quality change.
 */
fun interface VideoQualityLineChangeListener {
    /**
     * When line or quality being changed.
     *
     * @param curVideoQuality  current video quality.
     * @param currentLine      current video line.
     * @param currentVendor vendorName
     *
     * @param extend  put json callback
     */
    fun onVideoQualityLineChange(
        curVideoQuality: VideoGearInfo,
        currentLine: Int,
        currentVendor: Int,
        firstVideoQuality: String,
        lineInfos: MutableList<LineInfo>,
        extend: Map<String, Any>
    )
}
