// Stand-in for the video engine's ThunderRtcVideoTransParam: one extra transcoding layer.
package com.pelmezo.livesdk;

public class ThunderRtcVideoTransParam {
    public int rtcVideoTransId;
    public int width;
    public int height;
    public int frameRate;
    public int bitrate;
    public int codecType;
}
