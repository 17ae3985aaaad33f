/*
 * A TextView that widens itself by the dot's radius plus margin and, when needShowRedPoint is
 * true, draws a filled red circle near its top end corner. Changing the flag does not invalidate
 * the view, so the dot appears or disappears on the next redraw.
 */
package bubble.popup

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.widget.TextView
import app.ui.dpToPx
import app.ui.getPaddingEndCompat
import app.ui.getPaddingStartCompat
import app.ui.isRtlLayout

class RedDotView(context: Context) : TextView(context) {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var showRedPoint: Boolean = false

    init {
        paint.color = Color.parseColor("#FA3F45")
        paint.style = Paint.Style.FILL_AND_STROKE
    }

    private fun drawDot(canvas: Canvas?) {
        if (!showRedPoint) return
        canvas ?: return
        // In LTR the center is width minus radius, margin and end padding. With 6px for both
        // radius and margin, a 100px width and no padding, x=88 and y=6+12=18. In RTL the center
        // sits at the start padding.
        val circleX : Int = if (isRtlLayout()) {
            getPaddingStartCompat(this)
        } else {
            measuredWidth - dotRadius - dotMargin - getPaddingEndCompat(this)
        }
        canvas.drawCircle(
            circleX.toFloat(),
            dotRadius.toFloat() + dotMargin * 2,
            dotRadius.toFloat(),
            paint
        )
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        drawDot(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only the width grows, reserving room for the dot beyond the text.
        this.setMeasuredDimension(
            measuredWidth + dotRadius + dotMargin,
            measuredHeight
        )
    }

    /**
     * Only the flag is stored; the caller must trigger a redraw.
     */
    fun setNeedShowRedPoint(needShowRedPoint: Boolean) {
        showRedPoint = needShowRedPoint
    }

    /**
     * The property form the tab layout sets.
     */
    var needShowRedPoint: Boolean
        get() = showRedPoint
        @JvmName("needShowRedPointOf") set(value) = setNeedShowRedPoint(value)

    companion object {
        private val dotRadius = dpToPx(3)
        private val dotMargin = dpToPx(3)
    }
}
