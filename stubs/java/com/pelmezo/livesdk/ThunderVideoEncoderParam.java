// Stand-in for the video engine's ThunderVideoEncoderParam: the encoder settings the code sets.
package com.pelmezo.livesdk;

public class ThunderVideoEncoderParam {
    public int width;
    public int height;
    public int frameRate;
    public int bitrate;
    public int minBitrate;
    public int degradationStrategy;
    public int cameraOutputStrategy;

    public ThunderVideoEncoderParam() {
    }

    public ThunderVideoEncoderParam(ThunderVideoResolution resolution, int frameRate, int bitrate, int minBitrate,
                                    int degradationStrategy, int cameraOutputStrategy) {
        this.width = resolution.width;
        this.height = resolution.height;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
        this.minBitrate = minBitrate;
        this.degradationStrategy = degradationStrategy;
        this.cameraOutputStrategy = cameraOutputStrategy;
    }

    @Override
    public String toString() {
        return "ThunderVideoEncoderParam{" + width + "x" + height + ", frameRate=" + frameRate + ", bitrate=" + bitrate
                + ", minBitrate=" + minBitrate + ", degradation=" + degradationStrategy + ", output=" + cameraOutputStrategy + "}";
    }
}
