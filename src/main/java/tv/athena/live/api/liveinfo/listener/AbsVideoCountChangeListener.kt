/*
 * Empty default for the video count callback, for selective overriding.
 */
package tv.athena.live.api.liveinfo.listener

open class AbsVideoCountChangeListener :
    VideoCountChangeListener {
    override fun onVideoCountChange(count: Int) {
    }
}
