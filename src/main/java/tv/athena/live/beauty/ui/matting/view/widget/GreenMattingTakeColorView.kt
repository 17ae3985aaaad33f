/*
 * Draws a color swatch as three stroked rings around the view's center: a thin light grey inner
 * ring, a thick band in the chosen color, and a white outer ring. The color is set through the
 * color property or through setDefaultColor, which parses a color string. Either way the view
 * redraws through postInvalidate, and onDraw copies the current color into the band paint on each
 * frame.
 */
package tv.athena.live.beauty.ui.matting.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.beauty.util.BeautyLog
import app.ui.dpToPx

class GreenMattingTakeColorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private var borderPaint: Paint? = null
    private var highlightPaint: Paint? = null
    private var colorPaint: Paint? = null

    init {
        borderPaint = Paint().apply {
            color = Color.parseColor("#D3D3D3")
            style = Paint.Style.STROKE
            strokeWidth = 1.dpToPx().toFloat()
            isAntiAlias = true
        }

        highlightPaint = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = 2.dpToPx().toFloat()
            isAntiAlias = true
        }

        colorPaint = Paint().apply {
            color = color
            style = Paint.Style.STROKE
            strokeWidth = 10.dpToPx().toFloat()
            isAntiAlias = true
        }
    }

    /**
     * Defaults to white; because the setter uses postInvalidate, it can be called off the main
     * thread.
     */
    var color: Int = Color.parseColor("#FFFFFF")
        set(value) {
            field = value
            postInvalidate()
        }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        val w = width
        val h = height

        val centerX = w / 2f
        val centerY = h / 2f


        // Copying the color here on each draw is what makes changes to the property appear.
        colorPaint?.let {
            it.color = color
        }

        canvas?.drawCircle(centerX, centerY, 7.dpToPx().toFloat(), borderPaint!!)

        // Both outer radii come from the width only; on a 60 dp wide view the band spans 20 to 30
        // dp from the center and the white ring spans 28 to 30 dp.
        canvas?.drawCircle(centerX, centerY, centerX - 5.dpToPx(), colorPaint!!)

        canvas?.drawCircle(centerX, centerY, centerX - 1.dpToPx(), highlightPaint!!)
    }

    fun setDefaultColor(color: String?) {
        try {
            // the property setter also posts the redraw
            this.color = Color.parseColor(color)
        } catch (e: Exception) {
            // A null or unparseable string leaves the current color in place and is only logged.
            BeautyLog.logError("ColorView", "setColor: ${color}")
        }
    }
}
