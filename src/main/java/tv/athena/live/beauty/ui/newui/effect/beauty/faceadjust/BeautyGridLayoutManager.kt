/*
 * Grid layout manager that sets the width of layout params generated from XML attributes to one
 * computed cell size, and also their height when squareItems is set. The size is computed at
 * construction from the span count and either parentWidth or the shorter screen side minus
 * sidePadding. updateItemSize recomputes it, and each change is logged.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.beauty.sticker.dragarea.getScreenHeight
import app.beauty.sticker.dragarea.getScreenWidth
import app.beauty.util.BeautyLog
import app.ui.dpToPx
import kotlin.math.min

/**
 * <pre>
 * GridLayoutManager by beautyUI
 * @see #generateLayoutParams()
 * @see #updateItemSize()
 * </pre>
 */
open class BeautyGridLayoutManager @JvmOverloads constructor(
    context: Context?,
    spanCount: Int = 5,
    private val sidePadding: Int = 0,
    private val squareItems: Boolean = false,
    private val parentWidth: Int = 0
) : GridLayoutManager(context, spanCount) {
    private var itemSize = dpToPx(56f)
        set(value) {
            field = value
            BeautyLog.logInfo("BeautyGridLayoutManager", "size = $field, parentWidth = $parentWidth")
        }

    init {
        updateItemSize(spanCount)
    }
    fun updateItemSize(spanCount: Int) {
        // For example, a 1080x2340 screen with sidePadding 40 and spanCount 5 gives (1080-40)/5 =
        // 208 px, and integer division drops any remainder. A spanCount of 0 throws
        // ArithmeticException.
        itemSize = (if (parentWidth <= 0) min(
            getScreenWidth(),
            getScreenHeight()
        ) - sidePadding else parentWidth)/ spanCount
    }

    override fun generateLayoutParams(context: Context?, attrs: AttributeSet?): RecyclerView.LayoutParams {
        val params = super.generateLayoutParams(context, attrs)
        if(squareItems) {
            params.height = itemSize
        }
        params.width = itemSize
        return params
    }

}
