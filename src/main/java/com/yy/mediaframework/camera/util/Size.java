/*
 * Immutable width and height pair. equals and hashCode both use the two dimensions, while
 * compareTo orders by pixel area, so two sizes of equal area but different shape compare as 0 yet
 * are not equal.
 */
package com.yy.mediaframework.camera.util;

public class Size implements Comparable<Size> {
    public final int mWidth;
    public final int mHeight;

    public Size(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof Size) {
            Size size = (Size)obj;
            return mWidth == size.mWidth && mHeight == size.mHeight;
        }
        return false;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    @Override
    public int hashCode() {
        int hash1 = mHeight;
        int hash2 = mWidth;
        // Width is rotated by 16 bits and XORed with height, so 1280x720 gives 83,886,080 XOR 720
        // = 83,886,800.
        return hash1 ^ ((hash2 << 16) | (hash2 >>> 16));
    }

    @Override
    public String toString() {
        return mWidth + "x" + mHeight;
    }

    @Override
    public int compareTo(Size another) {
        return mWidth * mHeight - another.mWidth * another.mHeight;
    }
}
