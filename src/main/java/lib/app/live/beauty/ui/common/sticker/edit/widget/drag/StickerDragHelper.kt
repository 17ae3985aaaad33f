package lib.app.live.beauty.ui.common.sticker.edit.widget.drag

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup

/**
 * Drags the children of [parent] with one finger: a DOWN captures the top child under it (as
 * [findTopChildAt] finds it and [Call.tryCaptureView] allows), each MOVE offsets the captured child
 * by the clamped distance, and UP or CANCEL releases it.
 */
open class StickerDragHelper(context: Context, private val parent: ViewGroup, private val call: Call) {

    /** The callbacks of a drag, named as the drag layouts override them. */
    open class Call {
        open fun selectChild(index: Int): Int = index
        open fun tryCaptureView(child: View, pointerId: Int): Boolean = false
        open fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int = 0
        open fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int = 0
        open fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {}
        open fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {}
        open fun getViewHorizontalDragRange(child: View): Int = 0
        open fun getViewVerticalDragRange(child: View): Int = 0
    }

    /** The same callbacks under the name the sticker drag layout gives them. */
    abstract class Callback : Call()

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var captured: View? = null
    private var pointerId = -1
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var dragging = false

    open fun findTopChildAt(x: Int, y: Int): View? {
        for (i in parent.childCount - 1 downTo 0) {
            val child = parent.getChildAt(call.selectChild(i))
            if (x >= child.left && x < child.right && y >= child.top && y < child.bottom) {
                return child
            }
        }
        return null
    }

    /** True once a captured child has moved past the touch slop, so the parent takes the gesture. */
    fun shouldInterceptTouchEvent(ev: MotionEvent): Boolean {
        processTouchEvent(ev)
        return dragging
    }

    fun processTouchEvent(ev: MotionEvent) {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                release()
                pointerId = ev.getPointerId(0)
                downX = ev.x
                downY = ev.y
                lastX = ev.x
                lastY = ev.y
                val child = findTopChildAt(ev.x.toInt(), ev.y.toInt())
                if (child != null && call.tryCaptureView(child, pointerId)) {
                    captured = child
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val child = captured ?: return
                val index = ev.findPointerIndex(pointerId).takeIf { it >= 0 } ?: return
                val x = ev.getX(index)
                val y = ev.getY(index)
                if (!dragging && Math.abs(x - downX) < touchSlop && Math.abs(y - downY) < touchSlop) {
                    return
                }
                dragging = true
                val dx = (x - lastX).toInt()
                val dy = (y - lastY).toInt()
                if (dx == 0 && dy == 0) return
                lastX += dx
                lastY += dy
                val left = call.clampViewPositionHorizontal(child, child.left + dx, dx)
                val top = call.clampViewPositionVertical(child, child.top + dy, dy)
                val movedX = left - child.left
                val movedY = top - child.top
                child.offsetLeftAndRight(movedX)
                child.offsetTopAndBottom(movedY)
                if (movedX != 0 || movedY != 0) {
                    call.onViewPositionChanged(child, left, top, movedX, movedY)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                captured?.let { call.onViewReleased(it, 0f, 0f) }
                release()
            }
        }
    }

    /** Nothing settles by itself here: a released child stays where it was dropped. */
    fun continueSettling(deferCallbacks: Boolean): Boolean = false

    private fun release() {
        captured = null
        pointerId = -1
        dragging = false
    }
}
