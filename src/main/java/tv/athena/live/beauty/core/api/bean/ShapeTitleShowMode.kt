package tv.athena.live.beauty.core.api.bean

import android.text.TextUtils

/**
 * title 显示模式
 */
sealed interface ShapeTitleShowMode {
    /**
     * TextView 宽度 wrap_content，即 title 不限宽，显示全。
     */
    object WidthAtMost : ShapeTitleShowMode {
        override fun toString(): String = "WidthAtMost"
    }

    /**
     * TextView 宽度 fix，超出指定宽度后的显示模式（ maxLine + ellipsize ）。
     */
    class WidthExactly(val ellipsize: TextUtils.TruncateAt, val maxLine: Int) : ShapeTitleShowMode {
        /**
         * Not a data class, so equality is by identity; this toString exists for logging.
         */
        override fun toString(): String = "WidthExactly(ellipsize=$ellipsize, maxLine=$maxLine)"
    }
}
