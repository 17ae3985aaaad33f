/*
 * Maps a frame's SEI bytes, which may be null, to a layout or null.
 */
package tv.athena.live.api.ofprender

interface ILayoutChangeListener {
    fun getVideoLayout(sei: ByteArray?): VideoPlayerLayout?
}
