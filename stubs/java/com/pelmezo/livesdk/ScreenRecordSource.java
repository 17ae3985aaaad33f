// Stand-in for the video engine's ScreenRecordSource: a custom video source fed by screen capture.
package com.pelmezo.livesdk;

import android.media.projection.MediaProjection;

public class ScreenRecordSource extends ThunderExternalVideoSource {
    public final MediaProjection mediaProjection;

    public ScreenRecordSource(MediaProjection mediaProjection) {
        this.mediaProjection = mediaProjection;
    }
}
