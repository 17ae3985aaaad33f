/*
 * Passes the SDK's audio file player callbacks on to the owning player's listener, always after
 * the base callback has run.
 */
package app.thunder.bridge

import com.pelmezo.livesdk.IThunderAudioFilePlayerEventCallback

class AudioFileEventForwarder : IThunderAudioFilePlayerEventCallback() {

    /**
     * Must be set before any callback arrives, or access throws.
     */
    lateinit var owner: AudioFilePlayerImpl

    override fun onAudioFileStateChange(state: Int, value: Int) {
        super.onAudioFileStateChange(state, value)

        owner.listener?.onStateChange(state, value)
    }

    override fun onAudioFileVolume(id: Long, total: Long, current: Long) {
        super.onAudioFileVolume(id, total, current)

        owner.listener?.onVolumeChange(id, total, current)
    }
}
