/*
 * Wraps lookups on the context returned by BeautyInjects.getAppContext() so that any exception is
 * logged under the tag "Injects" and replaced by a fallback value. The fallbacks are an empty
 * string, null, File(""), or a new ApplicationInfo. The lookup logic lives in getStringById,
 * getFormattedString and the methods ending in 2. Each alias method and property below only
 * forwards to one of those. Callers must therefore be ready for the fallback value rather than an
 * exception.
 */
package app.beauty.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Resources
import java.io.File

/**
 * The name most callers use for ContextAccess.
 */
typealias SafeContextWrapper = ContextAccess

class ContextAccess {

    fun getStringById(resId: Int): String {
        return try {
            BeautyInjects.getAppContext().getString(resId)
        } catch (e: Exception) {
            BeautyLog.logErrorThrowable("Injects", "getString error", e)
            ""
        }
    }

    fun getContext(): Context? {
        return try {
            // touch the context first so an unusable one ends up in the catch
            BeautyInjects.getAppContext().packageName
            BeautyInjects.getAppContext()
        } catch (e: Exception) {
            BeautyLog.logErrorThrowable("Injects", "getContext error", e)
            null
        }
    }

    fun getFilesDir2(): File {
        return try {
            BeautyInjects.getAppContext().filesDir
        } catch (e: Exception) {
            BeautyLog.logErrorThrowable("Injects", "filesDir error", e)
            File("")
        }
    }

    fun getResources2(): Resources? {
        return try {
            BeautyInjects.getAppContext().resources
        } catch (e: Exception) {
            BeautyLog.logErrorThrowable("Injects", "resources error", e)
            null
        }
    }

    fun getFormattedString(resId: Int, vararg formatArgs: Any): String {
        return try {
            // A format argument that does not match the resource's format specifiers also lands in
            // the catch and yields the empty string.
            BeautyInjects.getAppContext().getString(resId, *formatArgs)
        } catch (e: Exception) {
            BeautyLog.logErrorThrowable("Injects", "getString error", e)
            ""
        }
    }

    fun getApplicationInfo2(): ApplicationInfo {
        return try {
            BeautyInjects.getAppContext().applicationInfo
        } catch (e: Exception) {
            BeautyLog.logErrorThrowable("Injects", "applicationInfo error", e)
            // A freshly constructed ApplicationInfo with every field left at its default, so this
            // return value is never null.
            ApplicationInfo()
        }
    }

    fun getSystemService2(name: String): Any? {
        return try {
            BeautyInjects.getAppContext().getSystemService(name)
        } catch (e: Exception) {
            BeautyLog.logErrorThrowable("Injects", "getSystemService error", e)
            null
        }
    }

    /**
     * The names callers use for the lookups above.
     */
    fun getString(resId: Int): String = getStringById(resId)

    /**
     * A call with no format arguments resolves to the non-vararg getString overload above, because
     * Kotlin prefers the non-vararg candidate.
     */
    fun getString(resId: Int, vararg formatArgs: Any): String = getFormattedString(resId, *formatArgs)

    fun loadString(resId: Int): String = getStringById(resId)

    fun getStringSafely(resId: Int): String = getStringById(resId)

    fun getSystemService(name: String): Any? = getSystemService2(name)

    fun getResources(): Resources? = getResources2()

    /**
     * The getter is given the Java name context() because getContext() is already declared as a
     * method of this class.
     */
    val context: Context?
        @JvmName("context") get() = getContext()

    val filesDir: File
        get() = getFilesDir2()

    /**
     * The app's files directory, where the beauty caches live.
     */
    fun getRootDir(): File = getFilesDir2()

    /**
     * The app's external files directory, or the files directory when there is none.
     */
    fun getStorageDir(): File {
        return try {
            // getExternalFilesDir returns null when no external storage is available, which is the
            // case this elvis covers.
            BeautyInjects.getAppContext().getExternalFilesDir(null) ?: getFilesDir2()
        } catch (e: Exception) {
            BeautyLog.logErrorThrowable("Injects", "storageDir error", e)
            // getFilesDir2 catches its own exceptions, so this fallback cannot throw again.
            getFilesDir2()
        }
    }
}
