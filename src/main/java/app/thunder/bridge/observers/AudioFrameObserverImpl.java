/*
 * Passes raw playback, pre-mix and recorded PCM audio frames from the SDK to one
 * AudioFrameObserver. Each method returns that observer's boolean result, or false when no
 * observer is set.
 */
package app.thunder.bridge.observers;

import com.pelmezo.livesdk.audio.IAudioFrameObserver;

import java.nio.ByteBuffer;

import m.thunder.core.media.base.AudioFrameObserver;

/**
 *  音频原始数据观察者
 *
 */
public class AudioFrameObserverImpl implements IAudioFrameObserver {

    public AudioFrameObserver observer;

    public AudioFrameObserverImpl(AudioFrameObserver audioFrameObserver) {
        this.observer = audioFrameObserver;
    }

    @Override
    public boolean onPlaybackAudioFrame(ByteBuffer buffer, int samples, int bytesPerSample, int channels, int sampleRate, long timestamp) {
        if (observer != null) {
            return observer.onPlaybackAudioFrame(buffer, samples, bytesPerSample, channels, sampleRate, timestamp);
        }
        // false is the result reported to the SDK when nothing observes playback frames.
        return false;
    }

    @Override
    public boolean onPlaybackAudioFrameBeforeMixing(String user, ByteBuffer buffer, int samples, int bytesPerSample, int channels, int sampleRate) {
        if (observer != null) {
            return observer.onPlaybackAudioFrameBeforeMixing(user, buffer, samples, bytesPerSample, channels, sampleRate);
        }
        return false;
    }

    @Override
    public boolean onRecordAudioFrame(ByteBuffer buffer, int samples, int bytesPerSample, int channels, int sampleRate, long timestamp, long captureTime, int flags) {
        if (observer != null) {
            // captureTime and flags are not passed on; the target's onRecordFrame takes only the
            // first six values.
            return observer.onRecordFrame(buffer, samples, bytesPerSample, channels, sampleRate, timestamp);
        }
        return false;
    }
}
