/*
 * Draws a dashed rectangle centred in the view, sized from a video target's proportions against a
 * fit size derived from the video aspect ratio. setVideo supplies the parent size and target
 * dimensions and turns drawing on, setAspectRatio supplies the video size, and reset turns drawing
 * off again. onDraw returns early until both inputs exist, then computeFitSize enlarges the view
 * bounds to cover the video aspect. drawFitWidth or drawFitHeight derives one side of the
 * rectangle from that fit size and the target aspect, clamps it to the view, and createRectPath
 * centres the result.
 */
package com.yy.mshowpro.live.room.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.yy.mshowpro.R as ViewIds
import com.yy.lpfm2.mshow.server.proto.nano.Lpfm2MshowServer

class LivePageStateView : View {

    /**
     * Shared by the attribute loader, the setters and onDraw; it holds the paint settings, the
     * target size, the parent size and the video size.
     */
    inner class VideoState2 {
        @ColorInt
        var color: Int = 0

        var strokeWidth: Int = 0

        /**
         * Raw target width and height as set by setVideo; only their ratio is used when drawing.
         */
        var scaledWidth: Double = 0.0
        var scaledHeight: Double = 0.0

        /**
         * Read in onDraw with !!, so setVideo must have run before any draw that gets past the
         * empty check.
         */
        var parentSize: IntArray? = null

        fun setLeftRatio(value: Double) {
        }

        fun setTopRatio(value: Double) {
        }

        fun setWidthRatio(value: Double) {
        }
        fun setHeightRatio(value: Double) {
        }

        /**
         * When either value is zero, computeFitSize returns null and nothing is drawn.
         */
        var videoWidth: Int = 0
        var videoHeight: Int = 0
    }

    constructor(context: Context) : super(context) {
        loadAttributes(context, null)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
    ) {
        loadAttributes(context, attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        loadAttributes(context, attrs)
    }

    private val state = VideoState2()
    private val paint = Paint()
    /**
     * Reads color and stroke width from the styleable, then builds the one Paint used for every
     * draw.
     */
    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        val styleable = context.obtainStyledAttributes(
            attrs,
            ViewIds.styleable.LivePageStateView
        )
        try {
            for (index in 0 until styleable.indexCount) {
                val attrIndex = styleable.getIndex(index)
                when (attrIndex) {
                    // Index 0 sets the color and index 1 the stroke width; any other index is
                    // ignored, and both default to 0.
                    0 -> {
                        state.color = styleable.getColor(attrIndex, 0)
                    }

                    1 -> {
                        state.strokeWidth = styleable.getDimensionPixelSize(attrIndex, 0)
                    }
                }
            }
        } finally {
            styleable.recycle()
        }

        paint.color = state.color
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = state.strokeWidth.toFloat()
        paint.isAntiAlias = true
        // Gives dashes and gaps of 14px each, with a round cap on each dash.
        paint.pathEffect = DashPathEffect(floatArrayOf(14f, 14f), 14f)
        paint.style = Paint.Style.STROKE
    }

    private var empty = true

    /**
     * Hides the rectangle until the next setVideo call; the stored sizes are kept.
     */
    fun reset() {
        empty = true
        invalidate()
    }

    fun setAspectRatio(width: Int, height: Int) {
        // An unchanged size skips invalidate, so repeated calls cost no redraw.
        if (state.videoWidth == width && state.videoHeight == height) {
            return
        }
        state.videoWidth = width
        state.videoHeight = height
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        //没有状态时不绘制
        if (empty) {
            return
        }
        val size = computeFitSize() ?: return
        // Compares parentSize[0] with parentSize[1]; setVideo divides left and width by
        // parentSize[0] and top and height by parentSize[1].
        if (state.parentSize!![0] > state.parentSize!![1]) {
            //横屏
            if (width > height) {
                drawFitWidth(canvas, size)
            } else {
                drawFitHeight(canvas, size)
            }
        } else {
            //竖屏
            if (width > height) {
                drawFitWidth(canvas, size)
            } else {
                drawFitWidth(canvas, size)
            }
        }
    }

    /**
     * Uses integer division. Example: a 1080x1920 view with 1280x720 video gives scaled =
     * 1920*1280/720 = 3413 > 1080, so size[0] = 3413, while scaled2 = 1080*720/1280 = 607 is not
     * above 1920, giving [3413, 1920].
     */
    private fun computeFitSize() : IntArray? {
        if (state.videoWidth == 0 || state.videoHeight == 0) {
            return null
        }
        val size = intArrayOf(width, height)
        val scaled = height * state.videoWidth / state.videoHeight
        if (scaled > width) {
            size[0] = scaled
        }
        val scaled2 = width * state.videoHeight / state.videoWidth
        if (scaled2 > height) {
            size[1] = scaled2
        }
        return size
    }

    private fun drawFitHeight(canvas: Canvas, it: IntArray) {
        // Example: it[0] = 3413 and a 360x640 target give 3413*640/360 ≈ 6068, which is clamped to
        // the view height.
        val scaledHeight = (it[0] * state.scaledHeight / state.scaledWidth)
            .let { h -> if (h > height) height.toDouble() else h }
        canvas.drawPath(createRectPath(width, scaledHeight.toInt()), paint)
    }


    private fun drawFitWidth(
        canvas: Canvas,
        it: IntArray
    ) {
        // Example: it[1] = 1920 and a 640x360 target give 1920*640/360 ≈ 3413, which is clamped to
        // the view width; the height is always the full view height.
        val scaledWidth = (it[1] * state.scaledWidth / state.scaledHeight)
            .let { w -> if (w > width) width.toDouble() else w }
        canvas.drawPath(createRectPath(scaledWidth.toInt(), height), paint)
    }

    /**
     * 创建具体绘制的矩形path
     */
    private fun createRectPath(scaledWidth: Int, scaledHeight: Int): Path {
        // Centres the rectangle. A 1080-wide view with a 600-wide rectangle gives left = 240.
        val left = (width - scaledWidth) / 2
        val top = (height - scaledHeight) / 2
        return Path().apply {
            moveTo(left.toFloat(), top.toFloat())
            lineTo(left + scaledWidth.toFloat(), top.toFloat())
            lineTo(left + scaledWidth.toFloat(), top + scaledHeight.toFloat())
            lineTo(left.toFloat(), top + scaledHeight.toFloat())
            lineTo(left.toFloat(), top.toFloat())
            close()
        }
    }

    fun setVideo(parentSize: IntArray, video: Lpfm2MshowServer.VideoTarget) {
        empty = false
        // Throws IllegalArgumentException when parentSize has fewer than two entries.
        if (parentSize.size < 2) {
            //抛出异常
            throw IllegalArgumentException("参数异常")
        }
        state.parentSize = parentSize
        state.setTopRatio(video.top * 1.0 / parentSize[1])
        state.setLeftRatio(video.left * 1.0 / parentSize[0])
        state.setWidthRatio(video.width * 1.0 / parentSize[0])
        state.setHeightRatio(video.height * 1.0 / parentSize[1])
        state.scaledWidth = video.width * 1.0
        state.scaledHeight = video.height * 1.0
        invalidate()
    }
}
