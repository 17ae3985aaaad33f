/*
 * Passes each decoded video frame's uid, size, pixel bytes, data length and render time to one
 * VideoDecodeFrameObserver, discarding frames while it is null.
 */
package app.thunder.bridge.observers;

import com.pelmezo.livesdk.video.IVideoDecodeObserver;

import m.thunder.core.media.base.VideoDecodeFrameObserver;

/**
 *  视频解码后数据观察者
 *
 */
public class VideoDecodeObserverImpl implements IVideoDecodeObserver {

    public VideoDecodeFrameObserver observer;

    public VideoDecodeObserverImpl(VideoDecodeFrameObserver videoDecodeObserver) {
        this.observer = videoDecodeObserver;
    }

    @Override
    public void onVideoDecodeFrame(String uid, int width, int height, byte[] data, int dataLength, long renderTime) {
        if (observer != null) {
            // The data array goes to the observer without being copied.
            observer.onVideoDecodeFrame(uid, width, height, data, dataLength, renderTime);
        }
    }
}
