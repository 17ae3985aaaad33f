// Stand-in for the video engine's IVideoDecodeObserver: receives decoded frames of a remote uid.
package com.pelmezo.livesdk.video;

public interface IVideoDecodeObserver {
    void onVideoDecodeFrame(String uid, int width, int height, byte[] data, int dataLength, long renderTime);
}
