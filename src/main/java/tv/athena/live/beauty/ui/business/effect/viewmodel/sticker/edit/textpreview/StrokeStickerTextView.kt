/*
 * Gives a TextView an outline by drawing a second, stroke-styled TextView underneath its own text.
 * Each constructor builds the inner view from the same arguments and then calls setupStroke. The
 * overridden setters copy text, size, gravity, line spacing, max width and layout params to the
 * inner view, and measure and layout pass the same specs and bounds, so both views place their
 * glyphs alike. The inner view is never added to a parent, so only this view measures, lays out
 * and draws it.
 */
package tv.athena.live.beauty.ui.business.effect.viewmodel.sticker.edit.textpreview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import app.ui.dpToPx

class StrokeStickerTextView : TextView {

    /**
     * Starts false, and only setDrawStroke changes it; draw reads it every frame.
     */
    private var drawStroke = false

    var strokeTextView: TextView? = null

    constructor(context: Context) : super(context) {
        strokeTextView = TextView(context)
        setupStroke()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        strokeTextView = TextView(context, attrs)
        setupStroke()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        strokeTextView = TextView(context, attrs, defStyleAttr)
        setupStroke()
    }

    fun setDrawStroke(drawStroke: Boolean) {
        this.drawStroke = drawStroke
        invalidate()
    }

    /**
     * Setting STROKE style with a 1dp width makes the inner view paint only glyph outlines, white
     * until setStrokeColor is called; centering both views keeps the outlines over the fill.
     */
    private fun setupStroke() {
        strokeTextView?.paint?.apply {
            strokeWidth = dpToPx(1).toFloat()
            style = Paint.Style.STROKE
        }
        strokeTextView?.setTextColor(Color.parseColor("#FFFFFF"))
        strokeTextView?.gravity = Gravity.CENTER
        gravity = Gravity.CENTER
    }

    /**
     * The outline is drawn first and super then paints the fill on top of it, so the fill covers
     * the inner half of the stroke and only the outer edge stays visible.
     */
    override fun draw(canvas: Canvas?) {
        if (drawStroke) {
            strokeTextView?.draw(canvas)
        }
        super.draw(canvas)
    }

    /**
     * The inner view gets the same bounds, so its size matches this view's.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        strokeTextView?.layout(left, top, right, bottom)
    }

    /**
     * Using the same measure specs makes the inner view wrap lines the same way.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        strokeTextView?.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setGravity(gravity: Int) {
        super.setGravity(gravity)
        strokeTextView?.gravity = gravity
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        strokeTextView?.layoutParams = params
    }

    override fun setLineSpacing(add: Float, mult: Float) {
        super.setLineSpacing(add, mult)
        strokeTextView?.setLineSpacing(add, mult)
    }

    override fun setMaxWidth(maxWidth: Int) {
        super.setMaxWidth(maxWidth)
        strokeTextView?.maxWidth = maxWidth
    }

    fun setStrokeColor(color: Int) {
        strokeTextView?.setTextColor(color)
        invalidate()
    }

    /**
     * The text is mirrored so the outline always matches the shown characters; without this the
     * stroke would show stale or empty text.
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        strokeTextView?.text = text
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        strokeTextView?.setTextSize(unit, size)
    }

}
