/*
 * A LinearLayout that draws a small filled red dot at its top edge, after its children. onMeasure
 * widens the layout by the dot's radius plus spacing to make room, and dispatchDraw paints the dot
 * only while the flag is set. The flag setters do not invalidate, so the change shows on the next
 * draw.
 */
package tv.athena.live.beauty.ui.newui.effect.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.ui.dpToPx
import app.ui.isRtlLayout

class RedPointLinearLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private val paint: Paint
    private var mNeedShowRedPoint = false

    fun isNeedShowRedPoint():Boolean = mNeedShowRedPoint

    /**
     * The property form the tab and menu items set.
     */
    var needShowRedPoint: Boolean
        get() = mNeedShowRedPoint
        /**
         * The JvmName keeps this generated setter from clashing on the JVM with the explicit
         * setNeedShowRedPoint method.
         */
        @JvmName("needShowRedPointOf") set(value) = setNeedShowRedPoint(value)

    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        // Drawn after super.dispatchDraw, so the dot sits above all children.
        drawRedPoint(canvas)
    }

    override fun drawChild(canvas: Canvas?, child: View?, drawingTime: Long): Boolean {
        return super.drawChild(canvas, child, drawingTime)
    }

    protected override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example: with a 3dp radius and 3dp spacing, the measured width grows by 6dp and the
        // height is unchanged.
        setMeasuredDimension(measuredWidth + mDotRadius + mDotSpacing, measuredHeight)
    }

    fun setNeedShowRedPoint(needShowRedPoint: Boolean) {
        mNeedShowRedPoint = needShowRedPoint
    }

    /**
     * In left-to-right layouts the center is one radius in from the right edge and one radius down
     * from the top, so the dot touches the top-right corner. In right-to-left layouts x is derived
     * from the width with a fixed dp offset instead.
     */
    private fun drawRedPoint(canvas: Canvas?) {
        if (!mNeedShowRedPoint) return
        if (canvas != null) {
            val x: Float
            val y: Float
            if (isRtlLayout()) {
                x = mDotRadius + (measuredWidth - dpToPx(50)) / 2.0f
            } else {
                x = (measuredWidth - mDotRadius).toFloat()
            }
            y = mDotRadius.toFloat()
            canvas.drawCircle(x, y, mDotRadius.toFloat(), paint)
        }
    }

    companion object {
        /**
         * Converted once for the class, and shared by all instances for both measuring and
         * drawing.
         */
        private val mDotRadius: Int = dpToPx(3)
        private val mDotSpacing: Int = dpToPx(3)
    }

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#FA3F45")
            style = Paint.Style.FILL_AND_STROKE
        }
    }
}
