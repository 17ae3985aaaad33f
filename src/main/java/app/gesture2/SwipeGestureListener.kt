/*
 * Turns touch gestures into two subclass callbacks. A fast rightward fling reaches onSwipeFling,
 * and a leftward drag of more than 100 pixels reaches onSwipeScrolled once per gesture. onDown
 * records the starting x that onScroll measures from, and onScroll clears it after firing.
 */
package app.gesture2

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

abstract class SwipeGestureListener : GestureDetector.SimpleOnGestureListener() {
    private var startX: Float = 0f
    private val minSwipeDistance = 100
    private val minSwipeVelocity = 200

    override fun onDown(e: MotionEvent?): Boolean {
        startX = e?.x ?: 0f
        return super.onDown(e)
    }

    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // Both limits must be exceeded. For example, e1 at x=100, e2 at x=250 and velocityX 300
        // give 150 > 100 and 300 > 200, so it fires. A leftward fling makes the difference
        // negative, so it never fires here.
        if (e2.x - e1.x > minSwipeDistance && abs(velocityX) > minSwipeVelocity) {
            onSwipeFling()
            return true
        }
        return false
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent?,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        val currentX = e2?.x ?: 0f
        val distance = startX - currentX
        if (distance > minSwipeDistance && startX != 0f) {
            onSwipeScrolled()
            // Clearing startX makes the startX != 0f check fail for the rest of this drag, so the
            // callback fires at most once until the next onDown sets it again.
            startX = 0f
        }
        return super.onScroll(e1, e2, distanceX, distanceY)
    }

    open fun onSwipeFling() {}
    open fun onSwipeScrolled() {}
}
