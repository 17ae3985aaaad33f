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
)
