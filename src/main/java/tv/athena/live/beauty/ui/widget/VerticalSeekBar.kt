/*
 * Turns the platform SeekBar into a vertical bar by measuring and sizing it with width and height
 * swapped and by rotating the canvas before the base drawing. Touches are mapped from the y
 * coordinate straight to progress. Both touch handling and setProgress re-run onSizeChanged so the
 * base class recomputes its bounds for the swapped size. After the base draw, two rounded segments
 * in progressColor are painted along the track centre, one on each side of the thumb, leaving a
 * gap around it, and visibility changes are forwarded to visibleChange.
 */
package tv.athena.live.beauty.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import app.beauty.util.BeautyLog
import app.ui.dpToPx
import app.ui.paddingEndCompat
import app.ui.paddingStartCompat

/**
 * @Desc: 垂直布局的SeekBar
 */
class VerticalSeekBar @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SeekBar(context, attrs, defStyle) {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Only read in onDraw; setStrokeWidth does not invalidate, so a new width shows on the next
     * redraw.
     */
    private var strokeWidth = dpToPx(2f).toFloat()

    /**
     * Sizes the gap left around the thumb; it is a fixed 26 dp, not read from the thumb drawable.
     */
    private val thumbWidth = dpToPx(26f).toFloat()
    private val edgePadding = dpToPx(2f).toFloat()

    private var progressColor = Color.parseColor("#FFE600")

    var visibleChange: (Boolean) -> Unit = {

    }

    fun setStrokeWidth(width: Float) {
        strokeWidth = width
    }

    fun setStrokeWidth(width: Int) = setStrokeWidth(width.toFloat())

    /**
     * Renamed for the JVM because the visibleChange property already generates a setVisibleChange
     * setter with the same signature.
     */
    @JvmName("visibleChangeOf")
    fun setVisibleChange(listener: (Boolean) -> Unit) {
        visibleChange = listener
    }

    /**
     * After rotating by -90° and shifting by -height, the canvas x axis runs along the view's
     * height and the y axis across its width, so the base class's horizontal track is drawn
     * vertically.
     */
    override fun onDraw(c: Canvas) {
        //将画布旋转-90°
        c.rotate(-90f)
        //平移回可见区域
        c.translate(-height.toFloat(), 0f)
        super.onDraw(c)
        paint.style = Paint.Style.FILL
        paint.strokeWidth = strokeWidth
        paint.color = progressColor
        //进度条中心线位置
        val progressX = (width - paddingStartCompat - paddingEndCompat) / 2

        //获取滑动条的宽度
        val lineWidth = height - paddingBottom - paddingTop
        // Fraction of the range reached, from 0 to 1; below API 26 the minimum is taken as 0.
        // Example: min 0, max 100, progress 25 gives 0.25.
        val progressRate: Float =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                (progress.toFloat() - min) / (max.toFloat() - min)
            } else {
                (progress.toFloat() + 0) / (max.toFloat() + 0)
            }
        val progress = progressRate * lineWidth
        // Moves the gap to follow the thumb's actual position. With min 0 the factor is 0.5, so
        // progress 25 of 100 gives (0.25 - 0.5) * thumbWidth = -0.25 * thumbWidth.
        val thumbOffset: Float
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val factor = ((max - min).toFloat() / 2) / max
            thumbOffset = (progressRate - factor) * thumbWidth
        } else {
            val factor = ((max + 0).toFloat() / 2) / max
            thumbOffset = (progressRate - factor) * thumbWidth
        }

        BeautyLog.logInfo(TAG, " progress:${this.progress}," +
                "progressRate:${progressRate}," +
                "thumbOffset:${thumbOffset}")

        // Segment beyond the thumb, from past its edge plus edgePadding to height - paddingBottom;
        // drawn only while that edge still lies within the track length.
        var right = height - paddingBottom
        var left = progress + thumbWidth / 2 + edgePadding - thumbOffset

        if (left < lineWidth) {
            var rectF = RectF(
                right.toFloat(),
                progressX - strokeWidth / 2,
                left,
                progressX + strokeWidth / 2,
            )
            c.drawRoundRect(rectF, strokeWidth, strokeWidth, paint)
        }

        // Segment before the thumb, from paddingTop to just short of its edge; skipped when that
        // edge would be at or below 0.
        left = progress - thumbWidth / 2 - edgePadding - thumbOffset
        right = paddingTop
        if (left > 0) {
            val rectF2 = RectF(
                left,
                progressX - strokeWidth / 2,
                right.toFloat(),
                progressX + strokeWidth / 2,
            )
            c.drawRoundRect(rectF2, strokeWidth, strokeWidth, paint)
        }
    }

    /**
     * The specs are passed in swapped and the result swapped back, so the base class measures a
     * horizontal bar whose long side becomes the view's height.
     */
    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(measuredHeight, measuredWidth)
    }

    /**
     * Passing the sizes swapped makes the base class compute its track and thumb bounds as if for
     * a horizontal bar of height by width.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(h, w, oldh, oldw)
    }

    /**
     * A disabled bar ignores touches; an enabled one consumes every event.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }
        // The top of the view maps to max and the bottom to 0: with max 100 and height 400, a
        // touch at y 100 gives 100 - 25 = 75.
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE -> {
                //设置进度
                progress = max - (max * event.y / height).toInt()
                onSizeChanged(width, height, 0, 0)
            }
        }
        return true
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Receives true only for VISIBLE; INVISIBLE and GONE both report false.
        visibleChange?.invoke(visibility == View.VISIBLE)
    }

    @Synchronized
    override fun setProgress(progress: Int) {
        super.setProgress(progress)
        // Re-runs the swapped size pass so the base class recomputes its thumb and track bounds
        // for the new value.
        onSizeChanged(width, height, 0, 0)
    }

    fun setProgressColor(color: Int) {
        // Unlike setStrokeWidth, this redraws at once.
        progressColor = color
        invalidate()
    }

    companion object {
        private const val TAG = "VerticalSeekBar"
    }
}
