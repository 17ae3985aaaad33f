/*
 * Draws a color swatch as a filled disc with an outline ring; when the stroke flag is set it adds
 * an outer white ring and pulls the outline ring inward. The three setters only store a value and
 * call invalidate, so they can be called in any order and the next onDraw uses whatever is
 * current.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit.textcolor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import app.ui.dpToPx
import kotlin.math.min

class CircleStrokeView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(ctx, attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var outerStrokeWidth = dpToPx(4).toFloat()
    private var innerStrokeWidth = dpToPx(2).toFloat()

    private var outlineColor: Int = 0
    private var solidColor: Int = 0
    private var showStroke: Boolean = false


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The circle is centered at half the shorter side on both axes, so in a non-square view it
        // sits in the top-left square rather than in the middle.
        val min = min(width, height).toFloat()
        val outerRadius = min / 2

        paint.color = solidColor
        paint.style = Paint.Style.FILL
        canvas.drawCircle(outerRadius, outerRadius, outerRadius - innerStrokeWidth, paint)

        paint.style = Paint.Style.STROKE
        if (showStroke) {
            // White ring outside, then the outline ring inset inside it
            paint.color = Color.WHITE
            paint.strokeWidth = outerStrokeWidth
            canvas.drawCircle(outerRadius, outerRadius, outerRadius - outerStrokeWidth + 2, paint)

            paint.color = outlineColor
            paint.strokeWidth = innerStrokeWidth
            // For a 32dp selected swatch this radius is 16 − 2 − 3 = 11dp, and the 2dp stroke
            // spans 10–12dp, well inside the 14dp fill.
            canvas.drawCircle(outerRadius, outerRadius, outerRadius - innerStrokeWidth - dpToPx(3), paint)
        } else {
            paint.color = outlineColor
            paint.strokeWidth = innerStrokeWidth
            canvas.drawCircle(outerRadius, outerRadius, outerRadius - innerStrokeWidth, paint)
        }
    }


    fun setOutlineColor(@ColorInt color: Int) {
        outlineColor = color
        invalidate()
    }

    fun setShowStroke(show: Boolean) {
        showStroke = show
        invalidate()
    }

    fun setSolidColor(@ColorInt color: Int) {
        solidColor = color
        invalidate()
    }
}
