/*
 * Saves a Bitmap to a path in steps. The path string becomes a File, or null when it is null or
 * blank. The target file is then recreated by deleting any existing file and creating the parent
 * directories. Finally the bitmap is compressed at quality 100 through a buffered stream. The
 * helpers return false instead of throwing, so a false result can come from an empty bitmap, a
 * failed delete, mkdirs or createNewFile call, or a failed compress.
 */
package app.utils;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片相关工具类
 */
public final class BitmapUtils {

    /**
     * Don't let anyone instantiate this class.
     */
    public BitmapUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 保存图片
     *
     * @param src           Bitmap对象
     * @param filePath      文件路径
     * @param bitmapFormat  位图格式
     * @return              是否保存成功
     */
    @SuppressWarnings("WeakerAccess")
    public static boolean saveBitmap(Bitmap src, String filePath, Bitmap.CompressFormat bitmapFormat) {
        // Passes recycle false, so the caller's bitmap stays usable; a blank path gives a null
        // File, which createOrExistsFile rejects with false.
        return saveBitmap(src, getFileByPath(filePath), bitmapFormat, false);
    }

    /**
     * 打开或创建目录
     *
     * @param dir 目录
     * @return {@code true}: 存在或创建成功<br>{@code false}: 不存在或创建失败
     */
    @SuppressWarnings("")
    public static boolean createOrExistsDir(File dir) {
        //null or isDirectory
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    /**
     * 保存图片
     *
     * @param src           源图片
     * @param file          要保存到的文件
     * @param format        格式
     * @param recycle       是否回收
     * @return              true成功，否则失败
     */
    @SuppressWarnings("WeakerAccess")
    public static boolean saveBitmap(final Bitmap src,
                                     final File file,
                                     final Bitmap.CompressFormat format,
                                     final boolean recycle) {
        // The empty-bitmap check runs first, so an empty bitmap leaves any existing file
        // untouched; only the file check deletes and recreates the target.
        if (isEmptyBitmap(src) || !createOrExistsFile(file)) {
            return false;
        }
        OutputStream os = null;
        boolean ret = false;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            // The boolean from compress becomes the method's result.
            ret = src.compress(format, 100, os);
            // Recycling happens only after compress has used the pixels, and is skipped if the
            // bitmap is already recycled.
            if (recycle && !src.isRecycled()) {
                src.recycle();//回收
            }
            return ret;
        } catch (IOException e) {
            e.printStackTrace();
            // ret is still false here when opening the stream failed.
            return ret;
        } finally {
            // os stays null if the FileOutputStream constructor threw, so close is skipped;
            // closing the buffered stream flushes its bytes to the file.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 是否为 null 或只包含空白字符
     */
    public static boolean isSpace(String s) {
        // null counts as blank, and so does an empty string, because the loop never runs.
        if (s == null) {
            return true;
        }
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 为空
     *
     * @param src Bitmap
     * @return true空，否则不空
     */
    public static boolean isEmptyBitmap(final Bitmap src) {
        // A null bitmap, or one with zero width or height, counts as empty.
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }


    /**
     * 根据路径获取文件
     */
    public static File getFileByPath(String filePath) {
        // For example "   " or null gives null, while "a.png" gives a File.
        return isSpace(filePath) ? null : new File(filePath);
    }

    /**
     * 创建文件 (已存在则先删除)
     */
    public static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }

        // An existing file is deleted first; if the delete fails, the method returns false.
        if (file.exists() && !file.delete()) {
            return false;
        }

        // getParentFile is null for a bare name such as "a.png", and createOrExistsDir returns
        // false for null, so such a path fails here.
        if (!createOrExistsDir(file.getParentFile())) {
            return false;
        }

        try {
            // createNewFile returns false if the file exists again by this point.
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

}
