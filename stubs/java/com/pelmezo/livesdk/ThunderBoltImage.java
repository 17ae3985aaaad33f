// Stand-in for the video engine's ThunderBoltImage: a watermark image and where it sits.
package com.pelmezo.livesdk;

public class ThunderBoltImage {
    public String url;
    public int x;
    public int y;
    public int width;
    public int height;
}
