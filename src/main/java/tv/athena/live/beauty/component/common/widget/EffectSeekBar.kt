/*
 * Draws and drives a slider with a title, an optional subtitle, a track bar, a filled progress
 * segment, an optional marker dot, a thumb bitmap and a number beside the thumb. Orientation is
 * chosen on each call from the current size: wider than tall is horizontal, otherwise vertical,
 * and horizontal layout mirrors for right-to-left. onDraw builds one RectF and passes it through
 * drawTitles, drawBackground, drawDots, drawProgress, drawThumb and drawProgressTip, each
 * reshaping it in place, so their order matters. drawTitles sets trackLength and drawBackground
 * sets trackRect; touch handling reads both to map a touch back to a value clamped to min..max,
 * then reports it to the listener by action type.
 */
package tv.athena.live.beauty.component.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import app.beauty.util.BeautyLog
import lib.base.live.beauty.res.R
import androidx.core.graphics.drawable.toBitmap
import app.ui.dpToPx
import app.ui.isRtlLayout
import app.ui.paddingEndCompat
import app.ui.paddingStartCompat

/**
 * 美颜调节进度条
 */
class EffectSeekBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Lower end of the value range; progress and dotRate are placed along the track at (value -
     * min) / (max - min).
     */
    private var min = 0f
        set(value) {
            field = value
        }

    private var max = 100f

    private var progressChangeListener: ProgressChangeListener? = null

    /**
     * A value in the same units as progress, not a fraction; the dot is drawn there only when
     * showDotRate is true.
     */
    var dotRate = 0f

    var showDotRate = false

    /**
     * Maps the integer tip value to the number actually printed; when null, the value itself is
     * printed.
     */
    var callBackShowTips: ((Int) -> Int)? = null

    var cornerRadius = dpToPx(4f).toFloat()

    var dotSize = dpToPx(4f).toFloat()

    private var progressColor = Color.parseColor("#FFE600")
    private var backgroundColor = Color.parseColor("#99E8E8E8")

    /**
     * Thumb edge in pixels; it also insets the track ends and sets the minimum cross size through
     * minSize.
     */
    var thumbSize = dpToPx(13f)

    /**
     * Kept as a Float so touch mapping keeps fractions; getProgress and the listener receive it
     * truncated with toInt.
     */
    private var progress = 50f

    /**
     * Shared by the background, dot, progress and thumb steps, each of which sets the color it
     * needs first.
     */
    var paint = Paint().apply {
        isAntiAlias = true
        color = backgroundColor
        style = Paint.Style.FILL
        strokeWidth = cornerRadius
    }

    /**
     * Loaded on first use; if the drawable cannot be resolved, no thumb is drawn.
     */
    private val mThumbBitmap: Bitmap? by lazy {
        ContextCompat.getDrawable(context, R.drawable.bui_bg_setting_thumb)?.toBitmap()
    }

    init {
        // Clears the View flag that would otherwise let the framework skip onDraw.
        setWillNotDraw(false)
    }

    var textPaint = Paint().apply {
        isAntiAlias = true
        textSize = dpToPx(13f).toFloat()
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }

    // tips数值大小，用来实现从[0，100]到[0,1]转换
    private var progressTipCoefficient: Int = 1

    var dotColor: Int = Color.WHITE

    /**
     * onMeasure raises the shorter measured side to this, for example 3 × 39 px = 117 px.
     */
    private val minSize: Int
        get() {
            return thumbSize * 3
        }

    /**
     * drawProgressTip divides progress by this and truncates; with 100, a progress of 75 shows 0
     * and 100 shows 1.
     */
    fun setProgressTipCoefficient(coefficient: Int) {
        progressTipCoefficient = coefficient
    }

    /**
     * Value span used as the divisor whenever a value is turned into a position along the track.
     */
    private val numSize: Float
        get() = max - min

    val charSpacing = 10

    var mTitle: String = context.getString(R.string.bui_beauty_title)
    /**
     * When empty, no subtitle is drawn and the track extends to the far padding.
     */
    var rightTitle: String = ""

    var textMargin = dpToPx(8f)
    private val textBounds = Rect()
    /**
     * Distance the thumb center can travel: the track extent minus thumbSize, recomputed by
     * drawTitles on each draw.
     */
    var trackLength = 0f
    /**
     * Bar bounds saved by drawBackground; drawProgress restarts from it, and touch mapping reads
     * its left and top.
     */
    val trackRect = RectF()

    /**
     * Captured once at construction and used for the whole life of the view.
     */
    private val isRtl = isRtlLayout()

    /**
     * Narrows rect across the track axis into a bar dotSize thick and centered; for example, top
     * 0, bottom 39 and dotSize 12 give top 13.5 and bottom 25.5.
     */
    private fun drawBackground(canvas: Canvas, rect: RectF) {
        paint.color = backgroundColor
        if (isHorizontal()) {
            rect.top = rect.centerY() - dotSize / 2
            rect.bottom = rect.top + dotSize
        } else {
            rect.left = rect.centerX() - dotSize / 2
            rect.right = rect.left + dotSize
        }
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)

        trackRect.set(rect)
    }

    /**
     * Places the dot like the thumb center: for min 0, max 100, dotRate 50, left 100, thumbSize 39
     * and trackLength 400, x = 100 + 19.5 + 200 = 319.5. The vertical case scales by the bar
     * height instead of trackLength.
     */
    private fun drawDots(canvas: Canvas, rect: RectF) {
        if (!showDotRate) return
        paint.color = dotColor
        val rate = (dotRate - min) / numSize
        if (isHorizontal()) {
            var dotX =
                    if (isRtl) rect.right - thumbSize / 2f - rate * trackLength
                    else rect.left + thumbSize / 2f + rate * trackLength
            // Pulls the dot back so it stays at least dotSize away from either end of the bar.
            if (dotX + dotSize > rect.left + rect.width()) {
                dotX = rect.left + rect.width() - dotSize
            } else if (dotX - dotSize < rect.left) {
                dotX = rect.left + dotSize
            }
            canvas.drawCircle(dotX, rect.centerY(), dotSize / 2, paint)
        } else {
            var dotY = rect.bottom - rate * rect.height()
            if (dotY - dotSize < rect.bottom - rect.height()) {
                dotY = rect.bottom - rect.height() + dotSize
            } else if (dotY + dotSize > rect.bottom) {
                dotY = rect.bottom - dotSize
            }
            canvas.drawCircle(rect.centerX(), dotY, dotSize / 2, paint)
        }
    }

    /**
     * Leaves rect as the filled segment, whose moving end marks the thumb center for drawThumb.
     */
    private fun drawProgress(canvas: Canvas, rect: RectF) {
        paint.color = progressColor
        rect.set(trackRect)
        // The fill reaches the thumb center; trackLength 400, progress 25 of 0..100 and thumbSize
        // 40 give 100 + 20 = 120.
        val proLength = trackLength * ((progress - min) / numSize) + thumbSize / 2f
        if (isHorizontal()) {
            if (isRtl) {
                rect.left = rect.right - proLength
            } else {
                rect.right = rect.left + proLength
            }
        } else {
            rect.top = rect.bottom - proLength
        }
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }

    /**
     * Positions the number above the thumb when horizontal; when vertical it goes to the thumb's
     * left, or to its right for right-to-left. The local progress shadows the field and holds the
     * divided, truncated value.
     */
    private fun drawProgressTip(canvas: Canvas, rect: RectF) {
        val progress = (progress / progressTipCoefficient).toInt()
        val centerX =
                if (isHorizontal()) {
                    rect.offset(0f, -thumbSize * 1.5f)
                    rect.bottom = rect.top + thumbSize * 1.5f
                    rect.centerX()
                } else {
                    if (isRtl) {
                        rect.right + textPaint.measureText(progress.toString()) / 2f + 8
                    } else {
                        rect.offset(-thumbSize * 2f + 8, 0f)
                        rect.right = rect.left + thumbSize * 2f
                        rect.centerX()
                    }
                }

        // Shifts the baseline so the text is centered on centerY; with font top -12 and bottom 3,
        // the shift is 7.5 - 3 = 4.5.
        val fm = textPaint.fontMetrics
        val bf = fm.bottom
        val dis = (bf - fm.top) / 2 - bf
        val centerY = rect.centerY() + dis

        val tips = callBackShowTips?.invoke(progress) ?: progress
        canvas.drawText(tips.toString(), centerX, centerY, textPaint)
    }

    /**
     * Turns the fill rect into a thumbSize square centered on the fill's moving end: the right
     * edge for left-to-right, the left edge for right-to-left, the top when vertical.
     */
    private fun drawThumb(canvas: Canvas, rect: RectF) {
        if (isHorizontal()) {
            if (isRtl) {
                rect.left -= thumbSize / 2f
                rect.top = rect.centerY() - thumbSize / 2f
                rect.right = rect.left + thumbSize
                rect.bottom = rect.top + thumbSize
            } else {
                rect.left = rect.right - thumbSize / 2f
                rect.top = rect.centerY() - thumbSize / 2f
                rect.right = rect.left + thumbSize
                rect.bottom = rect.top + thumbSize
            }
        } else {
            val rectCenterX = (rect.left + rect.right) / 2f
            rect.left = rectCenterX - thumbSize / 2
            rect.top -= thumbSize / 2f
            rect.right = rect.left + thumbSize
            rect.bottom = rect.top + thumbSize
        }
        mThumbBitmap?.let {
            canvas.drawBitmap(it, null, rect, paint)
        }
    }

    /**
     * Lays out text before the track and shrinks rect to what remains. Horizontally, the start
     * text sits at the start padding and the track begins textMargin after it; a subtitle at the
     * far end pulls rect.right in by its width plus textMargin. Titles are swapped for
     * right-to-left. Vertically, the title is drawn one character per line downward from the top,
     * and the track starts below it.
     */
    private fun drawTitles(canvas: Canvas, rect: RectF) {
        if (isHorizontal()) {
            val left = if (isRtl) rightTitle else mTitle
            val right = if (isRtl) mTitle else rightTitle
            val textWidth = textPaint.measureText(left)
            val centerX = paddingStartCompat + textWidth / 2
            rect.left = paddingStartCompat + textWidth + textMargin
            rect.right = width.toFloat() - paddingEndCompat
            val centerY = rect.centerY()
            drawText(canvas, left, centerX.toFloat(), centerY)
            if (right.isNotEmpty()) {
                val rightTextWidth = textPaint.measureText(right)
                rect.right = width.toFloat() - paddingEndCompat - rightTextWidth - textMargin
                drawText(
                        canvas,
                        right,
                        width.toFloat() - paddingEndCompat - rightTextWidth / 2,
                        centerY
                )
            }
            trackLength = rect.width() - thumbSize
        } else {
            // 竖直方向逐字绘制标题
            textBounds.setEmpty()
            var rectTemp_ = rect.top
            for (i in mTitle.toCharArray().indices) {
                val textOne = "" + mTitle.toCharArray()[i]
                textPaint.getTextBounds(textOne, 0, textOne.length, textBounds)
                val centerX = rect.centerX().toFloat()
                val centerY = rectTemp_ + textBounds.centerY() + charSpacing * 2 + 15
                drawText(canvas, textOne, centerX, centerY)
                rectTemp_ = centerY + textBounds.height() / 2f
            }
            rect.top = rectTemp_ + textMargin
            rect.bottom = height.toFloat() - paddingBottom
            if (rightTitle.isNotEmpty()) {
                val bounds = Rect()
                for (i in rightTitle.toCharArray().indices) {
                    val textOne = "" + rightTitle.toCharArray()[i]
                    textPaint.getTextBounds(textOne, 0, textOne.length, bounds)
                    val centerX = rect.centerX().toFloat()
                    val centerY = rect.bottom + bounds.centerY() + bounds.height() * i + charSpacing * i - 25
                    drawText(canvas, textOne, centerX, centerY)
                }
                // Pulls the track bottom up by the last character's bound height times the
                // character count, plus textMargin.
                rect.bottom -= (bounds.height() * rightTitle.toCharArray().size) + textMargin
            }
            trackLength = rect.height() - thumbSize
        }
    }

    /**
     * centerY is the intended visual center; adding the font-metric offset converts it to the
     * baseline Canvas.drawText expects.
     */
    fun drawText(canvas: Canvas, textOne: String, centerX: Float, centerY: Float) {
        val fm = textPaint.fontMetrics
        val dis = (fm.bottom - fm.top) / 2 - fm.bottom
        canvas.drawText(textOne, centerX, centerY + dis, textPaint)
    }

    fun getMax() = max
    fun getMin() = min

    fun setMax(max: Int) {
        this.max = max.toFloat()
        invalidate()
    }

    fun getProgress() = progress.toInt()

    /**
     * Stores the value as given and redraws; only touches notify the listener.
     */
    fun setProgress(progress: Int) {
        this.progress = progress.toFloat()
        invalidate()
    }

    fun setTitle(title: String) {
        mTitle = title
        invalidate()
    }

    fun setSubTile(title: String) {
        rightTitle = title
        invalidate()
    }

    fun setProgressColor(color: Int) {
        progressColor = color
        invalidate()
    }

    /**
     * A square or taller view is treated as vertical.
     */
    private fun isHorizontal(): Boolean {
        return width > height
    }

    @SuppressLint("DrawAllocation")
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The starting rect is a thumbSize-high strip resting on the bottom padding for horizontal
        // layout, or a thumbSize-wide strip at the end side for vertical layout, before drawTitles
        // trims it.
        val rect = if (isHorizontal()) {
            RectF(
                    paddingStartCompat.toFloat(),
                    height - paddingBottom - thumbSize.toFloat(),
                    width.toFloat() - paddingEndCompat,
                    height.toFloat() - paddingBottom
            )
        } else {
            val left =
                    if (isRtl) paddingStartCompat.toFloat()
                    else width.toFloat() - thumbSize - paddingEndCompat
            RectF(
                    left,
                    paddingTop.toFloat(),
                    width.toFloat() - paddingEndCompat,
                    height.toFloat() - paddingBottom
            )
        }

        drawTitles(canvas, rect)

        drawBackground(canvas, rect)

        drawDots(canvas, rect)

        drawProgress(canvas, rect)

        drawThumb(canvas, rect)

        drawProgressTip(canvas, rect)
    }

    /**
     * Consumes every event and redraws, even when the event is null.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            handleTouch(it)
        }
        invalidate()
        return true
    }

    /**
     * Only enlarges the cross side; for example, measured 600×20 with thumbSize 39 becomes
     * 600×117.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val minSizeValue = minSize
        if (measuredWidth > measuredHeight) {
            if (minSizeValue > measuredHeight) {
                setMeasuredDimension(measuredWidth, minSizeValue)
            }
        } else {
            if (minSizeValue > measuredWidth) {
                setMeasuredDimension(minSizeValue, measuredHeight)
            }
        }
    }

    private fun handleTouch(event: MotionEvent) {
        updateProgressFromTouch(event)
        notifyListener(event)
    }

    /**
     * Inverts the drawing formula. With min 0, max 100, trackRect.left 100, thumbSize 40,
     * trackLength 400 and x = 320, (320 - 20 - 100) / 400 = 0.5 gives 50. Right-to-left subtracts
     * the same offset from max. Vertical measures from the top and flips it, so the top end is
     * max.
     */
    private fun updateProgressFromTouch(event: MotionEvent) {
        progress =
                if (isHorizontal()) {
                    if (isRtl) {
                        max - ((event.x - (thumbSize / 2) - trackRect.left) / trackLength * numSize)
                    } else {
                        min + ((event.x - (thumbSize / 2) - trackRect.left) / trackLength * numSize)
                    }
                } else {
                    min + (1 - (event.y - (thumbSize / 2) - trackRect.top) / trackLength) * numSize
                }

        // Clamps touches beyond either end to the exact range limits.
        if (progress <= min) {
            progress = min
        } else if (progress >= max) {
            progress = max
        }
    }

    /**
     * ACTION_DOWN sends start followed by a change, so listeners receive the first value
     * immediately; pointer and move events send changes only.
     */
    private fun notifyListener(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                progressChangeListener?.onStartTrackingTouch(progress.toInt())
                progressChangeListener?.onProgressChange(progress.toInt())
            }
            MotionEvent.ACTION_MOVE -> {
                progressChangeListener?.onProgressChange(progress.toInt())
            }
            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> {
                progressChangeListener?.onProgressChange(progress.toInt())
            }
            else -> {
                // Any other action, such as UP or CANCEL, reports a stop.
                progressChangeListener?.onStopTrackingTouch()
            }
        }
    }

    /**
     * 设置最大和最小值
     * 会直接刷新视图
     */
    fun setMaxAndMin(max: Int, min: Int) {
        // Leaves progress and dotRate unchanged even if they now fall outside the new range.
        this.max = max.toFloat()
        this.min = min.toFloat()
        BeautyLog.logDebug(TAG, "[setMaxAndMin] max=${this.max} , min=${this.min}")
        invalidate()
    }

    /**
     * rate is a value in min..max units, so the default of 50 is the midpoint only for a range of
     * 0..100.
     */
    fun setShowDotRate(showDogRate: Boolean, rate: Int = 50) {
        this.dotRate = rate.toFloat()
        this.showDotRate = showDogRate
        BeautyLog.logDebug(TAG, "[showDotRate] showDogRate=$showDogRate , dotRate=$rate")
        invalidate()
    }

    /**
     * 设置进度监听
     */
    fun setProgressChangeListener(onMobileLiveProgressChangeListener: ProgressChangeListener) {
        this.progressChangeListener = onMobileLiveProgressChangeListener
    }

    /**
     * 进度监听
     */
    interface ProgressChangeListener {
        /**
         * Called once per ACTION_DOWN, before that gesture's first onProgressChange.
         */
        fun onStartTrackingTouch(progress: Int)

        fun onProgressChange(progress: Int)

        /**
         * Carries no value; the last onProgressChange holds the final progress.
         */
        fun onStopTrackingTouch()
    }

    companion object {
        /**
         * Used only as the tag for the debug logs in setMaxAndMin and setShowDotRate.
         */
        private const val TAG = "BeautyEffectViewPageDialogFragment"
    }
}
