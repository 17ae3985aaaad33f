// Stand-in for the video engine's ThunderCameraCaptureParameters: the capture settings the code sets.
package com.pelmezo.livesdk;

public class ThunderCameraCaptureParameters {
    public int captureFrameRate;
    public int encodeBitRate;
    public int captureResolutionWidth;
    public int captureResolutionHeight;
}
