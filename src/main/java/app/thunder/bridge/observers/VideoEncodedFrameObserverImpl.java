/*
 * Receives encoded video frames from the SDK, lets the base class see each one first, then hands
 * the same arguments to a VideoEncodedFrameObserver if one is set.
 */
package app.thunder.bridge.observers;

import com.pelmezo.livesdk.video.IVideoEncodedFrameObserver;

import app.thunder.bridge.ThunderLog2;

import m.thunder.core.media.base.VideoEncodedFrameObserver;

public class VideoEncodedFrameObserverImpl extends IVideoEncodedFrameObserver {

    public VideoEncodedFrameObserver observer = null;

    public VideoEncodedFrameObserverImpl(VideoEncodedFrameObserver videoEncodedFrameObserver) {
        // String concatenation writes "null" when no observer is passed, so the log shows that
        // case too.
        ThunderLog2.log("AthVideoEncodedFrameObserver", "setObserver " + videoEncodedFrameObserver);
        observer = videoEncodedFrameObserver;
    }

    @Override
    public void onVideoEncodedFrame(byte[] data, int length, byte[] header, long pts, long dts, int frameType, int encodeType, boolean keyFrame, byte[] extraData, int extraLength) {
        // Base handling runs before the observer call, whether or not an observer is set.
        super.onVideoEncodedFrame(data, length, header, pts, dts, frameType, encodeType, keyFrame, extraData, extraLength);

        if (observer != null) {
            observer.onEncodedFrame(data, length, header, pts, dts, frameType, encodeType, keyFrame, extraData, extraLength);
        }
    }

}
