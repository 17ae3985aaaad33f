package com.yy.mshowpro.live.room.beauty

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatSeekBar
import com.yy.mshowpro.R

/**
 * An alternative implementation of [androidx.appcompat.widget.AppCompatSeekBar] with the ability to show
 * text.
 *
 * @param context The context your are in.
 */
@RequiresApi
class BeautySeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AppCompatSeekBar(context, attrs, defStyle) {

    /**
     * The paint pen used to draw the progress text.
     */
    private lateinit var mPaint: Paint

    /**
     * The text size for progress text.
     */
    private var textSize: Float = 15f

    /**
     * The text color for progress text.
     */
    private var textColor: Int = Color.WHITE

    /**
     * The REUSABLE bounds of the measurement text.
     */
    private val textBounds: Rect = Rect()

    init {
        loadAttributes(attrs)
    }

    private fun loadAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BeautySeekBar)
            try {
                // Indexes 1 and 0 are positions in the R.styleable.BeautySeekBar array. A missing
                // attribute gives 20f, while 15f applies only when attrs is null.
                textSize = typedArray.getDimension(1, 20F)
                textColor = typedArray.getColor(0, Color.WHITE)
            } finally {
                typedArray.recycle()
            }
        }
        // Runs even without attrs, so mPaint is always initialized before onDraw.
        initPaint()
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawProgressText(canvas)
    }

    private fun initPaint() {
        mPaint = TextPaint().apply {
            isAntiAlias = true
            color = this@BeautySeekBar.textColor
            textSize = this@BeautySeekBar.textSize
        }
    }

    private fun drawProgressText(canvas: Canvas) {
        val text = progress.toString()
        mPaint.getTextBounds(text, 0, text.length, textBounds)
        // The text is centered over the thumb. Progress 30 of 100, width 300 and padding 20 each
        // side give x = 20 + 0.3 * 260 - textWidth / 2.
        val f = progress.toFloat() / max
        val measureText: Float = mPaint.measureText(text)
        val x: Float = paddingStart + f * (width - paddingStart - paddingEnd) - measureText / 2
        // Baseline at two thirds of the top padding, so the label is drawn above the track and
        // needs enough paddingTop to fit.
        val y: Float = paddingTop / 1.5F
        canvas.drawText(text, x, y, mPaint)
    }
}
