package app.beauty.style

object AspectFitter {

    /**
     * 计算实际宽高及 x,y 偏移量
     * container 容器的宽
     * container 容器的高
     * content 贴纸原始的宽
     * content 贴纸原始的高
     * x 贴纸x位置
     * y 贴纸y位置
     */
    fun calculateCenteredFit(
        container_width: Float,
        container_height: Float,
        content_width: Float,
        content_height: Float,
        x: Float, y: Float
    ): Array<Float> {
        // 计算 content 和 container 图片的宽高比
        val contentAspectRatio = content_width / content_height
        // Float division never throws. A zero height yields Infinity or NaN, and that flows into
        // the offsets.
        val containerAspectRatio = container_width / container_height

        // 根据宽高比判断是按宽度还是按高度填充
        return if (containerAspectRatio > contentAspectRatio) {
            // 按高度填充
            val actualHeight = container_height
            // For example, a 200x100 container and 100x100 content fill by height with scale 1,
            // giving the offset (50 + x, y).
            val actualWidth = actualHeight * contentAspectRatio

            // 计算 x 和 y 偏移量
            val scale = actualWidth / content_width
            val xOffset = (container_width - actualWidth) / 2 + x * scale
            val yOffset = y * scale

            // Only the x and y offsets are returned, in that order. The fitted width and height
            // are not.
            arrayOf(xOffset, yOffset) // 返回 x 和 y 偏移量

        } else {
            // 按宽度填充
            var actualWidth = container_width
            // Equal aspect ratios also land here. Example: a 100x200 container and 50x50 content
            // give scale 2 and the offset (2x, 50 + 2y).
            var actualHeight = actualWidth / contentAspectRatio

            // 计算 x 和 y 偏移量
            val scale = actualWidth / content_width
            val xOffset = x * scale
            val yOffset = (container_height - actualHeight) / 2 + y * scale

            arrayOf(xOffset, yOffset) // 返回 x 和 y 偏移量
        }
    }

    /** The same fit for whole-pixel sizes and positions. */
    fun calculateCenteredFit(
        containerWidth: Int, containerHeight: Int, contentWidth: Int, contentHeight: Int, x: Int, y: Int
    ): Array<Float> = calculateCenteredFit(
        containerWidth.toFloat(), containerHeight.toFloat(), contentWidth.toFloat(), contentHeight.toFloat(),
        x.toFloat(), y.toFloat()
    )


}
