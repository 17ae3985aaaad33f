// Stand-in for the video engine's IAudioEncodedFrameObserver: receives encoded audio frames.
package com.pelmezo.livesdk.audio;

import java.nio.ByteBuffer;

public class IAudioEncodedFrameObserver {
    public void onAudioEncodedFrame(ByteBuffer buffer, int length, int sampleRate, int channels, long timestamp, int format) {
    }
}
