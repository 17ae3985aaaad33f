// Stand-in for the video engine's VideoTextureFrameObserver: receives captured frames as textures.
package com.pelmezo.livesdk.video;

public class VideoTextureFrameObserver {
    public void onInit(int textureTarget, int width, int height) {
    }

    public void onDraw(ThunderVideoFrame frame) {
    }

    public void onOutputSizeChanged(int width, int height) {
    }

    public void onDestroy() {
    }
}
