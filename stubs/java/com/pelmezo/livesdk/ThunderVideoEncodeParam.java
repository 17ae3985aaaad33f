// Stand-in for the video engine's ThunderVideoEncodeParam: the encoder figures the engine reports.
package com.pelmezo.livesdk;

public class ThunderVideoEncodeParam {
    public int width;
    public int height;
    public int frameRate;
    public int codeRate;
    public int codecType;
    public int encodedType;
    public int previewFrameRate;
}
