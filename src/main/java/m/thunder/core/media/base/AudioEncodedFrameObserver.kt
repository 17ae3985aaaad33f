package m.thunder.core.media.base

import java.nio.ByteBuffer

/**
 * Receives each encoded audio frame of the local stream.
 */
interface AudioEncodedFrameObserver {
    fun onFrame(buffer: ByteBuffer?, length: Int, sampleRate: Int, channels: Int, timestamp: Long, format: Int)
}
