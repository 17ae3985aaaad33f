/*
 * Integer codes for audio-only, video-only and combined audio-video media.
 */
package tv.athena.live.api.entity

class MediaType {
    companion object {
        const val AUDIO = 1
        const val VIDEO = 2
        const val AV = 3
    }
}
