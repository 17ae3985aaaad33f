// Stand-in for the video engine's ThunderVideoCaptureObserver: receives captured frames.
package com.pelmezo.livesdk.video;

public class ThunderVideoCaptureObserver {
    public void onCaptureVideoFrame(ThunderVideoFrame frame) {
    }
}
