// Stand-in for the video engine's ICameraEncodedFrameObserver: receives encoded camera frames.
package com.pelmezo.livesdk.video;

public class ICameraEncodedFrameObserver {
    public void onCameraEncodedFrame(byte[] frame, int length) {
    }
}
