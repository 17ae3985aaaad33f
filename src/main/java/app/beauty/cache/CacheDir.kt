package app.beauty.cache

/**
 * Cache directory kinds, each identified by its directory name.
 */
sealed class CacheDir(val dirName: String) {
    object ShapeCache : CacheDir("Shape")
    /**
     * Keep dirName spellings exact, including this lowercase one; each string identifies its cache
     * directory.
     */
    object SkinCache : CacheDir("skin")
    object FilterCache : CacheDir("Filter")
    object StyleUpCache : CacheDir("StyleUp")
    object SpecialEffectCache : CacheDir("SpecialEffect")
    object GestureCache : CacheDir("Gesture")
    object ImageStickerCache : CacheDir("ImageSticker")
    object TextStickerCache : CacheDir("TextSticker")
    object EffectConfigCache : CacheDir("EffectConfigCache")
    object VirBgResCache : CacheDir("VirBgResCache")
    object VirBgEffectCache : CacheDir("VirBgEffectCache")
    object VirThreeDimenEffectCache : CacheDir("VirThreeDimenEffect")

    /** The directory name, as the cache mappings store it. */
    val value: String get() = dirName


    /**
     * Prints the name with a cacheDirName: prefix instead of the object's class name.
     */
    override fun toString(): String {
        return "cacheDirName:$dirName"
    }
}
