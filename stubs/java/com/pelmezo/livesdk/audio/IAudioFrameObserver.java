// Stand-in for the video engine's IAudioFrameObserver: receives raw audio frames.
package com.pelmezo.livesdk.audio;

import java.nio.ByteBuffer;

public interface IAudioFrameObserver {
    boolean onRecordAudioFrame(ByteBuffer buffer, int samples, int bytesPerSample, int channels, int sampleRate,
                               long timestamp, long captureTime, int flags);

    boolean onPlaybackAudioFrame(ByteBuffer buffer, int samples, int bytesPerSample, int channels, int sampleRate,
                                 long timestamp);

    boolean onPlaybackAudioFrameBeforeMixing(String uid, ByteBuffer buffer, int samples, int bytesPerSample,
                                             int channels, int sampleRate);
}
