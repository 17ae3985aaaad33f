// Stand-in for the video engine's ThunderPreviewView: the view the local camera preview is drawn
// into. It holds a SurfaceView, as the real one does; the stand-in draws no picture.
package com.pelmezo.livesdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class ThunderPreviewView extends FrameLayout {
    private final SurfaceView surfaceView;

    public ThunderPreviewView(Context context) {
        this(context, null);
    }

    public ThunderPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }
}
