/*
 * Singleton holding four shared VideoGearInfo presets, named standard, HD, super and Blu-ray, each
 * with a Chinese display label.
 */
package tv.athena.live.api.entity

import androidx.annotation.Keep

import tv.athena.live.streamaudience.model.VideoGearInfo

@Keep
object ViewerVideoQuality {
    val DEFAULT_STANDARD = VideoGearInfo(1, "标清", 100, 0)
    val DEFAULT_HD = VideoGearInfo(2, "高清", 200, 0)
    val DEFAULT_SUPER = VideoGearInfo(3, "超清", 300, 0)
    val DEFAULT_BLUE_RAY = VideoGearInfo(4, "蓝光", 400, 0)
}
