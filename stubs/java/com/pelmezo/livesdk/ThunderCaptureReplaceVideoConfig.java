// Stand-in for the video engine's ThunderCaptureReplaceVideoConfig: a video file that replaces the
// camera picture.
package com.pelmezo.livesdk;

public class ThunderCaptureReplaceVideoConfig {
    public String path;
    public int playMode;
}
