/*
 * Wraps one OpenGL ES 2.0 texture name with its size and format. resize deletes any held texture
 * and allocates a new one with clamp-to-edge wrapping, linear filtering and empty storage; release
 * deletes it and resets the id. bindFramebuffer attaches the texture as color attachment 0 of a
 * given framebuffer. The GL calls need a current context on the calling thread.
 */
package app.orientation.texture;

import android.opengl.GLES20;

public class GLTexture2 {

    /**
     * -1 means no texture is held; release deletes only when the id differs from it.
     */
    public int textureId = -1;

    public int target = GLES20.GL_TEXTURE_2D;
    public int width = 0;
    public int height = 0;
    public int format = GLES20.GL_RGBA;


    public GLTexture2(int target) {
        this.target = target;
    }

    public void resize(int width, int height, int format){
        release();
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(target, textureId);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // A null buffer allocates width by height storage without uploading pixels; format serves
        // as both internal and pixel format, as ES 2.0 requires.
        GLES20.glTexImage2D(target, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, null);
        this.width = width;
        this.height = height;
        this.format = format;
    }

    /**
     * A later release or resize deletes whatever id is set here.
     */
    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    public int getHeight() {
        return height;
    }

    public int getTarget() {
        return target;
    }

    public int getTextureId() {
        return textureId;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        return "GLTexture{" +
            "mTextureID=" + textureId +
            ", mTarget=" + target +
            ", mWidth=" + width +
            ", mHeight=" + height +
            ", mFormat=" + format +
            '}';
    }

    public int getFormat() {
        return format;
    }

    /**
     * Format is left as is; width and height drop to 0 only when a texture was held.
     */
    public void release(){
        if(textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
            height = 0;
            width = 0;
        }
    }

    public void bindFramebuffer(int id) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, id);
        GLES20.glBindTexture(target, textureId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, target, textureId, 0);
    }
}
