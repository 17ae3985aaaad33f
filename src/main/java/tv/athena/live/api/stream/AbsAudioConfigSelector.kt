/*
 * Default selector that ignores params and returns an empty string, never null.
 */
package tv.athena.live.api.stream

open class AbsAudioConfigSelector : IAudioConfigSelector {
    override fun select(params: Map<String, String>?): String? {
        return ""
    }
}
