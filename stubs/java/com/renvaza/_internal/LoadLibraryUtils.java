/*
 * Stand-in for part of the long-connection SDK (com.renvaza, hydra; a link to the platform servers, which can't be had): loads a native library, reporting
 * failure instead of throwing.
 */
package com.renvaza._internal;

import android.content.Context;
import android.util.Log;

public class LoadLibraryUtils {
    public static boolean loadLibrary(Context context, String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable e) {
            Log.e("LoadLibraryUtils", "load " + name + " failed: " + e.getMessage());
            return false;
        }
    }
}
