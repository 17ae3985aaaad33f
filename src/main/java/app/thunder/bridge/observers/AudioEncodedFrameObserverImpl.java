/*
 * Relays encoded audio frames from the SDK to a replaceable AudioEncodedFrameObserver, dropping
 * frames while none is set.
 */
package app.thunder.bridge.observers;

import com.pelmezo.livesdk.audio.IAudioEncodedFrameObserver;

import java.nio.ByteBuffer;

import m.thunder.core.media.base.AudioEncodedFrameObserver;

/**
 *  音频编码后数据观察者
 *
 */
public class AudioEncodedFrameObserverImpl extends IAudioEncodedFrameObserver {

    public AudioEncodedFrameObserver observer;

    public AudioEncodedFrameObserverImpl(AudioEncodedFrameObserver audioEncodedFrameObserver) {
        this.observer = audioEncodedFrameObserver;
    }

    public void setObserver(AudioEncodedFrameObserver audioEncodedFrameObserver) {
        observer = audioEncodedFrameObserver;
    }

    @Override
    public void onAudioEncodedFrame(ByteBuffer buffer, int length, int sampleRate, int channels, long timestamp, int format) {
        // Reads the field once into a local, so a setObserver(null) between the check and the call
        // cannot turn into a NullPointerException.
        AudioEncodedFrameObserver current = observer;
        if (current != null) {
            current.onFrame(buffer, length, sampleRate, channels, timestamp, format);
        }
    }
}
