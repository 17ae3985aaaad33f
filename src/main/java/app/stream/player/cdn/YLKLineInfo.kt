/*
 * Pairs one line with its nullable list of quality gear entries.
 */
package app.stream.player.cdn

import tv.athena.live.streamaudience.model.VideoGearInfo

data class YLKLineInfo(
        var line: YLKLine,
        var qualityList: List<VideoGearInfo>?
)
