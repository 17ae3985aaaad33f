// Stand-in for the video engine's ThunderVideoCanvas: the view a local preview or a remote uid is
// drawn into.
package com.pelmezo.livesdk;

import android.view.View;

public class ThunderVideoCanvas {
    public View view;
    public int renderMode;
    public String uid;
    public int channelId;

    public ThunderVideoCanvas(View view, int renderMode, String uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }

    public ThunderVideoCanvas(View view, int renderMode, String uid, int channelId) {
        this(view, renderMode, uid);
        this.channelId = channelId;
    }
}
