// Stand-in for the camera/GL media framework's IGPUProcess (com.yy.mediaframework, native and not
// available): a GPU filter the engine runs on each captured frame's texture.
package com.yy.mediaframework.gpuimage.custom;

import java.nio.FloatBuffer;

public interface IGPUProcess {
    void onInit(int textureTarget, int width, int height);

    void onOutputSizeChanged(int width, int height);

    void onDraw(int textureName, FloatBuffer cubeBuffer);

    void onDestroy();
}
