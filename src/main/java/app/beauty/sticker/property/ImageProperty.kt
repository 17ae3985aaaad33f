package app.beauty.sticker.property

/**
 * Equality compares only the two sdk dimensions.
 */
data class ImageProperty(
    /**
     * The width of image which used in sdk
     */
    val sdkWidth: Int,
    /**
     * The height of image which used in sdk
     */
    val sdkHeight: Int
)
