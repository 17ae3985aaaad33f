// Stand-in for the video engine's ThunderMediaRecordingConfig: where and how to record.
package com.pelmezo.livesdk;

public class ThunderMediaRecordingConfig {
    public int format;
    public String path;
}
