/*
 * Works out the width of the sticker preview from the display metrics.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit

import app.ui.getDisplayMetrics

/**
 * <p> 宽度计算
 *
 */
object PreviewWidthProvider : () -> Int {
    override fun invoke(): Int {
        val width = getDisplayMetrics().widthPixels
        val height = getDisplayMetrics().heightPixels
        // Tall screens use the 9:16 width of their height. For example, 1080x2400 gives a ratio of
        // 2.22, which is at least 1.78, so the result is 2400*9/16 = 1350.
        return if ((height.toFloat() / width) >= (16f / 9f)) ((height * 9) / 16) else width
    }
}
