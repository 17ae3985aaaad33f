// Stand-in for the video engine's ThunderMultiVideoViewParam: a multi-video layout on one view.
package com.pelmezo.livesdk;

import android.graphics.Bitmap;
import android.view.View;

import com.pelmezo.livesdk.video.ThunderMultiVideoViewCoordinate;

import java.util.ArrayList;

public class ThunderMultiVideoViewParam {
    public Bitmap mBgBitmap;
    public ThunderMultiVideoViewCoordinate mBgViewPosition;
    public View mView;
    public int mViewId;
    public ArrayList<ThunderMultiVideoViewCoordinate> mVideoViewPositions = new ArrayList<>();
}
