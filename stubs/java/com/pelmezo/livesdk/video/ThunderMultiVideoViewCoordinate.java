// Stand-in for the video engine's ThunderMultiVideoViewCoordinate: one cell of a multi-video layout.
package com.pelmezo.livesdk.video;

public class ThunderMultiVideoViewCoordinate {
    public int mX;
    public int mY;
    public int mWidth;
    public int mHeight;
    public int mIndex;
}
