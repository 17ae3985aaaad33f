/*
 * Stream update holder: video presence, video count and lianMaiType, defaulting to false and zero.
 */
package tv.athena.live.api.entity

class SmpStreamUpdateInfo (
    val hasVideo: Boolean = false,
    val videoCount: Int = 0,
    val lianMaiType: Int = 0
){
    override fun toString(): String {
        return "SmpStreamUpdateInfo(hasVideo=$hasVideo, videoCount=$videoCount, lianMaiType=$lianMaiType)"
    }
}
