package app.beauty.sticker.property

/**
 * Describe : 文字属性
 */
data class TextProperty(
    /**
     * 贴纸ID
     */
    val effectId: Int,

    /**
     * 宽高比
     */
    val aspect: Float,

    /**
     * 贴纸宽度
     */
    val effectWidth: Float,
) {
    /** The width as a share of the screen width, as the drag layer reads it. */
    val widthRatio: Float get() = effectWidth
    val aspectRatio: Float get() = aspect
}
