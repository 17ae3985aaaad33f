/*
 * Loads a native library that watches for ANR signals and keeps, in static fields, the package
 * name, the path of the consolidated trace file and whether an ANR trace was recorded. Callers run
 * init or initialize first, and nativeInit hands the SDK level, the target path and the flags to
 * native code. javaTraceCallback moves or merges an incoming trace file into a sibling file named
 * traces.txt and appends extra trace text to it, updating anrTraceFile and isAnr. mergeFile
 * appends one file to another and deletes the source once it has been found to exist.
 */
package com.yy.sdk.crashreport.anr;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class AnrTracesInfo {

    public static final String TAG = "CrashReport";
    /**
     * Set by init after initialize returns; stays null if only initialize is called, and
     * StackSampler prints it as the Cmd line value.
     */
    public static String packageName = null;
    /**
     * Path of the consolidated trace file, written by javaTraceCallback; null until that runs.
     */
    public static String anrTraceFile = null;

    /**
     * Becomes true only when javaTraceCallback creates traces.txt by renaming, and is not reset
     * here.
     */
    public static boolean isAnr = false;

    /**
     * get app's package name
     *
     * @return String
     */
    public static String getAppName() {
        return packageName;
    }

    /**
     * Get Anr Tracefile
     *
     * @return String
     */
    public static String getTracePath() {
        return anrTraceFile;
    }

    public static void init(Context context, String path) {
        // The return code is ignored, so packageName is set even when native setup failed or the
        // device is below Android N.
        AnrTracesInfo
                .initialize(context, path, true, true, true);
        packageName = context.getPackageName();
    }

    /**
     * Returns 0 on success and -1 on any failure: device below Android N, a library load error, a
     * nonzero nativeInit result, or a throw from it.
     */
    public static int initialize(Context context, String anrFileName, boolean watchSigQuit,
                                 boolean watchAnr, boolean isDebug) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Log.w(TAG, "Android N less app can get traces");
            return -1;
        }
        try {
            // Must succeed before nativeInit, which is implemented in this library; Throwable is
            // caught because load failures are Errors, not Exceptions.
            System.loadLibrary("nativeanr");
        } catch (Throwable throwable) {
            Log.e(TAG, "NativeHandler System.loadLibrary failed", throwable);
            return -1;
        }

        try {
            if (nativeInit(Build.VERSION.SDK_INT, anrFileName, watchSigQuit, watchAnr,
                    isDebug) != 0) {
                Log.e(TAG, "nativeInit init failed");
                return -1;
            }
            return 0;
        } catch (Throwable exception) {
            Log.e(TAG, "nativeInit init failed", exception);
            return -1;
        }
    }

    public static native int nativeInit(int sdkVersion, String anrPath, boolean handlerSignal,
                                        boolean handlerAnr, boolean debug);

    public static boolean isAnrChecked() {
        return isAnr;
    }

    public static void javaTraceCallback(String file, String traceData) {
        if (TextUtils.isEmpty(file)) {
            return;
        }
        FileWriter fileOutputStream = null;
        try {
            File traceFile = new File(file);
            String parent = traceFile.getParent();
            // The target is traces.txt in the same directory as the incoming file, e.g.
            // dir/a.trace gives dir/traces.txt.
            String anrFile = parent + File.separator + "traces.txt";
            File anrtraceFile = new File(anrFile);
            // For the first trace, the incoming file itself becomes traces.txt. If the rename
            // fails the method returns early with anrTraceFile unchanged, though isAnr is already
            // set.
            if (!anrtraceFile.exists()) {
                anrFile = anrtraceFile.getAbsolutePath();
                isAnr = true;
                if (!traceFile.renameTo(anrtraceFile)) {
                    return;
                }
                anrTraceFile = anrFile;
            } else {
                // An existing traces.txt is kept and the incoming file is deleted, so later traces
                // only contribute traceData.
                anrFile = anrtraceFile.getAbsolutePath();
                anrTraceFile = anrFile;
                traceFile.delete();
            }
            if (traceData != null) {
                // Append mode puts traceData after whatever the renamed or existing traces.txt
                // already holds.
                fileOutputStream = new FileWriter(anrtraceFile, true);
                fileOutputStream.write(traceData);
            }
        } catch (Exception exception) {
            Log.e(TAG, "NullPointerException!", exception);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception exception2) {
                    Log.e(TAG, "javaTraceCallback: ", exception2);
                }
            }
        }

        // Reached with null only when an exception struck before either branch assigned
        // anrTraceFile and no earlier call had set it; the incoming path is used instead.
        if (anrTraceFile == null) {
            anrTraceFile = file;
        }
    }

    /**
     * Appends srcName to the end of dstName and returns true on success. Returns false without
     * touching anything if srcName is null, dstName is empty or the source is absent; once the
     * source exists it is deleted in finally, whether or not the copy worked.
     */
    public static boolean mergeFile(String srcName, String dstName) {
        if (srcName == null || TextUtils.isEmpty(dstName)) {
            return false;
        }

        File src = new File(srcName);
        if (!src.exists()) {
            return false;
        }

        File dst = new File(dstName);
        FileChannel resultChannel = null;
        FileChannel dstChannel = null;
        try {
            // resultChannel writes to the destination in append mode; dstChannel, despite its
            // name, reads the source.
            resultChannel = new FileOutputStream(dst, true).getChannel();
            dstChannel = new FileInputStream(src).getChannel();
            // Writes at resultChannel.size(), the current end of the destination: a 300-byte
            // destination and a 50-byte source give 350 bytes.
            resultChannel.transferFrom(dstChannel, resultChannel.size(), dstChannel.size());
            dstChannel.force(true);
            resultChannel.force(true);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (dstChannel != null) {
                try {
                    dstChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (resultChannel != null) {
                try {
                    resultChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            src.delete();
        }
    }
}
