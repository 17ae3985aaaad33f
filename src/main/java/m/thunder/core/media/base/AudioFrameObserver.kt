package m.thunder.core.media.base

import java.nio.ByteBuffer

/**
 * Receives raw audio frames: the recorded ones, the mixed playback and each uid's playback before
 * mixing.
 */
interface AudioFrameObserver {
    fun onRecordFrame(buffer: ByteBuffer?, samples: Int, bytesPerSample: Int, channels: Int, sampleRate: Int, timestamp: Long): Boolean

    fun onPlaybackAudioFrame(buffer: ByteBuffer?, samples: Int, bytesPerSample: Int, channels: Int, sampleRate: Int, timestamp: Long): Boolean

    fun onPlaybackAudioFrameBeforeMixing(uid: String?, buffer: ByteBuffer?, samples: Int, bytesPerSample: Int, channels: Int, sampleRate: Int): Boolean
}
