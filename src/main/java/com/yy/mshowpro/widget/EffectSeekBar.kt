/*
 * A custom View that draws a seek bar and picks its orientation from its shape: horizontal when
 * wider than tall, vertical otherwise. Each onDraw builds one RectF from the padding and passes it
 * through drawTitles, drawTrack, drawDots, drawProgress, drawThumb and drawProgressTip in that
 * order, and each step reshapes the same rect for the next one. drawTitles sets trackLength and
 * drawTrack stores trackRect. Later draw steps read both, and so does updateProgress when it maps
 * a touch back to a value, so touch mapping depends on a draw having already run. Touches set
 * progress, clamp it to [min, max], notify an OnProgressChangeListener and redraw.
 */
package com.yy.mshowpro.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.yy.mshowpro.R
import app.beauty.util.logDebug
import app.ui.dpToPx
import app.ui.endPadding
import app.ui.startPadding

/**
 * 可以上下滑动的SeekBar
 */
class EffectSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var max = 100f
    private var min = 0f
    private var progress = 50f
    /**
     * Integer pixel size of the thumb. Half a thumb is reserved at each end of the track, and
     * three thumbs (minSize) set the minimum cross-axis size in onMeasure.
     */
    private var thumbSize = 13.0f.dpToPx()
    private var cornerRadius = 4.0f.dpToPx().toFloat()
    private var trackThickness = 4.0f.dpToPx().toFloat()
    private var progressColor = Color.parseColor("#FFE600")
    private var backgroundColor = Color.parseColor("#99E8E8E8")
    /**
     * Usable travel in pixels, which is the track span minus one thumb. It is written by
     * drawTitles and stays 0 until the first draw.
     */
    private var trackLength = 0f
    private val minSize get() = thumbSize * 3
    /**
     * When set, it turns the tip value into the number actually drawn.
     */
    private var callBackShowTips: ((value: Int) -> Int)? = null
    private var progressListener: OnProgressChangeListener? = null
    private val paint = Paint()
    /**
     * Values in the same units as progress, placed on the track by their fraction (pos - min) /
     * (max - min).
     */
    private var dotPositions: List<Float> = emptyList()
    private var showDots = false
    private var dotColor = Color.WHITE
    private var isInverted = false
    /**
     * Progress is divided by this before the tip is drawn, so progress 50 with coefficient 10
     * shows 5.
     */
    private var progressTipCoefficient: Int = 1

    private val numSize get() = max - min
    /**
     * Loaded once on first use. If the drawable yields null, the thumb is simply not drawn.
     */
    private val thumbBitmap by lazy {
        ContextCompat.getDrawable(context, R.drawable.seekbar_white_circle)?.toBitmap()
    }
    private val textPaint: Paint = Paint()

    /**
     * Spacing used only when stacking title characters in the vertical layout.
     */
    private val charSpacing = 10  // 字符间距

    fun getMTitle(): String {
        return title
    }

    fun setMTitle(title: String) {
        this.title = title
    }

    private var title = ""
    fun getRightTitle(): String {
        return rightTitle
    }

    fun setRightTitle(subTitle: String) {
        this.rightTitle = subTitle
    }

    private var rightTitle = ""

    /**
     * Gap in pixels between the title text and the track.
     */
    private val margin = 8.0f.dpToPx()
    private val textBounds = Rect()
    init {
        paint.apply {
            isAntiAlias = true
            color = backgroundColor
            style = Paint.Style.FILL
            strokeWidth = cornerRadius
        }
        // Makes sure onDraw runs for this View.
        setWillNotDraw(false)

        textPaint.apply {
            isAntiAlias = true
            textSize = 13.0f.dpToPx().toFloat()
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
        }
    }
    fun getMax(): Float {
        return max
    }
    /**
     * Only max changes. Progress is not clamped to the new range until the next touch.
     */
    fun setMax(max: Int) {
        this.max = max.toFloat()
        invalidate()
    }
    fun getMin(): Float {
        return min
    }
    fun setMaxAndMin(max: Int, min: Int) {
        this.max = max.toFloat()
        this.min = min.toFloat()
        logDebug("BeautyEffectViewPageDialogFragment", "[setMaxAndMin] max=${this.max} , min=${this.min}")
        invalidate()
    }
    fun getProgress(): Int {
        return progress.toInt()
    }
    /**
     * Neither clamped nor reported to the listener. It only redraws.
     */
    fun setProgress(progress: Int) {
        this.progress = progress.toFloat()
        invalidate()
    }
    /**
     * No invalidate here, so the new coefficient shows on the next draw.
     */
    fun setProgressTipCoefficient(coefficient: Int) {
        this.progressTipCoefficient = coefficient
    }
    fun setDotPositions(show: Boolean, positions: List<Float>) {
        this.dotPositions = positions
        this.showDots = show
        invalidate()
    }

    fun setProgressColor(color: Int) {
        this.progressColor = color
        invalidate()
    }
    fun setProgressChangeListener(listener: OnProgressChangeListener) {
        this.progressListener = listener
    }
    /**
     * Unlike setMTitle, this also redraws.
     */
    fun setTitle(title: String) {
        this.title = title
        invalidate()
    }
    fun setSubTile(title: String) {
        this.rightTitle = title
        invalidate()
    }
    fun setCallBackShowTips(callBackShowTips: ((value: Int) -> Int)?) {
        this.callBackShowTips = callBackShowTips
    }
    fun getCallBackShowTips(): ((value: Int) -> Int)? {
        return this.callBackShowTips
    }
    /**
     * A square view counts as vertical.
     */
    private fun isHorizontal(): Boolean {
        return width > height
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Horizontal case: a strip one thumb tall at the bottom of the content area.
        val rect = if (isHorizontal()) {
            RectF(
                startPadding(),
                height - paddingBottom - thumbSize.toFloat(),
                width - endPadding(),
                height - paddingBottom.toFloat()
            )
        } else {
            // Vertical case: a thumb-wide column against the end padding, or, when inverted, a
            // rect spanning from the start padding to the end padding.
            val left = if (isInverted) startPadding() else width - thumbSize.toFloat() - endPadding()
            RectF(
                left,
                paddingTop.toFloat(),
                width - endPadding(),
                height - paddingBottom.toFloat()
            )
        }
        
        // Order matters. drawTitles narrows rect and sets trackLength before the track, dots,
        // progress and thumb use them, and each later step reads the rect left by the one before
        // it.
        drawTitles(canvas, rect)
        drawTrack(canvas, rect)
        drawDots(canvas, rect)
        drawProgress(canvas, rect)
        drawThumb(canvas, rect)
        drawProgressTip(canvas, rect)

    }

    private val trackRect = RectF()
    private fun drawTrack(canvas: Canvas, rect: RectF) {
        paint.color = backgroundColor
        if (isHorizontal()) {
            // Collapses the rect to trackThickness around its center line.
            rect.top = rect.centerY() - trackThickness / 2f
            rect.bottom = rect.top + trackThickness
        } else {
            rect.left = rect.centerX() - trackThickness / 2f
            rect.right = rect.left + trackThickness
        }
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        // Saved because later steps mutate rect. drawProgress restarts from this copy, and
        // updateProgress reads its left or top edge.
        trackRect.set(rect)
    }

    private fun drawProgress(canvas: Canvas, rect: RectF) {
        paint.color = progressColor
        rect.set(trackRect)
        // The extra half thumb makes the fill reach the thumb center. For example, min 0, max 100,
        // progress 50, trackLength 200 and thumb 39 give 100 + 19.5 = 119.5 px.
        val progressLength = trackLength * ((progress - min) / numSize) + thumbSize / 2f
        if (isHorizontal()) {
            if (isInverted) {
                rect.left = rect.right - progressLength
            } else {
                rect.right = rect.left + progressLength
            }
        } else {
            // Vertical fill always grows from the bottom upward.
            rect.top = rect.bottom - progressLength
        }
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }

    private fun drawDots(canvas: Canvas, rect: RectF) {
        if (!showDots || dotPositions.isEmpty()) return
        
        paint.color = dotColor

        dotPositions.forEach { position ->
            val progress = (position - min) / (max - min)
            if (isHorizontal()) {
                var dotX = if (isInverted) {
                    rect.right - thumbSize / 2f - progress * trackLength
                } else {
                    rect.left + thumbSize / 2f + progress * trackLength
                }
                // Keeps the dot at least one trackThickness inside each end of the track.
                if (dotX + trackThickness > rect.left + rect.width()) {
                    // 防止溢出
                    dotX = rect.left + rect.width() - trackThickness
                } else if (dotX - trackThickness < rect.left) {
                    dotX = rect.left + trackThickness
                }
                canvas.drawCircle(
                    dotX, rect.centerY(),
                    trackThickness / 2, paint
                )
            } else {
                // The vertical case spreads dots over the full rect height, not over trackLength.
                var dotY = rect.bottom - progress * rect.height()
                if (dotY - trackThickness < rect.bottom - rect.height()) {
                   // 防止溢出
                    dotY = (rect.bottom - rect.height()) + trackThickness
                } else if (dotY + trackThickness > rect.bottom) {
                    dotY = rect.bottom - trackThickness
                }
                canvas.drawCircle(
                    rect.centerX(), dotY,
                    trackThickness / 2, paint
                )
            }
        }
    }

    private fun drawProgressTip(canvas: Canvas, rect: RectF) {
        // Float division, then truncated toward zero.
        val progress = (this.progress / progressTipCoefficient).toInt()
        val centerX = when {
            isHorizontal() -> {
                // 上移 1.5 倍滑块高度，增加间距
                rect.offset(0f, -(thumbSize * 1.5f))
                rect.bottom = rect.top + thumbSize * 1.5f
                rect.centerX()
            }
            // Inverted vertical: the text center is placed right of the thumb by half the text
            // width plus 8 px, and rect keeps the thumb's vertical center.
            isInverted -> rect.right + textPaint.measureText(progress.toString()) / 2 + 8
            else -> {
                // Vertical: the box shifts left by two thumbs minus 8 px, and the text is centered
                // in it beside the thumb.
                rect.offset(-(thumbSize * 2f) + 8, 0f)
                rect.right = rect.left + thumbSize * 2f
                rect.centerX()
            }
        }
        val fontMetrics = textPaint.fontMetrics
        // Turns the rect's center into a text baseline, using the same formula as
        // drawCenteredText.
        val y = rect.centerY() + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom)

        // Without a callback, the truncated progress is drawn as is.
        val finalProgress = callBackShowTips?.invoke(progress) ?: progress
        canvas.drawText(finalProgress.toString(), centerX, y, textPaint)
    }

    /**
     * The incoming rect is the progress fill rect, so the thumb is placed at its moving end.
     */
    private fun drawThumb(canvas: Canvas, rect: RectF) {
        // 设置 thumb 的位置
        if (isHorizontal()) {
            if (isInverted) {
                // Inverted: centered on the fill's left end, which moves with progress.
                rect.left -= thumbSize / 2f
                rect.top = rect.centerY() - thumbSize / 2f
                rect.right = rect.left + thumbSize
                rect.bottom = rect.top + thumbSize
            } else {
                // Centered on the fill's right end.
                rect.left = rect.right - thumbSize / 2f
                rect.top = rect.centerY() - thumbSize / 2f
                rect.right = rect.left + thumbSize
                rect.bottom = rect.top + thumbSize
            }
        } else {
            // Centered horizontally on the track, with its center on the fill's top edge.
            rect.left = (rect.left + rect.right) / 2f - thumbSize / 2
            rect.top = rect.top - thumbSize / 2f
            rect.right = rect.left + thumbSize
            rect.bottom = rect.top + thumbSize
        }

        // 绘制 Bitmap（thumbBitmap）
        thumbBitmap?.let {
            canvas.drawBitmap(it, null, rect, paint)
        }
    }

    /**
     * Draws the titles and shrinks rect to the space left for the track, then sets trackLength
     * from it.
     */
    private fun drawTitles(canvas: Canvas, rect: RectF) {
        if (isHorizontal()) {
            val leftText = if (isInverted) rightTitle else title
            val rightText = if (isInverted) title else rightTitle
            
            // 左边标题
            val leftTextWidth = textPaint.measureText(leftText)
            val leftTextX = startPadding() + leftTextWidth / 2
            // The margin is reserved even when the left title is empty.
            rect.left = startPadding() + leftTextWidth + margin
            rect.right = width - endPadding()
            drawCenteredText(canvas, leftText, leftTextX, rect.centerY())
            
            // 右边标题
            if (rightText.isNotEmpty()) {
                val rightTextWidth = textPaint.measureText(rightText)
                rect.right = width - endPadding() - rightTextWidth - margin
                drawCenteredText(canvas, rightText, width.toFloat() - endPadding() - rightTextWidth/2 , rect.centerY())
            }
            
            // For example, a 300 px rect with a 39 px thumb gives 261 px of travel.
            trackLength = rect.width() - thumbSize
        } else {
            val centerX = rect.centerX()
            // 上方标题
            
            textBounds.setEmpty()
            // The top title is stacked one character per line, downward from rect.top.
            val chars = title.toCharArray()
            var startY = rect.top
            
            for (char in chars) {
                val str = "$char"
                textPaint.getTextBounds(str, 0, str.length, textBounds)
                // Each character moves down by its bounds' center plus 2 × charSpacing + 15 px
                // from where the previous one ended.
                val textY = startY + textBounds.centerY() + (charSpacing * 2)+15
                drawCenteredText(canvas, str, centerX, textY)
                startY = textY + textBounds.height() / 2f
            }
            // The track starts one margin below the last title character.
            rect.top = startY + margin
            rect.bottom = height - paddingBottom.toFloat()
            // 下方标题
            if (rightTitle.isNotEmpty()) {
                val textBounds = Rect()
                val chars = rightTitle.toCharArray()
                for ((index, char) in chars.withIndex()) {
                    val str = "$char"
                    textPaint.getTextBounds(str, 0, str.length, textBounds)
                    // Bottom title characters are stacked from 25 px above the bottom padding
                    // edge, one glyph height plus charSpacing apart.
                    val textY = rect.bottom + textBounds.centerY() + (textBounds.height() * index) +(charSpacing * index)- 25
                    drawCenteredText(canvas, str, centerX, textY)
                }
                // Lifts the track end by the last glyph height times the character count plus the
                // margin.
                rect.bottom = rect.bottom - textBounds.height()* chars.size - margin
            }
            // Vertical travel is the remaining height minus one thumb.
            trackLength = rect.height() - thumbSize
        }
    }
    private fun drawCenteredText(canvas: Canvas, text: String, x: Float, y: Float) {
        val fontMetrics = textPaint.fontMetrics
        // Shifts y from the wanted vertical center to the baseline.
        val offsetY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom
        canvas.drawText(text, x, y + offsetY, textPaint)
    }
    /**
     * Raises only the cross-axis size to minSize. With a 39 px thumb, a horizontal bar is at least
     * 117 px tall.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (measuredWidth > measuredHeight) {
            if (minSize > measuredHeight) {
                setMeasuredDimension(measuredWidth, minSize)
            }
        } else {
            if (minSize > measuredWidth) {
                setMeasuredDimension(minSize, measuredHeight)
            }
        }
    }

    /**
     * Every event is consumed and followed by a redraw. A null event only redraws.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let { handleTouch(it) }
        invalidate()
        return true
    }

    private fun handleTouch(event: MotionEvent) {
        updateProgress(event)
        notifyListener(event)
    }

    /**
     * Inverse of the drawing formula. For example, trackRect.left 50, thumb 39, trackLength 261
     * and x 200 give (200 - 19.5 - 50) / 261 = 0.5, which is min + 0.5 × range.
     */
    private fun updateProgress(event: MotionEvent) {
        progress = if (isHorizontal()) {
            if (isInverted) {
                max - ((event.x - thumbSize / 2 - trackRect.left) / trackLength) * numSize
            } else {
                min + ((event.x - thumbSize / 2 - trackRect.left) / trackLength) * numSize
            }
        } else {
            // Vertical is flipped: the top of the travel means max and the bottom means min.
            min + (1 - (event.y - thumbSize / 2 - trackRect.top) / trackLength) * numSize
        }

        // Touches beyond the track ends clamp progress to the range bounds.
        if (progress <= min) {
            progress = min
        } else if (progress >= max) {
            progress = max
        }
    }

    private fun notifyListener(event: MotionEvent) {
        // DOWN sends start and change, MOVE and pointer changes send change, and every other
        // action, such as UP or CANCEL, sends stop. Values are truncated to Int.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                progressListener?.onStartTrackingTouch(progress.toInt())
                progressListener?.onProgressChange(progress.toInt())
            }
            MotionEvent.ACTION_MOVE -> {
                progressListener?.onProgressChange(progress.toInt())
            }
            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> {
                progressListener?.onProgressChange(progress.toInt())
            }
            else -> {
                progressListener?.onStopTrackingTouch()
            }
        }
    }
    /**
     * Callbacks fired from notifyListener for each touch event on the bar.
     */
    interface OnProgressChangeListener {
        fun onStartTrackingTouch(progress: Int)
        fun onProgressChange(progress: Int)
        fun onStopTrackingTouch()
    }
}
