/*
 * Keeps a private table that maps file extensions, each with a leading dot, to MIME types; the
 * table is filled once when the companion object initializes.
 */
package app.util.mime

/**
 * Known file extensions and their MIME types.
 */
open class MimeTypes {
    companion object Attributes {
        @JvmField
        var zipSuffix = ".zip"
        @JvmField
        var jpgSuffix = ".jpg"
        @JvmField
        var audioSuffix = ".aud"
        private val mimeTypes: HashMap<String, String> = HashMap()

        /**
         * Keys are the suffix fields' values at init time, so assigning zipSuffix, jpgSuffix or
         * audioSuffix later does not change the table.
         */
        init {
            mimeTypes.put(zipSuffix, "application/zip")

            mimeTypes.put(".bmp", "image/bmp")

            mimeTypes.put(".gif", "image/gif")

            mimeTypes.put(".jpe", "image/jpeg")
            mimeTypes.put(".jpeg", "image/jpeg")
            mimeTypes.put(jpgSuffix, "image/jpeg")

            mimeTypes.put(".png", "image/png")

            mimeTypes.put(".speex", "audio/speex")
            mimeTypes.put(".spx", "audio/speex")
            mimeTypes.put(audioSuffix, "audio/speex")
        }
    }
}
