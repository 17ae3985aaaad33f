/*
 * Shows a wrap-content popup holding a bubble beside an anchor view, with the bubble's arrow
 * pointing at the anchor's center. The constructor wraps the given view, or a new BubbleLayout
 * hosting it, in a FrameLayout content view and routes clicks to the arrow or content callbacks.
 * Each show call measures the bubble, gets its position from computeOffSetX or computeOffSetY,
 * calls showAtLocation, and then passes the arrow offset to the bubble. Those compute methods
 * write arrowPosition as a side effect, so it must be read only after them. dismiss cancels any
 * pending auto-hide before notifying dismissListener.
 */
package bubble.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import app.ui.dpToPx as densityDpToPx
import tv.athena.live.beauty.ui.bridge.getCommonSingleService
import tv.athena.live.beauty.ui.newui.effect.widget.ArrowDirection

internal class BubblePopup2 @JvmOverloads constructor(
  private val context: Context,
  view: View? = null,
  private val dismissListener: ((PopupWindow) -> Unit)? = null,
  private val contentClickListener: (() -> Unit)? = null): PopupWindow(context) {
  private var mirrored = false
  /**
   * Pixel gap kept between the bubble and a screen edge when the bubble is shifted to stay on
   * screen.
   */
  private val arrowMargin = dpToPx(12f)
  /**
   * Arrow offset along the bubble's edge, in px once computed; written by computeOffSetX/Y and
   * read after showAtLocation.
   */
  private var arrowPosition = 12f
  /**
   * Arrow base size in dp; applyArrowDirection swaps width and height for side arrows.
   */
  private var arrowBaseWidth = 14f
  private var arrowBaseHeight = 7f
  private val defaultOffset = dpToPx(8f)
  private var arrowView: BubbleLayout? = null
  var arrowClickListener: (() -> Unit)? = null
  var adjustArrowSize = true
  /**
   * A single Runnable instance, so that dismiss can cancel it with removeCallbacks.
   */
  private val autoHideRunnable = Runnable { dismiss() }

  init {
    contentView = FrameLayout(context)

    // A BubbleLayout is used as it is; any other view is placed inside a newly built BubbleLayout
    // after its tip is removed.
    when (view) {
      is BubbleLayout -> {
        arrowView = view
      }
      else -> {
        arrowView = createArrowView()
        arrowView?.let { bubbleLayout ->
          if (view != null) {
            bubbleLayout.removeTip()
            bubbleLayout.addContentView(view)
          }
        }
      }
    }

    (contentView as ViewGroup).addView(arrowView)
    // This replaces the bubble's own listener, so a set arrowClickListener is honoured here.
    arrowView?.setOnClickListener {
      if (arrowClickListener != null) onArrowClick(it) else onBubbleClick(it)
    }

    // Focusable plus outside-touchable, with the background set below, lets a touch outside the
    // bubble dismiss the popup.
    isFocusable = true
    isOutsideTouchable = true
    val width = ViewGroup.LayoutParams.WRAP_CONTENT
    val height = ViewGroup.LayoutParams.WRAP_CONTENT
    setWidth(width)
    setHeight(height)
    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
  }

  fun getArrowView(): BubbleLayout? = arrowView

  /**
   * Starts with a bottom arrow and wrap-content size, and stores itself in arrowView as a side
   * effect.
   */
  fun createArrowView() = BubbleLayout(context).apply {
    arrowView = this
    if (arrowView != null) {
      setArrowDirection(ArrowDirection.BOTTOM.value)
      layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      )
      setOnClickListener {
        onArrowClick(it)
      }
    }
  }

  fun setMirrored(mirrored: Boolean) {
    this.mirrored = mirrored
  }

  /**
   * With an arrowClickListener the popup stays open and only the callback runs; otherwise the
   * click dismisses it.
   */
  private fun onArrowClick(view: View) {
    if (arrowClickListener != null) {
      arrowClickListener?.let {
        it.invoke()
      }
    } else {
      dismiss()
    }
  }

  private fun onBubbleClick(view: View) {
    // Dismissing first means dismissListener runs before contentClickListener.
    dismiss()
    if (contentClickListener != null) {
      contentClickListener?.let {
        it.invoke()
      }
    }
  }

  fun setBubbleText(text: CharSequence?) {
    arrowView?.setText(text)
  }

  fun setBubbleTextColor(color: Int) {
    arrowView?.setTextColor(color)
  }

  override fun dismiss() {
    // Cancels a pending auto-hide, so a later dismiss does not run against a popup that is already
    // closed.
    arrowView?.removeCallbacks(autoHideRunnable)
    super.dismiss()
    dismissListener?.let {
      it.invoke(this)
    }
  }

  fun setArrowBackground(drawableResId: Int) {
    arrowView?.setBackground(drawableResId)
  }

  fun setArrowIconResId(
    leftResId: Int? = null,
    topResId: Int? = null,
    rightResId: Int? = null,
    bottomResId: Int? = null
  ) {
    arrowView?.setArrowImages(leftResId, topResId, rightResId, bottomResId)
  }

  private fun applyArrowDirection(direction: ArrowDirection) {
    // When adjustArrowSize is false, the last base size is kept for every direction.
    if (!adjustArrowSize) {
      return
    }

    when (direction) {
      ArrowDirection.BOTTOM, ArrowDirection.TOP -> {
        arrowBaseWidth = 14f
        arrowBaseHeight = 7f
      }
      else -> {
        arrowBaseWidth = 7f
        arrowBaseHeight = 14f
      }
    }
  }

  /**
   * Uses window coordinates and can auto-hide, unlike showByArrowDirection, which uses screen
   * coordinates. gapDp is added directly to pixel positions.
   */
  fun showByArrowDirection2(
    anchorView: View?,
    gapDp: Int = defaultOffset,
    direction: ArrowDirection,
    autoHideDuration: Long = 0
  ) {
    arrowView?.let { arrow ->
      if (anchorView == null) return
      applyArrowDirection(direction)
      arrow.setArrowDirection(direction.value)

      val location = IntArray(2)
      anchorView.getLocationInWindow(location)
      val measuredWidth = measureWidth(arrow)
      val measuredHeight = measureHeight(arrow)

      val bubbleWH = intArrayOf(measuredWidth, measuredHeight)
      // TOP places the bubble below the anchor and BOTTOM places it above, so the arrow points
      // back at the anchor. For example, with BOTTOM, anchor y=500, gap 24 and height 100, the
      // bubble's y is 500-24-100=376.
      when (direction) {
        ArrowDirection.TOP -> {
          showAtLocation(
            anchorView, Gravity.NO_GRAVITY,
            computeOffSetX(anchorView, bubbleWH, true).toInt(),
            location[1] + anchorView.height + gapDp)
        }
        // RIGHT places the bubble to the anchor's left. For example, with anchor x=300, width 200
        // and gap 24, the bubble's x is 76.
        ArrowDirection.RIGHT -> {
          showAtLocation(anchorView, Gravity.NO_GRAVITY,
            location[0] - measuredWidth - gapDp,
            computeOffSetY(anchorView, bubbleWH, true).toInt())
        }
        ArrowDirection.BOTTOM -> {
          showAtLocation(anchorView, Gravity.NO_GRAVITY,
            computeOffSetX(anchorView, bubbleWH, true).toInt(),
            location[1] - gapDp - measuredHeight)
        }
        ArrowDirection.LEFT -> {
          showAtLocation(anchorView, Gravity.NO_GRAVITY,
            location[0] + anchorView.width + gapDp,
            computeOffSetY(anchorView, bubbleWH, true).toInt())
        }
        else -> {}
      }
      // Must follow the computeOffSet call above, which set arrowPosition for this anchor.
      arrow.setArrowPosition(arrowPosition)
      if (autoHideDuration > 0) {
        // A duration of 0 or less leaves the popup open until it is dismissed some other way.
        arrow.postDelayed(autoHideRunnable, autoHideDuration)
      }
    }
  }

  fun showByArrowDirection(anchorView: View?, gapDp: Int, direction: ArrowDirection) {
    arrowView?.let { arrow ->
      if (anchorView == null) return
      applyArrowDirection(direction)
      arrow.setArrowDirection(direction.value)

      val location = IntArray(2)
      anchorView.getLocationOnScreen(location)
      val measuredWidth = measureWidth(arrow)
      val measuredHeight = measureHeight(arrow)

      val bubbleWH = intArrayOf(measuredWidth, measuredHeight)
      when (direction) {
        ArrowDirection.TOP -> {
          showAtLocation(
            anchorView, Gravity.NO_GRAVITY,
            computeOffSetX(anchorView, bubbleWH).toInt(),
            location[1] + anchorView.height + gapDp)
        }
        ArrowDirection.RIGHT -> {
          showAtLocation(anchorView, Gravity.NO_GRAVITY,
            location[0] - measuredWidth - gapDp,
            computeOffSetY(anchorView, bubbleWH).toInt())
        }
        ArrowDirection.BOTTOM -> {
          showAtLocation(anchorView, Gravity.NO_GRAVITY,
            computeOffSetX(anchorView, bubbleWH).toInt(),
            location[1] - gapDp - measuredHeight)
        }
        ArrowDirection.LEFT -> {
          showAtLocation(anchorView, Gravity.NO_GRAVITY,
            location[0] + anchorView.width + gapDp,
            computeOffSetY(anchorView, bubbleWH).toInt())
        }
        else -> {}
      }
      arrow.setArrowPosition(arrowPosition)
    }
  }

  private fun measureWidth(view: View?): Int {
    var measuredWidth = 0
    view?.let {
      // UNSPECIFIED specs give the bubble's natural wrap-content size, since it is not yet
      // attached when measured.
      val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
      val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
      view.measure(w, h)
      measuredWidth = view.measuredWidth
    }
    return measuredWidth
  }

  private fun measureHeight(view: View?): Int {
    var measuredHeight = 0
    view?.let {
      val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
      val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
      view.measure(w, h)
      measuredHeight = view.measuredHeight
    }
    return measuredHeight
  }

  private fun dpToPx(value: Float): Int = densityDpToPx(value)

  // Returns the bubble's x position and updates the arrow position to stay on the anchor's center.
  internal fun computeOffSetX(
    relativeView: View,
    bubbleWH: IntArray,
    jumpToDefaultScreenXy: Boolean = false): Float {
    val anchorViewWH = intArrayOf(relativeView.width, relativeView.height)
    val anchorViewXY = IntArray(2)
    if (jumpToDefaultScreenXy) {
      relativeView.getLocationInWindow(anchorViewXY)
    } else {
      relativeView.getLocationOnScreen(anchorViewXY)
    }
    // Integer halves: for anchor x=0 and width 100, the center is 50; with a bubble 200 wide,
    // bubbleX=-50.
    val anchorViewCenterX = anchorViewXY[0] + anchorViewWH[0] / 2
    var bubbleX = anchorViewCenterX - bubbleWH[0] / 2
    val rightBubbleX = anchorViewCenterX + bubbleWH[0] / 2
    val bubbleRightOverFlow = getScreenWidth(context) - rightBubbleX
    // In both overflow branches the shift keeps bubbleX+arrowPosition equal to the anchor center.
    // With a margin of 36 px, -50 becomes bubbleX=36 and arrowPosition=100-50-36=14, and 36+14=50.
    if (bubbleX < 0) {
      arrowPosition = bubbleWH[0] / 2 + bubbleX - arrowMargin.toFloat()
      bubbleX = arrowMargin
    } else if (bubbleRightOverFlow < 0) {
      bubbleX += bubbleRightOverFlow - arrowMargin
      arrowPosition = bubbleWH[0] / 2 - bubbleRightOverFlow + arrowMargin.toFloat()
    } else {
      // The root-view correction below applies only in this centered branch, not when the bubble
      // is clamped to an edge.
      arrowPosition = bubbleWH[0] / 2.toFloat()

      // Make the x position relative to the root view
      if (mirrored && getCommonSingleService().isRootViewShifted()) {
        val rootViewXY = IntArray(2)
        if (jumpToDefaultScreenXy) {
          relativeView.rootView.getLocationInWindow(rootViewXY)
        } else {
          relativeView.rootView.getLocationOnScreen(rootViewXY)
        }
        bubbleX -= rootViewXY[0]
      }
    }
    // Moves the arrow back by half its base, so the base, not its start, sits over the anchor
    // center.
    arrowPosition -= dpToPx(arrowBaseWidth / 2f)
    return bubbleX.toFloat()
  }


  internal fun computeOffSetY(
    relativeView: View,
    bubbleWH: IntArray,
    jumpToDefaultScreenXy: Boolean = false): Float {
    val anchorViewXY = IntArray(2)
    if (jumpToDefaultScreenXy) {
      relativeView.getLocationInWindow(anchorViewXY)
    } else {
      relativeView.getLocationOnScreen(anchorViewXY)
    }

    // Centers the bubble vertically on the anchor: for anchor y=500, height 40 and bubble height
    // 100, the top is 500-30=470.
    val anchorViewTopY = anchorViewXY[1] - (bubbleWH[1] - relativeView.height) / 2
    val underTopYOverflow = bubbleWH[1] + anchorViewTopY

    var bubbleY = anchorViewTopY

    // A negative value means the bubble's bottom would pass the screen height; the arrow is
    // adjusted the same way as in computeOffSetX.
    val bubbleUnderOverFlow = getScreenHeight(context) - underTopYOverflow
    if (bubbleY < 0) {
      arrowPosition = bubbleWH[1] / 2 + anchorViewTopY - arrowMargin.toFloat()
      bubbleY = arrowMargin
    } else if (bubbleUnderOverFlow < 0) {
      bubbleY += bubbleUnderOverFlow - arrowMargin
      arrowPosition = bubbleWH[1] / 2 - bubbleUnderOverFlow + arrowMargin.toFloat()
    } else {
      arrowPosition = bubbleWH[1] / 2.toFloat()
    }

    arrowPosition -= dpToPx(arrowBaseHeight / 2f)
    return bubbleY.toFloat()
  }

  companion object {
    fun getScreenHeight(context: Context): Int {
      val dm = DisplayMetrics()
      // Uses the real metrics, so the size includes system bar areas. If the window service is not
      // a WindowManager, dm is returned unfilled.
      val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
      windowManager?.defaultDisplay?.getRealMetrics(dm)
      return dm.heightPixels
    }

    fun getScreenWidth(context: Context): Int {
      val dm = DisplayMetrics()
      val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
      windowManager?.defaultDisplay?.getRealMetrics(dm)
      return dm.widthPixels
    }
  }
}
