/*
 * Draws a white, 2 dp, dashed rectangle outline around the view's full area.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit.drag

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import app.ui.dpToPx

class StickerDragDashView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val mPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = 2.dpToPx().toFloat()
            // Dashes are 5 px drawn and 10 px skipped, starting with no phase offset.
            pathEffect = DashPathEffect(floatArrayOf(5F, 10F), 0F)
        }
    }

    private val bounds = Rect()

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Bounds are reset on every draw so the outline follows size changes; the stroke is
        // centred on the edges, so half of it lies outside the view.
        bounds.set(0, 0, width, height)
        canvas?.drawRect(bounds, mPaint)
    }
}
