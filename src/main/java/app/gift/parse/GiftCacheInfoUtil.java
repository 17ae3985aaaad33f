/*
 * Saves a GiftCacheInfo as JSON text in one file per channel and live category under the app's
 * internal files directory, and reads it back. Both path helpers return "" when getFilesDir()
 * gives null, and their callers treat "" as failure. readGiftCacheInfo and writeGiftCacheInfo are
 * static synchronized, so they lock the class and within this process a read never overlaps a
 * write. Writing first makes sure the directory and file exist, then replaces the file's whole
 * content.
 */
package app.gift.parse;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.gift.GiftCacheInfo;

import app.core.log.AppLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintWriter;

public class GiftCacheInfoUtil {
    /**
     * Public and mutable; it is appended with its leading slash to the files-dir path, so changing
     * it moves every cache file.
     */
    public static String cacheDir = "/revenue";

    /**
     * 获取缓存文件夹路径
     */
    public static String getCacheDirPath(Context context) {
        File dataDir = context.getFilesDir();
        if (null == dataDir) {
            // 无法获取数据目录，返回空字符串表示缓存操作失败
            return "";
        }

        return dataDir.getAbsolutePath() + cacheDir;
    }


    public static String getGiftCacheFilePath(Context context, int usedChannel, int liveCategoryId) {
        File dataDir = context.getFilesDir();
        if (null == dataDir) {
            // 无法获取数据目录，返回空字符串表示缓存操作失败
            return "";
        }

        // Example: channel 3 and category 12 give <filesDir>/revenue/giftCompress_3_12.txt.
        return dataDir.getAbsolutePath() + cacheDir + "/giftCompress_" + usedChannel + "_" + liveCategoryId + ".txt";
    }


    @Nullable
    public synchronized static GiftCacheInfo readGiftCacheInfo(Context context, int usedChannel, int liveCategoryId) {
        if (null == context) {
            AppLogger.info("GiftCacheInfoUtil", "readGiftCacheInfoData: context == null!");
            // A null context returns an empty GiftCacheInfo, while a path failure below returns
            // null, so callers must handle both outcomes.
            return new GiftCacheInfo();
        }

        String cacheFilePath = getGiftCacheFilePath(context, usedChannel, liveCategoryId);
        if (cacheFilePath.equals("")) {
            // 获取文件路径失败，缓存操作异常
            return null;
        }

        // 读取缓存文件
        File file = new File(cacheFilePath);
        BufferedReader reader = null;
        StringBuilder result = new StringBuilder();
        try {
            reader = new BufferedReader(new FileReader(file));
            String line = null;
            // readLine strips line terminators, so a multi-line file is joined without newlines
            // before being parsed as one JSON string.
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            reader.close();
        } catch (Exception e) {
            // A missing or unreadable file is only logged; result stays empty or partial and is
            // still passed to parseFromJson.
            AppLogger.error("GiftCacheInfoUtil", "readGiftCacheInfoData: read data error.", e);
        } finally {
            // Closing a BufferedReader a second time has no effect, so this also runs safely after
            // the close in the try; it matters when an exception skipped that close.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }

        return GiftCacheInfo.parseFromJson(result.toString());
    }


    public synchronized static boolean writeGiftCacheInfo(Context context, @NonNull GiftCacheInfo giftCacheInfo) {
        if (null == context) {
            AppLogger.info("GiftCacheInfoUtil", "writeGiftCacheInfoData: context == null!");
            return false;
        }

        // 获取缓存文件夹路径
        String cachePath = getCacheDirPath(context);
        if (cachePath.equals("")) {
            // 获取文件夹路径失败，缓存操作异常
            return false;
        }


        // 确认缓存文件夹存在
        boolean makeDirResult = false;
        File dirFile = new File(cachePath);
        if (!dirFile.exists()) {
            // mkdir creates only the last path element, which is enough because getFilesDir
            // already returned an existing parent; makeDirResult stays false when the directory
            // already existed, so a logged false is not by itself an error.
            makeDirResult = dirFile.mkdir();
        }
        AppLogger.info("GiftCacheInfoUtil", "writeGiftCacheInfoData: makeDir result = " + makeDirResult);


        // 获取缓存文件路径
        String cacheFilePath = getGiftCacheFilePath(context, giftCacheInfo.usedChannel, giftCacheInfo.liveCategoryId);
        if (cachePath.equals("")) {
            // 获取文件夹路径失败，缓存操作异常
            return false;
        }


        // 确认缓存文件存在
        File dataFile = new File(cacheFilePath);
        if (!dataFile.exists()) {
            try {
                // createNewFile returns false if the file already exists by now; only an exception
                // aborts the write.
                boolean result = dataFile.createNewFile();
                AppLogger.info("GiftCacheInfoUtil", "writeGiftCacheInfoData: createFile result = " + result);
            } catch (Exception e) {
                AppLogger.error("GiftCacheInfoUtil", "writeGiftCacheInfoData: create dataFile error.", e);
                return false;
            }

        }

        // 写入缓存文件
        PrintWriter printWriter;
        try {
            // Opening a PrintWriter on a File truncates it, so the old content is gone before the
            // new JSON is printed.
            printWriter = new PrintWriter(dataFile);
            printWriter.print("");
            printWriter.flush();
            printWriter.print(giftCacheInfo.toJsonStr());
            printWriter.flush();
            // PrintWriter's print and flush never throw I/O exceptions, so only a failure to open
            // the file reaches the catch and returns false.
            printWriter.close();
            return true;
        } catch (Exception e) {
            AppLogger.error("GiftCacheInfoUtil", "writeGiftCacheInfoData: write data error.", e);
            return false;
        }
    }

}
