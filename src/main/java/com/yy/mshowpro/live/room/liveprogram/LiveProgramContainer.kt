/*
 * Lays out a program's video views inside a FrameLayout from a VideoMixerData canvas description.
 * updateLayoutData stores the data and requests a new pass. onMeasure sizes the container through
 * computeVideoSize and gives each child whose String tag matches a uid an exact size scaled from
 * canvas units. onLayout then places that child at its scaled left and top. A hint TextView,
 * measured and centered separately, stands in when no video is shown.
 */
package com.yy.mshowpro.live.room.liveprogram

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.yy.mshowpro.R
import live.program.core.VideoMixerData
import live.program.core.computeVideoSize
import live.program.core.scaleValue

class LiveProgramContainer : FrameLayout {

    /**
     * Each constructor adds the hint view, so it shows until layout data arrives.
     */
    constructor(context: Context) : super(context) {
        ensureEmptyView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        ensureEmptyView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        ensureEmptyView()
    }

    /**
     * Read by both onMeasure and onLayout. While it is null, only the hint view is measured and
     * placed.
     */
    private var layoutData: VideoMixerData? = null

    private var emptyView: TextView? = null

    /**
     * Builds the TextView only while the field is null. It then re-adds the view whenever it is
     * not a child, which matters after removeAllViews detaches it but leaves the field set.
     */
    fun ensureEmptyView() {
        if (emptyView == null) {
            val textView = TextView(context)
            emptyView = textView
            textView.text = context.resources.getString(R.string.live_program_not_has_video_play)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources
                .getDimensionPixelOffset(R.dimen.live_program_empty_text_size).toFloat())
            textView.setTextColor(context.resources.getColor(R.color.live_program_empty_text_color))
        }

        if (indexOfChild(emptyView!!) == -1) {
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            lp.gravity = Gravity.CENTER
            addView(emptyView!!, lp)
        }
    }

    /**
     * onLayout is overridden, so centering is done by hand here rather than by FrameLayout
     * gravity. For example, a 1080-wide container and a 300-wide text give l = 390.
     */
    private fun layoutEmptyView() {
        val emptyView = this.emptyView ?: return

        val l = (measuredWidth - emptyView.measuredWidth) / 2
        val t = (measuredHeight - emptyView.measuredHeight) / 2
        emptyView.layout(l, t, l + emptyView.measuredWidth, t + emptyView.measuredHeight)
    }

    /**
     * Clearing the field makes the next ensureEmptyView build a fresh TextView.
     */
    fun removeEmptyView() {
        val emptyView = this.emptyView ?: return
        removeView(emptyView)
        this.emptyView = null
    }

    fun updateLayoutData(data: VideoMixerData) {
        layoutData = data
        requestLayout()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Canvas size comes from the first two entries of widthHeightArray and falls back to 0
        // with no data.
        val canvasWidth = layoutData?.widthHeightArray?.get(0) ?: 0
        val canvasHeight = layoutData?.widthHeightArray?.get(1) ?: 0

        for (index in 0 until childCount) {
            val v = getChildAt(index)
            if (v == emptyView) {
                layoutEmptyView()
                continue
            }

            // Untagged children, or tags with no matching uid in videoDataList, are skipped and
            // not positioned here.
            val tag = v.tag as? String
            val videoItem =
                layoutData?.videoDataList?.find { it.uid == tag } ?: continue

            val left = videoItem.left.scaleValue(measuredWidth, canvasWidth)
            val top = videoItem.top.scaleValue(measuredHeight, canvasHeight)
            v.layout(left, top, left + v.measuredWidth, top + v.measuredHeight)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var measureWidth = MeasureSpec.getSize(widthMeasureSpec)
        var measureHeight = MeasureSpec.getSize(heightMeasureSpec)

        val canvasWidth = layoutData?.widthHeightArray?.get(0) ?: 0
        val canvasHeight = layoutData?.widthHeightArray?.get(1) ?: 0
        // Children are scaled against the size returned by computeVideoSize. Layout later uses the
        // measured size set from the same values.
        layoutData?.let {
            val sizes = computeVideoSize(it, measureWidth, measureHeight)
            measureWidth = sizes[0]
            measureHeight = sizes[1]
        }

        for (index in 0 until childCount) {
            val v = getChildAt(index)

            if (v == emptyView) {
                measureEmptyView(measureWidth, measureHeight)
                continue
            }

            val tag = v.tag as? String
            val videoItem =
                layoutData?.videoDataList?.find { it.uid == tag } ?: continue

            val childWidth = videoItem.width.scaleValue(
                measureWidth, canvasWidth
            )
            val childHeight = videoItem.height.scaleValue(
                measureHeight, canvasHeight
            )
            v.measure(
                MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
            )
        }
        setMeasuredDimension(measureWidth, measureHeight)
    }

    /**
     * AT_MOST lets the text keep its natural size, capped at the container's size.
     */
    private fun measureEmptyView(measureWidth: Int, measureHeight: Int) {
        val emptyView = this.emptyView ?: return
        emptyView.measure(
            MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.AT_MOST)
        )
    }
}
