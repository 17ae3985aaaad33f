/*
 * Marked deprecated, this subclass of ThunderPlayerView only forwards the three standard Android
 * view constructors and adds a TAG, so all its behaviour comes from ThunderPlayerView.
 */
package com.pelmezo.livesdk.video;

import android.content.Context;
import android.util.AttributeSet;

@Deprecated
public class ThunderPlayerMultiView extends ThunderPlayerView {

    public static final String TAG = "ThunderPlayerMultiView";

    public ThunderPlayerMultiView(Context context) {
        super(context);
    }

    public ThunderPlayerMultiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThunderPlayerMultiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


}
