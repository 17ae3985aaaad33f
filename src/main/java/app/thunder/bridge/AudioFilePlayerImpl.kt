/*
 * Wraps an SDK audio file player made from the given engine, and holds the listener that forwarded
 * events reach.
 */
package app.thunder.bridge

import com.pelmezo.livesdk.ThunderAudioFilePlayer
import com.pelmezo.livesdk.ThunderEngine
import m.thunder.core.media.PlayerEvents

class AudioFilePlayerImpl(engine: ThunderEngine?) : PlayerEvents {
    internal var listener: PlayerEvents.Listener? = null
    private var engine: ThunderEngine? = null
    private var player: ThunderAudioFilePlayer? = null

    init {
        this.engine = engine
        // Stays null when the engine is null.
        player = engine?.createAudioFilePlayer()

        ThunderLog2.log("AudioFilePlayerImpl", "init")
    }

    companion object
}
