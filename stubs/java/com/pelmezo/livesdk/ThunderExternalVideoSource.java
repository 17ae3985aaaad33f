// Stand-in for the video engine's ThunderExternalVideoSource: a video source the app feeds instead
// of the camera; the engine stand-in drives its lifecycle.
package com.pelmezo.livesdk;

public class ThunderExternalVideoSource {
    public int getThunderVideoBufferType() {
        return 1;
    }

    public boolean onInitialize(ThunderVideoFrameConsumer consumer) {
        return true;
    }

    public boolean onStart() {
        return true;
    }

    public boolean onStop() {
        return true;
    }

    public boolean onDispose() {
        return true;
    }
}
