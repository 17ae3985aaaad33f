// Stand-in for the video engine's ThunderPlayerView: the view a remote uid's video is drawn into.
// It holds a SurfaceView, as the real one does; the stand-in draws no picture.
package com.pelmezo.livesdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

public class ThunderPlayerView extends FrameLayout {
    private final SurfaceView surfaceView;

    public ThunderPlayerView(Context context) {
        this(context, null);
    }

    public ThunderPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThunderPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getView() {
        return surfaceView;
    }
}
