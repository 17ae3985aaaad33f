// Stand-in for the camera/GL media framework's GLTexture (com.yy.mediaframework, can't be had): a
// GL texture of a target, made at a size, that can be bound as a framebuffer's colour attachment.
package com.yy.mediaframework.gpuimage.util;

import android.opengl.GLES20;

public class GLTexture {
    private final int target;
    private int textureId;
    private int width;
    private int height;

    public GLTexture(int target) {
        this.target = target;
    }

    public int getTarget() {
        return target;
    }

    public int getTextureId() {
        return textureId;
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Makes (or remakes) the texture at the size and format given. */
    public void create(int width, int height, int format) {
        destory();
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        textureId = ids[0];
        GLES20.glBindTexture(target, textureId);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexImage2D(target, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindTexture(target, 0);
        this.width = width;
        this.height = height;
    }

    /** Binds the framebuffer with this texture as its colour attachment. */
    public void bindFBO(int framebuffer) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, target, textureId, 0);
        GLES20.glViewport(0, 0, width, height);
    }

    public void destory() {
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
        width = 0;
        height = 0;
    }
}
