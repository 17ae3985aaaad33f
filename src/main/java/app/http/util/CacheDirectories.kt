/*
 * Picks a writable directory for cached files, preferring app-specific external storage over the
 * internal cache. On API 29 and later it uses externalCacheDir directly. On older releases it
 * checks the media state and the write permission first. It then tries the system external cache,
 * or builds Android/data/<package>/cache under the storage root.
 */
package app.http.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import java.io.File

object CacheDirectories {

    fun getCacheDirectory(context: Context): File {
        // Above P means API 29 or later; a null externalCacheDir falls back to the internal
        // cacheDir.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return context.externalCacheDir ?: context.cacheDir
        }
        var cacheDirectory = context.cacheDir
        // Both conditions must hold: unmounted media or a denied permission leaves the internal
        // cache in place.
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() &&
            hasExternalStoragePermission(context)) {
            val externalCacheDirectory = getExternalCacheDirectory(context)
            if (null != externalCacheDirectory) {
                cacheDirectory = externalCacheDirectory
            }
        }
        return cacheDirectory
    }

    fun getExternalCacheDirectory(context: Context): File? {
        val dataDirectory = context.externalCacheDir
        // A writable system-provided external cache is returned first; otherwise the path is
        // assembled by hand below.
        if (null != dataDirectory && dataDirectory.canWrite()) {
            return context.externalCacheDir
        }
        var cacheDirectory: File
        cacheDirectory = File(File(Environment.getExternalStorageDirectory(), "Android"), "data")
        cacheDirectory = File(File(cacheDirectory, context.packageName), "cache")
        if (!cacheDirectory.exists()) {
            if (!cacheDirectory.mkdirs()) {
                // Null tells getCacheDirectory to keep the internal cache; the same happens when
                // the built directory is not writable.
                return null
            }
        }
        return if (cacheDirectory.canWrite()) {
            cacheDirectory
        } else null
    }

    fun hasExternalStoragePermission(context: Context): Boolean {
        // Passes if either the calling process or this app holds the permission.
        val perm = context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")
        return perm == PackageManager.PERMISSION_GRANTED
    }
}
