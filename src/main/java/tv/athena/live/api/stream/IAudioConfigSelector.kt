/*
 * Picks an audio config string from optional string params. The result may be null.
 */
package tv.athena.live.api.stream

@Deprecated("")
interface IAudioConfigSelector {
    fun select(params: Map<String, String>?): String?
}
