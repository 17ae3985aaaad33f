/*
 * Classifies a path by its extension only. The image checks ignore case, while the video check
 * matches only lowercase ".mp4", so "clip.MP4" returns false.
 */
package app.matting.green.util

fun String.isImageFile(): Boolean {
    return this.endsWith(".png", true) || this.endsWith(".jpeg", true) || this.endsWith(".jpg", true)
}


fun String.isVideoFile(): Boolean {
    return this.endsWith(".mp4")
}

/**
 * The form callers use: MediaFileUtils.isImageFile(path).
 */
object MediaFileUtils {
    fun isImageFile(path: String): Boolean = path.isImageFile()

    fun isVideoFile(path: String): Boolean = path.isVideoFile()
}
