// Stand-in for the video engine's IVideoEncodedFrameObserver: receives encoded local frames.
package com.pelmezo.livesdk.video;

public class IVideoEncodedFrameObserver {
    public void onVideoEncodedFrame(byte[] data, int length, byte[] header, long pts, long dts, int frameType,
                                    int encodeType, boolean keyFrame, byte[] extraData, int extraLength) {
    }
}
