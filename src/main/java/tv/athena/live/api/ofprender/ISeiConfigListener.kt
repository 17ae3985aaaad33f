/*
 * Receives SEI bytes from IPlayerLayoutRender for non-null frames only.
 */
package tv.athena.live.api.ofprender

interface ISeiConfigListener {
    fun onSeiConfig(sei: ByteArray)
}
