/*
 * Renders outlined text by keeping a second, unattached TextView behind this one: onDraw paints
 * that copy first and then the normal text over it. Every measure, layout, padding, line spacing,
 * max width, text size and layout params call made on this view is mirrored onto the copy, so both
 * lay the text out the same way. Only setStrokeText copies the text across, and setStroke recolors
 * the copy and turns its paint into a wide stroke.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit.textcolor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.text.TextPaint
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

class StrokeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    // Second text view drawn beneath this one to render the text outline
    private val borderText: TextView by lazy {
        TextView(context).apply {
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            setTextColor(strokeColor)
            gravity = Gravity.CENTER
        }
    }
    /**
     * Mutates borderText's own paint rather than a separate one. Being lazy, this happens on first
     * access, which in this file is setStroke, so until then the copy draws filled text.
     */
    private val strokePaint: TextPaint by lazy {
        borderText.paint.apply {
            strokeWidth = this@StrokeTextView.strokeWidth.toFloat()
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
        }
    }
    private val strokeColor = Color.BLACK
    private val strokeWidth = 2

    override fun onDraw(canvas: Canvas?) {
        // Drawing the copy first keeps the outline under the glyphs, so only the part outside them
        // shows.
        borderText.draw(canvas)
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        borderText.layout(left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        borderText.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        borderText.layoutParams = params
    }

    override fun setLineSpacing(add: Float, mult: Float) {
        super.setLineSpacing(add, mult)
        borderText.setLineSpacing(add, mult)
    }

    override fun setMaxWidth(maxPixels: Int) {
        super.setMaxWidth(maxPixels)
        borderText.maxWidth = maxPixels
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
        borderText.setPadding(left, top, right, bottom)
    }

    override fun setPaddingRelative(start: Int, top: Int, end: Int, bottom: Int) {
        super.setPaddingRelative(start, top, end, bottom)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            borderText.setPaddingRelative(start, top, end, bottom)
        } else {
            borderText.setPadding(start, top, end, bottom)
        }
    }

    fun setStroke(color: Int) {
        // Replaces the 2px width set in strokePaint with 10px; since a stroke is centered on the
        // glyph edge, half of it lies outside each glyph.
        strokePaint.strokeWidth = 10f
        borderText.setTextColor(color)
        invalidate()
    }

    fun setStrokeText(text: CharSequence?) {
        setText(text)
        // toString drops any spans, so the outline copy gets plain text while this view keeps the
        // original.
        borderText.text = getText().toString()
    }

    override fun setTextSize(size: Float) {
        super.setTextSize(size)
        borderText.textSize = size
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        borderText.setTextSize(unit, size)
    }
}
