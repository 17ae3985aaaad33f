/*
 * Relays the texture frame lifecycle (init, output size change, per-frame draw and destroy) to one
 * VideoTextureFrameObserver2, ignoring each call while it is null.
 */
package app.thunder.bridge.observers;

import com.pelmezo.livesdk.video.ThunderVideoFrame;
import com.pelmezo.livesdk.video.VideoTextureFrameObserver;

import m.thunder.core.media.base.VideoTextureFrameObserver2;

/**
 *  视频原始数据观察者
 *
 */
public class VideoTextureFrameObserverImpl extends VideoTextureFrameObserver {

    public VideoTextureFrameObserver2 observer;

    public VideoTextureFrameObserverImpl(VideoTextureFrameObserver2 videoTextureFrameObserver2) {
        this.observer = videoTextureFrameObserver2;
    }

    @Override
    public void onDestroy() {
        if (observer != null) {
            observer.onDestroy();
        }
    }

    @Override
    public void onDraw(ThunderVideoFrame frame) {
        if (observer != null) {
            // Only the texture id, texture coordinates, YUV buffer and index are taken from the
            // frame; its other fields are not passed on.
            observer.onDraw(frame.mTextureId, frame.mTextureCoord, frame.mYUVCaptureBuffer, frame.mIndex);
        }
    }

    @Override
    public void onInit(int width, int height, int format) {
        if (observer != null) {
            // Width, height and format reach the observer exactly as the SDK gave them.
            observer.onInit(width, height, format);
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        if (observer != null) {
            observer.onOutputSizeChanged(width, height);
        }
    }

}
