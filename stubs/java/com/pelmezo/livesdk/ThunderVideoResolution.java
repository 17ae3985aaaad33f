// Stand-in for the video engine's ThunderVideoResolution: a width and height, with the presets the
// code uses.
package com.pelmezo.livesdk;

public class ThunderVideoResolution {
    public static final ThunderVideoResolution TVR_720x1280 = new ThunderVideoResolution(720, 1280);
    public static final ThunderVideoResolution TVR_1080x1920 = new ThunderVideoResolution(1080, 1920);

    public final int width;
    public final int height;

    public ThunderVideoResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
