/*
 * Handles touches over the whole view so the user can drag a handle, which is stored as a position
 * plus a square hit box around it. On ACTION_DOWN it records the finger, the handle's start, and
 * whether the press landed in the hit box. On ACTION_MOVE a drag begins after 1 dp of travel, and
 * a press inside the box moves the clamped position and reports it. When a handle drag ends, the
 * hit box is rebuilt and the final position is reported; any other lift fires the completion
 * callback with whether anything moved since the view was attached.
 */
package tv.athena.live.beauty.ui.matting.view.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.absoluteValue
import app.ui.dpToPx

class GreenMattingTouchView(context: Context, attrs: AttributeSet? = null) : View(context, attrs, 0) {


    private var isDragging: Boolean = false
    private var hasMoved: Boolean = false
    private var startX = 0
    private var startY = 0
    private var downX = 0
    private var downY = 0
    private var touchInside = false
    private var positionChangeListener: ((Int, Int, Boolean) -> Unit)? = null
    private var completeListener: ((Boolean) -> Unit)? = null
    private var dragChangedListener: ((Boolean) -> Unit)? = null

    /**
     * handleRect is built from these values, so any change to them must also reset the box, as
     * setPosition does.
     */
    private var posX: Int = 303.dpToPx()
    private var posY: Int = 341.dpToPx()


    private var handleRadius: Int = 50.dpToPx()

    /**
     * The hit box is square, 2 × handleRadius wide, so with the 50 dp radius a press up to 50 dp
     * away on each axis grabs the handle, corners included.
     */
    private var handleRect: Rect = Rect(posX - handleRadius, posY - handleRadius, posX + handleRadius, posY + handleRadius)

    fun setPosition(x: Int, y: Int) {
        posX = x
        posY = y
        handleRect.set(x - handleRadius, y - handleRadius, x + handleRadius, y + handleRadius)
    }

    fun setOnPositionChangeCallback(callback: ((Int, Int, Boolean) -> Unit)?) {
        positionChangeListener = callback
    }
    
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Resetting here makes the completion callback report only movement since the view was
        // attached.
        hasMoved = false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                isDragging = false
                downX = event.x.toInt()
                downY = event.y.toInt()
                startX = posX
                startY = posY
                //判断点击是在手柄内判定区域 还是在背景区域
                touchInside = handleRect.contains(event.x.toInt(), event.y.toInt())
            }
            MotionEvent.ACTION_MOVE -> {
                // Offsets are measured from the down point, not from the previous move, so the
                // handle follows its start position plus the total finger travel.
                val x2 = event.x.toInt() - downX
                val y2 = event.y.toInt() - downY

                if (!isDragging) {
                    // Once the finger passes 1 dp on either axis, dragging stays true for the rest
                    // of the gesture.
                    isDragging = x2.absoluteValue > 1.dpToPx() || y2.absoluteValue > 1.dpToPx()
                }
                if (isDragging) {
                    hasMoved = true
                }
                if (touchInside && isDragging) {
                    // The position is clamped to 0..width and 0..height, so a start of 300 px plus
                    // 80 px of travel on a 360 px wide view gives 360; the hit box stays where it
                    // was until the finger lifts.
                    posX = (startX + x2).coerceAtLeast(0).coerceAtMost(width)
                    posY = (startY + y2).coerceAtLeast(0).coerceAtMost(height)
                    positionChangeListener?.invoke(posX, posY, false)
                    dragChangedListener?.invoke(true)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A finished handle drag rebuilds the hit box around the new spot, reports the
                // drag as over, sends the final position with true, and returns before the
                // completion callback.
                if (isDragging && touchInside) {
                    if (touchInside) {
                        handleRect.set(posX - handleRadius, posY - handleRadius, posX + handleRadius, posY + handleRadius)
                    }
                    dragChangedListener?.invoke(false)
                    positionChangeListener?.invoke(posX, posY, true)
                    return true
                }
                // Cancel only ends the gesture; only a real lift after a tap or a background drag
                // fires the completion callback.
                if (event.action == MotionEvent.ACTION_UP) {
                    completeListener?.invoke(hasMoved)
                }
            }
        }
        // Returning true on every event keeps the view receiving the move and up events of each
        // gesture.
        return true
    }

    fun setOnCompleteListener(listener: (Boolean) -> Unit) {
        completeListener = listener
    }

    fun setOnDragChangedListener(listener: (Boolean) -> Unit) {
        dragChangedListener = listener
    }
}
