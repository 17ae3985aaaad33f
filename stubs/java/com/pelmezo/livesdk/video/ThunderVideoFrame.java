// Stand-in for the video engine's ThunderVideoFrame: one captured frame handed to frame observers.
package com.pelmezo.livesdk.video;

import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class ThunderVideoFrame {
    public int mYuvWidth;
    public int mYuvHeight;
    public byte[] mYUVCaptureBuffer;
    public AtomicBoolean mWillBeRendered;
    public long mIndex;
    public boolean isCameraFrame;
    public int mTextureId;
    public FloatBuffer mTextureCoord;
    public int mImageFormat;
}
