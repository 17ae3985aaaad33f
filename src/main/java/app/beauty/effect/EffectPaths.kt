/*
 * Builds the path strings where effect files and archives are stored; nothing here creates files,
 * and only the two existence checks touch the disk. Most paths start from getEffectRootDir, which
 * is read again on every call. They may add a CacheDir subdirectory, then the effect id as a
 * directory, then a file named id_name_md5, with .zip added for archives. Zip and zip entry paths
 * instead sit under faceCacheRootDir, which is fixed once. The getCacheDirByType family uses a
 * separate configured directory that may be absent.
 */
package app.beauty.effect

import app.beauty.R
import app.beauty.cache.CacheDir
import app.beauty.util.BeautyInjects
import app.beauty.util.EffectUtils
import java.io.File

/**
 * Returns null whenever no sentinel cache directory is configured, and the four wrappers here pass
 * that null through.
 */
fun getDefaultFacePath(): String? {
    return getCacheDirByType("deafault_face")
}

fun getDefaultFaceWhitePath(): String? {
    return getCacheDirByType("deafault_face_white")
}

fun getPartialHighlightPath(): String? {
    return getCacheDirByType("partially_highlight")
}

fun getBeautySkinFilterPath(): String? {
    return getCacheDirByType("beauty_skin_filter")
}

/**
 * Uses a fixed effect id, the default face shape name and a marker word in the md5 slot, giving a
 * file named with that id, the shape name and old_local_md5.
 */
fun getOldLocalMd5Path(): String {
    return getEffectFilePath(
        "-10086",
        getDefaultFaceShapeName(),
        "old_local_md5"
    )
}

fun getLocalMd5Path(): String {
    return getEffectFilePath(
        "-10086",
        getDefaultFaceShapeName(),
        "local_md5"
    )
}

/**
 * Same file names as the two functions above, but placed inside the ShapeCache subdirectory of the
 * root.
 */
fun getDefaultLocalMd5Path(): String {
    return getTypedEffectFilePath(
        CacheDir.ShapeCache,
        "-10086",
        getDefaultFaceShapeName(),
        "local_md5"
    )
}

fun getDefaultOldLocalMd5Path(): String {
    return getTypedEffectFilePath(
        CacheDir.ShapeCache,
        "-10086",
        getDefaultFaceShapeName(),
        "old_local_md5"
    )
}

// An empty configured root counts as unset
fun getEffectRootDir(): String {
    // When the configured root is unset, falls back to an Effect folder in the app storage
    // directory, for example <storage>/Effect.
    return BeautyInjects.getEffectCacheRootDirPath()?.takeIf { it.isNotEmpty() }
        ?: "${BeautyInjects.safeContextWrapper.getStorageDir().path}${File.separator}Effect"
}

fun getCacheDirByType(type: String): String? {
    return BeautyInjects.getOutSentinelEffectCacheDirPath()?.let {
        "$it${File.separator}$type"
    }
}

/**
 * 获取特效存储目录
 */
fun getEffectDir(effectId: String): String {
    return "${getEffectRootDir()}${File.separator}$effectId"
}

fun getTypedEffectDir(effectCacheType: CacheDir, effectId: String): String {
    return "${getEffectRootDir()}${File.separator}${effectCacheType.dirName}${File.separator}$effectId"
}

/**
 * The directory comes from faceCacheRootDir, not getEffectDir, so this zip and getEffectFilePath
 * for the same arguments land in different directories.
 */
fun getEffectZipPath(effectId: String, name: String, md5: String): String {
    return "${getCachedEffectDir(effectId)}${File.separator}${buildZipFileName(effectId, name, md5)}"
}

fun getTypedZipPath(
    effectCacheType: CacheDir,
    effectId: String,
    name: String,
    md5: String
): String {
    return "${getTypedEffectDir(effectCacheType, effectId)}${File.separator}${
        buildZipFileName(
            effectId,
            name,
            md5
        )
    }"
}

/**
 * For id 12, name a and md5 f0, this yields <root>/12/12_a_f0.
 */
fun getEffectFilePath(effectId: String, name: String, md5: String): String {
    return "${getEffectDir(effectId)}${File.separator}${buildFileName(effectId, name, md5)}"
}

fun getTypedEffectFilePath(
    effectCacheType: CacheDir,
    effectId: String,
    name: String,
    md5: String
): String {
    return "${getTypedEffectDir(effectCacheType, effectId)}${File.separator}${
        buildFileName(
            effectId,
            name,
            md5
        )
    }"
}

/**
 * Uses the same directory as getEffectZipPath and the same name without .zip.
 */
fun getEffectZipEntryPath(effectId: String, name: String, md5: String): String {
    return "${getCachedEffectDir(effectId)}${File.separator}${buildFileName(effectId, name, md5)}"
}

/**
 * Checks only the untyped location; a file stored under a CacheDir type needs
 * isTypedEffectFileExisted.
 */
fun isEffectFileExisted(
    effectId: String,
    name: String,
    md5: String
): Boolean {
    val path = getEffectFilePath(
        effectId,
        name,
        md5
    )
    return EffectUtils.isFileAndExisted(path)
}

fun isTypedEffectFileExisted(
    effectCacheType: CacheDir,
    effectId: String,
    name: String,
    md5: String
): Boolean {
    val path = getTypedEffectFilePath(
        effectCacheType,
        effectId,
        name,
        md5
    )
    return EffectUtils.isFileAndExisted(path)
}

/**
 * Reads an Android string resource, so this name, and every md5 path built from it, follows the
 * active resource configuration.
 */
fun getDefaultFaceShapeName(): String {
    return BeautyInjects.safeContextWrapper.getString(R.string.bcore_beauty_default_shape_face_name)
}

/**
 * Joins the parts with underscores as they are, with no escaping.
 */
fun buildFileName(effectId: String, name: String, md5: String): String {
    return "${effectId}_${name}_${md5}"
}

fun buildZipFileName(effectId: String, name: String, md5: String): String {
    return "${buildFileName(effectId, name, md5)}.zip"
}

/**
 * Computed once when this file's class is initialized, so a root configured later is not picked up
 * here, unlike functions that call getEffectRootDir each time.
 */
@JvmField
val faceCacheRootDir: String =
    getEffectRootDir() + File.separator + CacheDir.SkinCache.dirName + File.separator

fun getCachedEffectDir(id: String): String {
    return "${faceCacheRootDir}${File.separator}$id"
}
