/*
 * Picks and creates the app's storage folders, mainly a "logs" root holding "klog" and "sdklog"
 * subfolders. resolveUniqueDir chooses a base folder, either a package-named folder on external
 * storage or the app cache folder, and appends a name; getOrCreateUniqueDir also creates it. The
 * log root is computed once and reused, so the storage choice made on first use holds for the
 * process. The log folder getters rebuild their path and call ensureDirExists on every access.
 */
package com.yy.mshowpro.framework.file

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import androidx.core.content.ContextCompat
import app.annotation.DependencyHolder
import java.io.File
import tv.athena.klog.api.KLog

object AppPath {

    private const val packageName: String = "com.yy.mshowpro"

    // logs root dir
    private val mLogRootDir: String by lazy {
        // Lazy, so permission and storage are checked only on first access; a permission granted
        // later does not move the log root.
        getOrCreateUniqueDir(internalOnly = false, "logs").absolutePath
    }

    /**
     * Walks sdkLogDir recursively and keeps only regular files, so files in nested subfolders are
     * included; reading it also creates sdkLogDir if missing.
     */
    val allExtraLogFiles: List<File> get() = File(sdkLogDir).walk().filter { it.isFile }.toList()

    val sdkLogDir get() = getOrCreateLogDir("sdklog")

    val kLogDir get() = getOrCreateLogDir("klog")

    /**
     * Only joins strings; the file itself is not created here, though the folder is.
     */
    fun getSdkLogFile(filename: String) = sdkLogDir + File.separator + filename

    /** Returns an absolute path to where the log files should be
     * @param dirName two subdirs: 'klog' and 'sdklog'
     * */
    private fun getOrCreateLogDir(dirName: String): String {
        val logDir = mLogRootDir + File.separator + dirName
        File(logDir).ensureDirExists()
        return logDir
    }

    /**
     * Read once when AppPath is first touched, so DependencyHolder must already hold the
     * application by then.
     */
    private val application: Application = DependencyHolder.instance.application

    private fun hasStoragePermission(): Boolean {
        val hasPermission = ContextCompat.checkSelfPermission(
            application,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        KLog.i("LogP", "hasStoragePermission: hasPermission=$hasPermission")
        return hasPermission
    }

    // Determine whether external shared storage is removable.
    private fun isExternalStorageRemovable() = Environment.isExternalStorageRemovable()

    fun getOrCreateUniqueDir(internalOnly: Boolean, uniqueDirName: String): File {
        val uniqueDir = resolveUniqueDir(internalOnly, uniqueDirName)
        uniqueDir.ensureDirExists()
        return uniqueDir
    }

    fun resolveUniqueDir(internalOnly: Boolean, uniqueDirName: String): File {
        val application = application
        // internalOnly or a missing permission gives the cache folder. With permission,
        // isCacheOnExternal() is false, so external storage is used only when it is not removable,
        // giving "<external root>/com.yy.mshowpro/<name>".
        val baseDirPath = if (!internalOnly && hasStoragePermission()) {
            if (isCacheOnExternal() || !isExternalStorageRemovable()) {
                getExternalStorageAppDir(application).path
            } else {
                application.cacheDir.path
            }
        } else {
            application.cacheDir.path
        }
        return File(baseDirPath + File.separator + uniqueDirName)
    }

    private fun getExternalStorageAppDir(context: Context): File {
        val appCacheDir = Environment.getExternalStorageDirectory().path +
                File.separator + packageName
        return File(appCacheDir)
    }

    private fun isCacheOnExternal() = false

    /**
     * Returns false only when the path is missing and mkdirs fails; an existing path counts as ok
     * without checking that it is a folder.
     */
    fun File.ensureDirExists(): Boolean {
        if (!exists()) {
            val ok = mkdirs()
            if (!ok) {
                KLog.e("LogP", "Can't create dir: $absolutePath")
                return false
            }
        }
        KLog.i("LogP", "ensure dir: $absoluteFile is ok")
        return true
    }
}
